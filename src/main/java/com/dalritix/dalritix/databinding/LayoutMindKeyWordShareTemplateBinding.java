/*
 * Declares the typed binding for the word-share template layout. It exposes the gallery ImageView
 * and the author and word TextViews as final fields, set once in the constructor. The static
 * factories either inflate that layout or bind an existing view to it. The ones without a
 * component argument supply DataBindingUtil's default component and delegate to the deprecated
 * overloads that call ViewDataBinding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalritix.dalritix.R;

public abstract class LayoutMindKeyWordShareTemplateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvWord;

  /**
   * The subclass passes the views in the order ivGallery, tvAuthor, tvWord. Both TextViews share a
   * type, so swapping them would compile but put each view in the other's field.
   */
  protected LayoutMindKeyWordShareTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivGallery, TextView tvAuthor, TextView tvWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGallery = ivGallery;
    this.tvAuthor = tvAuthor;
    this.tvWord = tvWord;
  }

  @NonNull
  public static LayoutMindKeyWordShareTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMindKeyWordShareTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and a null root gives no
    // parent layout parameters.
    return ViewDataBinding.<LayoutMindKeyWordShareTemplateBinding>inflateInternal(inflater, R.layout.layout_mind_key_word_share_template, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMindKeyWordShareTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMindKeyWordShareTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is returned unattached.
    return ViewDataBinding.<LayoutMindKeyWordShareTemplateBinding>inflateInternal(inflater, R.layout.layout_mind_key_word_share_template, null, false, component);
  }

  public static LayoutMindKeyWordShareTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMindKeyWordShareTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMindKeyWordShareTemplateBinding)bind(component, view, R.layout.layout_mind_key_word_share_template);
  }
}
