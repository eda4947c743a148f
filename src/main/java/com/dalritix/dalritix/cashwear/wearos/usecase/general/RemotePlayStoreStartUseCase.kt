/*
 * Opens the app's store listing on a paired device through RemoteActivityHelper, using a view
 * intent marked browsable.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.general

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.wear.remote.interactions.RemoteActivityHelper

class RemotePlayStoreStartUseCase(private val context: Context) : (String) -> Unit {
    override fun invoke(nodeId: String) {
        val intent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_DEFAULT)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse("market://details?id=com.dalritix.dalritix"))
        // An empty nodeId leaves the choice of target node to RemoteActivityHelper's default; any
        // other value sends the intent to that node.
        if (nodeId.isEmpty()) {
            RemoteActivityHelper(context).startRemoteActivity(intent)
        } else {
            RemoteActivityHelper(context).startRemoteActivity(intent, nodeId)
        }
    }
}
