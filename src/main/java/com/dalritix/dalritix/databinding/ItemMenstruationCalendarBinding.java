/*
 * Binds the item_menstruation_calendar layout: a ScrollView root wrapping a TableLayout that
 * callers can fill with calendar rows. inflate creates the tree and calls bind. bind requires the
 * table's ID under the root and throws a NullPointerException naming it if it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ItemMenstruationCalendarBinding implements ViewBinding {
  /**
   * The layout's top element must be a ScrollView, since bind casts to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableLayout tlMenstruationCalendarTable;

  private ItemMenstruationCalendarBinding(@NonNull ScrollView rootView,
      @NonNull TableLayout tlMenstruationCalendarTable) {
    this.rootView = rootView;
    this.tlMenstruationCalendarTable = tlMenstruationCalendarTable;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenstruationCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenstruationCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and parent is used only to derive LayoutParams unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_menstruation_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenstruationCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The table is looked up below the ScrollView, not as the root itself.
      id = R.id.tlMenstruationCalendarTable;
      TableLayout tlMenstruationCalendarTable = ViewBindings.findChildViewById(rootView, id);
      if (tlMenstruationCalendarTable == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView, even when the table was found.
      return new ItemMenstruationCalendarBinding((ScrollView) rootView, tlMenstruationCalendarTable);
    }
    // getResourceName yields a readable name, ending in ":id/tlMenstruationCalendarTable", for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
