/*
 * Gives typed access to two arrow image views, a text view, a ViewPager2 and a button inside a
 * layout whose root is a LinearLayout. The inflate overloads create that layout and pass the root
 * to bind. bind looks up the five views by id in order and builds the binding only when all of
 * them are present; otherwise it throws with the first missing view's resource name.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class DialogGenietMenstruationDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final TextView tvYearMonth;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ViewPager2 vpMenstruationCalendar;

  @NonNull
  public final Button btMenstruationInsertSave;

  private DialogGenietMenstruationDateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeftArrow, @NonNull TextView tvYearMonth, @NonNull ImageView ivRightArrow, @NonNull ViewPager2 vpMenstruationCalendar, @NonNull Button btMenstruationInsertSave) {
    this.rootView = rootView;
    this.ivLeftArrow = ivLeftArrow;
    this.tvYearMonth = tvYearMonth;
    this.ivRightArrow = ivRightArrow;
    this.vpMenstruationCalendar = vpMenstruationCalendar;
    this.btMenstruationInsertSave = btMenstruationInsertSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietMenstruationDateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the root is created detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietMenstruationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params, and addView does the attaching afterward, so
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.dialog_geniet_menstruation_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietMenstruationDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go in a fixed order and each stores its id first; for example, if
    // vpMenstruationCalendar is missing, the arrows and tvYearMonth were found, the button is
    // never searched for, and the message names the pager.
    missingId: {
      id = R.id.ivLeftArrow;
      ImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.tvYearMonth;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      // A view with this id that is not a ViewPager2 raises a ClassCastException at this
      // assignment rather than taking the missing-view path.
      id = R.id.vpMenstruationCalendar;
      ViewPager2 vpMenstruationCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vpMenstruationCalendar == null) {
        break missingId;
      }

      id = R.id.btMenstruationInsertSave;
      Button btMenstruationInsertSave = ViewBindings.findChildViewById(rootView, id);
      if (btMenstruationInsertSave == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which fails with a ClassCastException for any other root
      // type.
      return new DialogGenietMenstruationDateBinding((LinearLayout) rootView, ivLeftArrow, tvYearMonth, ivRightArrow, vpMenstruationCalendar, btMenstruationInsertSave);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
