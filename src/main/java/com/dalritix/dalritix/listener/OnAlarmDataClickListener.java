package com.dalritix.dalritix.listener;

/**
 * Both events carry the row position. time and days are strings whose format the caller sets.
 */
public interface OnAlarmDataClickListener {
    /**
     * 온오프 스위치 버튼 클릭 이벤트
     */
    void onOnOffClick(boolean isOn, int position, String time, String days);

    /**
     * 선택 삭제 클릭 이벤트
     */
    void onDeleteCheckClick(boolean isCheck, int position);
}
