/*
 * Binds a TenorCategoryViewHolder to its row. It looks up the image and name views into the
 * holder's fields and throws when either is missing or has the wrong type. It puts a debounced
 * click listener on v_category_gif_cover that calls onClick, and loads img_placeholder_bg through
 * ContextCompat using the row's context. unbind runs once, clearing the two view fields and
 * removing the listener.
 */
package com.dalritix.dalritix.adapter.tenor.category;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.RadiusGifImageView;

public class TenorCategoryViewHolder_ViewBinding implements Unbinder {
  private TenorCategoryViewHolder target;

  private View view7f0909e4;

  @UiThread
  public TenorCategoryViewHolder_ViewBinding(final TenorCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    target.iv_category_gif = Utils.findRequiredViewAsType(source, R.id.iv_category_gif, "field 'iv_category_gif'", RadiusGifImageView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    // The cover view has no field in the holder; it is kept in view7f0909e4 only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.v_category_gif_cover, "method 'onClick'");
    view7f0909e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = source.getContext();
    target.img_placeholder_bg = ContextCompat.getDrawable(context, R.drawable.img_placeholder_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorCategoryViewHolder target = this.target;
    // target doubles as the bound flag; a repeat unbind throws because the first one set it to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_category_gif = null;
    target.tv_category_name = null;

    view7f0909e4.setOnClickListener(null);
    view7f0909e4 = null;
  }
}
