/*
 * Holds one approver-list employee record that Gson fills from the annotated JSON keys, or that
 * code builds through one of two constructors, with getters and setters for each field. It also
 * implements Parcelable, but the Parcel form carries only id and EmpName, written and read in that
 * order, so an object rebuilt through CREATOR has every other field null. toString returns
 * EmpName, so anything that shows the object as text shows the employee name.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataApproveList implements Parcelable {

    /**
     * Plain int with no JSON key; it stays 0 unless the two-argument constructor, setId or
     * unparcelling sets it.
     */
    private int id;
    @SerializedName("employee_id")
    private String EmployeeId;
    @SerializedName("emp_com_id")
    private String EmpComId;
    @SerializedName("emp_name")
    private String EmpName;
    @SerializedName("emp_position")
    private String EmpPosition;
    @SerializedName("emp_pos_initial")
    private String EmpPosInitial;
    @SerializedName("division_id")
    private String Divisionid;

    @SerializedName("department_id")
    private String DepartmentId;
    @SerializedName("section_id")
    private String SectionId;

    /**
     * Sets every JSON-backed field but leaves id at 0.
     */
    public DataApproveList(String EmployeeId,String EmpComId,String EmpName,String EmpPosition,String EmpPosInitial,String Divisionid,
                           String DepartmentId,String SectionId){
        this.EmployeeId = EmployeeId;
        this.EmpComId = EmpComId;
        this.EmpName = EmpName;
        this.EmpPosition = EmpPosition;
        this.EmpPosInitial = EmpPosInitial;
        this.Divisionid = Divisionid;
        this.DepartmentId = DepartmentId;
        this.SectionId = SectionId;


    }
    /**
     * Builds a name-only entry; the employee, company, position and organisation strings all stay
     * null.
     */
    public DataApproveList(int id, String EmpName)
    {
        this.id  = id;
        this.EmpName = EmpName;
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

    public String getDivisionid() {
        return Divisionid;
    }

    public void setDivisionid(String divisionid) {
        Divisionid = divisionid;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    /**
     * Reads must mirror writeToParcel exactly, an int and then one string; swapping the order
     * would put data into the wrong fields.
     */
    public DataApproveList(Parcel parcel){
        id = parcel.readInt();
        EmpName = parcel.readString();

    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(EmpName);

    }

    @Override
    public String toString()
    {
        return EmpName;
    }
    /**
     * Android finds this static field by name to recreate objects from a Parcel; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public DataApproveList createFromParcel(Parcel in) {
            return new DataApproveList(in);
        }

        public DataApproveList[] newArray(int size) {
            return new DataApproveList[size];
        }
    };

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
