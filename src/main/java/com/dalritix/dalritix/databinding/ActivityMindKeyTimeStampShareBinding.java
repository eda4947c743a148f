/*
 * Declares the typed view references for the activity_mind_key_time_stamp_share layout, together
 * with the static entry points that inflate that layout or attach to an already inflated one. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads call inflateInternal, or ViewDataBinding.bind, with this layout id
 * and cast the result. Every field is final and set once in the constructor, which receives views
 * that a subclass has already located in the tree.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.ShareImageView;

public abstract class ActivityMindKeyTimeStampShareBinding extends ViewDataBinding {
  /**
   * Binding object of the included common app bar rather than a plain view; its invalidation,
   * binding and lifecycle owner are handled through this parent binding.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clBottomArea;

  @NonNull
  public final ConstraintLayout clFacebook;

  @NonNull
  public final ConstraintLayout clInstagram;

  @NonNull
  public final ConstraintLayout clKakao;

  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final ConstraintLayout clTemplate;

  @NonNull
  public final ConstraintLayout clTimeStampShare;

  /**
   * ShareImageView is the app's own view type, used for the four share icons; ivPhoto below is a
   * plain ImageView.
   */
  @NonNull
  public final ShareImageView ivFacebook;

  @NonNull
  public final ShareImageView ivInstagram;

  @NonNull
  public final ShareImageView ivKakao;

  @NonNull
  public final ShareImageView ivMore;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvKakao;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvShare;

  /**
   * Parameters follow the alphabetical order of the fields; _localFieldCount is the number of
   * observed local fields and goes to the base class.
   */
  protected ActivityMindKeyTimeStampShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clBottomArea,
      ConstraintLayout clFacebook, ConstraintLayout clInstagram, ConstraintLayout clKakao,
      ConstraintLayout clMore, ConstraintLayout clTemplate, ConstraintLayout clTimeStampShare,
      ShareImageView ivFacebook, ShareImageView ivInstagram, ShareImageView ivKakao,
      ShareImageView ivMore, ImageView ivPhoto, TextView tvFacebook, TextView tvInstagram,
      TextView tvKakao, TextView tvMore, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clBottomArea = clBottomArea;
    this.clFacebook = clFacebook;
    this.clInstagram = clInstagram;
    this.clKakao = clKakao;
    this.clMore = clMore;
    this.clTemplate = clTemplate;
    this.clTimeStampShare = clTimeStampShare;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivKakao = ivKakao;
    this.ivMore = ivMore;
    this.ivPhoto = ivPhoto;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvKakao = tvKakao;
    this.tvMore = tvMore;
    this.tvShare = tvShare;
  }

  @NonNull
  public static ActivityMindKeyTimeStampShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the default component here so callers never need the deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindKeyTimeStampShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root view comes back detached, and the
    // caller must add it, for example with setContentView.
    return ViewDataBinding.<ActivityMindKeyTimeStampShareBinding>inflateInternal(inflater, R.layout.activity_mind_key_time_stamp_share, null, false, component);
  }

  @NonNull
  public static ActivityMindKeyTimeStampShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the parent-less overload, but a non-null root lets the inflater use that parent's
    // layout params, and attachToRoot decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindKeyTimeStampShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMindKeyTimeStampShareBinding>inflateInternal(inflater, R.layout.activity_mind_key_time_stamp_share, root, attachToRoot, component);
  }

  public static ActivityMindKeyTimeStampShareBinding bind(@NonNull View view) {
    // view must be the root of an already inflated activity_mind_key_time_stamp_share layout; the
    // layout id is checked inside ViewDataBinding.bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyTimeStampShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if bind produced this layout's binding type for the given id.
    return (ActivityMindKeyTimeStampShareBinding)bind(component, view, R.layout.activity_mind_key_time_stamp_share);
  }
}
