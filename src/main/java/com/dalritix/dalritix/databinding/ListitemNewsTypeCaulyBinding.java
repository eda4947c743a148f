/*
 * Binds the listitem_news_type_cauly layout, a LinearLayout root holding a CustomCaulyView. bind
 * finds that view by id and throws, naming its resource, when it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CustomCaulyView;

public final class ListitemNewsTypeCaulyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCaulyView ccavCauly;

  @NonNull
  public final LinearLayout liParent;

  private ListitemNewsTypeCaulyBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCaulyView ccavCauly, @NonNull LinearLayout liParent) {
    this.rootView = rootView;
    this.ccavCauly = ccavCauly;
    this.liParent = liParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeCaulyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeCaulyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root, not parent, is returned. When attaching is
    // asked for, it goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_news_type_cauly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeCaulyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ccav_cauly;
      CustomCaulyView ccavCauly = ViewBindings.findChildViewById(rootView, id);
      if (ccavCauly == null) {
        break missingId;
      }

      // liParent is the root itself, so it is never looked up, and getRoot and liParent return the
      // same object.
      LinearLayout liParent = (LinearLayout) rootView;

      return new ListitemNewsTypeCaulyBinding((LinearLayout) rootView, ccavCauly, liParent);
    }
    // Only the ccav_cauly lookup can break out of the block, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
