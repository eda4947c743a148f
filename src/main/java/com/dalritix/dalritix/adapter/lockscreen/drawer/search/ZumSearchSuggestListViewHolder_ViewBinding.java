/*
 * Finds the suggestion holder's word view and copy button by id, assigns them to its fields and
 * gives each a debouncing click listener that calls the holder's onClick. The views are also kept
 * here so unbind can clear the fields and detach the listeners. A second unbind throws.
 */
package com.dalritix.dalritix.adapter.lockscreen.drawer.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class ZumSearchSuggestListViewHolder_ViewBinding implements Unbinder {

    private ZumSearchSuggestListViewHolder target;

    /**
     * Kept because unbind clears the holder's fields before it removes these listeners.
     */
    private View boundSuggestWordView;
    private View boundCopyButtonView;

    public ZumSearchSuggestListViewHolder_ViewBinding(ZumSearchSuggestListViewHolder target, View source) {
        this.target = target;

        // This is a required lookup, so the layout must contain this id. The description string
        // appears only in the error message.
        View suggestWordView = Utils.findRequiredView(source, R.id.tv_suggest_word ,"field 'tv_suggest_word' and method 'onClick'");
        target.tv_suggest_word = Utils.castView(suggestWordView, R.id.tv_suggest_word, "field 'tv_suggest_word'", TextView.class);
        boundSuggestWordView = suggestWordView;
        // Butterknife's DebouncingOnClickListener drops further clicks until it re-enables itself
        // on the main thread, so a rapid double tap gives a single onClick.
        suggestWordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View copyButtonView = Utils.findRequiredView(source, R.id.iv_suggest_copy_btn ,"field 'iv_suggest_copy_btn' and method 'onClick'");
        target.iv_suggest_copy_btn = Utils.castView(copyButtonView, R.id.iv_suggest_copy_btn, "field 'iv_suggest_copy_btn'", ImageView.class);
        boundCopyButtonView = copyButtonView;
        copyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ZumSearchSuggestListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw.
        this.target = null;

        target.tv_suggest_word = null;
        target.iv_suggest_copy_btn = null;

        // Removing the listeners stops the views from calling into the holder after unbind, since
        // each listener captured the holder.
        boundSuggestWordView.setOnClickListener(null);
        boundSuggestWordView = null;

        boundCopyButtonView.setOnClickListener(null);
        boundCopyButtonView = null;
    }

}
