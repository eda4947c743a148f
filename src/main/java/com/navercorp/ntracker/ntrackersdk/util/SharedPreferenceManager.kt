/*
 * Keeps the SDK's persistent tracking state in one private SharedPreferences file: the first-open
 * time, ad click IDs, install referrer data, sampling info, an ADID-collected flag and a first-run
 * flag. Every accessor reads the lateinit fields set by init, so init must run before anything
 * else. All writes go through the private edit helper, which commits synchronously. Click IDs are
 * stored either by updateClickLinkInfo from a link Uri or by setInstallReferrerInfo, which turns
 * the referrer into a Uri and hands it to updateClickLinkInfo. getClickLinkData reads the stored
 * IDs back as a map.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Patterns

object SharedPreferenceManager {
    private const val TAG = "SharedPreferenceManager"
    private const val NTRACKER_SHAREDPREFERENCE_NAME = "NTracker_SharedPreference"
    private const val PREF_MODE = Context.MODE_PRIVATE

    private const val KEY_FIRST_OPEN_TIME = "NTracker_FirstOpenTime"
    private const val KEY_GFA_CLICK_ID = "NTracker_GFA_Click_ID"
    private const val KEY_SA_CLICK_ID = "NTracker_SA_Click_ID"
    private const val KEY_INSTALLREFERRER_FETCH_TIME = "NTracker_InstallReferrer_FetchTime"
    private const val KEY_INSTALLREFERRER_URL = "NTracker_InstallReferrer_URL"
    private const val KEY_INSTALLREFERRER_CLICK_TIME = "NTracker_InstallReferrer_Click_Time"
    private const val KEY_INSTALLREFERRER_INSTALL_TIME = "NTracker_InstallReferrer_Install_Time"
    private const val KEY_ADID_COLLECTED = "NTracker_ADID_Collected"
    private const val KEY_SAMPLING_INFO = "NTracker_SamplingInfo"
    private const val KEY_FIRST_EXECUTED = "NTracker_FirstExecuted"

    private const val PARAM_KEY_GFA_CLICK_ID = "gfa_click_id"
    private const val PARAM_KEY_SA_CLICK_ID = "sa_click_id"

    /**
     * Both lateinit fields stay unset until init runs, so calling any other member earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * 제일 처음 한번만 호출되어야 함
     */
    public fun init(context: Context) {
        appContext = context
        sharedPreferences = context.getSharedPreferences(
            NTRACKER_SHAREDPREFERENCE_NAME,
            PREF_MODE
        )
    }

    /**
     * Builds an editor, lets the caller stage changes and commits them synchronously, so the
     * values are on disk before the caller continues.
     */
    private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = this.edit()
        operation(editor)
        editor.commit()
    }

    public fun setSamplingInfo(value: String) {
        sharedPreferences.edit {
            it.putString(KEY_SAMPLING_INFO, value)
        }
    }

    public fun getSamplingInfo(): String {
        // An absent key and a stored empty string both come back as "".
        return sharedPreferences.getString(KEY_SAMPLING_INFO, "") ?: ""
    }

    public fun getInitTS(): Long {
        val ts = sharedPreferences.getLong(KEY_FIRST_OPEN_TIME, -1)
        // A negative value means no first-open time was saved yet, since the default is -1.
        if (ts < 0) {
            // ace 저장소에 기록된 초기 시간을 알아본다.
            val aceSharedPreferences = appContext.getSharedPreferences(
                "ace-param-repo",
                PREF_MODE
            )
            val aceTs = aceSharedPreferences.getLong("time", -1)
            // A zero or negative ace time is ignored and falls through to the current time.
            if (aceTs > 0) {
                GLog.d(TAG, "update init ts to $aceTs (using ace time)")
                sharedPreferences.edit {
                    it.putLong(KEY_FIRST_OPEN_TIME, aceTs)
                }
                return aceTs
            }
            // 현재 시간을 저장하지만, 이번 호출에서는 저장 전 값을 반환한다
            val now = System.currentTimeMillis()
            GLog.d(TAG, "update init ts to $now")
            sharedPreferences.edit {
                it.putLong(KEY_FIRST_OPEN_TIME, now)
            }
        }
        // On the very first call with no ace time this is still -1; later calls return the saved
        // time.
        return ts
    }

    public fun updateClickLinkInfo(uri: Uri) {
        uri.getQueryParameter(PARAM_KEY_GFA_CLICK_ID)?.let { gfaClickId ->
            GLog.d(TAG, "update $PARAM_KEY_GFA_CLICK_ID : $gfaClickId")
            sharedPreferences.edit {
                it.putString(KEY_GFA_CLICK_ID, gfaClickId)
            }
        }
        uri.getQueryParameter(PARAM_KEY_SA_CLICK_ID)?.let { saClickId ->
            GLog.d(TAG, "update $PARAM_KEY_SA_CLICK_ID : $saClickId")
            sharedPreferences.edit {
                it.putString(KEY_SA_CLICK_ID, saClickId)
            }
        }
    }

    public fun getClickLinkData(): Map<String, Any>? {
        val gfa = sharedPreferences.getString(KEY_GFA_CLICK_ID, null)
        val sa = sharedPreferences.getString(KEY_SA_CLICK_ID, null)
        // Empty strings count as absent, so stored "" for both IDs yields null rather than an
        // empty map.
        if (gfa.isNullOrEmpty() && sa.isNullOrEmpty()) {
            return null
        }
        // Only non-empty IDs are kept, e.g. gfa "g1" with sa "" gives {gfa_click_id=g1}.
        return listOfNotNull(
            if (gfa.isNullOrEmpty()) null else (PARAM_KEY_GFA_CLICK_ID to gfa),
            if (sa.isNullOrEmpty()) null else (PARAM_KEY_SA_CLICK_ID to sa),
        ).toMap()
    }

    public fun getInstallReferrerFetched(): Boolean {
        // The fetch time is written only when setInstallReferrerInfo receives a non-null value, so
        // this stays false until then.
        return sharedPreferences.getLong(KEY_INSTALLREFERRER_FETCH_TIME, 0) > 0
    }

    public fun getInstallReferrerInfo(): InstallReferrerUtil.InstallReferrerInfo? {
        val url = sharedPreferences.getString(KEY_INSTALLREFERRER_URL, "") ?: ""
        val clickTime = sharedPreferences.getLong(KEY_INSTALLREFERRER_CLICK_TIME, 0)
        val installTime = sharedPreferences.getLong(KEY_INSTALLREFERRER_INSTALL_TIME, 0)
        // Returns null unless all three parts were stored; a missing URL or a zero time counts as
        // not stored.
        return if (url.isNotEmpty() && clickTime > 0 && installTime > 0) {
            InstallReferrerUtil.InstallReferrerInfo(url, clickTime, installTime)
        } else {
            null
        }
    }

    public fun setInstallReferrerInfo(value: InstallReferrerUtil.InstallReferrerInfo?) {
        GLog.d(TAG, "update install referrer. ($value)")
        sharedPreferences.edit {
            // A null value stages no changes, so the existing referrer data stays untouched.
            if (value != null) {
                it.putLong(KEY_INSTALLREFERRER_FETCH_TIME, System.currentTimeMillis())
                it.putString(KEY_INSTALLREFERRER_URL, value.referrer)
                it.putLong(KEY_INSTALLREFERRER_CLICK_TIME, value.clickTimeStamp)
                it.putLong(KEY_INSTALLREFERRER_INSTALL_TIME, value.installTimestamp)
            }
        }
        if (value != null) {
            value.referrer?.also { referrer ->

                val uri: Uri = if (Patterns.WEB_URL.matcher(referrer).matches()) {
                    Uri.parse(referrer)
                } else {
                    // URL 형태가 아니면 쿼리 문자열로 취급한다
                    val orgReferrer = if (referrer.startsWith('?')) {
                        referrer
                    } else {
                        "?$referrer"
                    }
                    Uri.parse(orgReferrer)
                }

                updateClickLinkInfo(uri)
            }
        }
    }

    public fun setAdidCollected(value: Boolean) {
        sharedPreferences.edit {
            it.putBoolean(KEY_ADID_COLLECTED, value)
        }
    }

    public fun getAdidCollected(): Boolean {
        return sharedPreferences.getBoolean(KEY_ADID_COLLECTED, false)
    }

    /**
     * True until the first run has been tracked.
     */
    public var firstExecuted: Boolean
        get() = sharedPreferences.getBoolean(KEY_FIRST_EXECUTED, true)
        set(value) = sharedPreferences.edit { it.putBoolean(KEY_FIRST_EXECUTED, value) }
}
