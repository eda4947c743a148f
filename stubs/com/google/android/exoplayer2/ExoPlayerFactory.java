// Stand-in for ExoPlayerFactory, which ExoPlayer 2.12 removed (2.19.1 is served): builds the
// player with the served SimpleExoPlayer.Builder.
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
  private ExoPlayerFactory() {
  }

  @SuppressWarnings("deprecation")
  public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
    return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
  }
}
