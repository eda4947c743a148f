// Stand-in for com.squareup.coordinators (not served): gives the Coordinator for a view.
package com.squareup.coordinators;

import android.view.View;

public interface CoordinatorProvider {
  Coordinator provideCoordinator(View view);
}
