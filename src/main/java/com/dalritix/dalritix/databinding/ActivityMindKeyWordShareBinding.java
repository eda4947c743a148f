/*
 * Declares the typed view references for the activity_mind_key_word_share layout, which has two
 * included child bindings: the common app bar and a word-share template. It also provides the
 * static entry points that inflate that layout or bind to an existing tree. The overloads without
 * a component supply DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those call inflateInternal, or ViewDataBinding.bind, with this layout id and cast the result.
 * Every field is final and assigned once from views a subclass has already located.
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

public abstract class ActivityMindKeyWordShareBinding extends ViewDataBinding {
  /**
   * Binding object of the included common app bar, not a plain view; it has its own pending
   * bindings.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clBottomArea;

  @NonNull
  public final ConstraintLayout clFacebook;

  @NonNull
  public final ConstraintLayout clGallery;

  @NonNull
  public final ConstraintLayout clInstagram;

  @NonNull
  public final ConstraintLayout clKakao;

  @NonNull
  public final ConstraintLayout clLinkCopy;

  @NonNull
  public final ConstraintLayout clMore;

  /**
   * Most share icons use the app's ShareImageView, but ivGallery below is a plain ImageView.
   */
  @NonNull
  public final ShareImageView ivFacebook;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ShareImageView ivInstagram;

  @NonNull
  public final ShareImageView ivKakao;

  @NonNull
  public final ShareImageView ivLinkCopy;

  @NonNull
  public final ShareImageView ivMore;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvGallery;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvKakao;

  @NonNull
  public final TextView tvLinkCopy;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvShare;

  /**
   * Binding object of the included layout_mind_key_word_share_template, a second child binding
   * beside appBar.
   */
  @NonNull
  public final LayoutMindKeyWordShareTemplateBinding wordShareTemplate;

  /**
   * The parameter order is alphabetical, with the two included bindings first and last, and a
   * subclass must pass its views in exactly this order.
   */
  protected ActivityMindKeyWordShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clBottomArea,
      ConstraintLayout clFacebook, ConstraintLayout clGallery, ConstraintLayout clInstagram,
      ConstraintLayout clKakao, ConstraintLayout clLinkCopy, ConstraintLayout clMore,
      ShareImageView ivFacebook, ImageView ivGallery, ShareImageView ivInstagram,
      ShareImageView ivKakao, ShareImageView ivLinkCopy, ShareImageView ivMore, TextView tvFacebook,
      TextView tvGallery, TextView tvInstagram, TextView tvKakao, TextView tvLinkCopy,
      TextView tvMore, TextView tvShare,
      LayoutMindKeyWordShareTemplateBinding wordShareTemplate) {
    // _localFieldCount goes to the base class, which sizes its table of observed local fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clBottomArea = clBottomArea;
    this.clFacebook = clFacebook;
    this.clGallery = clGallery;
    this.clInstagram = clInstagram;
    this.clKakao = clKakao;
    this.clLinkCopy = clLinkCopy;
    this.clMore = clMore;
    this.ivFacebook = ivFacebook;
    this.ivGallery = ivGallery;
    this.ivInstagram = ivInstagram;
    this.ivKakao = ivKakao;
    this.ivLinkCopy = ivLinkCopy;
    this.ivMore = ivMore;
    this.tvFacebook = tvFacebook;
    this.tvGallery = tvGallery;
    this.tvInstagram = tvInstagram;
    this.tvKakao = tvKakao;
    this.tvLinkCopy = tvLinkCopy;
    this.tvMore = tvMore;
    this.tvShare = tvShare;
    this.wordShareTemplate = wordShareTemplate;
  }

  @NonNull
  public static ActivityMindKeyWordShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the default component so callers do not need the deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindKeyWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view that the caller must add
    // itself.
    return ViewDataBinding.<ActivityMindKeyWordShareBinding>inflateInternal(inflater, R.layout.activity_mind_key_word_share, null, false, component);
  }

  @NonNull
  public static ActivityMindKeyWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root the inflater can apply that parent's layout params, and attachToRoot
    // decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindKeyWordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMindKeyWordShareBinding>inflateInternal(inflater, R.layout.activity_mind_key_word_share, root, attachToRoot, component);
  }

  public static ActivityMindKeyWordShareBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated activity_mind_key_word_share layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyWordShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding type to build, and the cast relies on
    // it.
    return (ActivityMindKeyWordShareBinding)bind(component, view, R.layout.activity_mind_key_word_share);
  }
}
