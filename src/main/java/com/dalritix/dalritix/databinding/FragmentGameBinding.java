/*
 * Holds typed references to the two child views of the fragment_game layout, a ProgressBar and a
 * WebView, under its ConstraintLayout root. Both inflate overloads funnel into bind, which looks
 * the children up by ID in order and either returns a new holder or throws naming the first ID it
 * could not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView wbGame;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private FragmentGameBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
      @NonNull WebView wbGame) {
    this.rootView = rootView;
    this.progress = progress;
    this.wbGame = wbGame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; attachment happens separately below, so
    // the returned root is the inflated layout, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      // progress is checked before wbGame, so when both are absent the message names progress.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.wbGame;
      WebView wbGame = rootView.findViewById(id);
      if (wbGame == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after both lookups succeed, so a root of another
      // type fails with ClassCastException instead of the missing-view message.
      return new FragmentGameBinding((ConstraintLayout) rootView, progress, wbGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
