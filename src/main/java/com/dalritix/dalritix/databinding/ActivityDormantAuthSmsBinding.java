/*
 * Collects the views of the SMS verification screen into one object by looking each one up under
 * the inflated root. inflate produces that root and passes it to bind, which checks ten ids in a
 * fixed order. It then either builds the binding or throws an exception that names the first id it
 * could not find. The toolbar is itself a nested binding built from the included app bar view, and
 * getRoot exposes the ConstraintLayout root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * A view binding class for the layout {@code activity_dormant_auth_sms.xml}.
 */
public final class ActivityDormantAuthSmsBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, which returns the narrowed ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnResendAuthNumber;

  @NonNull
  public final Button btnSendSMS;

  @NonNull
  public final EditText etInputAuthNumber;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout llCheckAuthNumber;

  @NonNull
  public final LinearLayout llCheckPhoneNumber;

  /**
   * Not a raw view but a binding of the included app bar layout, created in bind from the view
   * found under R.id.toolbar.
   */
  @NonNull
  public final LayoutAppbarNoneMenuBinding toolbar;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvNoticeContent;

  private ActivityDormantAuthSmsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnResendAuthNumber, @NonNull Button btnSendSMS,
      @NonNull EditText etInputAuthNumber, @NonNull EditText etPhoneNumber,
      @NonNull LinearLayout llCheckAuthNumber, @NonNull LinearLayout llCheckPhoneNumber,
      @NonNull LayoutAppbarNoneMenuBinding toolbar, @NonNull TextView tvCountDown,
      @NonNull TextView tvNoticeContent) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnResendAuthNumber = btnResendAuthNumber;
    this.btnSendSMS = btnSendSMS;
    this.etInputAuthNumber = etInputAuthNumber;
    this.etPhoneNumber = etPhoneNumber;
    this.llCheckAuthNumber = llCheckAuthNumber;
    this.llCheckPhoneNumber = llCheckPhoneNumber;
    this.toolbar = toolbar;
    this.tvCountDown = tvCountDown;
    this.tvNoticeContent = tvNoticeContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDormantAuthSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDormantAuthSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a non-null parent still gives the root the parent's
    // layout parameters, and the view is added only when asked. A true attachToParent with a null
    // parent throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.activity_dormant_auth_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDormantAuthSmsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this block with id still set, skipping the constructor and
    // falling through to the throw below; views already found are dropped.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnResendAuthNumber;
      Button btnResendAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnResendAuthNumber == null) {
        break missingId;
      }

      id = R.id.btnSendSMS;
      Button btnSendSMS = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSMS == null) {
        break missingId;
      }

      id = R.id.etInputAuthNumber;
      EditText etInputAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInputAuthNumber == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.llCheckAuthNumber;
      LinearLayout llCheckAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (llCheckAuthNumber == null) {
        break missingId;
      }

      id = R.id.llCheckPhoneNumber;
      LinearLayout llCheckPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llCheckPhoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure inside
      // LayoutAppbarNoneMenuBinding.bind happens before tvCountDown and tvNoticeContent are
      // checked.
      LayoutAppbarNoneMenuBinding binding_toolbar = LayoutAppbarNoneMenuBinding.bind(toolbar);

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvNoticeContent;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even when every child was found.
      return new ActivityDormantAuthSmsBinding((ConstraintLayout) rootView, btnNext,
          btnResendAuthNumber, btnSendSMS, etInputAuthNumber, etPhoneNumber, llCheckAuthNumber,
          llCheckPhoneNumber, binding_toolbar, tvCountDown, tvNoticeContent);
    }
    // getResourceName returns the full package:type/entry form, so if only etPhoneNumber were
    // missing the message would end in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
