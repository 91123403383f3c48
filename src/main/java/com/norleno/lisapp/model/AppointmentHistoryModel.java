/*
 * Holds one appointment history record as six plain strings, each stored and returned exactly as
 * given through its getter and setter, with no validation or conversion.
 */
package com.norleno.lisapp.model;

public class AppointmentHistoryModel {
    /**
     * The fields are package-private, so other classes in this package can read or change them
     * directly without the accessors; each stays null until it is set.
     */
    String id,Name,App_Date,dtEntry,Status,testname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getApp_Date() {
        return App_Date;
    }

    public void setApp_Date(String app_Date) {
        App_Date = app_Date;
    }

    public String getDtEntry() {
        return dtEntry;
    }

    public void setDtEntry(String dtEntry) {
        this.dtEntry = dtEntry;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTestname() {
        return testname;
    }

    public void setTestname(String testname) {
        this.testname = testname;
    }
}
