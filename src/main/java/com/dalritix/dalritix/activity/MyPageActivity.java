/*
 * Shows the signed-in user's profile page: gender, birthday, height, weight, nickname, points,
 * invite code and a partner list, mostly read from SSP preferences. A single onClick switch sends
 * row taps to edit dialogs or other screens. Height and weight edits are saved locally and then
 * sent to the server with RestClient.setUser. Logout first uploads any pending step count; reset
 * then clears the token, local databases, alarms and social logins, and restarts at the splash
 * screen in a fresh task.
 */
package com.dalritix.dalritix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.adapter.decoration.CategoryAllGoodsDivider;
import com.dalritix.dalritix.adapter.partner.PartnerListAdapter;
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.CashInbodyAlarmUtil;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.data.room.alarm.AlarmDataBase;
import com.dalritix.dalritix.data.room.friend.FriendDataBase;
import com.dalritix.dalritix.data.room.news.NewsDataBase;
import com.dalritix.dalritix.dialog.CustomEditDialog;
import com.dalritix.dalritix.dialog.PartnerCodeDialog;
import com.dalritix.dalritix.lockscreen.LockScreenService;
import com.dalritix.dalritix.util.CircleTransformation;
import com.dalritix.dalritix.util.ExpiredCashNotificationUtil;
import com.dalritix.dalritix.util.ImageUrlCache;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.dalritix.dalritix.util.db.ContactsDBHelper;
import com.dalritix.dalritix.util.db.StepsDBHelper;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.view.invite.ViralActivity;
import com.dalritix.dalritix.view.profile.ProfileActivity;
import com.dalritix.dalritix.view.quit.QuitActivity;
import com.dalritix.dalritix.view.splash.SplashActivity;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.inbody.CashInbodyRepo;
import com.dalritix.util.network.data.source.partner.PartnerRepo;
import com.dalritix.util.network.data.source.user.UserRepo;
import com.dalritix.util.network.model.CashInbodyAlarm;
import com.dalritix.util.network.model.Partner;
import com.facebook.login.LoginManager;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.squareup.picasso.Picasso;

import io.airbridge.statistics.events.inapp.SignOutEvent;

import java.util.ArrayList;

import com.dalritix.preference.SSP;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class MyPageActivity extends NoneMenuAppBarActivity implements View.OnClickListener {

    /**
     * tv_birth and tv_gender are bound by ButterKnife in onCreate; all other views are found by id
     * in initLayout.
     */
    @BindView(R.id.tv_birth)
    TextView tv_birth;

    @BindView(R.id.tv_gender)
    TextView tv_gender;

    private RelativeLayout rl_partner_code, rl_update_profile, rl_my_invite_code, rl_logout, rl_quit, rl_weight, rl_height;
    private ImageView iv_profile_image;
    private TextView tv_nickname, tv_point, tv_edit_nickname, tv_my_invite_code, tv_height, tv_weight;

    private PartnerListAdapter mPartnerListAdapter;
    private RecyclerView rv_partner_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DalriTixApp.firebase("mypage");
        setContentView(R.layout.activity_mypage);
        ButterKnife.bind(this);
        setAppBarTitle(R.string.profile_info);
        // initLayout has to run before requestPartnerInfo, because the partner callback uses the
        // mPartnerListAdapter created there.
        initLayout();
        initData();

        requestPartnerInfo();
    }

    private void initData() {
        // 본인의 성별과 생일을 보여준다.
        String gender = SSP.getString("GENDER", "-");
        // Stored codes "m" and "f" become 남 and 여; any other value, including the "-" default, is
        // shown unchanged.
        if (gender.equals("m")) gender = "남";
        else if (gender.equals("f")) gender = "여";
        tv_gender.setText(gender);

        String birthday = SSP.getString("BIRTHDAY", "");
        // The birthday is read as yyyyMMdd digits, so "19900115" is shown as "1990-01-15". Shorter
        // values, including the empty default, show "-", and characters after the eighth are
        // ignored.
        if (birthday.length() >= 8) {
            String birthFormat = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6, 8);
            tv_birth.setText(birthFormat);
        } else {
            tv_birth.setText("-");
        }
    }

    private void requestPartnerInfo() {
        // Fetches the partners for the current token; on success the returned list replaces the
        // adapter's contents. The failure path does nothing to the list here, so it keeps whatever
        // it showed before.
        PartnerRepo.getInstance().getCode(
                DalriTixApp.token,
                new CallbackListener<ArrayList<Partner.Result>>() {
                    @Override
                    public void onSuccess(ArrayList<Partner.Result> object) {
                        mPartnerListAdapter.setList(object);
                        mPartnerListAdapter.notifyAdapter();

                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        String nickName = SSP.getString("NICKNAME", "사용자");
        String imageUrl = SSP.getString("PROFILE_URL", null);
        tv_edit_nickname.setText(nickName);
        tv_nickname.setText(nickName);
        tv_point.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));
        // A URL starting with "http" is loaded directly; any other value is first resolved through
        // ImageUrlCache. A null or empty URL leaves the current image in place. Both paths crop
        // the image to a circle.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            if (imageUrl.startsWith("http"))
                Picasso.get().load(imageUrl)
                        .transform(new CircleTransformation()).into(iv_profile_image);
            else
                Picasso.get().load(ImageUrlCache.getInstance().getImageUrl(imageUrl))
                        .transform(new CircleTransformation()).into(iv_profile_image);
        }
    }

    private void initLayout() {
        rl_partner_code = findViewById(R.id.rl_partner_code);
        rl_update_profile = findViewById(R.id.rl_update_profile);
        rl_my_invite_code = findViewById(R.id.rl_my_invite_code);
        rl_logout = findViewById(R.id.rl_logout);
        rl_quit = findViewById(R.id.rl_quit);
        rl_weight = findViewById(R.id.rl_weight);
        rl_height = findViewById(R.id.rl_height);
        iv_profile_image = findViewById(R.id.iv_profile_image);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_point = findViewById(R.id.tv_point);
        tv_edit_nickname = findViewById(R.id.tv_edit_nickname);
        tv_my_invite_code = findViewById(R.id.tv_my_invite_code);
        tv_height = findViewById(R.id.tv_height);
        tv_weight = findViewById(R.id.tv_weight);
        // Code, height and weight are set only here, at creation; after that, height and weight
        // labels change only through setHeight and setWeight. Missing values show as "0cm" and
        // "0Kg".
        tv_my_invite_code.setText(SSP.getString("CODE", ""));
        tv_height.setText(SSP.getInt("HEIGHT", 0) + "cm");
        tv_weight.setText(SSP.getInt("WEIGHT", 0) + "Kg");

        // All seven rows share this activity as their listener, and onClick tells them apart by
        // view id.
        rl_partner_code.setOnClickListener(this);
        rl_update_profile.setOnClickListener(this);
        rl_my_invite_code.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
        rl_quit.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_height.setOnClickListener(this);

        rv_partner_list = findViewById(R.id.rv_partner_list);
        rv_partner_list.setLayoutManager(new LinearLayoutManager(this));
        rv_partner_list.addItemDecoration(new CategoryAllGoodsDivider(this));
        mPartnerListAdapter = new PartnerListAdapter(this);
        rv_partner_list.setAdapter(mPartnerListAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The app-bar home button navigates up to the parent activity declared for this
            // screen.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_height:
                setHeight();
                break;
            case R.id.rl_logout:
                AlertDialog.Builder dialog = new AlertDialog.Builder(MyPageActivity.this);
                dialog.setMessage(getResources().getString(R.string.settings_logout_title));
                dialog.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        });
                dialog.setPositiveButton(getResources().getString(R.string.settings_logout),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Toast.makeText(MyPageActivity.this, getResources().getString(R.string.settings_logout_done),
                                        Toast.LENGTH_SHORT).show();
                                DalriTixApp.airBridgeSendEvent(new SignOutEvent());
                                // A nonzero stored "steps" count is uploaded first, and reset then
                                // runs from the upload's response; a count of zero goes straight
                                // to reset.
                                int step = SSP.getInt("steps", 0);
                                if (step != 0) uploadSteps(step);
                                else reset();
                            }


                        });
                dialog.show();
                break;
            case R.id.rl_my_invite_code:
                startActivity(new Intent(this, ViralActivity.class));
                break;
            case R.id.rl_partner_code:
                // Once the dialog reports an entered code, the partner list is fetched again; the
                // code itself is not used here.
                new PartnerCodeDialog(MyPageActivity.this, code -> requestPartnerInfo()).show();
                break;
            case R.id.rl_quit:
                startActivity(new Intent(this, QuitActivity.class));
                break;
            case R.id.rl_update_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.rl_weight:
                setWeight();
                break;
        }
    }

    private void reset() {
        // Sent before DalriTixApp.token is cleared below, since the call takes the token.
        UserRepo.getInstance().postUserLogOutAPI(DalriTixApp.token);

        // The drawer app list is read before local data is cleared and written back at the end, so
        // it survives logout.
        String filterId = SSP.getString("LOCKSCREEN_DRAWER_ADD_APP_LIST", "");
        // Each alarm the server returns is unregistered on the device when the asynchronous reply
        // arrives, possibly after the rest of reset has finished.
        CashInbodyRepo.getInstance().getAlarm(new CallbackListener<ArrayList<CashInbodyAlarm.Result>>() {
            @Override
            public void onSuccess(ArrayList<CashInbodyAlarm.Result> object) {
                CashInbodyAlarmUtil alarmUtil = new CashInbodyAlarmUtil(MyPageActivity.this);
                for (CashInbodyAlarm.Result item : object)
                    alarmUtil.unRegisterAlarm(item.getAlarmId());
            }
        });

        ExpiredCashNotificationUtil expiredCashNotificationUtil = new ExpiredCashNotificationUtil(this);
        expiredCashNotificationUtil.unRegisterAlarm();

        DalriTixApp.token = null;
        DalriTixApp.u = null;
        SSP.edit().clear();
        ContactsDBHelper contactsDBHelper = new ContactsDBHelper(this, null);
        // The steps helper is shared through DalriTixApp; it is created here if missing, so the
        // clear below always has an instance.
        if (DalriTixApp.StepsDBHelper == null)
            DalriTixApp.StepsDBHelper = new StepsDBHelper(this, null);
        StepsDBHelper mStepsDBHelper = DalriTixApp.StepsDBHelper;
        BandDBHelper bandDBHelper = new BandDBHelper(this, null, BandDBHelper.DB_VERSION);
        bandDBHelper.clearStep();
        contactsDBHelper.clear();
        mStepsDBHelper.clear();
        // The three deletes run on a separate thread so they don't block the UI thread; reset does
        // not wait for them to finish.
        new Thread(() -> {
            FriendDataBase.getInstance().deleteAll();
            AlarmDataBase.getInstance().deleteAll();
            NewsDataBase.getInstance().deleteAll();
        }).start();
        // Also signs out of Facebook and Kakao; the Kakao completion callback does nothing.
        LoginManager.getInstance().logOut();
        UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
            @Override
            public void onCompleteLogout() {

            }
        });
        // Today's date, in yyyyMMdd form, becomes the unlock date, so the lock-screen counters
        // start fresh from the day of logout.
        DateTime now = new DateTime();
        String dateString = now.toString("yyyyMMdd");
        // Sets the step counters to zero, restores the drawer list and blanks the social tokens.
        // commit writes synchronously, so the values are stored before the lock-screen service
        // starts again and the new task begins.
        SSP.edit()
                .putInt("LOCKSCREEN_HARVESTED_STEPS", 0)
                .putInt("steps", 0)
                .putInt("CASHBAND_TOTAL_STEPS", 0)
                .putString("LOCKSCREEN_UNLOCK_DATE", dateString)
                .putString("LOCKSCREEN_DRAWER_ADD_APP_LIST", filterId)
                .putString("FRIEND_SNS_FACEBOOK_TOKEN", "")
                .putString("FRIEND_SNS_KAKAO_TOKEN", "")
                .putString("FRIEND_SNS_KAKAO_ID", "")
                .putBoolean("FRIEND_SNS_CONTACTS", false)
                .commit();

        Utils.startLockScreenService(this);

        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
        // return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void uploadSteps(int step) {
        // Only counts from 0 to 400000 are uploaded; for example, 500000 skips the upload and
        // resets at once. A successful reply clears the lock-screen step difference and timestamp
        // before reset runs.
        if (step >= 0 && step <= 400000) {

            JsonObjectRequest request = RestClient.updateSteps(step, false, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject response) {
                    LockScreenService.stepDiff = 0;
                    LockScreenService.lastMillis = System.currentTimeMillis();
                    reset();
                }
            });
            ((DalriTixApp) getApplication()).requestQueue().add(request);
        } else reset();
    }

    private void setWeight() {
        // The dialog is prefilled with the current label text, such as "65Kg".
        CustomEditDialog editDialog = new CustomEditDialog(this, 1, tv_weight.getText(),
                (success, result) -> {
                    if (success) {
                        // The result string is parsed as an int, stored, and the label rebuilt
                        // from the stored value, so "68" shows "68Kg". The server gets a User with
                        // only weight set, and its reply is ignored.
                        SSP.edit().putInt("WEIGHT", Integer.valueOf((String) result)).apply();
                        String weight = SSP.getInt("WEIGHT", 0) + "Kg";
                        tv_weight.setText(weight);
                        User user = new User();
                        user.weight = Integer.valueOf((String) result);
                        JsonObjectRequest request = RestClient.setUser(user, new ResponseHandler() {
                            @Override
                            public void handleResponse(JSONObject response) {
                            }
                        });
                        ((DalriTixApp) getApplication()).requestQueue().add(request);
                    }
                });
        editDialog.show();
    }

    private void setHeight() {
        CustomEditDialog editDialog = new CustomEditDialog(this, 0, tv_height.getText(),
                (success, result) -> {
                    if (success) {
                        // Same flow as setWeight: "175" is stored, shown as "175cm" and sent as a
                        // User carrying only height.
                        SSP.edit().putInt("HEIGHT", Integer.valueOf((String) result)).apply();
                        String height = SSP.getInt("HEIGHT", 0) + "cm";
                        tv_height.setText(height);
                        User user = new User();
                        user.height = Integer.valueOf((String) result);
                        JsonObjectRequest request = RestClient.setUser(user, new ResponseHandler() {
                            @Override
                            public void handleResponse(JSONObject response) {
                            }
                        });
                        ((DalriTixApp) getApplication()).requestQueue().add(request);
                    }
                });
        editDialog.show();
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}
