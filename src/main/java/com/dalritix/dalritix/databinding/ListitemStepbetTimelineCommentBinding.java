/*
 * Holds the LinearLayout root and five children of the listitem_stepbet_timeline_comment layout:
 * four TextViews and one ImageView. Both inflate overloads end in bind, which resolves ago, body,
 * nickname, profile and tv_comment_report in that order and returns a holder only if none is null.
 * The first absent ID ends the search and becomes the subject of a NullPointerException.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemStepbetTimelineCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ago;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final TextView tvCommentReport;

  private ListitemStepbetTimelineCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ago, @NonNull TextView body, @NonNull TextView nickname,
      @NonNull ImageView profile, @NonNull TextView tvCommentReport) {
    this.rootView = rootView;
    this.ago = ago;
    this.body = body;
    this.nickname = nickname;
    this.profile = profile;
    this.tvCommentReport = tvCommentReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStepbetTimelineCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStepbetTimelineCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps control of when the root joins parent; addView runs only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.listitem_stepbet_timeline_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStepbetTimelineCommentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves this block at once and skips the constructor, so a partial layout can
    // never yield a holder with null fields.
    missingId: {
      id = R.id.ago;
      TextView ago = rootView.findViewById(id);
      if (ago == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.tv_comment_report;
      TextView tvCommentReport = rootView.findViewById(id);
      if (tvCommentReport == null) {
        break missingId;
      }

      return new ListitemStepbetTimelineCommentBinding((LinearLayout) rootView, ago, body, nickname,
          profile, tvCommentReport);
    }
    // For a layout lacking only tv_comment_report, the four earlier lookups succeed, id ends as
    // R.id.tv_comment_report and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
