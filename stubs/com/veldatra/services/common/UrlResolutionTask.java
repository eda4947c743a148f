// Stand-in for the Momento ad SDK (ad service, not shipped here): the click-URL resolver. It follows no
// ad-server redirects; every URL is handed back as given through onNotTryResolve, so the caller opens it.
package com.veldatra.services.common;

public class UrlResolutionTask {

    public interface UrlResolutionListener {
        void onSuccess(String url);

        void onFailure(String message, String url, Throwable tr);

        void onNotTryResolve(String url);
    }

    public static UrlResolutionTask getResolvedUrl(boolean isResolve, String url, UrlResolutionListener listener) {
        UrlResolutionTask task = new UrlResolutionTask();
        if (listener != null) {
            listener.onNotTryResolve(url);
        }
        return task;
    }

    public void setResolveTimeout(int timeoutMillis) {
    }

    // Nothing is ever in flight to cancel.
    public void resolveCancel() {
    }
}
