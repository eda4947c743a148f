/*
 * Abstract binding for the food search layout. It holds final references to its twelve views: the
 * search field with its icon, clear and back images, the chip list, the fragment container, the
 * choice sheet with its touch bar and parent, the app bar container, the search background and the
 * save text. None of these is an included binding. The static factories inflate
 * activity_food_search or bind an existing view from it. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class ActivityFoodSearchBinding extends ViewDataBinding {
  /**
   * The field is a TextView, though its name suggests a button.
   */
  @NonNull
  public final TextView btDietSave;

  @NonNull
  public final ConstraintLayout clChoiceSheet;

  @NonNull
  public final ConstraintLayout clDietSearchAppBar;

  @NonNull
  public final ConstraintLayout clTouchParent;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FragmentContainerView fcDiet;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearchClear;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivTouchBar;

  @NonNull
  public final RecyclerView rvChipDiet;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vSearchBackground;

  /**
   * The concrete subclass passes the twelve views in this exact order. A view added to the layout
   * needs a new parameter here, in the matching position.
   */
  protected ActivityFoodSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btDietSave, ConstraintLayout clChoiceSheet, ConstraintLayout clDietSearchAppBar,
      ConstraintLayout clTouchParent, EditText etSearch, FragmentContainerView fcDiet,
      ImageView ivBack, ImageView ivSearchClear, ImageView ivSearchIcon, ImageView ivTouchBar,
      RecyclerView rvChipDiet, View vSearchBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDietSave = btDietSave;
    this.clChoiceSheet = clChoiceSheet;
    this.clDietSearchAppBar = clDietSearchAppBar;
    this.clTouchParent = clTouchParent;
    this.etSearch = etSearch;
    this.fcDiet = fcDiet;
    this.ivBack = ivBack;
    this.ivSearchClear = ivSearchClear;
    this.ivSearchIcon = ivSearchIcon;
    this.ivTouchBar = ivTouchBar;
    this.rvChipDiet = rvChipDiet;
    this.vSearchBackground = vSearchBackground;
  }

  @NonNull
  public static ActivityFoodSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, which does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFoodSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view
    // itself.
    return ViewDataBinding.<ActivityFoodSearchBinding>inflateInternal(inflater, R.layout.activity_food_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFoodSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFoodSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is not attached to anything.
    return ViewDataBinding.<ActivityFoodSearchBinding>inflateInternal(inflater, R.layout.activity_food_search, null, false, component);
  }

  @NonNull
  public static ActivityFoodSearchBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFoodSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_food_search.
    return (ActivityFoodSearchBinding)bind(component, view, R.layout.activity_food_search);
  }
}
