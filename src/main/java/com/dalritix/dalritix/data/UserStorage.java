/*
 * Static helpers over the SSP preference store for the current user's name, profile image URL,
 * team label and point total; point writes here and in the inbody presenter share the POINT key.
 */
package com.dalritix.dalritix.data;

import android.text.TextUtils;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.preference.SSP;

public class UserStorage {
    public static String getName(){
        return SSP.getString("NICKNAME", "사용자");
    }

    public static void updateProfileImage(String img){
        SSP.openEdit().putString("PROFILE_URL", img).apply();
    }

    public static String getProfileImage(){
        String url = SSP.getString("PROFILE_URL", null);
        return UserStorage.getProfileImage(url);
    }

    /**
     * Null or empty gives null; a value starting with "http" is returned as is, anything else is
     * prefixed with the user bucket base, so "a.png" becomes that base plus "a.png".
     */
    public static String getProfileImage(String url){
        if(TextUtils.isEmpty(url)) return null;

        if(url.startsWith("http")) return url;
        return AppConstants.AWS_S3_SECURITY_USER_BUCKET + url;
    }

    public static String getTeamName(){
        String team = SSP.getString("KEY_MY_TEAM_NAME", null);
        // With no team stored, a fixed placeholder label is returned; otherwise the name gets a
        // "#" prefix.
        if(TextUtils.isEmpty(team)){
            return "소속없음";
        }
        return "#" + team;
    }

    public static void updatePoint(int point){
        try{
            SSP.openEdit().putInt("POINT", point).apply();
        }catch (Exception e){

        }
    }

    public static void updatePoint(String point){
        try{
            // A non-numeric string is swallowed and the stored point total stays unchanged.
            int pointInt = Integer.parseInt(point);
            SSP.openEdit().putInt("POINT", pointInt).apply();
        }catch (Exception e){

        }
    }

    public static int getPointInt(){
        try{
            return SSP.getInt("POINT", 0);
        }catch (Exception e){
            return 0;
        }
    }

    public static String getPointString(){
        try {
            // The stored int is formatted by Utils.numberFormat; any exception falls back to
            // formatting 0.
            return Utils.numberFormat(SSP.getInt("POINT", 0));
        }catch (Exception e){
            return Utils.numberFormat(0);
        }
    }
}
