/*
 * A single callback that asks the host to force a weather load.
 */
package com.dalritix.dalritix.v2.listener

interface NewsWeatherEventListener {
    fun onForceLoadWeather()
}
