/*
 * Maps a record list response from JSON through Gson: an error part and an array of Result
 * entries. Each entry holds an integer list, a date string, a set of float measurements, two int
 * values and two more strings. All fields but records have getters and setters, so records can
 * only be set by decoding. Missing keys leave strings and the list null and numbers at 0. The
 * classes implement Serializable so a decoded list can be passed on as one graph.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class Record implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * This is null rather than empty when result is absent; entries keep the JSON array order, and
     * nothing here sorts them by date.
     */
    @SerializedName("result")
    private ArrayList<Result> result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        /**
         * The elements are boxed Integers, so a null inside the JSON array stays null, and
         * auto-unboxing it would throw NullPointerException.
         */
        @SerializedName("records")
        private ArrayList<Integer> records;
        /**
         * date and updated come from separate keys and stay raw strings; no parsing or comparison
         * between them happens here.
         */
        @SerializedName("date")
        private String date;
        /**
         * The measurements are primitive floats, so a missing key reads as 0.0f and cannot be told
         * apart from a real zero; JSON values with more precision than a float are rounded on
         * decode.
         */
        @SerializedName("weight")
        private float weight;
        @SerializedName("bmi")
        private float bmi;
        @SerializedName("bodyfat")
        private float bodyfat;
        @SerializedName("bmr")
        private float bmr;
        @SerializedName("muscle")
        private float muscle;
        @SerializedName("bodywater")
        private float bodywater;
        @SerializedName("visceralFat")
        private float visceralFat;
        @SerializedName("skeleton")
        private float skeleton;
        @SerializedName("protein")
        private float protein;
        /**
         * bodyAge and totalScore are primitive ints, read as 0 when absent; no range is checked
         * here.
         */
        @SerializedName("bodyAge")
        private int bodyAge;
        @SerializedName("totalScore")
        private int totalScore;
        @SerializedName("updated")
        private String updated;
        /**
         * ownerHabit is a raw string with no set of values checked.
         */
        @SerializedName("ownerHabit")
        private String ownerHabit;

        public String getUpdated() {
            return updated;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public String getOwnerHabit() {
            return ownerHabit;
        }

        public void setOwnerHabit(String ownerHabit) {
            this.ownerHabit = ownerHabit;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        /**
         * This returns the field itself, not a copy, so changes a caller makes to the list change
         * this Result; there is no setter for it.
         */
        public ArrayList<Integer> getRecords() {
            return records;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getWeight() {
            return weight;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public float getBmi() {
            return bmi;
        }

        public void setBmi(float bmi) {
            this.bmi = bmi;
        }

        public float getBodyfat() {
            return bodyfat;
        }

        public void setBodyfat(float bodyfat) {
            this.bodyfat = bodyfat;
        }

        public float getBmr() {
            return bmr;
        }

        public void setBmr(float bmr) {
            this.bmr = bmr;
        }

        public float getMuscle() {
            return muscle;
        }

        public void setMuscle(float muscle) {
            this.muscle = muscle;
        }

        public float getBodywater() {
            return bodywater;
        }

        public void setBodywater(float bodywater) {
            this.bodywater = bodywater;
        }

        public float getVisceralFat() {
            return visceralFat;
        }

        public void setVisceralFat(float visceralFat) {
            this.visceralFat = visceralFat;
        }

        public float getSkeleton() {
            return skeleton;
        }

        public void setSkeleton(float skeleton) {
            this.skeleton = skeleton;
        }

        public float getProtein() {
            return protein;
        }

        public void setProtein(float protein) {
            this.protein = protein;
        }

        public int getBodyAge() {
            return bodyAge;
        }

        public void setBodyAge(int bodyAge) {
            this.bodyAge = bodyAge;
        }
    }
}
