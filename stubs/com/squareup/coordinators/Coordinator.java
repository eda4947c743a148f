// Stand-in for com.squareup.coordinators (not served): a Coordinator is attached to its view while
// the view is attached to a window, and detached when it leaves.
package com.squareup.coordinators;

import android.view.View;

public class Coordinator {
  private boolean attached;

  public void attach(View view) {
  }

  public void detach(View view) {
  }

  public final boolean isAttached() {
    return attached;
  }

  final void setAttached(boolean attached) {
    this.attached = attached;
  }
}
