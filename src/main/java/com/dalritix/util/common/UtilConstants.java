/*
 * String constants: the OS name, plus QA-mode and alarm-list keys whose values equal their own
 * field names.
 */
package com.dalritix.util.common;

public class UtilConstants {
    //운영체제

    public static final String OS = "android";

    //QA 모드 설정
    public static final String QA_API_MODE = "QA_API_MODE";
    public static final String QA_LOCKSCREEN_STORE_MODE = "QA_LOCKSCREEN_STORE_MODE";

    //알람리스트 경로
    public static final String CASH_INBODY_ALARM_LIST = "CASH_INBODY_ALARM_LIST";

}
