// Stand-in for the nstatlog analytics SDK (com.nhncorp.nstatlog, not served): builds the ACE click
// client for a collector URL.
package com.nhncorp.nstatlog;

import android.content.Context;
import com.nhncorp.nstatlog.ace.AceClient;

public class StatLogClientFactory {
    private final String appName;

    public StatLogClientFactory(Context context, String appName) {
        this.appName = appName;
    }

    public AceClient createAceClient(String url) {
        return new AceClient(appName, url);
    }
}
