/*
 * Separates the partner adapter's data input (Model.setList) from its refresh call
 * (View.notifyAdapter).
 */
package com.dalritix.dalritix.adapter.partner;

import com.dalritix.util.network.model.Partner;

import java.util.ArrayList;

public interface PartnerListAdapterContract {


    interface Model{
        void setList(ArrayList<Partner.Result> overlayLive);
    }

    interface View{
        void notifyAdapter();
    }
}
