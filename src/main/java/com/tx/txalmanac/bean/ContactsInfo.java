/*
 * Holds a contact's name and number, both set once in the constructor; it has no setters.
 */
package com.tx.txalmanac.bean;

public class ContactsInfo {
    private String name;
    private String number;

    public ContactsInfo(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
