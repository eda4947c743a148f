// Stand-in for Firebase Remote Config (not served here; its values come from Google's servers): holds
// the defaults read from the app's XML resource; a fetch has no server to ask, so activation keeps them.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Reads the &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt; pairs of the defaults resource. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            String tag = null, key = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) tag = parser.getName();
                else if (e == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText();
                else if (e == XmlPullParser.TEXT && "value".equals(tag) && key != null) values.put(key, parser.getText());
                else if (e == XmlPullParser.END_TAG) tag = null;
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** False: nothing new was activated. */
    public Task<Boolean> fetchAndActivate() { return Tasks.forResult(false); }

    public String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    /**
     * Takes true, 1, yes and on as true, ignoring case; the SDK also takes t and y, which give
     * false here.
     */
    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
    }

    public long getLong(String key) {
        try { return Long.parseLong(getString(key).trim()); } catch (NumberFormatException e) { return 0L; }
    }

    public double getDouble(String key) {
        try { return Double.parseDouble(getString(key).trim()); } catch (NumberFormatException e) { return 0.0; }
    }
}
