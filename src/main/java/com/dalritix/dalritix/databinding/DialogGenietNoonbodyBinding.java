/*
 * Holds typed references to the views of the dialog_geniet_noonbody layout, so callers reach its
 * two text views and its ViewPager2 without their own lookups. Either inflate overload builds the
 * view tree and passes it to bind, which resolves each child by ID and creates an immutable
 * holder. bind can also be called directly on a tree that is already inflated.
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
import androidx.viewpager2.widget.ViewPager2;
import com.dalritix.dalritix.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogGenietNoonbodyBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoonBodyDateDetail;

  @NonNull
  public final ViewPager2 vpNoonBody;

  @NonNull
  public final TextView tvNoonBody;

  private DialogGenietNoonbodyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoonBodyDateDetail, @NonNull ViewPager2 vpNoonBody, @NonNull TextView tvNoonBody) {
    this.rootView = rootView;
    this.tvNoonBodyDateDetail = tvNoonBodyDateDetail;
    this.vpNoonBody = vpNoonBody;
    this.tvNoonBody = tvNoonBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietNoonbodyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no LayoutParams for the root from its XML layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietNoonbodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false even when attaching, so parent only supplies
    // LayoutParams here. The addView below does the attaching, so attachToParent true needs a
    // non-null parent or that call throws.
    View root = inflater.inflate(R.layout.dialog_geniet_noonbody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietNoonbodyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was absent. Lookups stop at the first gap: with tvNoonBody absent, the first two succeed and
    // id ends as R.id.tvNoonBody.
    missingId: {
      id = R.id.tvNoonBodyDateDetail;
      TextView tvNoonBodyDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoonBodyDateDetail == null) {
        break missingId;
      }

      id = R.id.vpNoonBody;
      ViewPager2 vpNoonBody = ViewBindings.findChildViewById(rootView, id);
      if (vpNoonBody == null) {
        break missingId;
      }

      id = R.id.tvNoonBody;
      TextView tvNoonBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNoonBody == null) {
        break missingId;
      }

      return new DialogGenietNoonbodyBinding((LinearLayout) rootView, tvNoonBodyDateDetail, vpNoonBody, tvNoonBody);
    }
    // getResourceName turns the numeric ID into its readable name, ending in id/tvNoonBody in the
    // example above, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
