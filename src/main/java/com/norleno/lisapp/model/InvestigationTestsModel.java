package com.norleno.lisapp.model;

import java.io.Serializable;

/**
 * One investigation test: its key (the server's typeid) and its value ("Name@price").
 */
public class InvestigationTestsModel implements Serializable {
    String key, value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
