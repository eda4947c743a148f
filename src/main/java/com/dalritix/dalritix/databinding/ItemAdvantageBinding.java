/*
 * Holds typed references to the eleven ID-bearing child views of the item_advantage layout, plus
 * its ConstraintLayout root, so callers can reach them without repeated lookups. Either inflate
 * overload builds the view tree from the layout resource and passes it to bind. bind looks up each
 * child by ID in a fixed order and builds the holder only when every lookup succeeds. On the first
 * null lookup, bind stops and throws a NullPointerException naming that resource ID. All fields
 * are final and set once in the private constructor, so a binding keeps pointing at the tree it
 * was bound to.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ItemAdvantageBinding implements ViewBinding {
  /**
   * Root of the item; bind casts the passed View to ConstraintLayout, so the layout's top element
   * must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNickname;

  @NonNull
  public final FrameLayout flAdvantageIcon;

  @NonNull
  public final ImageView ivAdvantageIcon;

  @NonNull
  public final ImageView ivCashBadge;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final LinearLayout llBadgeContainer;

  @NonNull
  public final TextView tvBadgeRecommend;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvTitle;

  private ItemAdvantageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNickname, @NonNull FrameLayout flAdvantageIcon,
      @NonNull ImageView ivAdvantageIcon, @NonNull ImageView ivCashBadge,
      @NonNull ImageView ivMove, @NonNull LinearLayout llBadgeContainer,
      @NonNull TextView tvBadgeRecommend, @NonNull TextView tvDescription,
      @NonNull TextView tvNickName, @NonNull TextView tvOther, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clNickname = clNickname;
    this.flAdvantageIcon = flAdvantageIcon;
    this.ivAdvantageIcon = ivAdvantageIcon;
    this.ivCashBadge = ivCashBadge;
    this.ivMove = ivMove;
    this.llBadgeContainer = llBadgeContainer;
    this.tvBadgeRecommend = tvBadgeRecommend;
    this.tvDescription = tvDescription;
    this.tvNickName = tvNickName;
    this.tvOther = tvOther;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvantageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's layout params from XML are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, and attaching is done by hand afterward;
    // passing parent still lets the inflater build LayoutParams for it. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_advantage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvantageBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break the error below names the
    // view that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw; only when all eleven
    // lookups succeed is the return reached.
    missingId: {
      id = R.id.clNickname;
      // findChildViewById searches below rootView for the ID; the typed local assumes the layout
      // gives this ID a ConstraintLayout.
      ConstraintLayout clNickname = ViewBindings.findChildViewById(rootView, id);
      if (clNickname == null) {
        break missingId;
      }

      id = R.id.flAdvantageIcon;
      FrameLayout flAdvantageIcon = ViewBindings.findChildViewById(rootView, id);
      if (flAdvantageIcon == null) {
        break missingId;
      }

      id = R.id.ivAdvantageIcon;
      ImageView ivAdvantageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvantageIcon == null) {
        break missingId;
      }

      id = R.id.ivCashBadge;
      ImageView ivCashBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivCashBadge == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.llBadgeContainer;
      LinearLayout llBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBadgeContainer == null) {
        break missingId;
      }

      id = R.id.tvBadgeRecommend;
      TextView tvBadgeRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeRecommend == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout, even though every child was found.
      return new ItemAdvantageBinding((ConstraintLayout) rootView, clNickname, flAdvantageIcon,
          ivAdvantageIcon, ivCashBadge, ivMove, llBadgeContainer, tvBadgeRecommend, tvDescription,
          tvNickName, tvOther, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name,
    // e.g. a missing tvTitle yields a message ending in ":id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
