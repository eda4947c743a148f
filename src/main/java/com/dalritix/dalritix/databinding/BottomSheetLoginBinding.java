package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

/**
 * Views of bottom_sheet_login. Each field is assigned once in the constructor and is
 * declared non-null.
 */
public abstract class BottomSheetLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clKakaoLogin;

  @NonNull
  public final TextView tvGuestLogin;

  protected BottomSheetLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clKakaoLogin, TextView tvGuestLogin) {
    // _localFieldCount is the number of observable slots the concrete binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.clKakaoLogin = clKakaoLogin;
    this.tvGuestLogin = tvGuestLogin;
  }

  @NonNull
  public static BottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<com.dalritix.dalritix.databinding.BottomSheetLoginBinding>inflateInternal(inflater, R.layout.bottom_sheet_login, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout params from the XML are not resolved.
    return ViewDataBinding.<com.dalritix.dalritix.databinding.BottomSheetLoginBinding>inflateInternal(inflater, R.layout.bottom_sheet_login, null, false, component);
  }

  public static BottomSheetLoginBinding bind(@NonNull View view) {
    // The view must be the root of bottom_sheet_login.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BottomSheetLoginBinding)bind(component, view, R.layout.bottom_sheet_login);
  }
}
