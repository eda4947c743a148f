/*
 * Binds the live-broadcast FAQ layout, whose LinearLayout root must contain one required TextView
 * with the id tvAdvertisementCs. Both inflate methods hand the inflated root to bind, which finds
 * that view and either builds the binding or throws naming the id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityLiveBroadcastFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdvertisementCs;

  private ActivityLiveBroadcastFaqBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAdvertisementCs) {
    this.rootView = rootView;
    this.tvAdvertisementCs = tvAdvertisementCs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBroadcastFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBroadcastFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand only when attachToParent is true; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_live_broadcast_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBroadcastFaqBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the error can only ever name tvAdvertisementCs. The LinearLayout cast
    // of the root runs only after that lookup succeeds.
    missingId: {
      id = R.id.tvAdvertisementCs;
      TextView tvAdvertisementCs = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertisementCs == null) {
        break missingId;
      }

      return new ActivityLiveBroadcastFaqBinding((LinearLayout) rootView, tvAdvertisementCs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
