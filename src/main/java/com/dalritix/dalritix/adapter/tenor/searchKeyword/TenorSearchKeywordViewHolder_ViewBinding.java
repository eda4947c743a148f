/*
 * Connects a TenorSearchKeywordViewHolder to its row layout. The constructor finds each view by id
 * in source, casts it and assigns it to the holder's field. It also gives the keyword text and the
 * completion icon click listeners that forward to the holder's onClick(View), and loads the
 * holder's drawable from source's context. unbind reverses this by nulling the view fields and
 * removing both click listeners. It works only once, because a second call throws.
 */
package com.dalritix.dalritix.adapter.tenor.searchKeyword;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TenorSearchKeywordViewHolder_ViewBinding implements Unbinder {
  private TenorSearchKeywordViewHolder target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners later.
   */
  private View view7f090929;

  private View view7f090326;

  @UiThread
  public TenorSearchKeywordViewHolder_ViewBinding(final TenorSearchKeywordViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.g_gif_search_group = Utils.findRequiredViewAsType(source, R.id.g_gif_search_group, "field 'g_gif_search_group'", Group.class);
    // The description string names the field and method, and it appears in the error raised when
    // the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_search_keyword, "field 'tv_search_keyword' and method 'onClick'");
    target.tv_search_keyword = Utils.castView(view, R.id.tv_search_keyword, "field 'tv_search_keyword'", TextView.class);
    view7f090929 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the holder can tell the text from the icon by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_complete, "field 'iv_search_complete' and method 'onClick'");
    target.iv_search_complete = Utils.castView(view, R.id.iv_search_complete, "field 'iv_search_complete'", ImageView.class);
    view7f090326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Context context = source.getContext();
    target.shape_r4b_5e5050 = ContextCompat.getDrawable(context, R.drawable.shape_r4b_5e5050);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenorSearchKeywordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that any later unbind call fails at the check above.
    this.target = null;

    target.g_gif_search_group = null;
    target.tv_search_keyword = null;
    target.iv_search_complete = null;

    view7f090929.setOnClickListener(null);
    view7f090929 = null;
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
  }
}
