/*
 * Binds the activity_domino_stock_detail layout, which holds an ad banner and a web view, to final
 * typed fields. Entry points come in pairs: the public inflate and bind without a component supply
 * DataBindingUtil's default one and defer to the variants that accept it. Instances are built
 * through the protected constructor by a subclass that is returned from inflateInternal or bind.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.util.view.CommonWebView;

public abstract class ActivityDominoStockDetailBinding extends ViewDataBinding {
  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final CommonWebView wvDominoStock;

  /**
   * The fields are final, so a binding stays tied to the views it was created with; inflating the
   * layout again needs a new binding.
   */
  protected ActivityDominoStockDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MediationBannerView mbv, CommonWebView wvDominoStock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mbv = mbv;
    this.wvDominoStock = wvDominoStock;
  }

  @NonNull
  public static ActivityDominoStockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDominoStockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDominoStockDetailBinding>inflateInternal(inflater, R.layout.activity_domino_stock_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDominoStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDominoStockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both inflate paths share the layout id, so this one-argument form gives the same result as
    // inflate(inflater, null, false).
    return ViewDataBinding.<ActivityDominoStockDetailBinding>inflateInternal(inflater, R.layout.activity_domino_stock_detail, null, false, component);
  }

  public static ActivityDominoStockDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDominoStockDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the returned binding; a view from a different layout is not a valid argument here.
    return (ActivityDominoStockDetailBinding)bind(component, view, R.layout.activity_domino_stock_detail);
  }
}
