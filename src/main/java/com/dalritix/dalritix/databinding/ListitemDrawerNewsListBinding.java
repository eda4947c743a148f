/*
 * Binds a list item layout whose root is itself a single TextView. bind needs no child lookup, so
 * the title field and the root are the same object.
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

public final class ListitemDrawerNewsListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private ListitemDrawerNewsListBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDrawerNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDrawerNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the TextView root itself, which is what bind
    // casts.
    View root = inflater.inflate(R.layout.listitem_drawer_news_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDrawerNewsListBinding bind(@NonNull View rootView) {
    // A null cast would succeed, so without this check bind would return a binding that holds null
    // views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the layout root is not a TextView.
    TextView tvTitle = (TextView) rootView;

    return new ListitemDrawerNewsListBinding((TextView) rootView, tvTitle);
  }
}
