/*
 * The band's stored profile: each field is set through its setter and written out by toJson under
 * its field name, and none can be read back through a getter.
 */
package com.melsavia.android_melsavia_ble.model;

/** Reply 0x21: the profile stored on the band. */
public class UserInfo extends Result {
    private int height;
    private int weight;
    private int gender;
    private int age;
    private int target;

    public void setHeight(int height) { this.height = height; }
    public void setWeight(int weight) { this.weight = weight; }
    public void setGender(int gender) { this.gender = gender; }
    public void setAge(int age) { this.age = age; }
    public void setTarget(int target) { this.target = target; }
}
