/*
 * Binds the shared list layout under a RelativeLayout root: a RecyclerView, a LinearLayout, an
 * ImageView and a TextView. Both inflate overloads inflate fragment_common_list and pass its root
 * to bind. bind resolves the four children in a fixed order and creates the holder only when every
 * one exists; otherwise it throws, naming the first missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

@SuppressWarnings("all")
public final class FragmentCommonListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final LinearLayout llErrorView;

  @NonNull
  public final RecyclerView rvCommonList;

  @NonNull
  public final TextView tvErrorText;

  private FragmentCommonListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivErrorImage, @NonNull LinearLayout llErrorView,
      @NonNull RecyclerView rvCommonList, @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.ivErrorImage = ivErrorImage;
    this.llErrorView = llErrorView;
    this.rvCommonList = rvCommonList;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved and the view comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent itself, so the returned view is the layout root;
    // attaching is done by hand when requested.
    View root = inflater.inflate(R.layout.fragment_common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so the first miss breaks out with id naming that
    // view, and later lookups are skipped.
    missingId: {
      id = R.id.iv_error_image;
      ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.ll_error_view;
      LinearLayout llErrorView = ViewBindings.findChildViewById(rootView, id);
      if (llErrorView == null) {
        break missingId;
      }

      id = R.id.rv_common_list;
      RecyclerView rvCommonList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommonList == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast requires the root to be a
      // RelativeLayout, or it throws ClassCastException.
      return new FragmentCommonListBinding((RelativeLayout) rootView, ivErrorImage, llErrorView,
          rvCommonList, tvErrorText);
    }
    // The resource name, for example com.dalritix.dalritix:id/tv_error_text, makes the exception
    // message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
