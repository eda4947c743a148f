/*
 * Binds the custom_audio_tooltip layout: its ConstraintLayout root plus two children, an ImageView
 * and a TextView, exposed as final fields. inflate creates the view tree and hands it to bind,
 * which checks both children and throws naming the first one that is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class CustomAudioTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the very same object as rootView, since bind takes it from the root rather than from
   * a child lookup.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivTooltipTail;

  @NonNull
  public final TextView tvTooltipMsg;

  private CustomAudioTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivTooltipTail,
      @NonNull TextView tvTooltipMsg) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivTooltipTail = ivTooltipTail;
    this.tvTooltipMsg = tvTooltipMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAudioTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAudioTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true, the addView below
    // adds the root to parent, and parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_audio_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAudioTooltipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // There is no lookup and no null check here, because the root itself fills this role, so
      // clParent can never be reported missing. A root of another type throws ClassCastException
      // instead.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.ivTooltipTail;
      ImageView ivTooltipTail = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltipTail == null) {
        break missingId;
      }

      id = R.id.tvTooltipMsg;
      TextView tvTooltipMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTooltipMsg == null) {
        break missingId;
      }

      return new CustomAudioTooltipBinding((ConstraintLayout) rootView, clParent, ivTooltipTail,
          tvTooltipMsg);
    }
    // id holds the ID of whichever lookup came back null, checking the tail before the message. So
    // a layout lacking both reports ivTooltipTail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
