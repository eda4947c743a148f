/*
 * Lets the user pick a ticket to buy from a list while showing their current points. Callers set
 * the tickets and listeners with chained setters before showing the dialog, because onCreate reads
 * the list only once when it builds the views. A row click passes from the holder to the adapter
 * and then to onTicketItemClick. That method compares the UserStorage points with the price and
 * calls either the buy listener or the lack-of-cash listener.
 */
package com.dalritix.dalritix.v2.view.fanmaum.detail.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.decoration.BasicDecoration
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.fanmaum.SellingTicketInfo
import com.dalritix.dalritix.v2.view.fanmaum.detail.adapter.FanmaumTicketListAdapter

class FanmaumTicketDialog(private val mContext: Context) : Dialog(mContext) {

    private var onClickBuyTicket: ((SellingTicketInfo) -> Unit)? = null
    private var onLackOfCash: (() -> Unit)? = null

    /**
     * Created lazily, on first use inside initView, and its click lambda routes each ticket into
     * onTicketItemClick.
     */
    private val ticketListAdapter: FanmaumTicketListAdapter by lazy {
        FanmaumTicketListAdapter(mContext) {
            onTicketItemClick(it)
        }
    }

    private var ticketList: List<SellingTicketInfo> = emptyList()

    /**
     * This only stores the list, so a list set after the dialog has been created does not reach
     * the adapter.
     */
    fun setTickets(ticketList: List<SellingTicketInfo>) = apply {
        this.ticketList = ticketList
    }

    fun setBuyTicketListener(
        onClickBuyTicket: (SellingTicketInfo) -> Unit
    ) = apply {
        this.onClickBuyTicket = onClickBuyTicket
    }

    fun setLackOfCashListener(onLackOfCash: () -> Unit) = apply {
        this.onLackOfCash = onLackOfCash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_vote_purchase)

        // Copies the current window attributes, then changes only the size to full width with a
        // height that fits the content.
        val params = WindowManager.LayoutParams()
        params.copyFrom(window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params

        initView()
    }

    private fun initView() {
        val rvTicketList = findViewById<RecyclerView>(R.id.rvVoteList)
        val tvCashValue = findViewById<TextView>(R.id.tvCashValue)
        val ivClose = findViewById<ImageView>(R.id.ivClose)

        rvTicketList.layoutManager = LinearLayoutManager(mContext)
        rvTicketList.adapter = ticketListAdapter
        rvTicketList.addItemDecoration(
            BasicDecoration(Utils.dpToPx(.5))
        )

        // Read once and shown as a plain integer, so it does not change while the dialog stays
        // open.
        tvCashValue.text = "${UserStorage.getPointInt()}"

        ticketListAdapter.setList(ticketList)

        ivClose.setOnClickListener {
            dismiss()
        }
    }


    private fun onTicketItemClick(ticket: SellingTicketInfo) {
        // Not enough cash for this ticket: report it instead of buying
        if (UserStorage.getPointInt() < ticket.price){
            // Points equal to the price count as enough, so 500 points can buy a ticket priced at
            // 500. If the chosen listener was never set, the click does nothing.
            onLackOfCash?.invoke()
        } else{
            onClickBuyTicket?.invoke(ticket)
        }
    }
}
