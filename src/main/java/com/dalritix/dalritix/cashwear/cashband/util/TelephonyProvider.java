/*
 * Hangs up the current call by reflectively calling TelephonyManager's hidden getITelephony
 * accessor and invoking endCall on the interface it returns.
 */
package com.dalritix.dalritix.cashwear.cashband.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class TelephonyProvider {
    private Context mContext;

    public TelephonyProvider(Context context) {
        mContext = context;
    }

    public void endCall() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Class c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony telephonyService = (ITelephony) m.invoke(tm);
            telephonyService.getClass().getMethod("endCall").invoke(telephonyService);

        } catch (Exception e) {
            // Any reflection or invocation failure is only printed, so callers get no signal that
            // the call was not ended.
            e.printStackTrace();
        }
    }
}
