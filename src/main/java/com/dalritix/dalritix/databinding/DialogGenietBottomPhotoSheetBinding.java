/*
 * Binds the dialog_geniet_bottom_photo_sheet layout and holds its ConstraintLayout root, a
 * LinearLayout, three TextViews and one plain View in public final fields. inflate produces the
 * view tree and calls bind. bind takes the root directly and finds the other five children by ID,
 * throwing a NullPointerException that names the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogGenietBottomPhotoSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout clDialogBottomPhotoSheet;

  @NonNull
  public final LinearLayout llBottomSheetHandle;

  @NonNull
  public final TextView tvBottomAlbum;

  @NonNull
  public final TextView tvBottomPhotoBasic;

  @NonNull
  public final TextView tvBottomPhotoShot;

  /**
   * Declared as a plain View, so a view of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View vDialogBottom;

  private DialogGenietBottomPhotoSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogBottomPhotoSheet,
      @NonNull LinearLayout llBottomSheetHandle, @NonNull TextView tvBottomAlbum,
      @NonNull TextView tvBottomPhotoBasic, @NonNull TextView tvBottomPhotoShot,
      @NonNull View vDialogBottom) {
    this.rootView = rootView;
    this.clDialogBottomPhotoSheet = clDialogBottomPhotoSheet;
    this.llBottomSheetHandle = llBottomSheetHandle;
    this.tvBottomAlbum = tvBottomAlbum;
    this.tvBottomPhotoBasic = tvBottomPhotoBasic;
    this.tvBottomPhotoShot = tvBottomPhotoShot;
    this.vDialogBottom = vDialogBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietBottomPhotoSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietBottomPhotoSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_geniet_bottom_photo_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietBottomPhotoSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block: a null lookup breaks out with id set to the failing ID and skips the return.
    missingId: {
      // The root is cast, not searched, so it never takes the missing-view path; a root of another
      // type throws ClassCastException instead.
      ConstraintLayout clDialogBottomPhotoSheet = (ConstraintLayout) rootView;

      id = R.id.llBottomSheetHandle;
      LinearLayout llBottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.tvBottomAlbum;
      TextView tvBottomAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomAlbum == null) {
        break missingId;
      }

      id = R.id.tvBottomPhotoBasic;
      TextView tvBottomPhotoBasic = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPhotoBasic == null) {
        break missingId;
      }

      id = R.id.tvBottomPhotoShot;
      TextView tvBottomPhotoShot = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPhotoShot == null) {
        break missingId;
      }

      // Example: if only vDialogBottom is absent, the four earlier lookups pass, id becomes
      // R.id.vDialogBottom and the message names it.
      id = R.id.vDialogBottom;
      View vDialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (vDialogBottom == null) {
        break missingId;
      }

      return new DialogGenietBottomPhotoSheetBinding((ConstraintLayout) rootView,
          clDialogBottomPhotoSheet, llBottomSheetHandle, tvBottomAlbum, tvBottomPhotoBasic,
          tvBottomPhotoShot, vDialogBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
