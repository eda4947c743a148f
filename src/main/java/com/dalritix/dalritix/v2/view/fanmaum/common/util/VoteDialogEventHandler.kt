/*
 * Turns vote-detail view events into dialogs and toasts for buying fan vote tickets.
 * handleViewEvent dispatches each event. A ticket list opens a purchase confirmation, and
 * confirming it logs analytics and hands the ticket to onBuyTicket. Error and success events first
 * close any open ticket and purchase dialogs, then show a toast, a lack-of-cash dialog or a
 * completion dialog. Dialogs are kept in fields so later events and onDestroy can dismiss them,
 * and onDestroy also drops the context.
 */
package com.dalritix.dalritix.v2.view.fanmaum.common.util

import android.content.Context
import android.widget.Toast
import com.braze.models.outgoing.BrazeProperties
import com.dalritix.dalritix.R
import com.dalritix.dalritix.dialog.PurchaseDialog
import com.dalritix.dalritix.dialog.PurchaseShortDialog
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.fanmaum.SellingTicketInfo
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumVoteInfo
import com.dalritix.dalritix.v2.view.fanmaum.detail.dialog.FanmaumTicketDialog
import com.dalritix.dalritix.v2.view.fanmaum.detail.dialog.FanmaumVoteCompleteDialog
import com.dalritix.dalritix.v2.view.fanmaum.detail.model.FanmaumVoteDetailEvent
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.ShopItemInfo

/**
 * The context is nullable because onDestroy clears it. onBuyTicket runs only when the user
 * confirms a purchase.
 */
class VoteDialogEventHandler(
    private var context: Context?,
    private val onBuyTicket: (ticket: SellingTicketInfo, voteInfo: FanmaumVoteInfo) -> Unit
) {

    /**
     * Each field holds the last dialog of its kind that was shown. Showing a new one replaces the
     * reference without dismissing the previous one.
     */
    private var fanmaumTicketDialog: FanmaumTicketDialog? = null
    private var purchaseDialog: PurchaseDialog? = null
    private var voteCompleteDialog: FanmaumVoteCompleteDialog? = null
    private var purchaseShortDialog: PurchaseShortDialog? = null

    fun handleViewEvent(event: FanmaumVoteDetailEvent) {
        when (event) {
            is FanmaumVoteDetailEvent.ShowTicketListDialog -> showTicketListDialog(
                event.tickets,
                event.voteInfo
            )
            is FanmaumVoteDetailEvent.ShowErrorDialog -> showFanmaumErrorDialog(event.error)
            is FanmaumVoteDetailEvent.ShowFanmaumErrorDialog -> showFanmaumExternErrorDialog(event.error)
            is FanmaumVoteDetailEvent.ShowBuySuccessDialog -> showVoteCompleteDialog(event.voteCount, event.startName)
        }
    }

    private fun showTicketListDialog(ticketList: List<SellingTicketInfo>, voteInfo: FanmaumVoteInfo) {
        // With a null context the field becomes null and the show call below does nothing.
        fanmaumTicketDialog = context?.let {
            FanmaumTicketDialog(it)
            .setTickets(ticketList)
            .setLackOfCashListener { showLackOfCashDialog() }
            .setBuyTicketListener { ticket ->
                showBuyTicketDialog(ticket, voteInfo)
                // The ticket list closes only after the purchase dialog is opened, so the user
                // moves straight from one dialog to the next.
                fanmaumTicketDialog?.dismiss()
            }
        }
        fanmaumTicketDialog?.show()
    }

    private fun showBuyTicketDialog(ticket: SellingTicketInfo, voteInfo: FanmaumVoteInfo) {
        // The item is built only for display. For example, 100 votes plus 10 additional votes puts
        // the formatted 110 into the unit string for the title.
        val resultObj = ShopItemInfo.Result()
        resultObj.affiliate = context?.getString(R.string.s_fanplus_ticket_brand)
        resultObj.price = ticket.price
        resultObj.title = context?.getString(R.string.s_fanplus_ticket_unit)?.format(
            Utils.numberFormat(ticket.votesCount + ticket.additionalVotesCount))

        purchaseDialog = PurchaseDialog(context, resultObj) { _, which ->
            if (which == 0) {
                val properties = BrazeProperties()
                properties.addProperty("vote_id", voteInfo.voteIdx)
                properties.addProperty("vote_name", voteInfo.voteTitle)
                properties.addProperty("voted_star", voteInfo.voteStar.name)
                properties.addProperty("cash_used", ticket.price)
                BrazeEventUtil.trackEvent("using cash - fanmaum vote", properties)

                FirebaseEventUtils.event("fanmaum_event", "fanmaum_votetab_vote_click")
                onBuyTicket(ticket, voteInfo)
            }
        }
        purchaseDialog?.show()
    }

    private fun showFanmaumErrorDialog(error: Error) {
        dismissVoteDialog()

        // In this flow, code 401 is treated as not having enough cash. Every other code shows a
        // generic retry toast.
        when (error.code.toInt()) {
            401 -> {
                showLackOfCashDialog()
            }

            else -> {
                Toast.makeText(
                    context,
                    R.string.error_try_again,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun showFanmaumExternErrorDialog(error: Error) {
        dismissVoteDialog()

        when (error.code.toInt()) {
            // Codes 400 and 404 get a transaction-specific message. All other codes get the
            // generic one, and both toasts are short.
            400,
            404 -> {
                Toast.makeText(
                    context,
                    R.string.fanmaum_transaction_error_try_again,
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                Toast.makeText(
                    context,
                    R.string.error_try_again,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun showVoteCompleteDialog(voteCount: Int, starName: String) {
        // Closing the ticket and purchase dialogs first leaves the completion dialog on screen by
        // itself.
        dismissVoteDialog()

        context?.let { voteCompleteDialog = FanmaumVoteCompleteDialog(it, voteCount, starName) }
        voteCompleteDialog?.show()
    }

    private fun showLackOfCashDialog() {
        purchaseShortDialog = PurchaseShortDialog(context)
        purchaseShortDialog?.show()
    }

    /**
     * Completion and lack-of-cash dialogs are left open here. Only onDestroy dismisses them.
     */
    private fun dismissVoteDialog() {
        purchaseDialog?.dismiss()
        fanmaumTicketDialog?.dismiss()
    }

    fun onDestroy() {
        purchaseDialog?.dismiss()
        fanmaumTicketDialog?.dismiss()
        voteCompleteDialog?.dismiss()
        purchaseShortDialog?.dismiss()

        // Clearing the references and the context means the handler no longer keeps them after its
        // owner is destroyed. After that, the ticket list and completion dialogs are no longer
        // created.
        purchaseDialog = null
        fanmaumTicketDialog = null
        voteCompleteDialog = null
        purchaseShortDialog = null
        context = null
    }

}
