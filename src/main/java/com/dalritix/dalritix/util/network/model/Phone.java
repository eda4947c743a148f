package com.dalritix.dalritix.util.network.model;

/** The device's phone number (without hyphens, +82 as a leading 0) and its SIM country. */
public class Phone {
    public String number;
    public String countryCode;
}
