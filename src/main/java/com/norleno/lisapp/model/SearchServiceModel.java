/*
 * Pairs a department string with a test string, each kept unchanged between its setter and its
 * getter.
 */
package com.norleno.lisapp.model;

public class SearchServiceModel {
    String Department,Test;

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getTest() {
        return Test;
    }

    public void setTest(String test) {
        Test = test;
    }
}
