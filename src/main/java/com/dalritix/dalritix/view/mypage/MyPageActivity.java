/*
 * Shows the signed-in user's profile screen. It fills its views from the SSP preference store:
 * nickname, points, invite code, height, weight, city, gender and birthday. It also loads the
 * partner list from PartnerRepo into a RecyclerView. Every tappable row goes through the single
 * onClick switch, which opens a dialog or another screen. Height and weight edits are written to
 * SSP, shown, then sent to the server on the app's request queue, while a picked city goes to
 * MyPagePresenter and is stored and shown by setUserCity. Logout uploads any saved step count
 * before clearing data and finishing.
 */
package com.dalritix.dalritix.view.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.adapter.decoration.CategoryAllGoodsDivider;
import com.dalritix.dalritix.adapter.partner.PartnerListAdapter;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.dialog.CustomEditDialog;
import com.dalritix.dalritix.dialog.PartnerCodeDialog;
import com.dalritix.dalritix.dialog.city.UserCityPickDialog;
import com.dalritix.dalritix.lockscreen.LockScreenService;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.ImageUrlCache;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler;
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository;
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity;
import com.dalritix.dalritix.view.profile.ProfileActivity;
import com.dalritix.dalritix.view.quit.QuitActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.partner.PartnerRepo;
import com.dalritix.util.network.model.Partner;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 개인정보 보기
 */
public class MyPageActivity extends NoneMenuAppBarActivity implements MyPageContract.View, View.OnClickListener {
    private ImageView iv_profile_image;
    private TextView tv_nickname;
    private TextView tv_point;
    private TextView tv_edit_nickname;
    private TextView tv_height;
    private TextView tv_weight;
    private TextView tv_city;
    private ImageView iv_city_new;
    /**
     * Created in initLayout and refilled by every requestPartnerInfo success, including the one
     * after a partner code is submitted.
     */
    private PartnerListAdapter mPartnerListAdapter;
    
    /**
     * Holds the current city: SSP "CITY" as read by checkProfileRedDot, or the value set by
     * setUserCity. It is passed to the city picker as the preselected value; an empty string means
     * no city is set.
     */
    private String cityName = "";
    
    /**
     * Built during field initialization with this activity as its view, so it exists before
     * onCreate runs.
     */
    private MyPagePresenter presenter = new MyPagePresenter(this);
    
    //-----------------------------------------------------------------------//
    
    private final UserRepository userRepository = UserRepositoryImpl.getInstance();
    private final AnalyticsRepository analyticsRepository = AnalyticsRepositoryImpl.getInstance();
    /**
     * Java runs field initializers in textual order, so userRepository and analyticsRepository
     * above are already assigned when this handler is obtained from them.
     */
    private final FirebaseStepCountEventHandler stepCountEventHandler =
            FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository);
    
    //-----------------------------------------------------------------------//
    //region Lifecycle
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseEventUtils.event("dalritix_event", "dalritix_profile_general_enter");
        setContentView(R.layout.activity_mypage);
        setAppBarTitle(R.string.profile_info);
        // initLayout must run before checkProfileRedDot and requestPartnerInfo, because those use
        // iv_city_new and mPartnerListAdapter, which are assigned there.
        initLayout();
        initData();
        checkProfileRedDot();
        
        requestPartnerInfo();
    }
    
    //endregion
    //-----------------------------------------------------------------------//
    //region Init
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the app bar shows no option items; the home
        // button is still handled in onOptionsItemSelected.
        return true;
    }
    
    //-----------------------------------------------------------------------//
    
    private void initLayout() {
        //region Find Views
        
        iv_profile_image = findViewById(R.id.iv_profile_image);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_point = findViewById(R.id.tv_point);
        tv_edit_nickname = findViewById(R.id.tv_edit_nickname);
        
        // Kept as a local because the invite code is set once here and never refreshed.
        TextView tv_my_invite_code = findViewById(R.id.tv_my_invite_code);
        
        tv_height = findViewById(R.id.tv_height);
        tv_weight = findViewById(R.id.tv_weight);
        tv_city = findViewById(R.id.tv_city);
        iv_city_new = findViewById(R.id.iv_city_new);
        
        //endregion
        //-----------------------------------------------------------------------//
        //region Set Views
        
        tv_my_invite_code.setText(SSP.getString("CODE", ""));
        
        // A missing height reads as 0, so the label shows "0cm" rather than a blank.
        String height = SSP.getInt("HEIGHT", 0) + "cm";
        tv_height.setText(height);
        
        String weight = SSP.getInt("WEIGHT", 0) + "Kg";
        tv_weight.setText(weight);
        
        // An empty stored city falls back to the city_hit string so the row is never blank.
        String city = SSP.getString("CITY", "");
        if (city.isEmpty())
            city = getString(R.string.city_hit);
        tv_city.setText(city);
        
        //endregion
        //-----------------------------------------------------------------------//
        //region Set OnClickListener
        
        findViewById(R.id.rl_partner_code).setOnClickListener(this);
        // These rows share this activity as their listener and are told apart by view id in
        // onClick.
        findViewById(R.id.rl_update_profile).setOnClickListener(this);
        findViewById(R.id.rl_my_invite_code).setOnClickListener(this);
        findViewById(R.id.rl_logout).setOnClickListener(this);
        findViewById(R.id.rl_quit).setOnClickListener(this);
    
        findViewById(R.id.rl_weight).setOnClickListener(this);
        findViewById(R.id.rl_height).setOnClickListener(this);
        findViewById(R.id.rl_city).setOnClickListener(this);
    
        RecyclerView recyclerView = findViewById(R.id.rv_partner_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CategoryAllGoodsDivider(this));
        // The field is assigned inline so the adapter exists before requestPartnerInfo's callback
        // can call setList on it.
        recyclerView.setAdapter(mPartnerListAdapter = new PartnerListAdapter(this));
    
        //endregion
    }
    
    private void initData() {
        // The stored codes "m" and "f" become the Korean labels; any other value, including the
        // "-" default, is shown unchanged.
        String gender = SSP.getString("GENDER", "-");
        if (gender.equals("m")) gender = "남";
        else if (gender.equals("f")) gender = "여";
        TextView tv_gender = findViewById(R.id.tv_gender);
        tv_gender.setText(gender);
        
        TextView tv_birth = findViewById(R.id.tv_birth);
        String birth = SSP.getString("BIRTHDAY", "");
        // The birthday is read as digits in year-month-day order, e.g. "19900105" becomes
        // "1990-01-05". Characters past the eighth are dropped, and anything shorter than eight
        // shows "-".
        if (birth.length() >= 8) {
            birth = birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
            tv_birth.setText(birth);
        } else {
            tv_birth.setText("-");
        }
    }
    
    private void checkProfileRedDot() {
        // 추가된 필드에 값이 없는 경우 NEW 표시
        cityName = SSP.getString("CITY", "");
        // The NEW marker stays visible while no city is stored and is hidden as soon as one is.
        if (cityName.isEmpty()) {
            iv_city_new.setVisibility(View.VISIBLE);
        } else {
            iv_city_new.setVisibility(View.GONE);
        }
    }
    
    private void requestPartnerInfo() {
        // Uses the access token from userRepository. On success the adapter's whole list is
        // replaced by the result and then refreshed.
        PartnerRepo.getInstance().getCode(getAccessToken(), new CallbackListener<ArrayList<Partner.Result>>() {
            @Override
            public void onSuccess(ArrayList<Partner.Result> result) {
                mPartnerListAdapter.setList(result);
                mPartnerListAdapter.notifyAdapter();
            }
            
            @Override
            public void onFailed() {
                // Failure only defers to the base listener, so the list keeps whatever it held
                // before.
                super.onFailed();
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than in onCreate, so changes made in ProfileActivity
        // show up on return. "사용자" is the fallback nickname.
        String nickname = SSP.getString("NICKNAME", "사용자");
        String url = SSP.getString("PROFILE_URL", null);
        tv_edit_nickname.setText(nickname);
        tv_nickname.setText(nickname);
        tv_point.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));
    
        // A null or empty URL leaves the current image in place. A value starting with "http" is
        // loaded directly; any other value is first resolved through ImageUrlCache.
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("http")) {
                Glide.with(this).load(url)
                        .apply(ImageRequestOption.circleCenterCrop())
                        .into(iv_profile_image);
            } else {
                Glide.with(this).load(ImageUrlCache.getInstance().getImageUrl(url))
                        .apply(ImageRequestOption.circleCenterCrop())
                        .into(iv_profile_image);
            }
        }
    }
    
    //endregion
    //-----------------------------------------------------------------------//
    //region Overridden Functions
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button navigates up to the parent activity instead of simply finishing.
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    //-----------------------------------------------------------------------//
    
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed fall through with no action.
        switch(v.getId()) {
            //region Partner
            
            case R.id.rl_partner_code: {
                new PartnerCodeDialog(this, new PartnerCodeDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(String code) {
                        // The submitted code itself is not used here; the partner list is fetched
                        // again so the server's updated list appears.
                        requestPartnerInfo();
                    }
                }).show();
                
                break;
            }
            
            //endregion
            //-----------------------------------------------------------------------//
            //region ProfileAction
            
            case R.id.rl_update_profile: {
                // 프로필 설정
                startActivity(new Intent(MyPageActivity.this, ProfileActivity.class));
                break;
            }
            
            //endregion
            //-----------------------------------------------------------------------//
            //region MyInviteCode
            
            case R.id.rl_my_invite_code: {
                // 친구초대
                Intent intent = MessengerBlankWebActivity.getInviteIntentOrNull(this);
                // A null intent means nothing opens and the tap is ignored.
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            }
            
            //endregion
            //-----------------------------------------------------------------------//
            //region Logout
            
            case R.id.rl_logout: {
                // Only the confirm button acts; cancel just closes the dialog.
                KotlinUtils.showAlertTwoButtonDialog(MyPageActivity.this,
                        (confirmed, which) -> {
                            if (confirmed) {
                                Toast.makeText(MyPageActivity.this,
                                        getResources().getString(R.string.settings_logout_done), Toast.LENGTH_SHORT).show();
                                // A non-zero step count saved under "steps" is uploaded first, and
                                // reset then runs from the upload path. A zero count resets
                                // straight away.
                                int savedSteps = SSP.getInt("steps", 0);
                                if (savedSteps != 0) {
                                    uploadSteps(savedSteps);
                                } else {
                                    reset();
                                }
                            }
                        }, DalriTixApp.string(R.string.settings_logout_title), null,
                        R.string.cancel, R.string.settings_logout, null);
                break;
            }
            
            //endregion
            //-----------------------------------------------------------------------//
            //region Quit
            
            case R.id.rl_quit: {
                // 탈퇴하기
                startActivity(new Intent(MyPageActivity.this, QuitActivity.class));
                break;
            }
            
            //endregion
            //-----------------------------------------------------------------------//
            //region UserData
            
            case R.id.rl_weight:
                setWeight();
                break;
            
            case R.id.rl_height:
                setHeight();
                break;
            
            case R.id.rl_city:
                showUserCityDialog();
                break;
    
            //endregion
            //-----------------------------------------------------------------------//
        }
    }
    
    @Override
    public void onClickAppBarBackBtn() {
        // Routed through onBackPressed so the app bar back button also sets RESULT_OK.
        onBackPressed();
    }
    
    //-----------------------------------------------------------------------//
    
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
    
    //-----------------------------------------------------------------------//
    
    private void reset() {
        // Clears stored data through KotlinUtils.resetData and then closes this screen; it is the
        // last step of every logout path.
        KotlinUtils.resetData(this);
        finish();
    }
    
    private void uploadSteps(int stepInt) {
        // Only counts from 0 to 400000 inclusive are uploaded. For example, 400001 or -5 skips the
        // request and resets at once.
        if (stepInt < 0 || stepInt > 400000) {
            reset();
        } else {
            // reset is called from the response handler, so in this branch the screen closes only
            // after the server answers.
            JsonObjectRequest stepReq = RestClient.updateSteps(stepInt, false, new ResponseHandler () {
                @Override
                public void handleResponse(JSONObject response) {
                    // Zeroes the lock screen step difference and restamps its last time, so
                    // counting restarts from this moment.
                    LockScreenService.stepDiff = 0;
                    LockScreenService.lastMillis = System.currentTimeMillis();
                    reset();
                }
            });
            ((DalriTixApp)getApplication()).requestQueue().add(stepReq);
            
            // The analytics event is sent right after the request is queued, without waiting for
            // its response; the day-changed flag comes from KotlinUtils.
            boolean dayChanged = KotlinUtils.getStepsDayInfo().isDayChanged();
            stepCountEventHandler.firebaseStepCountEventIfInRange(
                    "MyPageActivity", "logout,uploadSteps",
                    "PUT", stepInt, dayChanged, true
            );
        }
    }
    
    //endregion
    //-----------------------------------------------------------------------//
    //region Get, Set User Data
    
    /**
     * 몸무게 등록
     */
    private void setWeight() {
        // The dialog is seeded with the current label text, e.g. "70Kg". Its integer argument is 1
        // here, while setHeight passes 0.
        new CustomEditDialog(this, 1, tv_weight.getText(), new CustomEditDialog.OnResultListener() {
            @Override
            public void onResult(boolean confirmed, Object input) {
                if (confirmed) {
                    // Input that cannot be parsed as an integer falls back to 0, which is then
                    // stored and sent.
                    int weight = KotlinUtils.valueInt((String) input, 0);
                    SSP.edit().putInt("WEIGHT", weight).apply();
                    // The label is read back from SSP, so it shows the stored value rather than
                    // the raw input.
                    String weightString = SSP.getInt("WEIGHT", 0) + "Kg";
                    tv_weight.setText(weightString);
                    // Braze - CustomUserAttributes
                    BrazeEventUtil.setCustomUserAttr("weight", weight);
                    
                    // Only weight is set on this User. The response handler is empty, so the
                    // screen does not react to the server's reply.
                    User user = new User();
                    user.weight = weight;
                    
                    JsonObjectRequest setUserReq = RestClient.setUser(user, new ResponseHandler() {
                        @Override
                        public void handleResponse(JSONObject response) {
                        }
                    });
                    ((DalriTixApp)getApplication()).requestQueue().add(setUserReq);
                }
            }
        }).show();
    }
    
    private void showUserCityDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Seeded with cityName so the picker opens on the current city.
        UserCityPickDialog dialog = new UserCityPickDialog(cityName);
        dialog.setOnDialogClickListener(city -> {
            // options 다이얼로그를 통해 선택한 데이터 처리
            HashMap options = new HashMap<>();
            // The choice goes to presenter.setUser under "city"; the label is not updated here but
            // in setUserCity.
            options.put("city", city);
            presenter.setUser(options);
        });
        dialog.show(fragmentManager, "fragment_dialog");
    }
    
    @Override
    public void setUserCity(String selectedCityName) {
        // Updates the field, SSP and the label together, then re-runs checkProfileRedDot so the
        // NEW marker hides once a city is set.
        cityName = selectedCityName;
        SSP.edit().putString("CITY", cityName).apply();
        tv_city.setText(cityName);
        checkProfileRedDot();
    }
    
    /**
     * 높이 등록
     */
    private void setHeight() {
        // Same flow as setWeight with integer argument 0. The value is stored under "HEIGHT",
        // shown with a "cm" suffix and sent as user.height; unparsable input becomes 0.
        new CustomEditDialog(this, 0, tv_height.getText(), new CustomEditDialog.OnResultListener() {
            @Override
            public void onResult(boolean confirmed, Object input) {
                if (confirmed) {
                    int height = KotlinUtils.valueInt((String) input, 0);
                    SSP.edit().putInt("HEIGHT", height).apply();
                    String heightString = SSP.getInt("HEIGHT", 0) + "cm";
                    tv_height.setText(heightString);
                    // Braze - CustomUserAttributes
                    BrazeEventUtil.setCustomUserAttr("height", height);
                    
                    User user = new User();
                    user.height = height;
                    
                    JsonObjectRequest setUserReq = RestClient.setUser(user, new ResponseHandler() {
                        @Override
                        public void handleResponse(JSONObject response) {
                        }
                    });
                    ((DalriTixApp)getApplication()).requestQueue().add(setUserReq);
                }
            }
        }).show();
    }
    
    //endregion
    //-----------------------------------------------------------------------//
    //region Etc
    
    private String getAccessToken() {
        // Delegates to userRepository; requestPartnerInfo passes this token to PartnerRepo.
        return userRepository.getAccessToken();
    }
    
    //endregion
}
