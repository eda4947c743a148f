/*
 * Keeps a short daily history of user state in a Room table and mirrors it as text in a
 * preference. insertData loads all rows on a new thread, and insertUserActionData refreshes
 * today's row with a JSON snapshot of preference values. It appends a row when the newest stored
 * date is earlier than today and trims the oldest entry past seven. It then rewrites the whole
 * table and stores a line-per-field rendering under PREF_USER_ACTION_DATA.
 */
package com.dalritix.dalritix.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.room.Room;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.data.room.userActionLog.UserActionDataLog;
import com.dalritix.dalritix.data.room.userActionLog.UserActionDataLogDataBase;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.ObjectUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class UserActionLogManager {
    private final String USER_NICKNAME = "USER_NICKNAME";
    private final String USER_ID = "USER_ID";
    private final String USER_RECOMMEND_CODE = "USER_RECOMMEND_CODE";
    private final String USER_POINT = "USER_POINT";
    private final String USER_STEP = "USER_STEP";
    private final String USER_H_STEP = "USER_H_STEP";
    private final String USER_CREATE_DATE = "USER_CREATE_DATE";
    private final String VERSION_NAME = "VERSION_NAME";

    private Gson mGson = new Gson();

    /**
     * Built when the manager is constructed. fallbackToDestructiveMigration drops stored rows
     * instead of failing when the schema version changes.
     */
    private UserActionDataLogDataBase mUserActionDataLogDataBase = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(), UserActionDataLogDataBase.class, "user_action_data.db")
            .fallbackToDestructiveMigration()
            .build();
    /**
     * Loaded on the worker thread and then edited in memory; its order becomes the row order when
     * the table is rewritten.
     */
    private List<UserActionDataLog> mUserActionDataLogList;

    public UserActionLogManager() {
    }

    public void insertData() {
        // Runs off the main thread because Room rejects queries there by default.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserActionDataLogList = mUserActionDataLogDataBase.DAO().getUserActionDataLog();
                insertUserActionData();
            }
        }).start();
    }

    private String getUserActionData() {

        // LinkedHashMap keeps the JSON keys in insertion order. String values are added only when
        // non-empty, while the point is always written, even as 0.
        Map<String, Object> map = new LinkedHashMap<>();

        String nickName = SSP.getString("NICKNAME", null);
        if (!ObjectUtils.isEmpty(nickName)) {
            map.put(USER_NICKNAME, nickName);
        }

        String recommendCode = SSP.getString("CODE", null);
        if (!ObjectUtils.isEmpty(recommendCode)) {
            map.put(USER_RECOMMEND_CODE, recommendCode);
        }

        int userPoint = SSP.getInt("POINT", 0);
        map.put(USER_POINT, userPoint);

        Integer step = SSP.getInt("steps", 0);
        if (!ObjectUtils.isEmpty(step)) {
            map.put(USER_STEP, step);
        }

        Integer hStep = SSP.getInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        if (!ObjectUtils.isEmpty(hStep)) {
            map.put(USER_H_STEP, hStep);
        }

        String createDate = SSP.getString("CREATED_DATETIME", null);
        if (!ObjectUtils.isEmpty(createDate)) {
            map.put(USER_CREATE_DATE, createDate);
        }
        try {
            PackageInfo pi = KotlinUtils.appPackageInfo();
            // A version name N with version code 12 gives N[12].
            String versionName = pi.versionName + "[" + pi.versionCode + "]";
            if (!ObjectUtils.isEmpty(versionName)) {
                map.put(VERSION_NAME, versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return mGson.toJson(map);
    }

    private void insertUserActionData() {

        // With no stored rows, only today's first row is inserted and the preference text is left
        // untouched.
        if (ObjectUtils.isEmpty(mUserActionDataLogList)) {
            UserActionDataLog mUserActionData = new UserActionDataLog();
            mUserActionData.setDate(new DateTime().toString("yyyy-MM-dd"));
            mUserActionData.setUserActionData(getUserActionData());
            mUserActionDataLogDataBase.DAO().insert(mUserActionData);
        } else {
            // Every row is deleted and the edited list is reinserted below, so the table matches
            // the list exactly.
            mUserActionDataLogDataBase.DAO().clear();

            for (int i = 0; i < mUserActionDataLogList.size(); i++) {
                if (mUserActionDataLogList.get(i).getDate().equals(new DateTime().toString("yyyy-MM-dd"))) {
                    mUserActionDataLogList.get(i).setUserActionData(getUserActionData());
                }
            }

            // Relies on the newest row being last. An empty list never reaches this check because
            // that case took the branch above.
            if (lastDateCheck()) {
                UserActionDataLog mUserActionData = new UserActionDataLog();
                mUserActionData.setDate(new DateTime().toString("yyyy-MM-dd"));
                mUserActionData.setUserActionData(getUserActionData());
                mUserActionDataLogList.add(mUserActionData);
            }

            // Runs after the append, so seven stored days plus today become eight and the oldest
            // is dropped, leaving seven.
            dataSizeCheck();

            for (int i = 0; i < mUserActionDataLogList.size(); i++) {
                mUserActionDataLogDataBase.DAO().insert(mUserActionDataLogList.get(i));
            }

            if (!ObjectUtils.isEmpty(getUserActionDBData())) {
                // The stored text starts with two line breaks before the first date.
                SSP.edit().putString("PREF_USER_ACTION_DATA", "\n\n" + getUserActionDBData()).apply();
            }
        }
    }

    private void dataSizeCheck() {
        if (mUserActionDataLogList.size() > 7) {
            mUserActionDataLogList.remove(0);
        }
    }

    private boolean lastDateCheck() {
        // Both dates become yyyyMMdd integers, so a later calendar day always compares larger.
        int lastDate = Integer.parseInt(new DateTime(mUserActionDataLogList.get(mUserActionDataLogList.size() - 1).getDate()).toString("yyyyMMdd"));
        int curDate = Integer.parseInt(new DateTime().toString("yyyyMMdd"));

        return curDate > lastDate;
    }

    /**
     * Returns null for an empty list. Otherwise each row contributes its date line followed by the
     * lines from combineUserData.
     */
    private String getUserActionDBData() {
        String map = "";

        if (ObjectUtils.isEmpty(mUserActionDataLogList)) {
            return null;
        }

        for (int i = 0; i < mUserActionDataLogList.size(); i++) {
            map += mUserActionDataLogList.get(i).getDate() + "\n";
            map += combineUserData(i);
        }

        return map;
    }

    private String combineUserData(int index) {
        String map = "";
        // Splits the JSON on commas and puts one piece per line, with a blank line after the last.
        // {"USER_POINT":5,"USER_STEP":9} yields {"USER_POINT":5 and "USER_STEP":9} on two lines.
        // Commas inside values split too.
        String[] mapSplit = mUserActionDataLogList.get(index).getUserActionData().split(",");

        for (int i = 0; i < mapSplit.length; i++) {
            map += mapSplit[i] + "\n";
            if (i == mapSplit.length - 1) {
                map += "\n";
            }
        }

        return map;
    }

}
