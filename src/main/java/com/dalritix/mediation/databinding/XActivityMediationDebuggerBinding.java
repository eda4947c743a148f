package com.dalritix.mediation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.mediation.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class XActivityMediationDebuggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolbarApply;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final ImageView ivToolbarInit;

  @NonNull
  public final RecyclerView rvDevList;

  @NonNull
  public final TextView tvToolbarTitle;

  private XActivityMediationDebuggerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivToolbarApply, @NonNull ImageView ivToolbarBack,
      @NonNull ImageView ivToolbarInit, @NonNull RecyclerView rvDevList,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarApply = ivToolbarApply;
    this.ivToolbarBack = ivToolbarBack;
    this.ivToolbarInit = ivToolbarInit;
    this.rvDevList = rvDevList;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XActivityMediationDebuggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XActivityMediationDebuggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.x_activity_mediation_debugger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XActivityMediationDebuggerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_toolbar_apply;
      ImageView ivToolbarApply = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarApply == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_init;
      ImageView ivToolbarInit = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarInit == null) {
        break missingId;
      }

      id = R.id.rv_dev_list;
      RecyclerView rvDevList = ViewBindings.findChildViewById(rootView, id);
      if (rvDevList == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new XActivityMediationDebuggerBinding((LinearLayout) rootView, ivToolbarApply,
          ivToolbarBack, ivToolbarInit, rvDevList, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
