/*
 * Single app-wide object that gives the cash-homt module its default providers for metadata, user
 * info, event logging, repositories and dialogs. Each provider is created lazily on first access
 * and then reused, so every caller shares one instance per property.
 */
package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import com.dalritix.cashhomt.app.navigation.AppMetaProvider
import com.dalritix.cashhomt.app.navigation.CashHomtAppDelegate
import com.dalritix.cashhomt.app.navigation.CashHomtDialogUtil
import com.dalritix.cashhomt.app.navigation.CashHomtEventLogger
import com.dalritix.cashhomt.app.navigation.CashHomtRepositoryProvider
import com.dalritix.cashhomt.app.navigation.UserInfoProvider

object DefaultCashHomtAppDelegate : CashHomtAppDelegate {

    override val appMeta: AppMetaProvider by lazy { DefaultAppMetaProvider() }

    override val userInfo: UserInfoProvider by lazy { DefaultUserInfoProvider() }

    override val eventLogger: CashHomtEventLogger by lazy { DefaultCashHomtEventLogger() }

    override val repositoryProvider: CashHomtRepositoryProvider by lazy { DefaultCashHomtRepositoryProvider() }

    override val dialogUtil: CashHomtDialogUtil by lazy { DefaultCashHomtDialogUtil() }
}
