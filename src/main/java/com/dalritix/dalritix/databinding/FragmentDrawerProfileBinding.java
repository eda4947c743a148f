/*
 * Gives typed access to the drawer profile layout: its sign-up and profile containers, three
 * images, the team/user-name and point rows, and five text views. inflate builds the view tree
 * from fragment_drawer_profile and hands the root to bind. bind fetches all twelve child views by
 * id in a fixed order and returns a binding only when every one exists. The class never shows or
 * hides the containers itself. getRoot returns the ConstraintLayout that the layout must have as
 * its root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class FragmentDrawerProfileBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both containers are non-null once bind succeeds; this class never changes their visibility.
   */
  @NonNull
  public final ConstraintLayout clGoToSignupLayout;

  @NonNull
  public final ConstraintLayout clProfileLayout;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final ImageView ivSelectBackground;

  @NonNull
  public final ImageView ivUserProfile;

  @NonNull
  public final LinearLayout llTeamUserName;

  @NonNull
  public final LinearLayout llUserPoint;

  @NonNull
  public final TextView tvGoToSignup;

  @NonNull
  public final TextView tvHowToCashStack;

  @NonNull
  public final TextView tvMyCash;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private FragmentDrawerProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGoToSignupLayout, @NonNull ConstraintLayout clProfileLayout,
      @NonNull ImageView ivCloseBtn, @NonNull ImageView ivSelectBackground,
      @NonNull ImageView ivUserProfile, @NonNull LinearLayout llTeamUserName,
      @NonNull LinearLayout llUserPoint, @NonNull TextView tvGoToSignup,
      @NonNull TextView tvHowToCashStack, @NonNull TextView tvMyCash, @NonNull TextView tvTeamName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.clGoToSignupLayout = clGoToSignupLayout;
    this.clProfileLayout = clProfileLayout;
    this.ivCloseBtn = ivCloseBtn;
    this.ivSelectBackground = ivSelectBackground;
    this.ivUserProfile = ivUserProfile;
    this.llTeamUserName = llTeamUserName;
    this.llUserPoint = llUserPoint;
    this.tvGoToSignup = tvGoToSignup;
    this.tvHowToCashStack = tvHowToCashStack;
    this.tvMyCash = tvMyCash;
    this.tvTeamName = tvTeamName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added with
    // addView, so bind still receives the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_drawer_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, and id
    // always holds the last id searched.
    missingId: {
      id = R.id.clGoToSignupLayout;
      ConstraintLayout clGoToSignupLayout = ViewBindings.findChildViewById(rootView, id);
      if (clGoToSignupLayout == null) {
        break missingId;
      }

      id = R.id.clProfileLayout;
      ConstraintLayout clProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (clProfileLayout == null) {
        break missingId;
      }

      id = R.id.ivCloseBtn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.ivSelectBackground;
      ImageView ivSelectBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBackground == null) {
        break missingId;
      }

      id = R.id.ivUserProfile;
      ImageView ivUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile == null) {
        break missingId;
      }

      id = R.id.llTeamUserName;
      LinearLayout llTeamUserName = ViewBindings.findChildViewById(rootView, id);
      if (llTeamUserName == null) {
        break missingId;
      }

      id = R.id.llUserPoint;
      LinearLayout llUserPoint = ViewBindings.findChildViewById(rootView, id);
      if (llUserPoint == null) {
        break missingId;
      }

      id = R.id.tvGoToSignup;
      TextView tvGoToSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSignup == null) {
        break missingId;
      }

      id = R.id.tvHowToCashStack;
      TextView tvHowToCashStack = ViewBindings.findChildViewById(rootView, id);
      if (tvHowToCashStack == null) {
        break missingId;
      }

      id = R.id.tvMyCash;
      TextView tvMyCash = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCash == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new FragmentDrawerProfileBinding((ConstraintLayout) rootView, clGoToSignupLayout,
          clProfileLayout, ivCloseBtn, ivSelectBackground, ivUserProfile, llTeamUserName,
          llUserPoint, tvGoToSignup, tvHowToCashStack, tvMyCash, tvTeamName, tvUserName);
    }
    // getResourceName turns the missing id into its full resource name for the message; the
    // exception is thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
