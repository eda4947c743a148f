// Stand-in for the Flutter engine's io.flutter.embedding.engine.systemchannels.NavigationChannel
// (the Flutter engine is a host program that is not served): the route the Dart app starts on.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    private String initialRoute = "/";

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
