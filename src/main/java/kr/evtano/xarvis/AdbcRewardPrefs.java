/*
 * Saves whether the user agreed as the boolean "agree" in the private "adbc_reward" preferences,
 * written asynchronously through apply().
 */
package kr.evtano.xarvis;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public abstract class AdbcRewardPrefs {

    /** 동의 여부를 "adbc_reward" 환경설정에 저장한다 */
    public static void saveAgreement(FragmentActivity activity, boolean agreed) {
        // A null activity skips the write without error.
        if (activity == null) return;
        activity
                .getSharedPreferences("adbc_reward", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("agree", agreed)
                .apply();
    }
}
