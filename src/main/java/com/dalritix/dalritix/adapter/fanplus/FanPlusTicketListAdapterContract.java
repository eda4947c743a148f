/*
 * Contract for the ticket list adapter: View triggers a redraw and Model supplies the list of
 * ticket products.
 */
package com.dalritix.dalritix.adapter.fanplus;

import com.dalritix.util.network.model.TicketProduct;

import java.util.ArrayList;

public interface FanPlusTicketListAdapterContract {

    interface View {
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<TicketProduct.Ticket> ticketList);
    }

}
