/*
 * Wraps a single test name string, written and read through a plain setter and getter.
 */
package com.norleno.lisapp.model;

public class PackageListModel {
    String testName;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
