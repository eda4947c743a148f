// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterFragment (the Flutter engine
// is a host program that is not served): a fragment over a cached engine, showing an empty surface
// where Flutter would draw.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class FlutterFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Flutter's FlutterFragment draws the engine named in its arguments and throws if
        // FlutterEngineCache lacks it, but this stub returns an empty layout and reads no
        // arguments.
        return new FrameLayout(inflater.getContext());
    }

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    public static class CachedEngineFragmentBuilder {
        private final String engineId;
        private boolean destroyEngineWithFragment = false;

        CachedEngineFragmentBuilder(String engineId) {
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder destroyEngineWithFragment(boolean destroyEngineWithFragment) {
            this.destroyEngineWithFragment = destroyEngineWithFragment;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(FlutterFragmentActivity.EXTRA_CACHED_ENGINE_ID, engineId);
            args.putBoolean(FlutterFragmentActivity.EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithFragment);
            fragment.setArguments(args);
            return (T) fragment;
        }
    }
}
