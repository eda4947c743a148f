/*
 * Declares the typed view fields and the one bindable variable for the dialog_shinhan_stock
 * data-binding layout. Callers obtain an instance through inflate or bind, which go through
 * ViewDataBinding and return a concrete subclass, since this class is abstract. The subclass
 * implements setShinhanStockInfo and pushes the stored value's fields into the views.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanStockInfo;

public abstract class DialogShinhanStockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last value passed to setShinhanStockInfo; getShinhanStockInfo returns it unchanged,
   * and it is null until a value is set.
   */
  @Bindable
  protected ShinhanStockInfo mShinhanStockInfo;

  protected DialogShinhanStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivImage, TextView tvDone, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract because storing the value must also mark the binding dirty and schedule a rebind,
   * which only the implementing subclass does.
   */
  public abstract void setShinhanStockInfo(@Nullable ShinhanStockInfo shinhanStockInfo);

  @Nullable
  public ShinhanStockInfo getShinhanStockInfo() {
    return mShinhanStockInfo;
  }

  @NonNull
  public static DialogShinhanStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; the deprecated four-argument overload below
    // does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShinhanStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_shinhan_stock and creates the binding for it, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<DialogShinhanStockBinding>inflateInternal(inflater, R.layout.dialog_shinhan_stock, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShinhanStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: it routes through the overload below, which passes a null root and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShinhanStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShinhanStockBinding>inflateInternal(inflater, R.layout.dialog_shinhan_stock, null, false, component);
  }

  public static DialogShinhanStockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShinhanStockBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id on an already inflated view;
    // the cast relies on that layout id matching this class.
    return (DialogShinhanStockBinding)bind(component, view, R.layout.dialog_shinhan_stock);
  }
}
