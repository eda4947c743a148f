// Stand-in for rxbinding-support-v4 (its served build is typed on the pre-AndroidX ViewPager):
// the selected page of an AndroidX ViewPager, the current one first.
package com.jakewharton.rxbinding2.support.v4.view;

import androidx.viewpager.widget.ViewPager;
import io.reactivex.Observable;

public final class RxViewPager {
  private RxViewPager() {
  }

  public static Observable<Integer> pageSelections(ViewPager view) {
    return Observable.create(emitter -> {
      ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override public void onPageSelected(int position) {
          emitter.onNext(position);
        }
      };
      emitter.onNext(view.getCurrentItem());
      view.addOnPageChangeListener(listener);
      emitter.setCancellable(() -> view.removeOnPageChangeListener(listener));
    });
  }
}
