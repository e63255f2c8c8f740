/*
 * Carries one employee entry with group and group_id, set through the six-argument constructor and
 * read through getters; its fields have no JSON annotations. Parcelling keeps only id and
 * Employeeid, in that order, so the other five strings are null in any copy rebuilt through
 * CREATOR. toString returns Employeeid.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.os.Parcel;
import android.os.Parcelable;

public class DataTo implements Parcelable {
    /**
     * Set only by the Parcel constructor, so objects built in code keep 0 here.
     */
    private int id;
    private String Employeeid;
    private String EmpComId;
    private String EmpName;
    private String EmpPosInitial;
    private String group;
    public String getGroup() {
        return group;
    }
    /**
     * Declared between methods, but an ordinary instance field like the others.
     */
    private String group_id;
    public void setGroup(String group) {
        this.group = group;
    }
    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * The argument order is company id, name, position initial, employee id, group, group_id;
     * swapping two adjacent strings still compiles but stores them in the wrong fields.
     */
    public DataTo(String EmpComId,String EmpName,String EmpPosInitial,String Employeeid,String group,String group_id){
        this.EmpComId = EmpComId;
        this.EmpName = EmpName;
        this.EmpPosInitial = EmpPosInitial;
        this.Employeeid = Employeeid;
        this.group = group;
        this.group_id = group_id;

    }

    public void setEmpComId(String EmpComId) {
        this.EmpComId = EmpComId;
    }
    public String getEmpComId() {
        return EmpComId;
    }
    public void setEmpName(String EmpName) {
        this.EmpName = EmpName;
    }
    public String getEmpName() {
        return EmpName;
    }
    public void setEmpPosInitial(String EmpPosInitial) {
        this.EmpPosInitial = EmpPosInitial;
    }
    public String getEmpPosInitial() {
        return EmpPosInitial;
    }

    public void setEmployeeid(String Employeeid) {
        this.Employeeid = Employeeid;
    }
    public String getEmployeeid() {
        return Employeeid;
    }



    public DataTo(Parcel parcel){
        id = parcel.readInt();
        Employeeid = parcel.readString();


    }
    /**
     * Writes the int and then Employeeid; the Parcel constructor must read them in the same order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(Employeeid);

    }

    @Override
    public String toString()
    {
        return Employeeid;
    }
    /**
     * Android finds this field by name when unparcelling DataTo objects; newArray returns an array
     * of nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public DataTo createFromParcel(Parcel in) {
            return new DataTo(in);
        }

        public DataTo[] newArray(int size) {
            return new DataTo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
