package com.dalritix.dalritix;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {

    /* Maps BR variable ids to their data-binding variable names. */
    private static class InnerBrLookup {
        /**
         * Initial capacity 28 matches the ids 0 through 27 put below, so filling the table never
         * has to grow it.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(28);

        static {
            // Keys are put in ascending order, so each put appends to SparseArray's sorted key
            // array without shifting earlier entries.
            sKeys.put(0, "_all");
            sKeys.put(1, "adapter");
            sKeys.put(2, "cashbackProgram");
            sKeys.put(3, "category");
            sKeys.put(4, "categoryAdapter");
            sKeys.put(5, "channel");
            sKeys.put(6, "content");
            sKeys.put(7, "dialogFragment");
            sKeys.put(8, "event");
            sKeys.put(9, "formatText");
            sKeys.put(10, "holder");
            sKeys.put(11, "integratedState");
            sKeys.put(12, "item");
            sKeys.put(13, "itemData");
            sKeys.put(14, "items");
            sKeys.put(15, "keyword");
            sKeys.put(16, "layoutManager");
            sKeys.put(17, "naverMap");
            sKeys.put(18, "plan");
            sKeys.put(19, "planIcon");
            sKeys.put(20, "planStep");
            sKeys.put(21, "shinhanStockInfo");
            sKeys.put(22, "state");
            sKeys.put(23, "subscribedChannelNotify");
            sKeys.put(24, "totalTimeStr");
            sKeys.put(25, "view");
            sKeys.put(26, "viewModel");
            sKeys.put(27, "vm");
        }
    }
}
