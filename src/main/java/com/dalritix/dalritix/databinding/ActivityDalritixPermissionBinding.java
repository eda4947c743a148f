/*
 * Binds the activity_dalritix_permission layout to seventeen typed fields: one FrameLayout, four
 * ImageViews, four RelativeLayouts and eight TextViews, named in sets sharing the suffixes
 * Bluetooth, Call, Fitness and Sms. inflate builds the tree and passes its root to bind. bind
 * looks up every id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find; otherwise it calls the private constructor. A returned instance therefore has every
 * field non-null and keeps no state beyond these references.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityDalritixPermissionBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flConfirmBtn;

  @NonNull
  public final ImageView ivIcBluetooth;

  @NonNull
  public final ImageView ivIcCall;

  @NonNull
  public final ImageView ivIcFitness;

  @NonNull
  public final ImageView ivIcSms;

  @NonNull
  public final RelativeLayout rlBluetooth;

  @NonNull
  public final RelativeLayout rlCall;

  @NonNull
  public final RelativeLayout rlFitness;

  @NonNull
  public final RelativeLayout rlSms;

  @NonNull
  public final TextView tvSubBluetooth;

  @NonNull
  public final TextView tvSubCall;

  @NonNull
  public final TextView tvSubFitness;

  @NonNull
  public final TextView tvSubSms;

  @NonNull
  public final TextView tvTitleBluetooth;

  @NonNull
  public final TextView tvTitleCall;

  @NonNull
  public final TextView tvTitleFitness;

  @NonNull
  public final TextView tvTitleSms;

  /**
   * Only bind calls this, after every argument has passed its null check; the constructor just
   * stores the references.
   */
  private ActivityDalritixPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flConfirmBtn, @NonNull ImageView ivIcBluetooth,
      @NonNull ImageView ivIcCall, @NonNull ImageView ivIcFitness, @NonNull ImageView ivIcSms,
      @NonNull RelativeLayout rlBluetooth, @NonNull RelativeLayout rlCall,
      @NonNull RelativeLayout rlFitness, @NonNull RelativeLayout rlSms,
      @NonNull TextView tvSubBluetooth, @NonNull TextView tvSubCall, @NonNull TextView tvSubFitness,
      @NonNull TextView tvSubSms, @NonNull TextView tvTitleBluetooth,
      @NonNull TextView tvTitleCall, @NonNull TextView tvTitleFitness,
      @NonNull TextView tvTitleSms) {
    this.rootView = rootView;
    this.flConfirmBtn = flConfirmBtn;
    this.ivIcBluetooth = ivIcBluetooth;
    this.ivIcCall = ivIcCall;
    this.ivIcFitness = ivIcFitness;
    this.ivIcSms = ivIcSms;
    this.rlBluetooth = rlBluetooth;
    this.rlCall = rlCall;
    this.rlFitness = rlFitness;
    this.rlSms = rlSms;
    this.tvSubBluetooth = tvSubBluetooth;
    this.tvSubCall = tvSubCall;
    this.tvSubFitness = tvSubFitness;
    this.tvSubSms = tvSubSms;
    this.tvTitleBluetooth = tvTitleBluetooth;
    this.tvTitleCall = tvTitleCall;
    this.tvTitleFitness = tvTitleFitness;
    this.tvTitleSms = tvTitleSms;
  }

  /**
   * Returns the view given to bind, already typed as RelativeLayout, for setContentView or
   * addView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is unattached and has no parent-derived layout
   * params.
   */
  @NonNull
  public static ActivityDalritixPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDalritixPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_dalritix_permission, parent, false);
    // addView needs a non-null parent, so attachToParent true must come with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout. Each lookup first records its id in id, so a
   * failed lookup leaves that id for the error message.
   */
  @NonNull
  public static ActivityDalritixPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this labeled block and skips the return; later lookups are not attempted, so
    // only the first missing id in this order is reported.
    missingId: {
      // findViewById matches rootView or any descendant. A view of another class under this id
      // makes the assignment throw ClassCastException rather than break.
      id = R.id.fl_confirm_btn;
      FrameLayout flConfirmBtn = rootView.findViewById(id);
      if (flConfirmBtn == null) {
        break missingId;
      }

      id = R.id.iv_ic_bluetooth;
      ImageView ivIcBluetooth = rootView.findViewById(id);
      if (ivIcBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_ic_call;
      ImageView ivIcCall = rootView.findViewById(id);
      if (ivIcCall == null) {
        break missingId;
      }

      id = R.id.iv_ic_fitness;
      ImageView ivIcFitness = rootView.findViewById(id);
      if (ivIcFitness == null) {
        break missingId;
      }

      id = R.id.iv_ic_sms;
      ImageView ivIcSms = rootView.findViewById(id);
      if (ivIcSms == null) {
        break missingId;
      }

      id = R.id.rl_bluetooth;
      RelativeLayout rlBluetooth = rootView.findViewById(id);
      if (rlBluetooth == null) {
        break missingId;
      }

      id = R.id.rl_call;
      RelativeLayout rlCall = rootView.findViewById(id);
      if (rlCall == null) {
        break missingId;
      }

      id = R.id.rl_fitness;
      RelativeLayout rlFitness = rootView.findViewById(id);
      if (rlFitness == null) {
        break missingId;
      }

      id = R.id.rl_sms;
      RelativeLayout rlSms = rootView.findViewById(id);
      if (rlSms == null) {
        break missingId;
      }

      id = R.id.tv_sub_bluetooth;
      TextView tvSubBluetooth = rootView.findViewById(id);
      if (tvSubBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_sub_call;
      TextView tvSubCall = rootView.findViewById(id);
      if (tvSubCall == null) {
        break missingId;
      }

      id = R.id.tv_sub_fitness;
      TextView tvSubFitness = rootView.findViewById(id);
      if (tvSubFitness == null) {
        break missingId;
      }

      id = R.id.tv_sub_sms;
      TextView tvSubSms = rootView.findViewById(id);
      if (tvSubSms == null) {
        break missingId;
      }

      id = R.id.tv_title_bluetooth;
      TextView tvTitleBluetooth = rootView.findViewById(id);
      if (tvTitleBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_title_call;
      TextView tvTitleCall = rootView.findViewById(id);
      if (tvTitleCall == null) {
        break missingId;
      }

      id = R.id.tv_title_fitness;
      TextView tvTitleFitness = rootView.findViewById(id);
      if (tvTitleFitness == null) {
        break missingId;
      }

      id = R.id.tv_title_sms;
      TextView tvTitleSms = rootView.findViewById(id);
      if (tvTitleSms == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes last, so a root of another class throws
      // ClassCastException only once every child has been found.
      return new ActivityDalritixPermissionBinding((RelativeLayout) rootView, flConfirmBtn,
          ivIcBluetooth, ivIcCall, ivIcFitness, ivIcSms, rlBluetooth, rlCall, rlFitness, rlSms,
          tvSubBluetooth, tvSubCall, tvSubFitness, tvSubSms, tvTitleBluetooth, tvTitleCall,
          tvTitleFitness, tvTitleSms);
    }
    // getResourceName gives the full name, for example com.dalritix.dalritix:id/rl_sms for a
    // missing rl_sms, so the message identifies the view without a numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw means a caller either gets a complete binding or an exception, never an instance
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
