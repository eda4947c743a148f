/*
 * Connects a CashInbodyActivity to the views, colors, drawables and strings of its layout, and
 * later disconnects it. The constructor looks up each required view under a root view and stores
 * it in the activity's fields. It also attaches listeners that forward every tap to the activity's
 * single onClick method, and each edit of the weight field to its onTextChanged method. Views that
 * carry a listener are also kept in this object's own fields, because unbind must still reach them
 * after it has cleared the activity's fields. Binding comes first, and unbind succeeds only once;
 * a second call throws.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyMain;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;

/**
 * Implements Unbinder so the owner can release all view fields and listeners through one unbind
 * call.
 */
public class CashInbodyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; set by the constructor and set to null by unbind, which uses that
   * null to detect a repeated call.
   */
  private CashInbodyActivity target;

  /**
   * Each View field below holds a view that received a listener in the constructor, so unbind can
   * detach it later; this one is assigned the toolbar back button.
   */
  private View view7f0906ba;

  /**
   * Assigned the weight EditText, so unbind can remove the text watcher from it.
   */
  private View view7f09017a;

  /**
   * The exact watcher added to the weight field, kept because removeTextChangedListener needs that
   * same object to detach it.
   */
  private TextWatcher view7f09017aTextWatcher;

  private View view7f0902b2;

  private View view7f090355;

  private View view7f0907a2;

  /**
   * Assigned the li_inbody_fun_use row, which has no field on the activity, so this is the only
   * reference unbind can use to reach it.
   */
  private View view7f0903fa;

  private View view7f0903f9;

  private View view7f090790;

  private View view7f0909e5;

  private View view7f0903f8;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the content view must already be set, or the required lookups throw.
   */
  public CashInbodyActivity_ViewBinding(CashInbodyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains all the ids below; findRequiredView throws
   * IllegalStateException naming the field or method when an id is missing, and castView throws
   * when the found view is not of the expected class.
   */
  public CashInbodyActivity_ViewBinding(final CashInbodyActivity target, View source) {
    this.target = target;

    View view;
    // Views that only need a field are found and cast in one findRequiredViewAsType call, with no
    // listener and no copy kept in this object.
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    // A view that has both a field and a click method is found once as a plain View, then cast for
    // the field, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_back_btn, "field 'toolbar_back_btn' and method 'onClick'");
    target.toolbar_back_btn = Utils.castView(view, R.id.toolbar_back_btn, "field 'toolbar_back_btn'", ImageView.class);
    view7f0906ba = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on a posted task. So a second tap on any of these views before that task runs is dropped;
    // for example, tapping the back button and then the connect label in the same frame calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every tap ends in the same onClick(View), which receives the tapped view and must tell
        // the views apart itself, for example by id.
        target.onClick(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cashinbody_connect, "field 'tv_cashinbody_connect' and method 'onClick'");
    target.tv_cashinbody_connect = Utils.castView(view, R.id.tv_cashinbody_connect, "field 'tv_cashinbody_connect'", TextView.class);
    view7f090790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_inbody_noti = Utils.findRequiredViewAsType(source, R.id.tv_inbody_noti, "field 'tv_inbody_noti'", TextView.class);
    target.cl_inbody_parent = Utils.findRequiredViewAsType(source, R.id.cl_inbody_parent, "field 'cl_inbody_parent'", ConstraintLayout.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.lav_weight_background = Utils.findRequiredViewAsType(source, R.id.lav_weight_background, "field 'lav_weight_background'", LottieAnimationView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    // The weight EditText gets a text watcher instead of a click listener.
    view = Utils.findRequiredView(source, R.id.et_weight, "field 'et_weight' and method 'onTextChanged'");
    target.et_weight = Utils.castView(view, R.id.et_weight, "field 'et_weight'", EditText.class);
    view7f09017a = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    view7f09017aTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The CharSequence is cast to Editable, and castParam throws if the text is some other
        // type. The watcher fires on every change, including text set by code, so setting the
        // weight field programmatically also reaches the activity.
        target.onTextChanged(Utils.<Editable>castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09017aTextWatcher);
    target.lav_middle_view = Utils.findRequiredViewAsType(source, R.id.lav_middle_view, "field 'lav_middle_view'", LottieAnimationView.class);
    target.iv_sync = Utils.findRequiredViewAsType(source, R.id.iv_sync, "field 'iv_sync'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_my_body_health, "field 'tv_check_my_body_health' and method 'onClick'");
    target.tv_check_my_body_health = Utils.castView(view, R.id.tv_check_my_body_health, "field 'tv_check_my_body_health'", TextView.class);
    view7f0907a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This background view is bound as a plain View with no cast, and its taps go to the same
    // onClick as every other clickable view here.
    view = Utils.findRequiredView(source, R.id.v_check_my_body_background, "field 'v_check_my_body_background' and method 'onClick'");
    target.v_check_my_body_background = view;
    view7f0909e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sync_status = Utils.findRequiredViewAsType(source, R.id.tv_sync_status, "field 'tv_sync_status'", TextView.class);
    target.tv_user_bmi = Utils.findRequiredViewAsType(source, R.id.tv_user_bmi, "field 'tv_user_bmi'", TextView.class);
    // The BMI arrow is kept as a plain View with no listener, so it needs no entry in this object.
    target.v_bmi_arrow = Utils.findRequiredView(source, R.id.v_bmi_arrow, "field 'v_bmi_arrow'");
    view = Utils.findRequiredView(source, R.id.iv_trainer_profile, "field 'iv_trainer_profile' and method 'onClick'");
    target.iv_trainer_profile = Utils.castView(view, R.id.iv_trainer_profile, "field 'iv_trainer_profile'", ImageView.class);
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_trainer_name = Utils.findRequiredViewAsType(source, R.id.tv_trainer_name, "field 'tv_trainer_name'", TextView.class);
    target.tv_trainer_advice = Utils.findRequiredViewAsType(source, R.id.tv_trainer_advice, "field 'tv_trainer_advice'", TextView.class);
    target.tv_user_bmi_des = Utils.findRequiredViewAsType(source, R.id.tv_user_bmi_des, "field 'tv_user_bmi_des'", TextView.class);
    target.tv_analysis_bmi = Utils.findRequiredViewAsType(source, R.id.tv_analysis_bmi, "field 'tv_analysis_bmi'", TextView.class);
    target.tv_analysis_fat = Utils.findRequiredViewAsType(source, R.id.tv_analysis_fat, "field 'tv_analysis_fat'", TextView.class);
    target.tv_analysis_metabolic = Utils.findRequiredViewAsType(source, R.id.tv_analysis_metabolic, "field 'tv_analysis_metabolic'", TextView.class);
    target.tv_analysis_muscle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_muscle, "field 'tv_analysis_muscle'", TextView.class);
    target.tv_analysis_bodywater = Utils.findRequiredViewAsType(source, R.id.tv_analysis_bodywater, "field 'tv_analysis_bodywater'", TextView.class);
    target.tv_analysis_internal_fat = Utils.findRequiredViewAsType(source, R.id.tv_analysis_internal_fat, "field 'tv_analysis_internal_fat'", TextView.class);
    target.tv_analysis_bone_mass = Utils.findRequiredViewAsType(source, R.id.tv_analysis_bone_mass, "field 'tv_analysis_bone_mass'", TextView.class);
    target.tv_analysis_protein = Utils.findRequiredViewAsType(source, R.id.tv_analysis_protein, "field 'tv_analysis_protein'", TextView.class);
    target.tv_analysis_body_age = Utils.findRequiredViewAsType(source, R.id.tv_analysis_body_age, "field 'tv_analysis_body_age'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_info_edit, "field 'iv_info_edit' and method 'onClick'");
    target.iv_info_edit = Utils.castView(view, R.id.iv_info_edit, "field 'iv_info_edit'", ImageView.class);
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_arrow_down = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'iv_arrow_down'", ImageView.class);
    target.iv_report_icon = Utils.findRequiredViewAsType(source, R.id.iv_report_icon, "field 'iv_report_icon'", ImageView.class);
    target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
    target.iv_alarm_icon = Utils.findRequiredViewAsType(source, R.id.iv_alarm_icon, "field 'iv_alarm_icon'", ImageView.class);
    target.tv_alarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'tv_alarm'", TextView.class);
    target.cl_inbody_mission_noti_layout = Utils.findRequiredViewAsType(source, R.id.cl_inbody_mission_noti_layout, "field 'cl_inbody_mission_noti_layout'", ConstraintLayout.class);
    target.cl_mission_noti = Utils.findRequiredViewAsType(source, R.id.cl_mission_noti, "field 'cl_mission_noti'", ConstraintLayout.class);
    target.tv_mission_clear_user = Utils.findRequiredViewAsType(source, R.id.tv_mission_clear_user, "field 'tv_mission_clear_user'", TextView.class);
    target.rv_inbody_mission_list = Utils.findRequiredViewAsType(source, R.id.rv_inbody_mission_list, "field 'rv_inbody_mission_list'", RecyclerView.class);
    // These three rows have a click method but no field on the activity, so each found view is
    // stored only in this object.
    view = Utils.findRequiredView(source, R.id.li_inbody_fun_report, "method 'onClick'");
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_inbody_fun_use, "method 'onClick'");
    view7f0903fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_inbody_fun_alarm, "method 'onClick'");
    view7f0903f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Colors, drawables and strings are read once here from the source view's context, so they
    // reflect the configuration at bind time, and the activity receives ready values instead of
    // resource ids.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getColor returns a resolved ARGB int, so these activity fields hold final color values, not
    // ids.
    target.c_b3ff4141 = ContextCompat.getColor(context, R.color.c_b3ff4141);
    target.c_b3000000 = ContextCompat.getColor(context, R.color.c_b3000000);
    target.c_68c099 = ContextCompat.getColor(context, R.color.c_68c099);
    target.c_698ae6 = ContextCompat.getColor(context, R.color.c_698ae6);
    target.c_8172eb = ContextCompat.getColor(context, R.color.c_8172eb);
    target.c_ff5252 = ContextCompat.getColor(context, R.color.c_ff5252);
    target.c_968fc8 = ContextCompat.getColor(context, R.color.c_968fc8);
    target.c_ffffff = ContextCompat.getColor(context, R.color.c_ffffff);
    // Drawables are loaded here and stored on the activity; unbind leaves them in place.
    target.img_mypage = ContextCompat.getDrawable(context, R.drawable.img_mypage);
    target.ic_connect_black = ContextCompat.getDrawable(context, R.drawable.ic_connect_black);
    target.ic_disconnect_black = ContextCompat.getDrawable(context, R.drawable.ic_disconnect_black);
    target.ic_arrowdown_white = ContextCompat.getDrawable(context, R.drawable.ic_arrowdown_white);
    target.ic_arrowdown_40_white = ContextCompat.getDrawable(context, R.drawable.ic_arrowdown_40_white);
    target.s_cashinbody_title = res.getString(R.string.s_cashinbody_title);
    target.s_cashinbody_connect_noti = res.getString(R.string.s_cashinbody_connect_noti);
    target.s_cashinbody_connect_failed = res.getString(R.string.s_cashinbody_connect_failed);
    target.s_cashinbody_disconnect_noti = res.getString(R.string.s_cashinbody_disconnect_noti);
    target.s_cashinbody_turn_on_ble = res.getString(R.string.s_cashinbody_turn_on_ble);
    target.s_cashinbody_analysis_bmi = res.getString(R.string.s_cashinbody_analysis_bmi);
    target.s_cashinbody_analysis_fat_rate = res.getString(R.string.s_cashinbody_analysis_fat_rate);
    target.s_cashinbody_analysis_metabolic = res.getString(R.string.s_cashinbody_analysis_metabolic);
    target.s_cashinbody_analysis_muscle = res.getString(R.string.s_cashinbody_analysis_muscle);
    target.s_cashinbody_analysis_body_water = res.getString(R.string.s_cashinbody_analysis_body_water);
    target.s_cashinbody_analysis_internal_fat_rate = res.getString(R.string.s_cashinbody_analysis_internal_fat_rate);
    target.s_cashinbody_analysis_bone_mass = res.getString(R.string.s_cashinbody_analysis_bone_mass);
    target.s_cashinbody_analysis_protein = res.getString(R.string.s_cashinbody_analysis_protein);
    target.s_cashinbody_analysis_body_age = res.getString(R.string.s_cashinbody_analysis_body_age);
    target.s_cashinbody_unit_percent = res.getString(R.string.s_cashinbody_unit_percent);
    target.s_cashinbody_unit_kcal = res.getString(R.string.s_cashinbody_unit_kcal);
    target.s_cashinbody_unit_kg = res.getString(R.string.s_cashinbody_unit_kg);
    target.s_cashinbody_unit_level = res.getString(R.string.s_cashinbody_unit_level);
    target.s_cashinbody_unit_age = res.getString(R.string.s_cashinbody_unit_age);
    target.s_cashinbody_unit_for_fat = res.getString(R.string.s_cashinbody_unit_for_fat);
    target.s_cashinbody_unit_height = res.getString(R.string.s_cashinbody_unit_height);
    target.s_cashinbody_bmi_level = res.getString(R.string.s_cashinbody_bmi_level);
    target.male = res.getString(R.string.male);
    target.female = res.getString(R.string.female);
    target.s_cashinbody_connect_content = res.getString(R.string.s_cashinbody_connect_content);
    target.s_cashinbody_disconnect_content = res.getString(R.string.s_cashinbody_disconnect_content);
    target.s_cashinbody_measure_weight_content = res.getString(R.string.s_cashinbody_measure_weight_content);
    target.s_cashinbody_empty_weight_noti = res.getString(R.string.s_cashinbody_empty_weight_noti);
    target.s_cashinbody_user_bmi_content = res.getString(R.string.s_cashinbody_user_bmi_content);
    target.s_cashinbody_bmi_underweight = res.getString(R.string.s_cashinbody_bmi_underweight);
    target.s_cashinbody_bmi_normal = res.getString(R.string.s_cashinbody_bmi_normal);
    target.s_cashinbody_bmi_overweight = res.getString(R.string.s_cashinbody_bmi_overweight);
    target.s_cashinbody_bmi_obesity = res.getString(R.string.s_cashinbody_bmi_obesity);
    // The field and resource names differ here: this field receives the string stored under
    // s_cashinbody_limit_weight_200_warning.
    target.s_cashinbody_limit_weight_warning = res.getString(R.string.s_cashinbody_limit_weight_200_warning);
    target.s_cashinbody_network_enabled_content = res.getString(R.string.s_cashinbody_network_enabled_content);
    // The network error text comes from the shared s_common_connect_err string, not from a
    // cashinbody string.
    target.s_cashinbody_network_error_content = res.getString(R.string.s_common_connect_err);
    target.s_cashinbody_one_stage_mission_content = res.getString(R.string.s_cashinbody_one_stage_mission_content);
    target.s_cashinbody_two_stage_mission_content = res.getString(R.string.s_cashinbody_two_stage_mission_content);
    target.s_cashinbody_three_stage_mission_content = res.getString(R.string.s_cashinbody_three_stage_mission_content);
    target.s_cashinbody_err1_content = res.getString(R.string.s_cashinbody_err1_content);
    target.s_cashinbody_coach_bold_bmi_1 = res.getString(R.string.s_cashinbody_coach_bold_bmi_1);
    target.s_cashinbody_coach_bold_bmi_2 = res.getString(R.string.s_cashinbody_coach_bold_bmi_2);
    target.s_cashinbody_coach_bold_bmi_3 = res.getString(R.string.s_cashinbody_coach_bold_bmi_3);
    target.s_cashinbody_coach_bold_bmi_4 = res.getString(R.string.s_cashinbody_coach_bold_bmi_4);
    target.s_cashinbody_coach_bold_fat_1 = res.getString(R.string.s_cashinbody_coach_bold_fat_1);
    target.s_cashinbody_coach_bold_fat_2 = res.getString(R.string.s_cashinbody_coach_bold_fat_2);
    target.s_cashinbody_coach_bold_fat_3 = res.getString(R.string.s_cashinbody_coach_bold_fat_3);
    target.s_cashinbody_coach_bold_fat_4 = res.getString(R.string.s_cashinbody_coach_bold_fat_4);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the activity's fields can still be cleared after this.target
    // is set to null.
    CashInbodyActivity target = this.target;
    // A second unbind finds null here and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so if a later step throws, a retry still reports that the
    // bindings are already cleared.
    this.target = null;

    // Only view fields are cleared; the colors, drawables and strings set in the constructor stay
    // on the activity.
    target.cl_parent = null;
    target.toolbar_back_btn = null;
    target.toolbar_title = null;
    target.tv_cashinbody_connect = null;
    target.tv_inbody_noti = null;
    target.cl_inbody_parent = null;
    target.tv_weight = null;
    target.lav_weight_background = null;
    target.tv_age = null;
    target.tv_gender = null;
    target.tv_height = null;
    target.et_weight = null;
    target.lav_middle_view = null;
    target.iv_sync = null;
    target.tv_check_my_body_health = null;
    target.v_check_my_body_background = null;
    target.tv_sync_status = null;
    target.tv_user_bmi = null;
    target.v_bmi_arrow = null;
    target.iv_trainer_profile = null;
    target.tv_trainer_name = null;
    target.tv_trainer_advice = null;
    target.tv_user_bmi_des = null;
    target.tv_analysis_bmi = null;
    target.tv_analysis_fat = null;
    target.tv_analysis_metabolic = null;
    target.tv_analysis_muscle = null;
    target.tv_analysis_bodywater = null;
    target.tv_analysis_internal_fat = null;
    target.tv_analysis_bone_mass = null;
    target.tv_analysis_protein = null;
    target.tv_analysis_body_age = null;
    target.iv_info_edit = null;
    target.iv_arrow_down = null;
    target.iv_report_icon = null;
    target.tv_report = null;
    target.iv_alarm_icon = null;
    target.tv_alarm = null;
    target.cl_inbody_mission_noti_layout = null;
    target.cl_mission_noti = null;
    target.tv_mission_clear_user = null;
    target.rv_inbody_mission_list = null;

    // Listeners are detached through this object's own references because the activity's fields
    // were just set to null. Detaching also drops the anonymous listeners, which hold the activity
    // as target.
    view7f0906ba.setOnClickListener(null);
    view7f0906ba = null;
    view7f090790.setOnClickListener(null);
    view7f090790 = null;
    ((TextView) view7f09017a).removeTextChangedListener(view7f09017aTextWatcher);
    // Dropped only after removeTextChangedListener has used it, since removal needs the same
    // watcher object that was added.
    view7f09017aTextWatcher = null;
    view7f09017a = null;
    view7f0907a2.setOnClickListener(null);
    view7f0907a2 = null;
    view7f0909e5.setOnClickListener(null);
    view7f0909e5 = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
    // The three rows with no activity field are released last; these fields are the only
    // references to them here.
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
    view7f0903f8.setOnClickListener(null);
    view7f0903f8 = null;
  }
}
