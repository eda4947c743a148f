/*
 * Wires TenorSearchGifViewHolder to its layout. It assigns the GIF image view, routes clicks on it
 * to the holder's onClick through a debouncing listener, and loads the placeholder drawable from
 * the source view's context. unbind clears the view field and the click listener, and it can
 * succeed only once.
 */
package com.dalritix.dalritix.adapter.tenor.searchGif;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.RadiusGifImageView;

public class TenorSearchGifViewHolder_ViewBinding implements Unbinder {
  private TenorSearchGifViewHolder target;

  private View ivTenorGifView;

  @UiThread
  public TenorSearchGifViewHolder_ViewBinding(final TenorSearchGifViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if iv_tenor_gif is absent from source; the description string names the field and
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_tenor_gif, "field 'iv_tenor_gif' and method 'onClick'");
    target.iv_tenor_gif = Utils.castView(view, R.id.iv_tenor_gif, "field 'iv_tenor_gif'", RadiusGifImageView.class);
    ivTenorGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    // Resolved once per holder from the source view's context, so the drawable follows that
    // context's resources and theme.
    target.img_placeholder_bg = ContextCompat.getDrawable(context, R.drawable.img_placeholder_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorSearchGifViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tenor_gif = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // holder.
    ivTenorGifView.setOnClickListener(null);
    ivTenorGifView = null;
  }
}
