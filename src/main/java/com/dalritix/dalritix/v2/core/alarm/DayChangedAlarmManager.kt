/*
 * A deprecated BaseAlarm subclass whose behaviour comes entirely from BaseAlarm.
 */
package com.dalritix.dalritix.v2.core.alarm

import com.dalritix.dalritix.base.BaseAlarm

@Deprecated("0시 초기화 롤백")
class DayChangedAlarmManager: BaseAlarm() {
}
