// Stand-in for com.squareup.coordinators (not served): binds a view to the Coordinator that its
// provider gives, attaching it now if the view is already in a window, and on each later attach.
package com.squareup.coordinators;

import android.view.View;

public final class Coordinators {
  private Coordinators() {
  }

  public static void bind(View view, CoordinatorProvider provider) {
    final Coordinator coordinator = provider.provideCoordinator(view);
    if (coordinator == null) {
      return;
    }
    View.OnAttachStateChangeListener binding = new View.OnAttachStateChangeListener() {
      @Override public void onViewAttachedToWindow(View v) {
        if (!coordinator.isAttached()) {
          coordinator.setAttached(true);
          coordinator.attach(v);
        }
      }

      @Override public void onViewDetachedFromWindow(View v) {
        if (coordinator.isAttached()) {
          coordinator.setAttached(false);
          coordinator.detach(v);
        }
      }
    };
    view.addOnAttachStateChangeListener(binding);
    if (view.isAttachedToWindow()) {
      binding.onViewAttachedToWindow(view);
    }
  }
}
