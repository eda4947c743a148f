/*
 * Connects a history holder to its item view. It finds the required image view, casts it to
 * RadiusGifImageView, and adds a debounced tap handler that calls onClick. It then loads the
 * placeholder drawable from the view's context. unbind clears these references one time; a second
 * call throws.
 */
package com.dalritix.dalritix.adapter.tenor.gifHistory;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.RadiusGifImageView;

public class TenorGifHistoryViewHolder_ViewBinding implements Unbinder {

    private TenorGifHistoryViewHolder target;

    /**
     * Kept so that unbind can remove the tap handler.
     */
    private View ivTenorGifView;

    public TenorGifHistoryViewHolder_ViewBinding(final TenorGifHistoryViewHolder target, View source) {

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_tenor_gif, "field 'iv_tenor_gif' and method 'onClick'");
        // Throws if the layout's view is not a RadiusGifImageView.
        target.iv_tenor_gif = Utils.castView(view, R.id.iv_tenor_gif, "field 'iv_tenor_gif'", RadiusGifImageView.class);
        ivTenorGifView = view;

        // Rapid repeated taps are collapsed, so a double tap sends only one gif click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        final Context context = source.getContext();
        // Loaded from the item view's context, so it follows that view's theme.
        target.img_placeholder_bg = ContextCompat.getDrawable(context, R.drawable.img_placeholder_bg);
    }

    @Override
    public void unbind() {

        TenorGifHistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields, so any later unbind call throws.
        this.target = null;

        target.iv_tenor_gif = null;

        // Detaching the handler ends the view's reference to the holder.
        ivTenorGifView.setOnClickListener(null);
        ivTenorGifView = null;
    }
}
