package com.dalritix.mediation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.mediation.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ListitemDebuggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDragIcon;

  @NonNull
  public final TextView tvDevAdName;

  private ListitemDebuggerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDragIcon,
      @NonNull TextView tvDevAdName) {
    this.rootView = rootView;
    this.ivDragIcon = ivDragIcon;
    this.tvDevAdName = tvDevAdName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDebuggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDebuggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_debugger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDebuggerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_drag_icon;
      ImageView ivDragIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDragIcon == null) {
        break missingId;
      }

      id = R.id.tv_dev_ad_name;
      TextView tvDevAdName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevAdName == null) {
        break missingId;
      }

      return new ListitemDebuggerBinding((LinearLayout) rootView, ivDragIcon, tvDevAdName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
