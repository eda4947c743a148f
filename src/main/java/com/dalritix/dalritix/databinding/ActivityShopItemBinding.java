/*
 * Gives typed access to the views of the activity_shop_item layout, so callers read fields instead
 * of searching the view tree. The inflate overloads build the layout and pass its root to bind;
 * bind can also be called on a tree that is already inflated. bind finds nine child views by ID in
 * a fixed order and hands them, with the root cast to RelativeLayout, to the private constructor.
 * The first ID it cannot find ends the search with an exception that names it.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityShopItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView expire;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button purchase;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance, and every view passed here has already
   * passed a null check there.
   */
  private ActivityShopItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView brand,
      @NonNull TextView description, @NonNull TextView expire, @NonNull ImageView image,
      @NonNull LinearLayout mainLayout, @NonNull TextView price, @NonNull ProgressBar progress,
      @NonNull Button purchase, @NonNull TextView title) {
    this.rootView = rootView;
    this.brand = brand;
    this.description = description;
    this.expire = expire;
    this.image = image;
    this.mainLayout = mainLayout;
    this.price = price;
    this.progress = progress;
    this.purchase = purchase;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which is what bind needs to cast.
    View root = inflater.inflate(R.layout.activity_shop_item, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; a true flag with a null parent fails on this call
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found.
    // For example, if brand and description exist but expire does not, id is R.id.expire when
    // control reaches the code below.
    missingId: {
      id = R.id.brand;
      TextView brand = rootView.findViewById(id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expire;
      TextView expire = rootView.findViewById(id);
      if (expire == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.purchase;
      Button purchase = rootView.findViewById(id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; bind on a root of another type
      // throws ClassCastException here.
      return new ActivityShopItemBinding((RelativeLayout) rootView, brand, description, expire,
          image, mainLayout, price, progress, purchase, title);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
