package com.dalritix.dalritix.util.network.model;

/** The current weather of the user's area as ResponseParser.parseWeather reads it. */
public class Weather {
    public String city;
    public String county;
    public String villiage;
    public double wind;
    public double rain;
    public double tempNow;
    public double tempLow;
    public double tempHigh;
    public String sky;
    public String skyCode;
}
