// Stand-in for rxbinding-recyclerview-v7 (its served build is typed on the pre-AndroidX
// RecyclerView): scroll state changes of an AndroidX RecyclerView.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.Observable;

public final class RxRecyclerView {
  private RxRecyclerView() {
  }

  public static Observable<Integer> scrollStateChanges(RecyclerView view) {
    return Observable.create(emitter -> {
      RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          emitter.onNext(newState);
        }
      };
      view.addOnScrollListener(listener);
      emitter.setCancellable(() -> view.removeOnScrollListener(listener));
    });
  }
}
