/*
 * Gson model holding a list of alarm entries. Each entry keeps its hour and minute as strings,
 * alongside an integer id and on/off and delete flags. The model has no error field. getAlarm
 * returns a new, empty Result that is not added to the list.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CashInbodyAlarm {

    public CashInbodyAlarm() {
    }

    public CashInbodyAlarm(ArrayList<Result> result) {
        this.result = result;
    }

    @SerializedName("result")
    private ArrayList<Result> result;

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    /**
     * Each call builds a separate Result with null times, id 0 and both flags false. This avoids
     * the enclosing-instance syntax that new on the inner class otherwise needs.
     */
    public Result getAlarm() {
        return new Result();
    }

    public class Result{

        public Result() {
        }

        public Result(String timeHour, String timeMinute, int alarmId, boolean isOnOff, boolean isDelete) {
            this.timeHour = timeHour;
            this.timeMinute = timeMinute;
            this.alarmId = alarmId;
            this.isOnOff = isOnOff;
            this.isDelete = isDelete;
        }

        /**
         * Hour and minute stay strings as received; nothing here parses them or checks their
         * range.
         */
        @SerializedName("timeHour")
        private String timeHour;

        @SerializedName("timeMinute")
        private String timeMinute;

        @SerializedName("alarmId")
        private int alarmId;

        /**
         * The JSON keys keep the "is" prefix, while the accessors follow bean naming: isOnOff with
         * setOnOff, and isDelete with setDelete.
         */
        @SerializedName("isOnOff")
        private boolean isOnOff;

        @SerializedName("isDelete")
        private boolean isDelete;

        public String getTimeHour() {
            return timeHour;
        }

        public void setTimeHour(String timeHour) {
            this.timeHour = timeHour;
        }

        public String getTimeMinute() {
            return timeMinute;
        }

        public void setTimeMinute(String timeMinute) {
            this.timeMinute = timeMinute;
        }

        public int getAlarmId() {
            return alarmId;
        }

        public void setAlarmId(int alarmId) {
            this.alarmId = alarmId;
        }

        public boolean isOnOff() {
            return isOnOff;
        }

        public void setOnOff(boolean onOff) {
            isOnOff = onOff;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }
    }
}
