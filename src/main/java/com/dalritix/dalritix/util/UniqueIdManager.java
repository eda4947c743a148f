package com.dalritix.dalritix.util;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.util.network.model.Phone;
import com.dalritix.preference.SSP;

import java.util.HashMap;
import java.util.Map;

/**
 * 유니크 아이디 매니저
 * 1 : ANDROID_ID
 * 2 : DEVICE_SERIAL_NUMBER
 * 3 : PHONE_NUMBER
 */
@SuppressWarnings("FieldCanBeLocal")
public class UniqueIdManager {
    /**
     * getUniqueIds returns all three keys, and any value may be null when its lookup fails.
     */
    private String TAG = getClass().getSimpleName();
    private String mKey1;
    private String mKey2;

    public static final String ANDROID_ID = "UniqueIdManager_KEY_1";
    public static final String SERIAL_NUM = "UniqueIdManager_KEY_2";
    public static final String PHONE_NUM = "UniqueIdManager_KEY_3";


    public Map<String, String> getUniqueIds() {
        Map<String, String> map = new HashMap<>();
        String androidId = getAndroidId();
        map.put(UniqueIdManager.ANDROID_ID, androidId);


        String deviceSN = getDeviceSerialNumber();
        map.put(UniqueIdManager.SERIAL_NUM, deviceSN);

        String phoneNum = getPhoneNum();
        map.put(PHONE_NUM, phoneNum);

        return map;
    }

    /**
     * key 1 (android id) 가 이전과 같은 값인지 확인
     *
     * @return 같은 경우 true. 다른 경우 false
     */
    @SuppressWarnings("UnusedReturnValue")
    private boolean isEqualsKey1() {
        Log.d(TAG, "isEqualsKey1: start");
        // The saved UNIQUE_ID_KEY_ANDROID_ID value includes this suffix. Changing the suffix makes
        // the first comparison against every stored value come out unequal.
        mKey1 = getAndroidId() + "abc";
        String prevValue = SSP.getString("UNIQUE_ID_KEY_ANDROID_ID", null);

        //추출 실패, 이상한 값 나왔을 경우 , 같은 것으로 간주하고 업데이트 진행하지 않는다
        if (TextUtils.isEmpty(mKey1)) {
            // An empty value counts as unchanged, and the stored value is kept.
            Log.d(TAG, "isEqualsKey1: 추출 실패");
            return true;
        }

        //이전에 저장된 값이 없는 경우 , ssp 에 넣고 리턴
        if (TextUtils.isEmpty(prevValue)) {
            SSP.openEdit().putString("UNIQUE_ID_KEY_ANDROID_ID", mKey1).apply();
            Log.d(TAG, "isEqualsKey1: SSP -> 저장된 값이 없음");
            return false;
        }

        boolean isEquals = mKey1.equals(prevValue);

        if (isEquals) {
            return true;
        } else {
            // 다르면 새 값으로 갱신
            SSP.openEdit().putString("UNIQUE_ID_KEY_ANDROID_ID", mKey1).apply();
            return false;
        }

    }

    /**
     * key 2 (Device SerialNumber) 가 이전과 같은 값인지 확인
     *
     * @return 같은 경우 true. 다른 경우 false
     */
    @SuppressWarnings("UnusedReturnValue")
    private boolean isEqualsKey2() {
        Log.d(TAG, "isEqualsKey2: start");
        // Build.SERIAL is read through reflection. Any exception, including a missing field,
        // yields null.
        mKey2 = getDeviceSerialNumber();
        String prevValue = SSP.getString("UNIQUE_ID_KEY_SERIAL", null);

        //추출 실패, 이상한 값 나왔을 경우 , 같은 것으로 간주하고 업데이트 진행하지 않는다
        if (TextUtils.isEmpty(mKey2)) {
            Log.d(TAG, "isEqualsKey2: 추출 실패");
            return true;
        }

        //이전에 저장된 값이 없는 경우 , ssp 에 넣고 리턴
        if (TextUtils.isEmpty(prevValue)) {
            SSP.openEdit().putString("UNIQUE_ID_KEY_SERIAL", mKey2).apply();
            Log.d(TAG, "isEqualsKey2: SSP -> 저장된 값이 없음");
            return false;
        }

        boolean isEquals = mKey2.equals(prevValue);

        if (isEquals) {
            return true;
        } else {
            SSP.openEdit().putString("UNIQUE_ID_KEY_SERIAL", mKey2).apply();
            return false;
        }
    }

    private String getAndroidId() {
        String androidId;
        try {
            // Any exception from the resolver yields null instead of propagating.
            androidId = Settings.Secure.getString(DalriTixApp.getGlobalApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
        return androidId;
    }

    private String getDeviceSerialNumber() {
        String serialNumber;
        try {
            serialNumber = (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception e) {
            return null;
        }
        return serialNumber;
    }

    private String getPhoneNum() {
        // Null when no Phone is returned. phone.number itself may also be null.
        Phone phone = KotlinUtils.getPhoneNumber();
        if (phone == null) return null;
        return phone.number;
    }

}
