/*
 * Holds one division with id, name, initial and company id, each filled from a JSON key prefixed
 * dl_, and parcels all four strings. writeToParcel and the private Parcel constructor use the same
 * order: divisionId, divisionName, divisionInitial, companyId. With that order a Division can go
 * into an Intent or Bundle and come back with every field in its place.
 */
package com.renralin.memo.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Division implements Parcelable {
    @SerializedName("dl_division_id")
    private String divisionId;
    @SerializedName("dl_division_name")
    private String divisionName;
    @SerializedName("dl_division_initial")
    private String divisionInitial;
    @SerializedName("dl_company_id")
    private String companyId;

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getDivisionInitial() {
        return divisionInitial;
    }

    public void setDivisionInitial(String divisionInitial) {
        this.divisionInitial = divisionInitial;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The constructor below reads positions, not names. If this order changed without a
        // matching change there, the name would land in divisionId and the id in divisionName.
        parcel.writeString(this.divisionId);
        parcel.writeString(this.divisionName);
        parcel.writeString(this.divisionInitial);
        parcel.writeString(this.companyId);
    }

    /**
     * Android calls createFromParcel to rebuild a Division; newArray only allocates an array of
     * the requested size, with null slots.
     */
    public static final Parcelable.Creator<Division> CREATOR = new Creator<Division>() {
        @Override
        public Division createFromParcel(Parcel source) {
            return new Division(source);
        }

        @Override
        public Division[] newArray(int size) {
            return new Division[size];
        }
    };

    /**
     * This is the only declared constructor and it is private, so createFromParcel is the class's
     * own way to make a new Division.
     */
    private Division(Parcel in) {
        this.divisionId = in.readString();
        this.divisionName = in.readString();
        this.divisionInitial = in.readString();
        this.companyId = in.readString();
    }

}
