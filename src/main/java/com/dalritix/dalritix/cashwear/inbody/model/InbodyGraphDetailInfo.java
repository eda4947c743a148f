/*
 * Serializable value object for one point on a graph: a date, the value both as display text and
 * as a float, and a state string, all read and written through plain getters and setters.
 */
package com.dalritix.dalritix.cashwear.inbody.model;

import java.io.Serializable;

public class InbodyGraphDetailInfo implements Serializable {
    /**
     * Changing this id makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7609529524179924493L;
    private String date;
    private String value;
    /**
     * Set independently of value; nothing here keeps the text and the float in agreement.
     */
    private float valueFloat;
    private String valueState;

    public InbodyGraphDetailInfo() {
    }

    public InbodyGraphDetailInfo(String date, String value, float valueFloat, String valueState) {
        this.date = date;
        this.value = value;
        this.valueFloat = valueFloat;
        this.valueState = valueState;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public float getValueFloat() {
        return valueFloat;
    }

    public void setValueFloat(float valueFloat) {
        this.valueFloat = valueFloat;
    }

    public String getValueState() {
        return valueState;
    }

    public void setValueState(String valueState) {
        this.valueState = valueState;
    }
}
