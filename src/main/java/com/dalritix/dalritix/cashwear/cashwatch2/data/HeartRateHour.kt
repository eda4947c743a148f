package com.dalritix.dalritix.cashwear.cashwatch2.data

/** One hour of a watch's heart-rate readings, keyed by its record date and source. */
data class HeartRateHour(var record_date: String?, var data_from: String?, var heartData: String?)
