/*
 * Runs a three-page signup wizard in a pager whose swiping is turned off: gender, birthday and
 * city first, then weight and height, then an invite code. The page fragments call back into the
 * listener methods here, which copy their fields into the shared user object, send a partial
 * profile update, cache the values in SSP and move the pager forward. putUser(User) sends the
 * whole user, saves the server's returned profile to the default shared preferences and picks a
 * lock screen background. It then either registers the friend invite event or goes straight to
 * startNextActivity. startNextActivity logs the account type to analytics, opens the main screen
 * unless the profile was incomplete on entry, and finishes this activity.
 */
package com.dalritix.dalritix.view.signup;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.volley.toolbox.JsonObjectRequest;
import com.braze.models.outgoing.BrazeProperties;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.dialog.city.UserCityPickDialog;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.Phone;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.util.view.NonSwipeableViewPager;
import com.dalritix.dalritix.util.view.SpinnerDatePicker;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.view.main.MainActivity2;
import com.dalritix.dalritix.view.login.LoginActivity;
import com.dalritix.dalritix.view.signup.fragment.SignupFragmentListener;
import com.dalritix.dalritix.view.signup.fragment.SignupGenderFragment;
import com.dalritix.dalritix.view.signup.fragment.SignupInviteFragment;
import com.dalritix.dalritix.view.signup.fragment.SignupWeightFragment;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.invite.InviteRepo;
import com.dalritix.util.network.data.source.user.UserRepo;
import com.dalritix.util.network.model.ReturnBoolean;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class SignupActivity extends BaseActivity implements SignupFragmentListener, SpinnerDatePicker.SpinnerDatePickerListener {
    /**
     * Sent as the registration method argument of every invite event request made by
     * requestPutInviteEventAPI.
     */
    private final String INVITE_EVENT_REGISTER_METHOD = "회원가입 시 등록";

    /**
     * Page indexes in wizard order. getItem switches on the first three, getCount returns the
     * last, and onBackPressed steps back through them one at a time.
     */
    private final int
              SIGNUP_GENDER_FRAGMENT = 0
            , SIGNUP_WEIGHT_FRAGMENT = 1
            , SIGNUP_INVITE_FRAGMENT = 2
            , SIGNUP_FRAGMENT_MAX_COUNT = 3;
    /**
     * Intent extra key for the incomplete-profile flag. When the flag is true, startNextActivity
     * only finishes and opens no new screen, and the flag is also handed to the weight page.
     */
    public static final String EXTRA_IS_NOT_COMPLETE_PROFILE = "EXTRA_IS_NOT_COMPLETE_PROFILE";

    /**
     * Read from the launching intent's "user" extra. The listener callbacks write into it without
     * null checks, so the caller must supply it.
     */
    private User user;
    private NonSwipeableViewPager pager;
    /**
     * Assigned only inside getItem when the adapter builds page 0. It stays null until then, and
     * the date and city pickers drop their results while it or its instance is null.
     */
    private SignupGenderFragment mSignupGenderFragment;
    /**
     * Default shared preferences, a separate store from SSP. The putUser(User) response and the
     * lock screen background path are written here.
     */
    private SharedPreferences pref;
    /**
     * Last city chosen, used as the picker's preselection. It changes only when the gender page
     * can accept the value.
     */
    private String cityName = "";

    /**
     * Stays false when the extra is absent.
     */
    private boolean isNotCompleteProfileUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initData();
        initView();

    }

    /**
     * Both extras are read inside one try, so a failing cast leaves user null and the flag false,
     * and only a stack trace is printed.
     */
    private void initData() {
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        Intent intent = getIntent();
        if(intent != null) {
            try {
                user = (User) intent.getSerializableExtra("user");
                isNotCompleteProfileUser = intent.getBooleanExtra(EXTRA_IS_NOT_COMPLETE_PROFILE, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With paging disabled, the page changes only through the listener callbacks and
     * onBackPressed.
     */
    private void initView() {
        pager = findViewById(R.id.pager);
        pager.setPagingEnabled(false);
        pager.setAdapter(new SignupPagerAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(SIGNUP_GENDER_FRAGMENT);
    }

    /**
     * The chosen date comes back through onDialogClick, which this activity implements from the
     * picker's listener interface.
     */
    public void showDatePicker() {
        FragmentManager manager = getSupportFragmentManager();
        SpinnerDatePicker pickDialog = new SpinnerDatePicker();
        pickDialog.show(manager, "fragment_dialog");
    }

    /**
     * The city is stored and pushed to the gender page only if that page's instance exists.
     * Otherwise the choice is lost and cityName keeps its old value.
     */
    public void showUserCityPicker() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        UserCityPickDialog dialog = new UserCityPickDialog(cityName);
        dialog.setOnDialogClickListener(city -> {
            if (mSignupGenderFragment != null && mSignupGenderFragment.instance != null) {
                cityName = city;
                mSignupGenderFragment.instance.setCity(city);
            }
        });
        dialog.show(fragmentManager, "fragment_dialog");
    }

    /**
     * The pager moves on right away without waiting for the update request, because putUser(Map)
     * ignores the response. The birthday is sent as yyyyMMdd, so a DateTime on 5 March 1990
     * becomes "19900305". The same string goes to SSP under BIRTHDAY.
     */
    @Override
    public void showWeightFragment(User user) {
        this.user.gender = user.gender;
        this.user.birthday = user.birthday;
        this.user.city = user.city;

        String gender = user.gender;
        String birth = user.birthday.toString("yyyyMMdd");
        String city = user.city;

        Map<String, String> parms = new HashMap<>();
        parms.put("gender", gender);
        parms.put("birth", birth);
        parms.put("city", city);

        putUser(parms);

        SSP.edit().put("GENDER", gender)
                .put("BIRTHDAY", birth)
                .put("CITY", city)
                .apply();
        pager.setCurrentItem(SIGNUP_WEIGHT_FRAGMENT, true);
    }

    /**
     * The friend code is only stored on this.user here, for the later putUser(User) call. Weight
     * and height are made into strings for the request, then parsed back with Integer.parseInt for
     * SSP. That parse succeeds only if the string form is a plain integer, such as "70".
     */
    @Override
    public void showInviteFragment(User user) {
        this.user.friendCode = user.friendCode;
        this.user.weight = user.weight;
        this.user.height = user.height;

        String weight = String.valueOf(user.weight);
        String height = String.valueOf(user.height);

        Map<String, String> parms = new HashMap<>();
        parms.put("weight", weight);
        parms.put("height", height);

        // Sends only weight and height plus the access token; the server gets no friend code in
        // this request.
        putUser(parms);

        // IS_COMPLETE_PROFILE is set to true as soon as this second page is submitted, before the
        // invite page or the full user request.
        SSP.edit().putInt("WEIGHT", Integer.parseInt(weight))
                .putInt("HEIGHT", Integer.parseInt(height))
                .put("IS_COMPLETE_PROFILE", true)
                .apply();
        pager.setCurrentItem(SIGNUP_INVITE_FRAGMENT, true);
    }

    /**
     * Mutates the caller's map by adding the access token. The success callback is empty, so a
     * result or failure leaves the screen unchanged.
     */
    private void putUser(Map<String, String> params) {
        params.put("access_token", getAccessToken());
        UserRepo.getInstance().putUser(params, new CallbackListener<com.dalritix.util.network.model.User>() {
            @Override
            public void onSuccess(com.dalritix.util.network.model.User data) {

            }
        });
    }

    /**
     * Overload reached through the listener, separate from the private map version. The phone
     * number and country code are written to this.user when Utils finds one, but the request is
     * built from the user argument.
     */
    @Override
    public void putUser(final User user) {
        Phone phone = Utils.getPhoneNumber(this);
        if(phone != null) {
            this.user.phone = phone.number;
            this.user.countryCode = phone.countryCode;
        }
        JsonObjectRequest request = RestClient.setUser(user, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    // Every field below is written only when the server returns it non-null.
                    // Because commit sits at the end of the try, any JSON exception drops all
                    // these edits. The background and invite steps after the catch still run
                    // either way.
                    JSONObject jobj = response.getJSONObject("result");
                    SharedPreferences.Editor edit = pref.edit();

                    if(!jobj.isNull("nickname")) {
                        edit.putString("NICKNAME", jobj.getString("nickname"));
                        BrazeEventUtil.setCustomUserAttr("nickname", jobj.getString("nickname"));
                    }

                    if(!jobj.isNull("profileUrl")) {
                        edit.putString("PROFILE_URL", jobj.getString("profileUrl"));
                    }

                    if(!jobj.isNull("height")) {
                        edit.putInt("HEIGHT", jobj.getInt("height"));
                        BrazeEventUtil.setCustomUserAttr("height", jobj.getInt("height"));
                    }
                    if (!jobj.isNull("weight")) {
                        edit.putInt("WEIGHT", jobj.getInt("weight"));
                        BrazeEventUtil.setCustomUserAttr("weight", jobj.getInt("weight"));
                    }

                    if(!jobj.isNull("gender")) {
                        edit.putString("GENDER", jobj.getString("gender"));
                        BrazeEventUtil.setUserGender(jobj.getString("gender"));
                    }
                    if(!jobj.isNull("birth")) {
                        edit.putString("BIRTHDAY", jobj.getString("birth"));
                        BrazeEventUtil.setUserBirth(jobj.getString("birth"));
                    }
                    if(!jobj.isNull("city")) {
                        edit.putString("CITY", jobj.getString("city"));
                    }

                    if(!jobj.isNull("id")) {
                        edit.putString("USER_ID", jobj.getString("id"));
                    }

                    // When the server sends no creation time, the device's current time is stored
                    // instead, so CREATED_DATETIME is always set on a parsed response.
                    if(!jobj.isNull("createdAt")) {
                        edit.putString("CREATED_DATETIME", jobj.getString("createdAt"));
                    } else {
                        edit.putString("CREATED_DATETIME", new DateTime().toString());
                    }
                    if(!jobj.isNull("point")) {
                        edit.putInt("POINT", jobj.getInt("point"));
                    }
                    // The server's code is kept on the user and becomes the Braze user id.
                    if(!jobj.isNull("code")) {
                        String code = jobj.getString("code");
                        user.code = code;

                        edit.putString("CODE", code);
                        BrazeEventUtil.setUserId(code);
                    }
                    // Uses commit, which writes synchronously on this thread, unlike the apply
                    // calls used elsewhere.
                    edit.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a gender of exactly "m" gets wallpaper index 6. Any other value, including
                // null, gets 25, and the index is filled into the wallpaper path template.
                String male = "m";
                String bgPath;
                if(male.equals(user.gender)) {
                    bgPath = String.format(UrlUtils.getWALLPAPER_IMAGE_PATH(), 6);
                } else {
                    bgPath = String.format(UrlUtils.getWALLPAPER_IMAGE_PATH(), 25);
                }
                pref.edit().putString("LOCKSCREEN_BACKGROUND_PATH", bgPath).apply();

                // A non-empty friend code sends the invite event, which leads to startNextActivity
                // on success. An empty or null code goes to startNextActivity directly.
                if(!TextUtils.isEmpty(user.friendCode)) {
                    BrazeEventUtil.setCustomUserAttr("sign_up_by_friend", "True");
                    requestPutInviteEventAPI(user.friendCode);
                } else {
                    BrazeEventUtil.setCustomUserAttr("sign_up_by_friend", "False");
                    startNextActivity();
                }

            }
        });
        ((DalriTixApp)getApplication()).requestQueue().add(request);
    }

    /**
     * When the server returns a false result, a dialog offers a retry that resends
     * user.friendCode, not the code argument. A network failure shows a toast and stays on the
     * page. Error 210 and error 228 each show a dismiss-only dialog that also leaves the user on
     * the page. Any other error code proceeds as if the request had succeeded. Each screen change
     * is skipped once the activity is finishing.
     */
    private void requestPutInviteEventAPI(final String code) {
        InviteRepo.getInstance().putInviteEvent(getAccessToken(), code, INVITE_EVENT_REGISTER_METHOD, new CallbackListener<ReturnBoolean>() {
            @Override
            public void onSuccess(ReturnBoolean data) {
                if(data.isResult()) {     //성공할때
                    if(!SignupActivity.this.isFinishing()) {
                        startNextActivity();
                    }
                } else {
                    if(!isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                        builder.setMessage(SignupActivity.this.getResources().getString(R.string.signup_invite_error));
                        builder.setNegativeButton(SignupActivity.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(SignupActivity.this.getResources().getString(R.string.try_again), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestPutInviteEventAPI(user.friendCode);
                            }
                        });
                        builder.show();
                    }
                }
            }

            @Override
            public void onFailed() {
                Toast.makeText(SignupActivity.this, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error err) {
                // Error codes are compared as strings; codes other than 210 and 228 fall through
                // to the last branch.
                if(err.getCode().equals("210")) {
                    if(!isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                        builder.setMessage(SignupActivity.this.getResources().getString(R.string.signup_invite_not_found_error));
                        builder.setNegativeButton(SignupActivity.this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                } else if(err.getCode().equals("228")) {  //중복된 계정에서 초대코드를 중복해서 입력한 경우
                    if(!isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                        builder.setMessage(SignupActivity.this.getResources().getString(R.string.signup_invite_duplicate));
                        builder.setNegativeButton(SignupActivity.this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                } else {
                    if(!isFinishing()) {
                        startNextActivity();
                    }
                }
            }
        });
    }

    /**
     * Works like requestPutInviteEventAPI but calls putInvite, takes no method argument and has no
     * isFinishing checks. A network failure here proceeds to startNextActivity instead of showing
     * a toast.
     */
    private void setInviteCode(final String code) {
        InviteRepo.getInstance().putInvite(getAccessToken(), code, new CallbackListener<ReturnBoolean>() {
            @Override
            public void onSuccess(ReturnBoolean data) {
                if(data.isResult()) {     //성공할때
                    startNextActivity();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                    builder.setMessage(SignupActivity.this.getResources().getString(R.string.signup_invite_error));
                    builder.setNegativeButton(SignupActivity.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(SignupActivity.this.getResources().getString(R.string.try_again), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retries with user.friendCode, so a different code passed to the
                            // first call is not reused.
                            setInviteCode(user.friendCode);
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailed() {
                startNextActivity();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error err) {
                if(err.getCode().equals("210")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                    builder.setMessage(SignupActivity.this.getResources().getString(R.string.signup_invite_not_found_error));
                    builder.setNegativeButton(SignupActivity.this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else if(err.getCode().equals("228")) {  //중복된 계정에서 초대코드를 중복해서 입력한 경우
                    AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                    builder.setMessage(SignupActivity.this.getResources().getString(R.string.signup_invite_duplicate));
                    builder.setNegativeButton(SignupActivity.this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    startNextActivity();
                }
            }
        });
    }

    /**
     * Invite page goes back to weight, and weight goes back to gender. From the gender page,
     * LoginActivity opens in a new task with the old task cleared, and the default back handling
     * then closes this activity.
     */
    @Override
    public void onBackPressed() {
        if(pager.getCurrentItem() == SIGNUP_WEIGHT_FRAGMENT) {
            pager.setCurrentItem(SIGNUP_GENDER_FRAGMENT);
        } else if(pager.getCurrentItem() == SIGNUP_INVITE_FRAGMENT) {
            pager.setCurrentItem(SIGNUP_WEIGHT_FRAGMENT);
        } else {
            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK));
            super.onBackPressed();
        }
    }

    /**
     * The date reaches the gender page only while its instance exists. The dialog is dismissed in
     * both cases.
     */
    @Override
    public void onDialogClick(DialogFragment dialog, String date, int year, int month, int day) {
        if (mSignupGenderFragment != null && mSignupGenderFragment.instance != null) {
            mSignupGenderFragment.instance.setBirthDay(date, year, month, day);
        }
        dialog.dismiss();
    }

    /**
     * FragmentPagerAdapter calls getItem only for pages it does not already hold. If the fragment
     * manager restores page 0 after recreation, getItem is not called for it and
     * mSignupGenderFragment stays null.
     */
    private class SignupPagerAdapter extends FragmentPagerAdapter {

        public SignupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case SIGNUP_GENDER_FRAGMENT:
                    // Each page gets the same user object, so its fields carry across pages.
                    fragment = SignupGenderFragment.newInstance(SignupActivity.this, user);
                    mSignupGenderFragment = (SignupGenderFragment)fragment;

                    break;
                case SIGNUP_WEIGHT_FRAGMENT:
                    fragment = SignupWeightFragment.newInstance(SignupActivity.this, user, isNotCompleteProfileUser);
                    break;
                case SIGNUP_INVITE_FRAGMENT:
                    fragment = SignupInviteFragment.newInstance(SignupActivity.this, user);

                    break;
                // Returns null for positions outside 0 to 2; getCount keeps the pager from asking
                // for them.
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return SIGNUP_FRAGMENT_MAX_COUNT;
        }
    }

    //시작 페이지로 넘기기
    private void startNextActivity() {
        // The stored SNS type picks the account label: 0 is kakao, 1 is facebook, and anything
        // else, including the -1 default, is signup_request with Firebase type "guest". Only the
        // kakao and facebook branches add in_1day to the bundle.
        String account_type;
        BrazeProperties properties = new BrazeProperties();

        Bundle bundle = new Bundle();
        int type = getLoginSnsTypeWithClear();
        switch (type) {
            case 0:
                account_type = "kakao";
                properties.addProperty("account_type", account_type);
                BrazeEventUtil.setCustomUserAttr("account_type", account_type);

                bundle.putString("type", "kakao");
                firebaseLogInOneDay(bundle);

                break;

            case 1:
                account_type = "facebook";
                properties.addProperty("account_type", account_type);
                BrazeEventUtil.setCustomUserAttr("account_type", account_type);

                bundle.putString("type", "facebook");

                firebaseLogInOneDay(bundle);

                break;

            default:
                account_type = "signup_request";
                properties.addProperty("account_type", account_type);
                BrazeEventUtil.setCustomUserAttr("account_type", account_type);

                bundle.putString("type", "guest");

                break;
        }

        // Sends one Braze event carrying the account_type property chosen above.
        BrazeEventUtil.trackEvent("create account", properties);

        // The bundle is wrapped under the signup-complete event name and sent as one Firebase
        // event.
        FirebaseEventUtils.event("dalritix_event"
                , FirebaseEventUtils.createParams("dalritix_login_signup_complete", bundle));

        // When PREF_GO_TO_XARVIS is set, the main activity intent from Utils opens with the
        // induce-login extra. Otherwise MainActivity2 opens directly.
        boolean gotoXarvis= SSP.getBoolean("PREF_GO_TO_XARVIS", false);

        // An incomplete-profile user only finishes this activity, which returns to whatever screen
        // launched it.
        if(!isNotCompleteProfileUser) {
            if (gotoXarvis) {
                startActivity(Utils.getMainActivityIntent(this).putExtra("EXTRA_XARVIS_FROM_INDUCE_LOGIN_POPUP", true));
            } else {
                startActivity(new Intent(this, MainActivity2.class));
            }
        }

        finish();
    }

    /**
     * Reads the type and resets it to -1, so a second call, for example after an invite retry,
     * falls into the default branch.
     */
    private int getLoginSnsTypeWithClear() {
        int loginSnsType = SSP.getInt("SNS_LOING_TYPE", -1);
        //이후처리를 위해 clear
        SSP.edit().put("SNS_LOING_TYPE", -1).apply();
        return loginSnsType;
    }

    /**
     * in_1day is "True" only while the current time is strictly earlier than the first install
     * time plus 24 hours. For an install at 10:00, 09:59 the next day gives "True" and 10:00 gives
     * "False". If the package lookup fails, the key is left out of the bundle.
     */
    private void firebaseLogInOneDay(Bundle paramBundle) {
        try {
            PackageInfo packageInfo = DalriTixApp.getGlobalApplicationContext().getPackageManager().getPackageInfo(DalriTixApp.packageName(), 0);
            DateTime currentTime = new DateTime();
            DateTime installTime = new DateTime(packageInfo.firstInstallTime).plusHours(24);
            if (currentTime.getMillis() < installTime.getMillis()) {
                paramBundle.putString("in_1day", "True");
            } else {
                paramBundle.putString("in_1day", "False");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the token from the repository on each call, so every request uses the current value.
     */
    private String getAccessToken() {
        return userRepository.getAccessToken();
    }

    /**
     * Instance initializers run at construction, before onCreate, so the field is set before
     * getAccessToken can use it even though it is declared later.
     */
    private final UserRepository userRepository = UserRepositoryImpl.getInstance();
}
