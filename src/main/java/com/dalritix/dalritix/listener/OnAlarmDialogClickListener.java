package com.dalritix.dalritix.listener;

/**
 * days and time arrive as strings, formatted by the caller.
 */
public interface OnAlarmDialogClickListener {
    /**
     * 인바디알람 저장버튼 클릭 이벤트
     */
    void onAlarmSave(String days, String time);
}
