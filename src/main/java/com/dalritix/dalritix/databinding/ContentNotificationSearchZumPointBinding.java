/*
 * Holds the views of the content_notification_search_zum_point layout: a LinearLayout root with
 * one ImageView and one TextView. Both inflate overloads end in bind, which looks each child up by
 * id and either returns a filled holder or throws, so no field is ever null.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ContentNotificationSearchZumPointBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivPoint;

  public final TextView tvPoint;

  private ContentNotificationSearchZumPointBinding(LinearLayout rootView, ImageView ivPoint,
      TextView tvPoint) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.tvPoint = tvPoint;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentNotificationSearchZumPointBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentNotificationSearchZumPointBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params, and attachToParent
    // true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.content_notification_search_zum_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentNotificationSearchZumPointBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_point;
      ImageView ivPoint = (ImageView) rootView.findViewById(id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = (TextView) rootView.findViewById(id);
      if (tvPoint == null) {
        break missingId;
      }

      return new ContentNotificationSearchZumPointBinding((LinearLayout) rootView, ivPoint, tvPoint);
    }
    // If iv_point is found but tv_point is not, id still holds R.id.tv_point, so the message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
