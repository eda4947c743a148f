/*
 * Reads the advertising ID on a new thread and reports it through the listener only when it
 * differs from the ID stored in preferences. An unchanged ID, a null info result or a Play
 * Services or I/O error reports null instead. The listener runs on that worker thread, not on the
 * caller's thread.
 */
package com.dalritix.dalritix.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalritix.preference.SSP;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class ADID {

    public interface OnFinishListener {
        void onFinish(String adid);
    }

    /**
     * Each call starts its own thread, and each path through it calls onFinish once.
     */
    public void get(final Context context, final OnFinishListener listener) {

        new Thread(new Runnable() {
            public void run() {
                AdvertisingIdClient.Info adIdInfo;
                try {
                    adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());

                    if (adIdInfo == null) {
                        listener.onFinish(null);
                        return;
                    }

                    String adID = adIdInfo.getId();
                    String previousAdId = SSP.getString("KEY_ADID", null);

                    // When no ID is stored yet, the new one is saved and reported.
                    if (TextUtils.isEmpty(previousAdId)) {
                        SSP.edit().put("KEY_ADID", adID).apply();
                        listener.onFinish(adID);
                    } else {
                        // The ID counts as unchanged when the new one contains the stored string;
                        // for example, stored "abc" and new "abc" report null and save nothing.
                        if ( adID.contains(previousAdId)) { // 이전 ADID 와 같으면 ADID 를 전달하지 않는다.
                            listener.onFinish(null);
                        } else {
                            // The new ID is saved before it is reported, so the next call compares
                            // against it.
                            SSP.edit().put("KEY_ADID", adID).apply();
                            listener.onFinish(adID);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onFinish(null);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    listener.onFinish(null);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    listener.onFinish(null);
                }
            }
        }).start();
    }
}
