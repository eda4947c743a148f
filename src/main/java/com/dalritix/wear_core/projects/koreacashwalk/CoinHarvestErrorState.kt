package com.dalritix.wear_core.projects.koreacashwalk

/**
 * Why a coin harvest was refused. The phone sends the name to the watch, which maps it back.
 */
enum class CoinHarvestErrorState {
    OVER_DAILY_HARVEST_LIMIT_USE_CASH_WATCH,
    OVER_DAILY_HARVEST_LIMIT,
    ABUSING_USER_ERROR,
    NEED_APPLICATION_UPDATE,
    TOKEN_EXPIRED;

    companion object {
        /** Null for a name that is no state. */
        fun getInstanceByName(name: String): CoinHarvestErrorState? = values().firstOrNull { it.name == name }
    }
}
