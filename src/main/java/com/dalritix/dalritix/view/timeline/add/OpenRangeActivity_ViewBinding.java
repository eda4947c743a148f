/*
 * Connects OpenRangeActivity to its layout. It finds the two clickable rows and the two image
 * views under a root view, then loads the two option drawables and the title string into the
 * activity's fields. Clicks on either row go to viewClick through debounced listeners. The two row
 * views are kept so that unbind can detach their listeners, and unbind may run only once.
 */
package com.dalritix.dalritix.view.timeline.add;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class OpenRangeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private OpenRangeActivity target;

  private View view7f09024a;

  private View view7f090249;

  public OpenRangeActivity_ViewBinding(OpenRangeActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public OpenRangeActivity_ViewBinding(final OpenRangeActivity target, View source) {

    this.target = target;

    View view;
    // Throws if the id is not found, and the description string is used in the error message.
    // castView then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.li_public_layout, "field 'li_public_layout' and method 'viewClick'");
    target.li_public_layout = Utils.castView(view, R.id.li_public_layout, "field 'li_public_layout'", LinearLayout.class);
    view7f09024a = view;
    // The debouncing listener drops further clicks until the next frame, so a quick double tap
    // runs viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_private_layout, "field 'li_private_layout' and method 'viewClick'");
    target.li_private_layout = Utils.castView(view, R.id.li_private_layout, "field 'li_private_layout'", LinearLayout.class);
    view7f090249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.iv_public = Utils.findRequiredViewAsType(source, R.id.iv_public, "field 'iv_public'", ImageView.class);
    target.iv_private = Utils.findRequiredViewAsType(source, R.id.iv_private, "field 'iv_private'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Drawables and the string are loaded once at bind time, and unbind does not clear them.
    target.ic_optionbutton_00 = ContextCompat.getDrawable(context, R.drawable.ic_optionbutton_00);
    target.ic_optionbutton_01 = ContextCompat.getDrawable(context, R.drawable.ic_optionbutton_01);
    target.stroy_wrtite_open_range_title = res.getString(R.string.stroy_wrtite_open_range_title);
  }

  @Override
  public void unbind() {
    OpenRangeActivity target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_public_layout = null;
    target.li_private_layout = null;
    target.iv_public = null;
    target.iv_private = null;

    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f090249.setOnClickListener(null);
    view7f090249 = null;

  }
}
