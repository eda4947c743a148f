/*
 * Binds the medical screen layout, a ConstraintLayout root holding a Lottie animation view and the
 * app's CommonWebView. inflate loads R.layout.fragment_medical and passes its root to bind. bind
 * resolves both children by id and returns them in one object, or throws a NullPointerException
 * naming the first id that is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public final class FragmentMedicalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Animation view from the Lottie library, bound by id like the platform widgets.
   */
  @NonNull
  public final LottieAnimationView lavProgressIcon;

  @NonNull
  public final CommonWebView wvMedical;

  private FragmentMedicalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavProgressIcon, @NonNull CommonWebView wvMedical) {
    this.rootView = rootView;
    this.lavProgressIcon = lavProgressIcon;
    this.wvMedical = wvMedical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout's own. It is added to parent
    // below only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_medical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.lavProgressIcon;
      LottieAnimationView lavProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (lavProgressIcon == null) {
        break missingId;
      }

      // The id is snake_case, while the field uses the camelCase form wvMedical.
      id = R.id.wv_medical;
      CommonWebView wvMedical = ViewBindings.findChildViewById(rootView, id);
      if (wvMedical == null) {
        break missingId;
      }

      // Both views were found. The cast requires the root to be a ConstraintLayout, else
      // ClassCastException.
      return new FragmentMedicalBinding((ConstraintLayout) rootView, lavProgressIcon, wvMedical);
    }
    // Turns the failed lookup's id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
