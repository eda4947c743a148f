/*
 * Binds a timer view's progress bar and text, whose layout is inflated straight into a given
 * parent rather than into a root of its own. The parent therefore becomes the binding's root,
 * typed as a plain View with no cast. bind looks up pbtimer and then tvTimer beneath it.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.cashhomt.R;

public final class XCashHomtTimerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar pbtimer;

  @NonNull
  public final TextView tvTimer;

  private XCashHomtTimerViewBinding(@NonNull View rootView, @NonNull ProgressBar pbtimer, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.pbtimer = pbtimer;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static XCashHomtTimerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a Java caller from passing null, so this check throws before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind runs on parent
    // itself.
    inflater.inflate(R.layout.x_cash_homt_timer_view, parent);
    return bind(parent);
  }

  @NonNull
  public static XCashHomtTimerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.pbtimer;
      ProgressBar pbtimer = ViewBindings.findChildViewById(rootView, id);
      if (pbtimer == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      return new XCashHomtTimerViewBinding(rootView, pbtimer, tvTimer);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
