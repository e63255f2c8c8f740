package com.renralin.memo.MenuCreateMemo.Adpater;

/**
 * One choice of the agree-day picker: an id and the number of days shown and sent. Built locally
 * (the pickers offer "1" to "9"), not parsed from JSON.
 */
public class DataMemoAgreeDay {

    private String id;
    private String day;

    public DataMemoAgreeDay(String id, String day) {
        this.id = id;
        this.day = day;
    }

    public String getDay() {
        return day;
    }
}
