// Stand-in for the NAVER Map SDK (map view with a native renderer, not served here): keeps the
// client that authorises the map.
package com.naver.maps.map;

import android.content.Context;

public final class NaverMapSdk {
    private static NaverMapSdk instance;
    private Client client;

    private NaverMapSdk() {}

    public static synchronized NaverMapSdk getInstance(Context context) {
        if (instance == null) instance = new NaverMapSdk();
        return instance;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }

    public abstract static class Client {
        final String clientId;

        Client(String clientId) {
            this.clientId = clientId;
        }
    }

    public static class NaverCloudPlatformClient extends Client {
        public NaverCloudPlatformClient(String clientId) {
            super(clientId);
        }
    }
}
