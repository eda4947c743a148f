package tv.vallerio.sdk.data

import io.reactivex.functions.Consumer
import tv.vallerio.sdk.R
import tv.vallerio.sdk.bus.event.SdkNetworkConnectionEvent
import tv.vallerio.sdk.ui.dialog.ErrorDialogHelper

/**
 * Shows the network error popup on the live screen when the connection is lost.
 */
internal class ShowErrorPopupConsumer(private val appProperties: AppProperties) : Consumer<SdkNetworkConnectionEvent.ConnectionType> {
    override fun accept(connectionType: SdkNetworkConnectionEvent.ConnectionType) {
        ErrorDialogHelper.showErrorDlg(appProperties.context.getString(R.string.jamsdk_network_error))
    }
}
