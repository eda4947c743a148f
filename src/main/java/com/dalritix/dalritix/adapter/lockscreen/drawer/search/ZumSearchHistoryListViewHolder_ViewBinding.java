/*
 * Finds the holder's three views by id, assigns them to its fields and gives each one a debouncing
 * click listener that calls the holder's onClick. The views are also kept in this object so unbind
 * can detach the listeners after the holder's fields are cleared. A second unbind throws.
 */
package com.dalritix.dalritix.adapter.lockscreen.drawer.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class ZumSearchHistoryListViewHolder_ViewBinding implements Unbinder {
    private ZumSearchHistoryListViewHolder target;

    /**
     * These references are needed because unbind clears the holder's fields before it removes the
     * listeners.
     */
    private View boundWordView;
    private View boundDateView;
    private View boundDeleteView;

    public ZumSearchHistoryListViewHolder_ViewBinding(ZumSearchHistoryListViewHolder target, View source) {
        this.target = target;

        // This is a required lookup, so the layout must contain this id. The description string
        // appears only in the failure message.
        View wordView = Utils.findRequiredView(source, R.id.tv_history_word ,"field 'tv_history_word' and method 'onClick'");
        target.tv_history_word = Utils.castView(wordView, R.id.tv_history_word, "field 'tv_history_word'", TextView.class);
        boundWordView = wordView;
        // Butterknife's DebouncingOnClickListener lets only the first click through until it
        // re-enables itself on the main thread, so a rapid double tap produces a single onClick.
        wordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View dateView = Utils.findRequiredView(source, R.id.tv_history_date ,"field 'tv_history_date' and method 'onClick'");
        target.tv_history_date = Utils.castView(dateView, R.id.tv_history_date, "field 'tv_history_date'", TextView.class);
        boundDateView = dateView;
        // The date view also gets a listener, but the holder ignores its clicks because the view
        // is never tagged.
        dateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View deleteView = Utils.findRequiredView(source, R.id.iv_delete_btn ,"field 'iv_delete_btn' and method 'onClick'");
        target.iv_delete_btn = Utils.castView(deleteView, R.id.iv_delete_btn, "field 'iv_delete_btn'", ImageView.class);
        boundDeleteView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ZumSearchHistoryListViewHolder target = this.target;
        // Clearing target first makes a repeated unbind throw instead of dereferencing null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_history_word = null;
        target.tv_history_date = null;
        target.iv_delete_btn = null;

        // Removing the listeners stops the views from calling into the holder after unbind, since
        // each listener captured the holder.
        boundWordView.setOnClickListener(null);
        boundWordView = null;

        boundDateView.setOnClickListener(null);
        boundDateView = null;

        boundDeleteView.setOnClickListener(null);
        boundDeleteView = null;
    }

}
