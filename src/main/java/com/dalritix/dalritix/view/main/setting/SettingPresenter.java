/*
 * Turns setting-item clicks into view navigation calls and checks whether the installed app
 * version is current. attachView and setCurrentVersion store state that the other methods read, so
 * both must run before any click or getVersion call. getVersion downloads a text body shaped as
 * version!@#url and validates it with checkValidString. It then compares the version against the
 * stored one, segment by segment, in getVersionStatus, and reports onSuccessGetVersion or
 * onFailedGetVersion to the view. A network failure, error callback, read failure or non-numeric
 * segment each ends in onFailedGetVersion.
 */
package com.dalritix.dalritix.view.main.setting;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.version.VersionRepo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

public class SettingPresenter implements SettingContract.Presenter {
    /**
     * Separator between the version and the URL; it contains no regex metacharacters, so
     * String.split matches it literally.
     */
    private static final String SPLIT_STANDARD = "!@#";

    private SettingContract.View mSettingView;
    /**
     * Dotted version of the running app, such as 1.2.3; getVersionStatus splits it, so it must be
     * set before getVersion runs.
     */
    private String mCurrentVersion;

    @Override
    public void attachView(SettingContract.View settingFragment) {
        mSettingView = settingFragment;
    }

    @Override
    public void setCurrentVersion(String currentVersion) {
        mCurrentVersion = currentVersion;
    }


    /**
     * Each click handler only forwards to the matching view method, leaving navigation to the
     * view.
     */
    @Override
    public void onClickProfile() {
        mSettingView.moveProfileActivity();
    }

    @Override
    public void onClickCashHistory() {
        mSettingView.moveCashHistoryActivity();
    }

    @Override
    public void onClickChangeBackground() {
        mSettingView.moveSelectBackgroundImage();
    }

    @Override
    public void onClickTooltipShortcutEdit() {
        mSettingView.moveTooltipEditActivity();
    }

    @Override
    public void onClickFAQ() {
        mSettingView.moveFQA();
    }

    @Override
    public void onClickCS() {
        mSettingView.moveCS();
    }

    @Override
    public void onClickTOS() {
        mSettingView.moveTOS();
    }

    @Override
    public void onClickPrivateSecurity() {
        mSettingView.movePrivateSecurity();
    }

    @Override
    public void onClickCashWatch() {
        mSettingView.moveCashWatch();
    }

    @Override
    public void onClickPush() {
        mSettingView.movePushActivity();
    }

    @Override
    public void onClickLocationPrivacyPolicy() {
        mSettingView.moveLocationPrivacyPolicy();
    }

    @Override
    public void getVersion() {
        VersionRepo.getInstance().getDownloadVersionFile(new CallbackListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody t) {
                try {
                    InputStream is = t.byteStream();
                    BufferedReader buffer = new BufferedReader(new InputStreamReader(is));
                    StringBuffer result = new StringBuffer();

                    String line;
                    while ((line = buffer.readLine()) != null) {
                        // readLine strips line endings, so a trailing newline after the URL never
                        // becomes part of the URL.
                        result.append(line);
                    }

                    buffer.close();

                    String mostUpdateVersionInfo = result.toString();

                    // 응답 형식: 버전!@#업데이트 url (!@# 기준으로 버전과 업데이트 url를 split 한다)

                    if (!checkValidString(mostUpdateVersionInfo)) {
                        mSettingView.onFailedGetVersion();
                        return;
                    }

                    // Validation guarantees a non-empty piece after the separator, so split[1]
                    // exists; "2.0.1!@#u" gives version "2.0.1" and URL "u".
                    String[] split = mostUpdateVersionInfo.split(SPLIT_STANDARD);

                    String mostUpdateVersion = split[0];
                    String mostUpdateUrl = split[1];

                    // A non-numeric segment makes Integer.parseInt throw NumberFormatException,
                    // which the catch below reports as a failure.
                    VersionStatus versionStatus = getVersionStatus(mCurrentVersion, mostUpdateVersion);

                    if (versionStatus == VersionStatus.VERSION_LOAD_FAILED) {
                        mSettingView.onFailedGetVersion();
                        return;
                    }

                    mSettingView.onSuccessGetVersion(versionStatus, mostUpdateVersion, mostUpdateUrl);

                } catch (IOException | NumberFormatException e) {
                    mSettingView.onFailedGetVersion();
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including both early returns, so the response body is
                    // always closed.
                    t.close();
                }
            }

            @Override
            public void onFailed() {
                mSettingView.onFailedGetVersion();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error t) {
                mSettingView.onFailedGetVersion();
            }
        });
    }

    /**
     * Accepts the body only if it contains the separator and the piece after the first separator
     * is non-empty. The -1 limit keeps a trailing empty piece, so "1.2.3!@#" splits to ["1.2.3",
     * ""] and is rejected.
     */
    private boolean checkValidString(String mostUpdateVersionInfo) {

        if (!mostUpdateVersionInfo.contains(SPLIT_STANDARD)) {
            return false;
        }

        if (ObjectUtils.isEmpty(mostUpdateVersionInfo.split(SPLIT_STANDARD, -1)[1])) {
            return false;
        }

        return true;
    }

    /**
     * Compares numeric segments from left to right and returns at the first difference. For
     * current 1.2.3 and latest 1.3.0, segment 0 ties and segment 1 gives 3 > 2, so the result is
     * USING_OLD_VERSION. A latest version with more segments, such as 1.2.1 against 1.2, yields
     * VERSION_LOAD_FAILED. One with fewer, such as 1.2 against 1.2.5, ties on every compared
     * segment and yields USING_LATEST_VERSION.
     */
    private VersionStatus getVersionStatus(String currentVersion, String mostUpdateVersion) {
        String[] currentSplit = currentVersion.split("\\.");
        String[] mostUpdateSplit = mostUpdateVersion.split("\\.");

        for (int i = 0; i < mostUpdateSplit.length; i++) {
            if (i >= currentSplit.length || currentSplit[i] == null) {
                return VersionStatus.VERSION_LOAD_FAILED;
            }

            // A lower server segment means the installed build is ahead of what the server lists.
            if (Integer.parseInt(mostUpdateSplit[i]) < Integer.parseInt(currentSplit[i])) {
                return VersionStatus.USING_LATEST_VERSION_SERVER_NOT_UPDATED;
            }

            if (Integer.parseInt(mostUpdateSplit[i]) > Integer.parseInt(currentSplit[i])) {
                return VersionStatus.USING_OLD_VERSION;
            }
        }

        return VersionStatus.USING_LATEST_VERSION;
    }

    public enum VersionStatus {
        USING_LATEST_VERSION,
        USING_LATEST_VERSION_SERVER_NOT_UPDATED,
        USING_OLD_VERSION,
        VERSION_LOAD_FAILED
    }
}
