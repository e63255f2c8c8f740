/*
 * Carries the login reply: command and message, lists of Login, Menu and CompanyLogin entries, an
 * int notice, the advanceNoFornamt string and a CompanyInfo object. @SerializedName maps the JSON
 * keys emp_menu, check_notice, advance_no_fornamt and company_info onto fields with other names.
 * Parceling writes command, message, the three lists, notice and advanceNoFornamt, in that order.
 * The private Parcel constructor reads them back in the same order. companyInfo is not in the
 * parcel, so it is null on a rebuilt copy.
 */
package com.renralin.memo.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommandLogin implements Parcelable {

    private String command;
    private String message;
    private List<Login> data;
    /**
     * The JSON key emp_menu fills this field, which the accessors call menu.
     */
    @SerializedName("emp_menu")
    private List<Menu> menu;
    /**
     * check_notice arrives as an int; if the key is absent the field keeps its default of 0.
     */
    @SerializedName("check_notice")
    private int notice;
    @SerializedName("advance_no_fornamt")
    private String advanceNoFornamt;
    @SerializedName("company_info")
    private CompanyInfo companyInfo;
    private List<CompanyLogin> company;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Login> getData() {
        return data;
    }

    public void setData(List<Login> data) {
        this.data = data;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public String getAdvanceNoFornamt() {
        return advanceNoFornamt;
    }

    public void setAdvanceNoFornamt(String advanceNoFornamt) {
        this.advanceNoFornamt = advanceNoFornamt;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public List<CompanyLogin> getCompany() {
        return company;
    }

    public void setCompany(List<CompanyLogin> company) {
        this.company = company;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The sequence is command, message, data, menu, company, notice, advanceNoFornamt. The
        // constructor below must read the same sequence, because a Parcel has no field names, only
        // positions.
        parcel.writeString(this.command);
        parcel.writeString(this.message);
        // writeList writes each element with Parcel.writeValue, so every element must be a type
        // Parcel can write, such as a Parcelable; any other type makes writing fail at run time.
        parcel.writeList(this.data);
        parcel.writeList(this.menu);
        parcel.writeList(this.company);
        parcel.writeInt(this.notice);
        parcel.writeString(this.advanceNoFornamt);
    }

    public static final Parcelable.Creator<CommandLogin> CREATOR = new Creator<CommandLogin>() {
        @Override
        public CommandLogin createFromParcel(Parcel source) {
            return new CommandLogin(source);
        }

        @Override
        public CommandLogin[] newArray(int size) {
            return new CommandLogin[size];
        }
    };

    private CommandLogin(Parcel in) {
        this.command = in.readString();
        this.message = in.readString();
        // readList appends to a list it is given, so all three lists are created empty before the
        // reads. A list written as null comes back empty, not null.
        this.data = new ArrayList<>();
        this.menu = new ArrayList<>();
        this.company = new ArrayList<>();
        // A null class loader here leaves Parcel to its default loader when it resolves element
        // classes.
        in.readList(this.data, null);
        in.readList(this.menu, null);
        in.readList(this.company, null);
        // notice and advanceNoFornamt come after the three lists, matching writeToParcel.
        this.notice = in.readInt();
        this.advanceNoFornamt = in.readString();
    }

}
