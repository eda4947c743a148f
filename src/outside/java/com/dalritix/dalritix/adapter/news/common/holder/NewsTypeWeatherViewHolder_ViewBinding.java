/*
 * Finds the weather card's child views in source by resource id and stores them in a
 * NewsTypeWeatherViewHolder's fields. Clicks go to the holder's methods: the refresh button to
 * onClickRefreshWeather, the error button to onClickGoToLocationSetting, and the share button to
 * onClickShareWeather. The three clickable views are kept in fields so that unbind can detach
 * their listeners, after it nulls every holder field the constructor set. Binding happens once in
 * the constructor, and unbind may run only once after that.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class NewsTypeWeatherViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets this to null to mark the binding as cleared.
   */
  private NewsTypeWeatherViewHolder target;

  /**
   * Refresh button view, held only so unbind can remove its listener.
   */
  private View view2131363579;

  private View view2131363629;

  /**
   * Share button view; the holder has no field for it, so this is the only reference the binding
   * keeps.
   */
  private View view2131363519;

  public NewsTypeWeatherViewHolder_ViewBinding(final NewsTypeWeatherViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it to the given class, failing with the
    // quoted field name if the id is missing or the type differs.
    target.cl_weather_parent = Utils.findRequiredViewAsType(source, R.id.cl_weather_parent, "field 'cl_weather_parent'", ConstraintLayout.class);
    target.iv_refresh_icon = Utils.findRequiredViewAsType(source, R.id.iv_refresh_icon, "field 'iv_refresh_icon'", ImageView.class);
    target.iv_weather_icon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'iv_weather_icon'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_weather_now_temp = Utils.findRequiredViewAsType(source, R.id.tv_weather_now_temp, "field 'tv_weather_now_temp'", TextView.class);
    target.tv_min_temp = Utils.findRequiredViewAsType(source, R.id.tv_min_temp, "field 'tv_min_temp'", TextView.class);
    target.tv_max_temp = Utils.findRequiredViewAsType(source, R.id.tv_max_temp, "field 'tv_max_temp'", TextView.class);
    target.cl_dust_parent = Utils.findRequiredViewAsType(source, R.id.cl_dust_parent, "field 'cl_dust_parent'", ConstraintLayout.class);
    target.tv_fine_dust = Utils.findRequiredViewAsType(source, R.id.tv_fine_dust, "field 'tv_fine_dust'", TextView.class);
    target.tv_ultrafine_dust = Utils.findRequiredViewAsType(source, R.id.tv_ultrafine_dust, "field 'tv_ultrafine_dust'", TextView.class);
    target.fl_fine_dust = Utils.findRequiredViewAsType(source, R.id.fl_fine_dust, "field 'fl_fine_dust'", FrameLayout.class);
    target.fl_ultrafine_dust = Utils.findRequiredViewAsType(source, R.id.fl_ultrafine_dust, "field 'fl_ultrafine_dust'", FrameLayout.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.li_capture_layout = Utils.findRequiredViewAsType(source, R.id.li_capture_layout, "field 'li_capture_layout'", LinearLayout.class);
    target.tv_compare_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_compare_yesterday, "field 'tv_compare_yesterday'", TextView.class);
    target.cl_weather_bottom_layout = Utils.findRequiredViewAsType(source, R.id.cl_weather_bottom_layout, "field 'cl_weather_bottom_layout'", ConstraintLayout.class);
    // A view with a click handler is found and cast in two steps, because the same view is both
    // stored in the holder and given a listener.
    view = Utils.findRequiredView(source, R.id.cl_refresh_weather_btn, "field 'cl_refresh_weather_btn' and method 'onClickRefreshWeather'");
    target.cl_refresh_weather_btn = Utils.castView(view, R.id.cl_refresh_weather_btn, "field 'cl_refresh_weather_btn'", ConstraintLayout.class);
    view2131363579 = view;
    // This handler takes no argument, so unlike the grid row's handlers the clicked view is not
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefreshWeather();
      }
    });
    target.cl_weather_error_view = Utils.findRequiredViewAsType(source, R.id.cl_weather_error_view, "field 'cl_weather_error_view'", ConstraintLayout.class);
    target.tv_weather_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_weather_error_msg, "field 'tv_weather_error_msg'", TextView.class);
    // The error button belongs to the error view bound just above, and clicking it calls
    // onClickGoToLocationSetting.
    view = Utils.findRequiredView(source, R.id.tv_weather_error_btn, "field 'tv_weather_error_btn' and method 'onClickGoToLocationSetting'");
    target.tv_weather_error_btn = Utils.castView(view, R.id.tv_weather_error_btn, "field 'tv_weather_error_btn'", TextView.class);
    view2131363629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToLocationSetting();
      }
    });
    // Found only to attach a listener; the message names just the method because no holder field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.cl_share_weather_btn, "method 'onClickShareWeather'");
    view2131363519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareWeather();
      }
    });
  }

  @Override
  public void unbind() {
    NewsTypeWeatherViewHolder target = this.target;
    // A second unbind throws IllegalStateException instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, and the local copy lets the remaining steps still reach the
    // holder.
    this.target = null;

    target.cl_weather_parent = null;
    target.iv_refresh_icon = null;
    target.iv_weather_icon = null;
    target.tv_location = null;
    target.tv_weather_now_temp = null;
    target.tv_min_temp = null;
    target.tv_max_temp = null;
    target.cl_dust_parent = null;
    target.tv_fine_dust = null;
    target.tv_ultrafine_dust = null;
    target.fl_fine_dust = null;
    target.fl_ultrafine_dust = null;
    target.ll_parent = null;
    target.li_capture_layout = null;
    target.tv_compare_yesterday = null;
    target.cl_weather_bottom_layout = null;
    target.cl_refresh_weather_btn = null;
    target.cl_weather_error_view = null;
    target.tv_weather_error_msg = null;
    target.tv_weather_error_btn = null;

    // Removing each listener drops the anonymous class's captured reference to the holder, and
    // only then is the view field nulled.
    view2131363579.setOnClickListener(null);
    view2131363579 = null;
    view2131363629.setOnClickListener(null);
    view2131363629 = null;
    view2131363519.setOnClickListener(null);
    view2131363519 = null;
  }
}
