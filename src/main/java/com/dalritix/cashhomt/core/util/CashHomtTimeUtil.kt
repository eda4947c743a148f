package com.dalritix.cashhomt.core.util

import org.joda.time.LocalDate

object CashHomtTimeUtil {
    /**
     * 두개의 서로 다른 Datetime 을 인자로 받아서 동일한 날이 아닌지 여부를 제공한다.
     *
     * ex.
     *
     * 2022-09-17(present)   vs   2022-09-16(previous)  ->   `true`
     *
     * 2022-09-17 01:10(present)   vs   2022-09-17 22:00(previous)   ->   `false`
     *
     * @param currentTimeMillis 현재 시간의 millisecond (`UTC`)
     * @param previousTimeMillis 비교 시간의 millisecond (`UTC`)
     * @return `true`면 다른 날을 의미하고, `false`면 다른 날이 아님을 의미함.
     *
     */
    fun isDifferentDay(currentTimeMillis: Long, previousTimeMillis: Long): Boolean {
        // Joda's LocalDate(long) turns each instant into a date in the device's default time zone,
        // so days split at local midnight, not UTC midnight.
        return !LocalDate(currentTimeMillis).isEqual(LocalDate(previousTimeMillis))
    }
}
