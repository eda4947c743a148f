/*
 * Gives typed access to the QR scanner activity layout, whose root is a LinearLayout holding a
 * single FrameLayout. Both inflate overloads inflate the layout and then pass the result to bind.
 * bind looks the frame up by id and fails at once if it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class ActivitySimpleQrScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flQrScanner;

  private ActivitySimpleQrScannerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flQrScanner) {
    this.rootView = rootView;
    this.flQrScanner = flQrScanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the view by hand. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_simple_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleQrScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flQrScanner;
      // findChildViewById returns null when no view with this id exists under the root, and that
      // null exits the labeled block.
      FrameLayout flQrScanner = ViewBindings.findChildViewById(rootView, id);
      if (flQrScanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivitySimpleQrScannerBinding((LinearLayout) rootView, flQrScanner);
    }
    // Reached only when the frame was not found. The resource name of the missing id is put into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
