/*
 * Pushes user profile fields and custom events to the Braze SDK through the application-wide
 * context. Each method fetches the Braze instance itself and returns quietly when that context or
 * the current user is missing. SDK calls sit in try blocks that print exceptions instead of
 * throwing. trackEventOnceInDay adds a daily limit per event by storing the last send time in SSP
 * under a key the caller gives.
 */
package com.dalritix.dalritix.util

import com.braze.Braze
import com.braze.enums.Gender
import com.braze.enums.Month
import com.braze.models.outgoing.BrazeProperties
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.preference.SSP
import org.joda.time.DateTime

object BrazeEventUtil {

    @JvmStatic
    fun setUserId(userId: String?) {
        try {
            // Null or empty ids are ignored, so the current Braze user is left as it was.
            if (userId == null || userId.isNullOrEmpty())
                return

            val appContext = DalriTixApp.getGlobalApplicationContext() ?: return
            val appboy: Braze = Braze.getInstance(appContext)
            appboy.changeUser(userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setUserEmail(email: String?) {
        try {
            if (email == null || email.isNullOrEmpty())
                return

            val appContext = DalriTixApp.getGlobalApplicationContext() ?: return
            val currentUser = Braze.getInstance(appContext).currentUser ?: return
            currentUser.setEmail(email)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setUserGender(gender: String?) {
        try {
            val appContext = DalriTixApp.getGlobalApplicationContext() ?: return
            val currentUser = Braze.getInstance(appContext).currentUser ?: return
            // Only lowercase "m" and "f" map to a gender; null or any other string records
            // UNKNOWN.
            currentUser.setGender(when (gender) {
                "m" -> Gender.MALE
                "f" -> Gender.FEMALE
                else -> Gender.UNKNOWN
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setUserBirth(birth: String?) {
        try {
            // Expects yyyyMMdd in the first eight characters. Shorter strings are skipped, and
            // non-digit parts make toInt throw into the catch below.
            if (birth == null || birth.isNullOrEmpty() || birth.length < 8) return

            val appContext = DalriTixApp.getGlobalApplicationContext() ?: return
            val currentUser = Braze.getInstance(appContext).currentUser ?: return

            val year = birth.substring(0,4).toInt()
            val monthvalue = birth.substring(4,6).toInt()
            val date = birth.substring(6,8).toInt()

            // Turns the 1-based month into a zero-based index; 1 or less, including 0, falls back
            // to index 0. For "19900315" this gives year 1990, index 2, day 15.
            val month = when (monthvalue > 1) {
                true -> Month.getMonth(monthvalue-1)
                else -> Month.getMonth(0)
            }

            currentUser.setDateOfBirth(year, month!!, date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setCustomUserAttr(key: String, value: Any?) {
        if (value == null) return

        try {
            val appContext = DalriTixApp.getGlobalApplicationContext() ?: return
            val currentUser = Braze.getInstance(appContext).currentUser ?: return
            // Empty strings and types other than these six fall through without setting anything.
            when {
                value is String && value.isNotEmpty() -> currentUser.setCustomUserAttribute(key, value)
                value is Boolean -> currentUser.setCustomUserAttribute(key, value)
                value is Int -> currentUser.setCustomUserAttribute(key, value)
                value is Long -> currentUser.setCustomUserAttribute(key, value)
                value is Float -> currentUser.setCustomUserAttribute(key, value)
                value is Double -> currentUser.setCustomUserAttribute(key, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackEvent(eventName: String) {
        try {
            val appContext = DalriTixApp.getGlobalApplicationContext() ?: return
            Braze.getInstance(appContext).logCustomEvent(eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackEvent(eventName: String, properties: BrazeProperties) {
        try {
            val appContext = DalriTixApp.getGlobalApplicationContext() ?: return
            // An empty name or an empty property set sends nothing, not even the bare event.
            if (eventName.isEmpty() || properties.size == 0) return

            Braze.getInstance(appContext).logCustomEvent(eventName, properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackEventOnceInDay(eventName: String, preference: String): Boolean {
        // A missing key reads as 0, the epoch, so the event goes out on first use.
        val checktime = DateTime(SSP.getLong(preference, 0L))
        if (checktime.isToday()) return true

        try {
            val appContext = DalriTixApp.getGlobalApplicationContext() ?: return false
            Braze.getInstance(appContext).logCustomEvent(eventName)
            // The timestamp is written only after logging succeeds, so a failed attempt is tried
            // again on the next call.
            SSP.edit().putLong(preference, DateTime().millis).apply()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // True means the event was sent now or already today; false means it could not be sent.
        return true
    }

}
