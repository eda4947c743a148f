/*
 * Connects a TenorTrendGifViewHolder to its row layout. It finds the image and text views and
 * assigns them to the holder's fields, attaches a debouncing click listener on the cover view that
 * calls the holder's onClick(), and loads the placeholder drawable. unbind nulls the two view
 * fields and detaches the listener, and a second call throws.
 */
package com.dalritix.dalritix.adapter.tenor.trendGif;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TenorTrendGifViewHolder_ViewBinding implements Unbinder {
  private TenorTrendGifViewHolder target;

  /**
   * Only the cover view is kept, so that unbind can remove its listener.
   */
  private View view7f0909f4;

  @UiThread
  public TenorTrendGifViewHolder_ViewBinding(final TenorTrendGifViewHolder target, View source) {
    this.target = target;

    View view;
    target.iv_trend_gif = Utils.findRequiredViewAsType(source, R.id.iv_trend_gif, "field 'iv_trend_gif'", ImageView.class);
    target.tv_trend_terms = Utils.findRequiredViewAsType(source, R.id.tv_trend_terms, "field 'tv_trend_terms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_gif_cover, "method 'onClick'");
    view7f0909f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The holder's handler takes no view, because this is its only clickable view.
        target.onClick();
      }
    });
    Context context = source.getContext();
    target.img_placeholder_bg = ContextCompat.getDrawable(context, R.drawable.img_placeholder_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorTrendGifViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a repeated unbind fails at the check above.
    this.target = null;

    target.iv_trend_gif = null;
    target.tv_trend_terms = null;

    view7f0909f4.setOnClickListener(null);
    view7f0909f4 = null;
  }
}
