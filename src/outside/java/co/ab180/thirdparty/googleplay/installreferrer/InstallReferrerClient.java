/*
 * Drives the Google Play Install Referrer client by reflection, so the library class is never
 * referenced at compile time. The flow is: newBuilder(context) creates the library's builder,
 * Builder.build() wraps the resulting client, startConnection registers a listener, and
 * getReferrerDetails wraps the returned details. Each wrapper names its target class through
 * getTargetClassName, and call or callStatic invoke methods on it by name. A missing library class
 * surfaces as a ReflectionException.
 */
package co.ab180.thirdparty.googleplay.installreferrer;

import android.content.Context;

import co.ab180.internal.reflection.ReflectionException;
import co.ab180.internal.reflection.ReflectionObject;

import java.lang.reflect.Proxy;

public class InstallReferrerClient extends ReflectionObject {

    /**
     * Fully qualified name that is resolved only at runtime.
     */
    private static final String CLASS_NAME = "com.android.installreferrer.api.InstallReferrerClient";

    private InstallReferrerClient(Object instance) throws ReflectionException {
        super(instance);
    }

    private static final String METHOD_NAME_START_CONNECTION = "startConnection";
    public void startConnection(InstallReferrerStateListener listener) throws ReflectionException {
        try {
            // Special handling required for calling startConnection successfully
            Class<?> listenerClass = Class.forName("com.android.installreferrer.api.InstallReferrerStateListener");
            // Builds a dynamic proxy that implements the library's listener interface and forwards
            // every callback to the given listener, which acts as the InvocationHandler. The proxy
            // uses this wrapper's class loader.
            Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{listenerClass}, listener);
            call(METHOD_NAME_START_CONNECTION, new Class[]{listenerClass}, new Object[]{proxy});
        } catch (ClassNotFoundException e) {
            // Thrown when the library's listener interface is not on the classpath.
            throw new ReflectionException(e);
        }
    }

    private static final String METHOD_NAME_GET_INSTALL_REFERRER = "getInstallReferrer";
    public ReferrerDetails getReferrerDetails() throws ReflectionException {
        Object referrerDetailsInstance = call(METHOD_NAME_GET_INSTALL_REFERRER);
        return new ReferrerDetails(referrerDetailsInstance);
    }

    private static final String METHOD_NAME_NEW_BUILDER = "newBuilder";
    public static Builder newBuilder(Context context) throws ReflectionException {
        // Calls the library's static newBuilder(Context) and wraps the builder it returns.
        Object builderInstance = callStatic(CLASS_NAME, METHOD_NAME_NEW_BUILDER, new Class[]{Context.class}, new Object[]{context});
        return new Builder(builderInstance);
    }

    @Override
    protected String getTargetClassName() {
        return CLASS_NAME;
    }

    public static class Builder extends ReflectionObject {

        private Builder(Object instance) throws ReflectionException {
            super(instance);
        }

        /**
         * A nested class's runtime name joins the outer name and the inner name with $.
         */
        private static final String mCLASS_NAME = CLASS_NAME + "$Builder";
        private static final String METHOD_NAME_BUILD = "build";
        public InstallReferrerClient build() throws ReflectionException {
            Object installReferrerClientInstance = call(METHOD_NAME_BUILD);
            return new InstallReferrerClient(installReferrerClientInstance);
        }

        @Override
        protected String getTargetClassName() {
            return mCLASS_NAME;
        }
    }
}
