package com.dalritix.dalritix.util.network.model;

/** The device's phone number (without hyphens, +82 as a leading 0) and its SIM country. */
public class Phone {
    public String number;
    public String countryCode;
    /** A row of the local contacts copy (ContactsDBHelper): its row id, the device contact's id, name and version. */
    public int _id;
    public int contacts_id;
    public String name;
    public int version;
}
