/*
 * Gives typed access to the four required child views of the winner-list layout, whose root is a
 * FrameLayout. Both inflate overloads end in bind, which looks up each child by id and throws if
 * any is absent. Otherwise bind builds an immutable holder whose fields are set once in the
 * private constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class LayoutWinnerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivWinnerImg;

  @NonNull
  public final RelativeLayout rlWinnerBg;

  @NonNull
  public final TextView tvWinnerBeforeTime;

  @NonNull
  public final TextView tvWinnerName;

  private LayoutWinnerListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivWinnerImg,
      @NonNull RelativeLayout rlWinnerBg, @NonNull TextView tvWinnerBeforeTime,
      @NonNull TextView tvWinnerName) {
    this.rootView = rootView;
    this.ivWinnerImg = ivWinnerImg;
    this.rlWinnerBg = rlWinnerBg;
    this.tvWinnerBeforeTime = tvWinnerBeforeTime;
    this.tvWinnerName = tvWinnerName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWinnerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the XML root's layout params are built for it. Attachment is done
    // separately below, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_winner_list, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWinnerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivWinnerImg;
      ImageView ivWinnerImg = ViewBindings.findChildViewById(rootView, id);
      if (ivWinnerImg == null) {
        break missingId;
      }
      id = R.id.rlWinnerBg;
      RelativeLayout rlWinnerBg = ViewBindings.findChildViewById(rootView, id);
      if (rlWinnerBg == null) {
        break missingId;
      }
      id = R.id.tvWinnerBeforeTime;
      TextView tvWinnerBeforeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerBeforeTime == null) {
        break missingId;
      }
      id = R.id.tvWinnerName;
      TextView tvWinnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerName == null) {
        break missingId;
      }

      return new LayoutWinnerListBinding((FrameLayout) rootView, ivWinnerImg, rlWinnerBg,
          tvWinnerBeforeTime, tvWinnerName);
    }
    // Reached only through a break, with id still naming the failed lookup. Checks run in field
    // order, so if both ivWinnerImg and tvWinnerName are absent, only ivWinnerImg is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
