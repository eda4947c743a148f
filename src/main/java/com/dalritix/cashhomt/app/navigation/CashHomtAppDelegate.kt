/*
 * Bundles the user, app metadata, repository, event logging and dialog providers behind one
 * interface.
 */
package com.dalritix.cashhomt.app.navigation

interface CashHomtAppDelegate {
    val userInfo: UserInfoProvider

    val appMeta: AppMetaProvider

    val repositoryProvider: CashHomtRepositoryProvider

    val eventLogger: CashHomtEventLogger

    val dialogUtil: CashHomtDialogUtil
}
