/*
 * Holds process-wide app state: the application context and a delegate set by init, which the
 * internal getters read on every access for metadata, user info, event loggers, repositories and
 * dialog helpers. Before init, those getters give null or the default loggers, while reading
 * applicationContext throws because it is lateinit. clear wipes stored preferences and the
 * database.
 */
package com.dalritix.cashhomt.app

import android.content.Context

import com.dalritix.cashhomt.app.navigation.AppMetaProvider
import com.dalritix.cashhomt.app.navigation.CashHomtAppDelegate
import com.dalritix.cashhomt.app.navigation.CashHomtDialogUtil
import com.dalritix.cashhomt.app.navigation.CashHomtEventLogger
import com.dalritix.cashhomt.app.navigation.CashHomtFirebaseEvent
import com.dalritix.cashhomt.app.navigation.CashHomtRepositoryProvider
import com.dalritix.cashhomt.app.navigation.DefaultCashHomtEvent
import com.dalritix.cashhomt.app.navigation.DefaultCashHomtFirebaseEvent
import com.dalritix.cashhomt.app.navigation.DefaultCashHomtNavigation
import com.dalritix.cashhomt.app.navigation.UserInfoProvider
import com.dalritix.cashhomt.core.common.AppPreference
import com.dalritix.cashhomt.core.database.CashHomtDatabase
import com.dalritix.cashhomt.core.navigation.CashHomtNavigation
import com.dalritix.cashhomt.core.preference.CashHomtPreference
import com.dalritix.cashhomt.feature.firebase.CashHomtEvent

object CashHomtAppContext {

    const val BRIDGE_NAME = "nudge"
    const val WEB_SERVICE_CODE = "dalritix"

    private var delegate : CashHomtAppDelegate? = null
    internal lateinit var applicationContext : Context

    internal val appMeta: AppMetaProvider? get() = delegate?.appMeta
    internal val userInfo: UserInfoProvider? get() = delegate?.userInfo
    /**
     * Example: an apiMode of 1 gives QA, while 5 or a missing metadata provider gives TEST.
     */
    internal val mode: ApiMode get() = appMeta?.apiMode?.let { convertMode(it) } ?: ApiMode.TEST

    /**
     * Each logger falls back to its default object when no delegate or event logger is set.
     */
    internal val cashHomtEvent: CashHomtEvent get() = delegate?.eventLogger?.cashHomtEvent ?: DefaultCashHomtEvent
    internal val firebaseEvent: CashHomtFirebaseEvent get() = delegate?.eventLogger?.firebaseEvent ?: DefaultCashHomtFirebaseEvent

    internal val repositoryProvider: CashHomtRepositoryProvider? get() = delegate?.repositoryProvider
    internal val dialogUtil: CashHomtDialogUtil? get() = delegate?.dialogUtil

    fun init(context: Context, delegate: CashHomtAppDelegate) {
        // Stores the application context rather than the one passed in, so an activity given here
        // is not held.
        this.applicationContext = context.applicationContext
        this.delegate = delegate

        // Preferences are set up from the stored context, so this must follow the assignment
        // above.
        AppPreference.init(this@CashHomtAppContext.applicationContext)
        CashHomtNavigation.cashHomtNavigation = DefaultCashHomtNavigation
    }

    private fun convertMode(mode: Int) = when (mode) {
        0 -> ApiMode.RELEASE
        1 -> ApiMode.QA
        else -> ApiMode.TEST
    }

    fun clear() {
        CashHomtPreference.clear()
        CashHomtDatabase.deleteAll()
    }
}
