// Stand-in for the NAVER Map SDK (not served here): the location source over the device's fused
// location, asking for the permission with the caller's request code.
package com.naver.maps.map.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.naver.maps.map.LocationSource;

public class FusedLocationSource implements LocationSource {
    public final int permissionRequestCode;

    public FusedLocationSource(Activity activity, int permissionRequestCode) {
        this.permissionRequestCode = permissionRequestCode;
    }

    public FusedLocationSource(Fragment fragment, int permissionRequestCode) {
        this.permissionRequestCode = permissionRequestCode;
    }
}
