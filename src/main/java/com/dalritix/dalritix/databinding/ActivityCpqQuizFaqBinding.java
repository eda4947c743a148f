/*
 * Declares the data binding class for R.layout.activity_cpq_quiz_faq, with typed fields for an
 * included app bar binding, an icon and two text buttons. The class is abstract, so instances come
 * only from the static inflate and bind factories. Those resolve the binding through
 * ViewDataBinding for this layout id. Each overload without a component argument fills in
 * DataBindingUtil's default component and then delegates to the matching overload that takes one.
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

public abstract class ActivityCpqQuizFaqBinding extends ViewDataBinding {
  /**
   * The included app bar is held as its own LayoutCommonAppbarBinding, so its views are reached
   * through this field rather than directly on this class.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ImageView ivInquiryIcon;

  @NonNull
  public final TextView tvAdvertisementIntroduceButton;

  @NonNull
  public final TextView tvSendButton;

  /**
   * Protected, so only subclasses call it; the base class receives the binding component, the root
   * and the local field count that it tracks.
   */
  protected ActivityCpqQuizFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, ImageView ivInquiryIcon,
      TextView tvAdvertisementIntroduceButton, TextView tvSendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.ivInquiryIcon = ivInquiryIcon;
    this.tvAdvertisementIntroduceButton = tvAdvertisementIntroduceButton;
    this.tvSendButton = tvSendButton;
  }

  @NonNull
  public static ActivityCpqQuizFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload, so both share
    // one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCpqQuizFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and attaching to root are done by ViewDataBinding for this layout id, and the
    // result is typed as this class.
    return ViewDataBinding.<ActivityCpqQuizFaqBinding>inflateInternal(inflater, R.layout.activity_cpq_quiz_faq, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCpqQuizFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // No root and no attaching: the two-argument overload below passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCpqQuizFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCpqQuizFaqBinding>inflateInternal(inflater, R.layout.activity_cpq_quiz_faq, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static ActivityCpqQuizFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCpqQuizFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, since the layout id is passed along with it; the result
    // is cast to this class.
    return (ActivityCpqQuizFaqBinding)bind(component, view, R.layout.activity_cpq_quiz_faq);
  }
}
