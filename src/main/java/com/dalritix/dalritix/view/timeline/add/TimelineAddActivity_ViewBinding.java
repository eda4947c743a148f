/*
 * Looks up the add-post screen's views in a root view and stores them in the activity's fields,
 * then loads its drawables and strings from the root's context. Fifteen of the views get a
 * debouncing click listener, and every one of them forwards to the activity's single viewClick
 * method, so that method must tell the views apart by the view it receives. The binder keeps its
 * own reference to each clickable view. That lets unbind detach the listeners after it has cleared
 * the activity's fields. Construct it once per bound layout and call unbind at most once.
 */
package com.dalritix.dalritix.view.timeline.add;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.PasteEditText;
import com.github.aakira.expandablelayout.ExpandableWeightLayout;

/**
 * Binds the views, click handlers, drawables and strings of TimelineAddActivity through
 * ButterKnife. The app bar views are looked up by the base activity itself; this class binds only the
 * screen's own ones.
 */
public class TimelineAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and this field is also what detects a second
   * unbind call.
   */
  private TimelineAddActivity target;

  /**
   * This and the fourteen fields after it hold each view that got a click listener, independent of
   * the activity's fields, so unbind can still reach them to remove the listeners after nulling
   * those fields.
   */
  private View view7f090331;

  private View view7f090255;

  private View view7f090254;

  private View view7f090833;

  private View view7f090834;

  private View view7f090808;

  private View view7f090809;

  private View view7f090330;

  private View view7f09032e;

  private View view7f090930;

  private View view7f090447;

  private View view7f09043d;

  private View view7f090442;

  private View view7f0900ab;

  private View view7f09032d;

  /**
   * Binds against the whole window, so the activity's content view must already be set; otherwise
   * the required lookups below fail.
   */
  public TimelineAddActivity_ViewBinding(TimelineAddActivity target) {
    // getDecorView creates the decor view if needed, so the root is never null here, but it only
    // contains the layout once content has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws
   * IllegalStateException and leaves the activity partly bound.
   */
  public TimelineAddActivity_ViewBinding(TimelineAddActivity target, View source) {
    this.target = target;

    // Reused scratch variable holding each clickable view between its lookup, its cast and its
    // listener registration.
    View view;
    // findRequiredViewAsType finds and casts in one step; it is used for views that only need a
    // field and no click handler.
    target.rl_base_layout = Utils.findRequiredViewAsType(source, R.id.rl_base_layout, "field 'rl_base_layout'", RelativeLayout.class);
    target.iv_profile_image = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'iv_profile_image'", ImageView.class);
    target.et_body_text = Utils.findRequiredViewAsType(source, R.id.et_body_text, "field 'et_body_text'", PasteEditText.class);
    target.et_title_text = Utils.findRequiredViewAsType(source, R.id.et_title_text, "field 'et_title_text'", PasteEditText.class);
    target.tv_select_location = Utils.findRequiredViewAsType(source, R.id.tv_select_location, "field 'tv_select_location'", TextView.class);
    // The description string names both the field and the handler method, so a failure message
    // points at whichever binding broke.
    view = Utils.findRequiredView(source, R.id.iv_select_photo, "field 'iv_select_photo' and method 'viewClick'");
    target.iv_select_photo = Utils.castView(view, R.id.iv_select_photo, "field 'iv_select_photo'", ImageView.class);
    // Stored before the listener is attached so unbind has a reference to clear even though the
    // activity field is nulled separately.
    view7f090331 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending on the main thread, which stops double taps from running viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor's parameter, not this.target, so the call does not depend
        // on the binder's field. Unbind removes this listener, so it cannot run afterwards.
        target.viewClick(p0);
      }
    });
    // Bound with no listener, so taps on this image do not reach viewClick.
    target.iv_add_image = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'iv_add_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_web_preview, "field 'iv_cancel_web_preview' and method 'viewClick'");
    target.iv_cancel_web_preview = Utils.castView(view, R.id.iv_cancel_web_preview, "field 'iv_cancel_web_preview'", ImageView.class);
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_select_image, "field 'iv_cancel_select_image' and method 'viewClick'");
    target.iv_cancel_select_image = Utils.castView(view, R.id.iv_cancel_select_image, "field 'iv_cancel_select_image'", ImageView.class);
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The popup container itself is not clickable here; only its two text buttons below route
    // clicks to viewClick.
    target.rl_gps_off_info_popup = Utils.findRequiredViewAsType(source, R.id.rl_gps_off_info_popup, "field 'rl_gps_off_info_popup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gps_on_cancel, "field 'tv_gps_on_cancel' and method 'viewClick'");
    target.tv_gps_on_cancel = Utils.castView(view, R.id.tv_gps_on_cancel, "field 'tv_gps_on_cancel'", TextView.class);
    view7f090833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gps_on_setting, "field 'tv_gps_on_setting' and method 'viewClick'");
    target.tv_gps_on_setting = Utils.castView(view, R.id.tv_gps_on_setting, "field 'tv_gps_on_setting'", TextView.class);
    view7f090834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Same pattern as the GPS popup: a plain container plus cancel and confirm buttons that both
    // go to viewClick.
    target.rl_exit_info_popup = Utils.findRequiredViewAsType(source, R.id.rl_exit_info_popup, "field 'rl_exit_info_popup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_cancel, "field 'tv_exit_cancel' and method 'viewClick'");
    target.tv_exit_cancel = Utils.castView(view, R.id.tv_exit_cancel, "field 'tv_exit_cancel'", TextView.class);
    view7f090808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_ok, "field 'tv_exit_ok' and method 'viewClick'");
    target.tv_exit_ok = Utils.castView(view, R.id.tv_exit_ok, "field 'tv_exit_ok'", TextView.class);
    view7f090809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The web preview image, title and description are display-only; of the preview views, only
    // the cancel icon bound earlier takes clicks.
    target.iv_web_preview_image = Utils.findRequiredViewAsType(source, R.id.iv_web_preview_image, "field 'iv_web_preview_image'", ImageView.class);
    target.tv_web_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_web_preview_title, "field 'tv_web_preview_title'", TextView.class);
    target.tv_web_preview_desc = Utils.findRequiredViewAsType(source, R.id.tv_web_preview_desc, "field 'tv_web_preview_desc'", TextView.class);
    target.rl_url_info_layout = Utils.findRequiredViewAsType(source, R.id.rl_url_info_layout, "field 'rl_url_info_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select_location, "field 'iv_select_location' and method 'viewClick'");
    target.iv_select_location = Utils.castView(view, R.id.iv_select_location, "field 'iv_select_location'", ImageView.class);
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_group, "field 'iv_select_group' and method 'viewClick'");
    target.iv_select_group = Utils.castView(view, R.id.iv_select_group, "field 'iv_select_group'", ImageView.class);
    view7f09032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_confirm, "field 'tv_select_confirm' and method 'viewClick'");
    target.tv_select_confirm = Utils.castView(view, R.id.tv_select_confirm, "field 'tv_select_confirm'", TextView.class);
    view7f090930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The whole row is clickable, so viewClick receives the LinearLayout, not one of its children.
    view = Utils.findRequiredView(source, R.id.ll_private_layout, "field 'll_private_layout' and method 'viewClick'");
    target.ll_private_layout = Utils.castView(view, R.id.ll_private_layout, "field 'll_private_layout'", LinearLayout.class);
    view7f090447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ll_location_layout = Utils.findRequiredViewAsType(source, R.id.ll_location_layout, "field 'll_location_layout'", LinearLayout.class);
    target.ll_group_layout = Utils.findRequiredViewAsType(source, R.id.ll_group_layout, "field 'll_group_layout'", LinearLayout.class);
    target.tv_select_group_name = Utils.findRequiredViewAsType(source, R.id.tv_select_group_name, "field 'tv_select_group_name'", TextView.class);
    // Must be an ExpandableWeightLayout from the expandablelayout library in the layout file, or
    // the cast fails at bind time.
    target.el_expand_layout = Utils.findRequiredViewAsType(source, R.id.el_expand_layout, "field 'el_expand_layout'", ExpandableWeightLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_group_list_layout, "field 'll_group_list_layout' and method 'viewClick'");
    target.ll_group_list_layout = Utils.castView(view, R.id.ll_group_list_layout, "field 'll_group_list_layout'", LinearLayout.class);
    view7f09043d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_group_layout, "field 'll_my_group_layout' and method 'viewClick'");
    target.ll_my_group_layout = Utils.castView(view, R.id.ll_my_group_layout, "field 'll_my_group_layout'", LinearLayout.class);
    view7f090442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_my_group_name = Utils.findRequiredViewAsType(source, R.id.tv_my_group_name, "field 'tv_my_group_name'", TextView.class);
    // For a checkbox, Android toggles the checked state before notifying click listeners, so
    // viewClick sees the new state.
    view = Utils.findRequiredView(source, R.id.cb_select_group, "field 'cb_select_group' and method 'viewClick'");
    target.cb_select_group = Utils.castView(view, R.id.cb_select_group, "field 'cb_select_group'", AppCompatCheckBox.class);
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_open_range = Utils.findRequiredViewAsType(source, R.id.tv_open_range, "field 'tv_open_range'", TextView.class);
    target.iv_open_range_icon = Utils.findRequiredViewAsType(source, R.id.iv_open_range_icon, "field 'iv_open_range_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_gif, "field 'iv_select_gif' and method 'viewClick'");
    target.iv_select_gif = Utils.castView(view, R.id.iv_select_gif, "field 'iv_select_gif'", ImageView.class);
    view7f09032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });

    // Resources come from the root view's context, which for the one-argument constructor is the
    // activity's window context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getDrawable loads the drawable with the context's theme on every API level;
    // each call returns its own Drawable instance.
    target.img_placeholder_bg = ContextCompat.getDrawable(context, R.drawable.img_placeholder_bg);
    target.ic_camera_gray = ContextCompat.getDrawable(context, R.drawable.ic_camera_gray);
    target.ic_camera_blue = ContextCompat.getDrawable(context, R.drawable.ic_camera_blue);
    target.ic_gif_gray = ContextCompat.getDrawable(context, R.drawable.ic_gif_gray);
    target.ic_gif_blue = ContextCompat.getDrawable(context, R.drawable.ic_gif_blue);
    // Strings are read once at bind time, so they keep the language and configuration in force
    // when binding ran.
    target.timeline_write_title = res.getString(R.string.timeline_write_title);
    target.submit = res.getString(R.string.submit);
    target.story_write_open_public = res.getString(R.string.story_write_open_public);
    target.story_write_open_private = res.getString(R.string.story_write_open_private);
    target.timeline_write_empty_content_msg = res.getString(R.string.timeline_write_empty_content_msg);
    target.s_tenor_gif_timeline_write_input_content = res.getString(R.string.s_tenor_gif_timeline_write_input_content);
  }

  /**
   * Releases the views and click listeners so the binder and the views stop referring to each
   * other once the screen is gone.
   */
  @Override
  public void unbind() {
    TimelineAddActivity target = this.target;
    // A second call, or any call after clearing, fails fast instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are released, so the guard above already trips if the rest of this
    // method throws.
    this.target = null;

    // Only the view fields are nulled; the drawables and strings assigned in the constructor stay
    // set on the activity.
    target.rl_base_layout = null;
    target.iv_profile_image = null;
    target.et_body_text = null;
    target.et_title_text = null;
    target.tv_select_location = null;
    target.iv_select_photo = null;
    target.iv_add_image = null;
    target.iv_cancel_web_preview = null;
    target.iv_cancel_select_image = null;
    target.rl_gps_off_info_popup = null;
    target.tv_gps_on_cancel = null;
    target.tv_gps_on_setting = null;
    target.rl_exit_info_popup = null;
    target.tv_exit_cancel = null;
    target.tv_exit_ok = null;
    target.iv_web_preview_image = null;
    target.tv_web_preview_title = null;
    target.tv_web_preview_desc = null;
    target.rl_url_info_layout = null;
    target.iv_select_location = null;
    target.iv_select_group = null;
    target.tv_select_confirm = null;
    target.ll_private_layout = null;
    target.ll_location_layout = null;
    target.ll_group_layout = null;
    target.tv_select_group_name = null;
    target.el_expand_layout = null;
    target.ll_group_list_layout = null;
    target.ll_my_group_layout = null;
    target.tv_my_group_name = null;
    target.cb_select_group = null;
    target.tv_open_range = null;
    target.iv_open_range_icon = null;
    target.iv_select_gif = null;

    // Listeners are removed in the order they were added, each followed by clearing the binder's
    // reference; a missing one would leave a listener calling into the activity.
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f090833.setOnClickListener(null);
    view7f090833 = null;
    view7f090834.setOnClickListener(null);
    view7f090834 = null;
    view7f090808.setOnClickListener(null);
    view7f090808 = null;
    view7f090809.setOnClickListener(null);
    view7f090809 = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f09032e.setOnClickListener(null);
    view7f09032e = null;
    view7f090930.setOnClickListener(null);
    view7f090930 = null;
    view7f090447.setOnClickListener(null);
    view7f090447 = null;
    view7f09043d.setOnClickListener(null);
    view7f09043d = null;
    view7f090442.setOnClickListener(null);
    view7f090442 = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
  }
}
