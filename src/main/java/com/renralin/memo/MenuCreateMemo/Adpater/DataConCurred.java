/*
 * Carries one employee entry plus group and group_id strings, built in code through the
 * six-argument constructor and read back through getters. As a Parcelable it writes id and four
 * employee strings but not group or group_id, so a copy recreated through CREATOR has those two
 * null. id has no setter and the main constructor leaves it at 0, and toString returns Employeeid
 * rather than the name.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.os.Parcel;
import android.os.Parcelable;

public class DataConCurred implements Parcelable {
    private int id;
    private String Employeeid;
    private String EmpComId;
    private String EmpName;
    private String EmpPosInitial;
    private String group;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    private String group_id;
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }





    /**
     * Parameter order differs from field order: company id, name, position initial, then employee
     * id, group, group_id; passing them in field declaration order would mix up the ids.
     */
    public DataConCurred(String EmpComId,String EmpName,String EmpPosInitial,String Employeeid,String group,String group_id){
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



    /**
     * Reads an int, then EmpComId, EmpName, EmpPosInitial and Employeeid, the same order
     * writeToParcel writes them; the two group fields are not restored.
     */
    public DataConCurred(Parcel parcel){
        id = parcel.readInt();
        EmpComId = parcel.readString();
        EmpName = parcel.readString();
        EmpPosInitial = parcel.readString();
        Employeeid = parcel.readString();

    }
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(EmpComId);
        parcel.writeString(EmpName);
        parcel.writeString(EmpPosInitial);
        parcel.writeString(Employeeid);

    }

    /**
     * Returns the employee id, not the name, so text displays of this object show Employeeid.
     */
    @Override
    public String toString()
    {
        return Employeeid;
    }
    /**
     * Static creator that Android locates by field name when unparcelling; newArray gives an array
     * of nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public DataConCurred createFromParcel(Parcel in) {
            return new DataConCurred(in);
        }

        public DataConCurred[] newArray(int size) {
            return new DataConCurred[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
