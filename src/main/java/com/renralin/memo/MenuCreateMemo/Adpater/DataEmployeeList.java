/*
 * Describes one employee as returned in JSON, with Gson mapping each annotated key to a field,
 * including the organisation ids and three group fields. The only code-built constructor sets just
 * id and EmpName, so such entries rely on setters for the rest. Parcelling writes id, EmpName and
 * EmpNameEng in that order, the Parcel constructor reads them back the same way, and toString
 * gives EmpName for text display.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataEmployeeList implements Parcelable {
    /**
     * No JSON key; only the two-argument constructor, setId or unparcelling give it a value,
     * otherwise it is 0.
     */
    private int id;
    @SerializedName("employee_id")
    private String EmployeeId;
    @SerializedName("emp_com_id")
    private String EmpComId;
    @SerializedName("emp_name")
    private String EmpName;
    @SerializedName("emp_name_eng")
    private String EmpNameEng;
    @SerializedName("emp_position")
    private String EmpPosition;
    @SerializedName("emp_pos_initial")
    private String EmpPosInitial;
    @SerializedName("division_id")
    private String DivisionId;

    /**
     * The department and section keys end in _pk here, unlike the department_id and section_id
     * keys in the approver list record, so the two types do not read each other's JSON for those
     * fields.
     */
    @SerializedName("department_id_pk")
    private String DepartmentIdPk;
    @SerializedName("section_id_pk")
    private String SectionIdPk;
    /**
     * Group, GroupName and group_id come from three separate JSON keys: group, group_name and
     * group_id.
     */
    @SerializedName("group")
    private String Group;
    @SerializedName("group_name")
    private String GroupName;
    @SerializedName("group_id")
    private String group_id;

    /**
     * Leaves every other field null until a setter or Gson fills it.
     */
    public DataEmployeeList(int id, String EmpName)
    {
        this.id  = id;
        this.EmpName = EmpName;
    }
    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
    public void setId(int id){
        this.id = id;
    }
    public int getId() {
        return id;
    }


    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getEmpComId() {
        return EmpComId;
    }

    public void setEmpComId(String empComId) {
        EmpComId = empComId;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getEmpPosition() {
        return EmpPosition;
    }

    public void setEmpPosition(String empPosition) {
        EmpPosition = empPosition;
    }

    public String getEmpPosInitial() {
        return EmpPosInitial;
    }

    public void setEmpPosInitial(String empPosInitial) {
        EmpPosInitial = empPosInitial;
    }

    public String getDivisionId() {
        return DivisionId;
    }

    public void setDivisionId(String divisionId) {DivisionId = divisionId;}

    public String getDepartmentIdPk() {
        return DepartmentIdPk;
    }

    public void setDepartmentIdPk(String departmentIdPk) {
        DepartmentIdPk = departmentIdPk;
    }

    public String geSectionIdPk() {
        return SectionIdPk;
    }

    public void setSectionIdPk(String sectionIdPk) {
        SectionIdPk = sectionIdPk;
    }
    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }
    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }



    public String getEmpNameEng() {
        return EmpNameEng;
    }

    public void setEmpNameEng(String empNameEng) {
        EmpNameEng = empNameEng;
    }

    /**
     * Restores id, EmpName and EmpNameEng only. Every other field is null after unparcelling.
     */
    public DataEmployeeList(Parcel parcel){
        id = parcel.readInt();
        EmpName = parcel.readString();
        EmpNameEng = parcel.readString();

    }
    /**
     * The write order of int, EmpName and EmpNameEng must match the reads in the Parcel
     * constructor; a new parcelled field must be added to both at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(EmpName);
        parcel.writeString(EmpNameEng);

    }

    /**
     * Returns EmpName, which is null if Gson found no emp_name key or the object was built without
     * a name.
     */
    @Override
    public String toString()
    {
        return EmpName;
    }
    /**
     * Android looks this up by name when recreating objects from a Parcel; both methods create
     * only this class.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public DataEmployeeList createFromParcel(Parcel in) {
            return new DataEmployeeList(in);
        }

        public DataEmployeeList[] newArray(int size) {
            return new DataEmployeeList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
