/*
 * Binds the item_advantage_category layout: a ConstraintLayout root holding a RecyclerView, a
 * title TextView and a set of skeleton placeholder views. inflate builds the tree and defers to
 * bind, which checks seven child IDs in declaration order. bind either returns a fully populated
 * holder or throws a NullPointerException that names the first ID it could not find. No field can
 * be null once construction succeeds.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.google.android.material.divider.MaterialDivider;

public final class ItemAdvantageCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; taken from the View given to bind via a ConstraintLayout cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAdvantage;

  @NonNull
  public final MaterialDivider dividerSkeleton;

  @NonNull
  public final LinearLayout llSkeleton;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final TextView tvCategoryTitle;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup and callers
   * get only View methods.
   */
  @NonNull
  public final View vSkeleton1;

  @NonNull
  public final View vSkeleton2;

  private ItemAdvantageCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAdvantage, @NonNull MaterialDivider dividerSkeleton,
      @NonNull LinearLayout llSkeleton, @NonNull RecyclerView rvCategory,
      @NonNull TextView tvCategoryTitle, @NonNull View vSkeleton1, @NonNull View vSkeleton2) {
    this.rootView = rootView;
    this.clAdvantage = clAdvantage;
    this.dividerSkeleton = dividerSkeleton;
    this.llSkeleton = llSkeleton;
    this.rvCategory = rvCategory;
    this.tvCategoryTitle = tvCategoryTitle;
    this.vSkeleton1 = vSkeleton1;
    this.vSkeleton2 = vSkeleton2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvantageCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvantageCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater apply parent-derived
    // LayoutParams; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_advantage_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvantageCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the throw after the block can report which ID was
    // absent.
    missingId: {
      id = R.id.clAdvantage;
      ConstraintLayout clAdvantage = ViewBindings.findChildViewById(rootView, id);
      if (clAdvantage == null) {
        break missingId;
      }

      id = R.id.dividerSkeleton;
      MaterialDivider dividerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (dividerSkeleton == null) {
        break missingId;
      }

      id = R.id.llSkeleton;
      LinearLayout llSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (llSkeleton == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.vSkeleton1;
      // Skeleton views are required like the rest: a layout variant without them makes bind throw
      // rather than leave a field null.
      View vSkeleton1 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton1 == null) {
        break missingId;
      }

      id = R.id.vSkeleton2;
      View vSkeleton2 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton2 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the top element is not a
      // ConstraintLayout.
      return new ItemAdvantageCategoryBinding((ConstraintLayout) rootView, clAdvantage,
          dividerSkeleton, llSkeleton, rvCategory, tvCategoryTitle, vSkeleton1, vSkeleton2);
    }
    // Only reached after a break; the resource name, e.g. ending in ":id/vSkeleton2", is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
