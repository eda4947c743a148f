/*
 * View-binding class for the home fragment layout, whose root is a NestedScrollView. The layout
 * holds step counters, an invite banner, a Wear OS button, background and timestamp images, a menu
 * list and an included user-profile layout. inflate builds the layout and calls bind. bind looks
 * up each child id in a fixed order inside a labeled block, then either constructs the binding
 * from the found views or throws with the name of the first missing id. The included profile
 * layout is wrapped in its own binding type, and every field is final and set once by the private
 * constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, so its type stays NestedScrollView.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clWearOsButton;

  @NonNull
  public final CircleProgressView cpvProgress;

  @NonNull
  public final Group gpInviteBanner;

  @NonNull
  public final ImageView ivCashclinicHome;

  @NonNull
  public final ImageView ivCashwatchIcon;

  @NonNull
  public final ImageView ivInviteFriendLeftHand;

  @NonNull
  public final ImageView ivInviteFriendRightHand;

  @NonNull
  public final ImageView ivMainBackground;

  @NonNull
  public final ImageView ivSelectHomeBackground;

  @NonNull
  public final ImageView ivTimeStampPreview;

  @NonNull
  public final ImageView ivTimeStampToolTip;

  @NonNull
  public final ImageView ivWearOs;

  /**
   * Holds the binding of the included layout rather than a plain view; bind creates it before this
   * object exists.
   */
  @NonNull
  public final LayoutUserProfileBinding layoutUserProfile;

  @NonNull
  public final RecyclerView rvMenuList;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvInviteFriendBanner;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepKcal;

  @NonNull
  public final TextView tvStepKcalUnit;

  @NonNull
  public final TextView tvStepMeter;

  @NonNull
  public final TextView tvStepMeterUnit;

  @NonNull
  public final TextView tvStepMin;

  @NonNull
  public final TextView tvStepMinUnit;

  @NonNull
  public final TextView tvStepText;

  @NonNull
  public final TextView tvWearOS;

  @NonNull
  public final View vInviteBanner;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * view for null.
   */
  private FragmentHomeBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
      @NonNull ConstraintLayout clWearOsButton, @NonNull CircleProgressView cpvProgress,
      @NonNull Group gpInviteBanner, @NonNull ImageView ivCashclinicHome,
      @NonNull ImageView ivCashwatchIcon, @NonNull ImageView ivInviteFriendLeftHand,
      @NonNull ImageView ivInviteFriendRightHand, @NonNull ImageView ivMainBackground,
      @NonNull ImageView ivSelectHomeBackground, @NonNull ImageView ivTimeStampPreview,
      @NonNull ImageView ivTimeStampToolTip, @NonNull ImageView ivWearOs,
      @NonNull LayoutUserProfileBinding layoutUserProfile, @NonNull RecyclerView rvMenuList,
      @NonNull TextView textView4, @NonNull TextView tvInviteFriendBanner,
      @NonNull TextView tvStep, @NonNull TextView tvStepKcal, @NonNull TextView tvStepKcalUnit,
      @NonNull TextView tvStepMeter, @NonNull TextView tvStepMeterUnit,
      @NonNull TextView tvStepMin, @NonNull TextView tvStepMinUnit, @NonNull TextView tvStepText,
      @NonNull TextView tvWearOS, @NonNull View vInviteBanner) {
    this.rootView = rootView;
    this.clWearOsButton = clWearOsButton;
    this.cpvProgress = cpvProgress;
    this.gpInviteBanner = gpInviteBanner;
    this.ivCashclinicHome = ivCashclinicHome;
    this.ivCashwatchIcon = ivCashwatchIcon;
    this.ivInviteFriendLeftHand = ivInviteFriendLeftHand;
    this.ivInviteFriendRightHand = ivInviteFriendRightHand;
    this.ivMainBackground = ivMainBackground;
    this.ivSelectHomeBackground = ivSelectHomeBackground;
    this.ivTimeStampPreview = ivTimeStampPreview;
    this.ivTimeStampToolTip = ivTimeStampToolTip;
    this.ivWearOs = ivWearOs;
    this.layoutUserProfile = layoutUserProfile;
    this.rvMenuList = rvMenuList;
    this.textView4 = textView4;
    this.tvInviteFriendBanner = tvInviteFriendBanner;
    this.tvStep = tvStep;
    this.tvStepKcal = tvStepKcal;
    this.tvStepKcalUnit = tvStepKcalUnit;
    this.tvStepMeter = tvStepMeter;
    this.tvStepMeterUnit = tvStepMeterUnit;
    this.tvStepMin = tvStepMin;
    this.tvStepMinUnit = tvStepMinUnit;
    this.tvStepText = tvStepText;
    this.tvWearOS = tvWearOS;
    this.vInviteBanner = vInviteBanner;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the returned view is the layout's
    // own root rather than parent, and that root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws with the view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return below and falls through to the error path, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.clWearOsButton;
      // The lookup searches under rootView, so each view may sit at any depth below it.
      ConstraintLayout clWearOsButton = ViewBindings.findChildViewById(rootView, id);
      if (clWearOsButton == null) {
        break missingId;
      }

      id = R.id.cpvProgress;
      CircleProgressView cpvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpvProgress == null) {
        break missingId;
      }

      id = R.id.gpInviteBanner;
      Group gpInviteBanner = ViewBindings.findChildViewById(rootView, id);
      if (gpInviteBanner == null) {
        break missingId;
      }

      id = R.id.ivCashclinicHome;
      ImageView ivCashclinicHome = ViewBindings.findChildViewById(rootView, id);
      if (ivCashclinicHome == null) {
        break missingId;
      }

      id = R.id.ivCashwatchIcon;
      ImageView ivCashwatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashwatchIcon == null) {
        break missingId;
      }

      id = R.id.ivInviteFriendLeftHand;
      ImageView ivInviteFriendLeftHand = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteFriendLeftHand == null) {
        break missingId;
      }

      id = R.id.ivInviteFriendRightHand;
      ImageView ivInviteFriendRightHand = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteFriendRightHand == null) {
        break missingId;
      }

      id = R.id.ivMainBackground;
      ImageView ivMainBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBackground == null) {
        break missingId;
      }

      id = R.id.ivSelectHomeBackground;
      ImageView ivSelectHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectHomeBackground == null) {
        break missingId;
      }

      id = R.id.ivTimeStampPreview;
      ImageView ivTimeStampPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeStampPreview == null) {
        break missingId;
      }

      id = R.id.ivTimeStampToolTip;
      ImageView ivTimeStampToolTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeStampToolTip == null) {
        break missingId;
      }

      id = R.id.ivWearOs;
      ImageView ivWearOs = ViewBindings.findChildViewById(rootView, id);
      if (ivWearOs == null) {
        break missingId;
      }

      // The include's root is looked up like any other view before it is wrapped.
      id = R.id.layoutUserProfile;
      View layoutUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserProfile == null) {
        break missingId;
      }
      // The found view is handed to LayoutUserProfileBinding.bind, and that result, not the raw
      // view, goes to the constructor.
      LayoutUserProfileBinding binding_layoutUserProfile = LayoutUserProfileBinding.bind(layoutUserProfile);

      id = R.id.rvMenuList;
      RecyclerView rvMenuList = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuList == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvInviteFriendBanner;
      TextView tvInviteFriendBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriendBanner == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvStepKcal;
      TextView tvStepKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvStepKcal == null) {
        break missingId;
      }

      id = R.id.tvStepKcalUnit;
      TextView tvStepKcalUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStepKcalUnit == null) {
        break missingId;
      }

      id = R.id.tvStepMeter;
      TextView tvStepMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMeter == null) {
        break missingId;
      }

      id = R.id.tvStepMeterUnit;
      TextView tvStepMeterUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMeterUnit == null) {
        break missingId;
      }

      id = R.id.tvStepMin;
      TextView tvStepMin = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMin == null) {
        break missingId;
      }

      id = R.id.tvStepMinUnit;
      TextView tvStepMinUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMinUnit == null) {
        break missingId;
      }

      id = R.id.tvStepText;
      TextView tvStepText = ViewBindings.findChildViewById(rootView, id);
      if (tvStepText == null) {
        break missingId;
      }

      id = R.id.tvWearOS;
      TextView tvWearOS = ViewBindings.findChildViewById(rootView, id);
      if (tvWearOS == null) {
        break missingId;
      }

      id = R.id.vInviteBanner;
      // This is the last lookup; reaching the return means all of the views were found.
      View vInviteBanner = ViewBindings.findChildViewById(rootView, id);
      if (vInviteBanner == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new FragmentHomeBinding((androidx.core.widget.NestedScrollView) rootView, clWearOsButton,
          cpvProgress, gpInviteBanner, ivCashclinicHome, ivCashwatchIcon, ivInviteFriendLeftHand,
          ivInviteFriendRightHand, ivMainBackground, ivSelectHomeBackground, ivTimeStampPreview,
          ivTimeStampToolTip, ivWearOs, binding_layoutUserProfile, rvMenuList, textView4,
          tvInviteFriendBanner, tvStep, tvStepKcal, tvStepKcalUnit, tvStepMeter, tvStepMeterUnit,
          tvStepMin, tvStepMinUnit, tvStepText, tvWearOS, vInviteBanner);
    }
    // Example: if tvStepKcal is absent, every earlier lookup has succeeded, id still equals
    // R.id.tvStepKcal, and getResourceName gives its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the first missing view ends the call with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
