/*
 * Binds a tab item layout whose root view is the tab TextView itself. inflate and bind both give a
 * binding where the root and the tab field are the same object, with no ID lookup.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemDrawerNewsTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTab;

  private ListitemDrawerNewsTabBinding(@NonNull TextView rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDrawerNewsTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDrawerNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root instead of the parent; attaching happens on
    // the next lines.
    View root = inflater.inflate(R.layout.listitem_drawer_news_tab, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDrawerNewsTabBinding bind(@NonNull View rootView) {
    // Casting null does not fail, so this check stops a binding with null views from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView causes a ClassCastException here.
    TextView tvTab = (TextView) rootView;

    return new ListitemDrawerNewsTabBinding((TextView) rootView, tvTab);
  }
}
