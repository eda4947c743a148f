package com.dalritix.dalritix.cashwear.cashband.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's watch authentication: the server records which watch (its MAC) a user's coins come
 * from, and the time of the last authentication counts the user as a watch user.
 */
public class CashBandAuthUtil {
    private static final String KEY_AUTH_TIME = "CASHBAND_AUTH_TIME";
    private static final CashBandAuthUtil INSTANCE = new CashBandAuthUtil();

    public interface ErrorCallBack {
        /** The server refused: the watch is authenticated for another user. */
        void onError();
    }

    public static CashBandAuthUtil getInstance() {
        return INSTANCE;
    }

    public void setAuthTime(DateTime authTime) {
        SSP.edit().put(KEY_AUTH_TIME, authTime == null ? 0L : authTime.getMillis()).apply();
    }

    public boolean isEnable() {
        return SSP.getLong(KEY_AUTH_TIME, 0L) > 0L;
    }

    public void refreshAuthTime(Context context, String watchType) {
        refreshAuthTime(context, watchType, null);
    }

    /** watchType "CW1" authenticates the saved cash band, "CW2" the saved second watch. */
    public void refreshAuthTime(Context context, String watchType, final ErrorCallBack errorCallBack) {
        String mac = "CW2".equals(watchType) ? SSP.getString("CASHWATCH2_MAC_ADDRESS", "") : SSP.getString("CASHBAND_MAC", "");
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", UserRepositoryImpl.getInstance().getAccessToken());
            params.put("code", mac);
            params.put("watchType", watchType);
        } catch (JSONException e) {
            return;
        }
        DalriTixApp.getGlobalApplicationContext().requestQueue().add(new JsonObjectRequest(Request.Method.POST,
                UrlUtils.getSERVER_BASE_URL() + "auth/watch", params, response -> {
            if ("true".equals(response.optString("result", null))) {
                setAuthTime(DateTime.now());
            } else if (errorCallBack != null) {
                errorCallBack.onError();
            }
        }, error -> { }));
    }
}
