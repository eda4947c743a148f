/*
 * Inflates the training-list layout and binds its root ConstraintLayout plus three required
 * children: an ImageView, a TextView and a RecyclerView. bind throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.cashhomt.R;

public final class FragmentCashHomtTrainingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTotalPage;

  @NonNull
  public final RecyclerView rvTrainingList;

  /**
   * Only bind calls this, after all three lookups have returned views.
   */
  private FragmentCashHomtTrainingListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTotalPage, @NonNull RecyclerView rvTrainingList) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTotalPage = tvTotalPage;
    this.rvTrainingList = rvTrainingList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashHomtTrainingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtTrainingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true the view is added to
    // parent by hand, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_cash_homt_training_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashHomtTrainingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The block is left by break at the first missing view, which skips the return below.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTotalPage;
      TextView tvTotalPage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPage == null) {
        break missingId;
      }

      // Last of three lookups; once it passes, construction follows.
      id = R.id.rvTrainingList;
      RecyclerView rvTrainingList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new FragmentCashHomtTrainingListBinding((ConstraintLayout) rootView, ivClose, tvTotalPage, rvTrainingList);
    }
    // id still holds the failing lookup's id, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
