// Stand-in for the Nimbus SDK (ad service, not served here): a rendered ad.
package com.adsbynimbus.render;

import android.view.View;
import com.adsbynimbus.NimbusError;
import java.util.ArrayList;
import java.util.List;

public abstract class AdController {
    public final List<Listener> listeners = new ArrayList<>();

    public List<Listener> getListeners() { return listeners; }

    public abstract View getView();

    public void start() {}

    public abstract void stop();

    public abstract void destroy();

    public interface Listener {
        void onAdEvent(AdEvent adEvent);

        default void onError(NimbusError error) {}
    }
}
