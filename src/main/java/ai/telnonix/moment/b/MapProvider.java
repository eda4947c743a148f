/*
 * Declares one getter that supplies a map from string keys to values of the type parameter.
 */
package ai.telnonix.moment.b;

import java.util.Map;

public interface MapProvider<T> {

    Map<String, T> getMap();

}
