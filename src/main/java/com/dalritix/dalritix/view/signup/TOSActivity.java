/*
 * Shows two terms documents in embedded web views and lets the user continue signup only when both
 * agreement boxes are checked. The boolean array mirrors the two boxes through onCheckedChanged,
 * and the all-agree box only sets both boxes, so its own state is never read on continue. On next,
 * acceptance is saved and the user goes to the profile screen when logged in or already verified,
 * otherwise to an SMS authentication screen chosen by platform version. Both back paths unregister
 * the expired-cash alarm and return to the login screen.
 */
package com.dalritix.dalritix.view.signup;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.AuthSMSActivity;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.util.ExpiredCashNotificationUtil;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.view.login.LoginActivity;
import com.dalritix.dalritix.view.profile.ProfileActivity;
import com.dalritix.dalritix.view.webview.AuthSMSWebView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.dalritix.preference.SSP;

public class TOSActivity extends NoneMenuAppBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.twv_tos_1) WebView twv_tos_1;
    @BindView(R.id.twv_tos_2) WebView twv_tos_2;

    @BindView(R.id.cb_agree_1) AppCompatCheckBox cb_agree_1;
    @BindView(R.id.cb_agree_2) AppCompatCheckBox cb_agree_2;
    @BindView(R.id.cb_all_agree) AppCompatCheckBox cb_all_agree;

    /**
     * Agreement for the first and second terms at indexes 0 and 1; both start false and are
     * written only by onCheckedChanged.
     */
    private boolean[] check = new boolean[2];

    public static final String TOS1_URL = "https://www.notion.so/a1be9536f1a9484dbd6295f14791af52";
    public static final String TOS2_URL = "https://www.notion.so/0a1a6aff1c674d528eb79e9de18aebfe";

    /**
     * User from the intent extra "user"; stays null if the extra is missing or the cast fails, and
     * is forwarded to the profile screen.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        setAppBarTitle(R.string.signup);
        // A failed read or cast is printed and reported to Crashlytics rather than ending the
        // activity.
        try{
            mUser = (User) getIntent().getSerializableExtra("user");
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        initView();
    }

    private void initView(){
        WebSettings chatSettings = twv_tos_1.getSettings();
        chatSettings.setJavaScriptEnabled(true);
        chatSettings.setDomStorageEnabled(true);

        WebSettings chatSettings2 = twv_tos_2.getSettings();
        chatSettings2.setJavaScriptEnabled(true);
        chatSettings2.setDomStorageEnabled(true);

        twv_tos_1.loadUrl(TOS1_URL);
        twv_tos_2.loadUrl(TOS2_URL);

        cb_agree_1.setOnCheckedChangeListener(this);
        cb_agree_2.setOnCheckedChangeListener(this);

        cb_all_agree.setOnCheckedChangeListener(this);

        // These text links open the same two addresses outside the app through ACTION_VIEW.
        findViewById(R.id.tv_open_all_txt_1).setOnClickListener(this);
        findViewById(R.id.tv_open_all_txt_2).setOnClickListener(this);

        findViewById(R.id.tv_next_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_open_all_txt_1:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TOS1_URL)));
                break;
            case R.id.tv_open_all_txt_2:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TOS2_URL)));
                break;
            case R.id.tv_next_btn:
                // Ticking only the all-agree box also passes, because it sets both individual
                // boxes, whose listener calls update check.
                if (check[0] && check[1]){
                    SSP.edit()
                            .put("PREFERENCE_TOS_ACCEPTED", true)
                            .apply();

                    // The stored login flag picks the path: logged-in users always go to the
                    // profile screen; others go there only when mUser has smsAuth or isAuth set,
                    // and to SMS authentication otherwise.
                    if(SSP.getBoolean("IS_LOGIN", false)) {
                        startActivity(new Intent(this, ProfileActivity.class)
                                .putExtra("user", mUser)
                                .putExtra("from_signup", true)
                                .putExtra("root", "login")
                        );
                        finish();
                    }else {
                        if(mUser.smsAuth || mUser.isAuth) {
                            startActivity(new Intent(this, ProfileActivity.class)
                                    .putExtra("user", mUser)
                                    .putExtra("from_signup", true)
                                    .putExtra("root", "login")
                            );
                        }else {
                            // Below Lollipop the native SMS activity gets the "join" type; from
                            // Lollipop on, the web view screen gets TYPE_JOIN instead.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                startActivity(new Intent(TOSActivity.this, AuthSMSActivity.class)
                                        .putExtra(AuthSMSActivity.EXTRA_TYPE, "join")
                                        .putExtra("root", "login"));
                            }else {
                                startActivity(new Intent(TOSActivity.this, AuthSMSWebView.class)
                                        .putExtra("EXTRA_TYPE", AuthSMSWebView.AUTH_TYPE.TYPE_JOIN));
                            }
                        }
                        // Finishing in both non-login branches removes the terms screen from the
                        // back stack.
                        finish();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.signup_tos_please), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.cb_agree_1:
                check[0] = isChecked;
                break;
            case R.id.cb_agree_2:
                check[1] = isChecked;
                break;
            // Setting both boxes fires this listener once for each of them, so unchecking
            // all-agree takes check from both true back to both false.
            case R.id.cb_all_agree:
                cb_agree_1.setChecked(isChecked);
                cb_agree_2.setChecked(isChecked);
                break;
        }
    }

    /**
     * Replaces the default back behaviour with the same steps as the app bar back button.
     */
    @Override
    public void onBackPressed() {
        SSP.edit().clear();
        new ExpiredCashNotificationUtil(this).unRegisterAlarm();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onClickAppBarBackBtn() {
        SSP.edit().clear();
        new ExpiredCashNotificationUtil(this).unRegisterAlarm();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
