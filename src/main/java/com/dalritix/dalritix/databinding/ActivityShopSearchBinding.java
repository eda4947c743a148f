/*
 * Holds typed references to the views of the shop search layout and the static entry points that
 * create them. The inflate overloads pass R.layout.activity_shop_search to
 * ViewDataBinding.inflateInternal. The bind overloads attach to an already inflated view through
 * ViewDataBinding.bind. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the object returned is a
 * subclass such as ActivityShopSearchBindingImpl, which hands the view instances to the protected
 * constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityShopSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSearchHeader;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  /**
   * An included layout, exposed as its own binding object rather than as a plain view, so its
   * children are reached through it.
   */
  @NonNull
  public final LayoutUserProfileBinding userProfile;

  @NonNull
  public final View vProfileUnderline;

  @NonNull
  public final CommonWebView webView;

  /**
   * Receives views that the subclass has already resolved; _localFieldCount goes straight to
   * ViewDataBinding unchanged.
   */
  protected ActivityShopSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearchHeader, EditText etSearch, ImageView ivBack, ImageView ivSearch,
      LayoutUserProfileBinding userProfile, View vProfileUnderline, CommonWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearchHeader = clSearchHeader;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.userProfile = userProfile;
    this.vProfileUnderline = vProfileUnderline;
    this.webView = webView;
  }

  @NonNull
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, supplying the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShopSearchBinding>inflateInternal(inflater, R.layout.activity_shop_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root is not added to any view
    // group and the caller must place it.
    return ViewDataBinding.<ActivityShopSearchBinding>inflateInternal(inflater, R.layout.activity_shop_search, null, false, component);
  }

  @NonNull
  public static ActivityShopSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShopSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_shop_search, because
    // ViewDataBinding.bind chooses the binding by that layout id.
    return (ActivityShopSearchBinding)bind(component, view, R.layout.activity_shop_search);
  }
}
