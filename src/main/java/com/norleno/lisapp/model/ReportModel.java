package com.norleno.lisapp.model;

/**
 * A row of LabDatabase's Report, ReportHeader and ReportChild tables.
 */
public class ReportModel {
    /**
     * All nine fields are strings, including age, the dates and ready, so no value is converted or
     * checked here. Each setter stores its argument as given, and a field that is never set stays
     * null. reportdate and reporttime can be set but are not read back through this class.
     */
    String name, gender, age, labid, date, reportdate, reporttime, reporttitle, ready;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLabid() {
        return labid;
    }

    public void setLabid(String labid) {
        this.labid = labid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReportdate(String reportdate) {
        this.reportdate = reportdate;
    }

    public void setReporttime(String reporttime) {
        this.reporttime = reporttime;
    }

    public String getReporttitle() {
        return reporttitle;
    }

    public void setReporttitle(String reporttitle) {
        this.reporttitle = reporttitle;
    }

    public String getReady() {
        return ready;
    }

    public void setReady(String ready) {
        this.ready = ready;
    }
}
