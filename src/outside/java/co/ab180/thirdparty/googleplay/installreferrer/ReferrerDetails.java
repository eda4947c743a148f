/*
 * Wraps the library's referrer details object returned by
 * InstallReferrerClient.getReferrerDetails. Each getter calls the method of the same name by
 * reflection and casts the result. On a ReflectionException it returns a fallback instead of
 * throwing: an empty string, 0, or false. Callers therefore cannot tell a failed call from a
 * genuine empty value.
 */
package co.ab180.thirdparty.googleplay.installreferrer;

import co.ab180.internal.reflection.ReflectionException;
import co.ab180.internal.reflection.ReflectionObject;

public class ReferrerDetails extends ReflectionObject {

    /**
     * Protected, so instances come from InstallReferrerClient rather than from outside callers.
     */
    protected ReferrerDetails(Object instance) throws ReflectionException {
        super(instance);
    }

    private static final String METHOD_NAME_GET_INSTALL_REFERRER = "getInstallReferrer";
    public String getInstallReferrer() {
        try {
            return (String) call(METHOD_NAME_GET_INSTALL_REFERRER);
        } catch (ReflectionException e) {
            return "";
        }
    }

    private static final String METHOD_NAME_GET_REFERRER_CLICK_TIMESTAMP_SECONDS = "getReferrerClickTimestampSeconds";
    public long getReferrerClickTimestampSeconds() {
        try {
            // The boxed result returned by the reflective call is unboxed to a primitive long.
            return (long) call(METHOD_NAME_GET_REFERRER_CLICK_TIMESTAMP_SECONDS);
        } catch (ReflectionException e) {
            return 0L;
        }
    }

    private static final String METHOD_NAME_GET_INSTALL_BEGIN_TIMESTAMP_SECONDS = "getInstallBeginTimestampSeconds";
    public long getInstallBeginTimestampSeconds() {
        try {
            return (long) call(METHOD_NAME_GET_INSTALL_BEGIN_TIMESTAMP_SECONDS);
        } catch (ReflectionException e) {
            return 0L;
        }
    }

    private static final String METHOD_NAME_GET_GOOGLE_PLAY_INSTANT_PARAM = "getGooglePlayInstantParam";
    public boolean getGooglePlayInstantParam() {
        try {
            return (boolean) call(METHOD_NAME_GET_GOOGLE_PLAY_INSTANT_PARAM);
        } catch (ReflectionException e) {
            return false;
        }
    }

    /**
     * Runtime class name of the wrapped details object.
     */
    private static final String CLASS_NAME = "com.android.installreferrer.api.ReferrerDetails";
    @Override
    protected String getTargetClassName() {
        return CLASS_NAME;
    }
}
