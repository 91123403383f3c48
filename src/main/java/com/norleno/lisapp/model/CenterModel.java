/*
 * Holds one lab centre's id, name, address and contact number as plain strings, each with a getter
 * and a setter; a field stays null until it is set.
 */
package com.norleno.lisapp.model;

public class CenterModel {
    String CenterID, Centre, Address, Contact;

    public String getCenterID() {
        return CenterID;
    }

    public void setCenterID(String centerID) {
        CenterID = centerID;
    }

    public String getCentre() {
        return Centre;
    }

    public void setCentre(String centre) {
        Centre = centre;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }
}
