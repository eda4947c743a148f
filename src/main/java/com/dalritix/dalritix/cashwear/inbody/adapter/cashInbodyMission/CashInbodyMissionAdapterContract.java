/*
 * Declares the count setter the mission adapter implements; the View side declares no methods.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyMission;

public interface CashInbodyMissionAdapterContract {
    interface Model {
        void setMissionCount(int missionCount);
    }

    interface View {

    }

}
