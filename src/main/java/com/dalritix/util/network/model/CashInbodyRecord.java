/*
 * Gson model for a list of body-composition records, with an optional Error. Each Record stores
 * its measurements as doubles, but its getters return floats rounded to one decimal place, while
 * its setters take the raw double. Next to the server fields sits a local isExpand flag, which the
 * no-arg constructor sets to false.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CashInbodyRecord {

    public CashInbodyRecord() {
    }

    public CashInbodyRecord(ArrayList<Record> result, Error error) {
        this.result = result;
        this.error = error;
    }

    /**
     * Null when the key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("result")
    private ArrayList<Record> result;

    @SerializedName("error")
    private Error error;

    public ArrayList<Record> getResult() {
        return result;
    }

    public void setResult(ArrayList<Record> result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Inner, non-static class, so creating one with new needs an enclosing CashInbodyRecord.
     */
    public class Record{
        public Record() {
            isExpand = false;
        }

        /**
         * The last argument sets the local isExpand flag; the rest mirror the JSON fields.
         */
        public Record(double weight, double bmi, double bodyfat, double bmr, double muscle, double bodywater, double visceralFat, double skeleton, double protein, int bodyAge, String date, String owner, boolean isExpand) {
            this.weight = weight;
            this.bmi = bmi;
            this.bodyfat = bodyfat;
            this.bmr = bmr;
            this.muscle = muscle;
            this.bodywater = bodywater;
            this.visceralFat = visceralFat;
            this.skeleton = skeleton;
            this.protein = protein;
            this.bodyAge = bodyAge;
            this.date = date;
            this.owner = owner;
            this.isExpand = isExpand;
        }

        @SerializedName("weight")
        private double weight;

        public void setWeight(double weight) {
            this.weight = weight;
        }

        @SerializedName("bmi")
        private double bmi;

        public void setBmi(double bmi) {
            this.bmi = bmi;
        }

        /**
         * The JSON key is "bodyFat" while the field is bodyfat. The annotation carries the
         * mapping, so renaming the field keeps parsing intact, but editing the annotation string
         * changes which key is read.
         */
        @SerializedName("bodyFat")
        private double bodyfat;

        public void setBodyfat(double bodyfat) {
            this.bodyfat = bodyfat;
        }

        @SerializedName("bmr")
        private double bmr;

        public void setBmr(double bmr) {
            this.bmr = bmr;
        }

        @SerializedName("muscle")
        private double muscle;

        public void setMuscle(double muscle) {
            this.muscle = muscle;
        }

        /**
         * Same case mismatch as bodyfat: JSON key "bodyWater", field bodywater.
         */
        @SerializedName("bodyWater")
        private double bodywater;

        public void setBodywater(double bodywater) {
            this.bodywater = bodywater;
        }

        @SerializedName("visceralFat")
        private double visceralFat;

        public void setVisceralFat(double visceralFat) {
            this.visceralFat = visceralFat;
        }

        @SerializedName("skeleton")
        private double skeleton;

        public void setSkeleton(double skeleton) {
            this.skeleton = skeleton;
        }

        @SerializedName("protein")
        private double protein;

        public void setProtein(double protein) {
            this.protein = protein;
        }

        @SerializedName("bodyAge")
        private int bodyAge;

        public void setBodyAge(int bodyAge) {
            this.bodyAge = bodyAge;
        }

        @SerializedName("date")
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        @SerializedName("owner")
        private String owner;

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        private boolean isExpand;

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        // Measurement getters round to one decimal place.
        public float getWeight() {

            // Multiplies by 10, rounds to a long, casts that to float, then divides in float
            // arithmetic: 72.46 becomes 724.6, rounds to 725 and returns 72.5. Dividing the long
            // by the int 10 before the cast would truncate the result to 72.
            return (float) Math.round(weight*10)/10;
        }

        public float getBmi() {

            // Same steps as getWeight: a bmi of 23.04 gives 230.4, rounds to 230 and returns 23.0.
            return (float) Math.round(bmi*10)/10;
        }

        public float getBodyfat() {

            return (float) Math.round(bodyfat*10)/10;
        }

        public float getBmr() {

            return (float) Math.round(bmr*10)/10;
        }

        public float getMuscle() {

            return (float) Math.round(muscle*10)/10;
        }

        public float getBodywater() {

            return (float) Math.round(bodywater*10)/10;
        }

        public float getVisceralFat() {

            return (float) Math.round(visceralFat*10)/10;
        }

        public float getSkeleton() {

            return (float) Math.round(skeleton*10)/10;
        }

        public float getProtein() {

            return (float) Math.round(protein*10)/10;
        }

        public float getBodyAge() {

            // bodyAge is already an int, so rounding leaves it unchanged and only the type
            // changes: 35 returns 35.0.
            return (float) Math.round(bodyAge);
        }
    }
}
