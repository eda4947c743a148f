/*
 * Composes and posts a timeline entry with a title, a body, an optional image (a picked photo, a
 * shared game image or a GIF), an optional group, a visibility choice and a coarse place name.
 * After each edit or paste, the body text is scanned for a URL, and that page's Open Graph meta
 * tags fill a link preview. Location comes from a Google Play services client that, once
 * connected, asks for a single fix and turns it into a place name through a reverse-geocoding
 * request. Submitting asks for confirmation, uploads a local image first when one is attached,
 * then posts the fields and finishes with RESULT_OK. Click handlers, activity results and the
 * submit path share fields such as mTeamId, show, mGifUrl, rotatedPath and isLocation.
 */
package com.dalritix.dalritix.view.timeline.add;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.TextMenuAppBarActivity;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.util.CircleTransformation;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.ImageUploader;
import com.dalritix.dalritix.util.ImageUrlCache;
import com.dalritix.dalritix.util.PasteEditText;
import com.dalritix.dalritix.util.PasteEditTextListener;
import com.dalritix.dalritix.util.SoftKeyboard;
import com.dalritix.dalritix.util.FileUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.OGTag;
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelper;
import com.dalritix.dalritix.util.permission.PermissionAlertDialog;
import com.dalritix.dalritix.util.permission.callback.OnPermissionCallback;
import com.dalritix.dalritix.util.retrofit.DalriTixAPI;
import com.dalritix.dalritix.util.retrofit.model.MyTeamListInfo;
import com.dalritix.util.network.model.TimelineWriteInfo;
import com.dalritix.dalritix.view.tenor.category.TenorCategoryActivity;
import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.tenor.TenorRepo;
import com.dalritix.util.network.model.TenorGifHistory;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.github.aakira.expandablelayout.ExpandableWeightLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements the Play services connection callbacks so that onConnected can start the location
 * lookup. It also implements the permission callback so that the permission helper's results loop
 * back into the location button handler.
 */
public class TimelineAddActivity extends TextMenuAppBarActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnPermissionCallback {

    @BindView(R.id.rl_base_layout)
    RelativeLayout rl_base_layout;

    @BindView(R.id.et_body_text)
    PasteEditText et_body_text;

    @BindView(R.id.et_title_text)
    PasteEditText et_title_text;

    @BindView(R.id.iv_add_image)
    ImageView iv_add_image;

    @BindView(R.id.iv_cancel_select_image)
    ImageView iv_cancel_select_image;

    @BindView(R.id.iv_profile_image)
    ImageView iv_profile_image;

    @BindView(R.id.iv_select_photo)
    ImageView iv_select_photo;

    @BindView(R.id.iv_select_group)
    ImageView iv_select_group;

    @BindView(R.id.tv_select_group_name)
    TextView tv_select_group_name;

    @BindView(R.id.iv_select_location)
    ImageView iv_select_location;

    @BindView(R.id.tv_select_location)
    TextView tv_select_location;

    @BindView(R.id.el_expand_layout)
    ExpandableWeightLayout el_expand_layout;

    @BindView(R.id.ll_group_layout)
    LinearLayout ll_group_layout;

    @BindView(R.id.ll_location_layout)
    LinearLayout ll_location_layout;

    @BindView(R.id.ll_group_list_layout)
    LinearLayout ll_group_list_layout;

    @BindView(R.id.cb_select_group)
    AppCompatCheckBox cb_select_group;

    @BindView(R.id.ll_my_group_layout)
    LinearLayout ll_my_group_layout;

    @BindView(R.id.tv_my_group_name)
    TextView tv_my_group_name;

    @BindView(R.id.tv_select_confirm)
    TextView tv_select_confirm;

    @BindView(R.id.ll_private_layout)
    LinearLayout ll_private_layout;

    @BindView(R.id.tv_open_range)
    TextView tv_open_range;

    @BindView(R.id.iv_open_range_icon)
    ImageView iv_open_range_icon;

    @BindView(R.id.rl_exit_info_popup)
    RelativeLayout rl_exit_info_popup;

    @BindView(R.id.tv_exit_ok)
    TextView tv_exit_ok;

    @BindView(R.id.tv_exit_cancel)
    TextView tv_exit_cancel;

    @BindView(R.id.rl_gps_off_info_popup)
    RelativeLayout rl_gps_off_info_popup;

    @BindView(R.id.tv_gps_on_setting)
    TextView tv_gps_on_setting;

    @BindView(R.id.tv_gps_on_cancel)
    TextView tv_gps_on_cancel;

    @BindView(R.id.rl_url_info_layout)
    RelativeLayout rl_url_info_layout;

    @BindView(R.id.iv_web_preview_image)
    ImageView iv_web_preview_image;

    @BindView(R.id.tv_web_preview_title)
    TextView tv_web_preview_title;

    @BindView(R.id.tv_web_preview_desc)
    TextView tv_web_preview_desc;

    @BindView(R.id.iv_cancel_web_preview)
    ImageView iv_cancel_web_preview;
    @BindView(R.id.iv_select_gif)
    ImageView iv_select_gif;

    @BindDrawable(R.drawable.ic_gif_gray)
    Drawable ic_gif_gray;

    @BindDrawable(R.drawable.ic_gif_blue)
    Drawable ic_gif_blue;

    @BindDrawable(R.drawable.ic_camera_gray)
    Drawable ic_camera_gray;

    @BindDrawable(R.drawable.ic_camera_blue)
    Drawable ic_camera_blue;

    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable img_placeholder_bg;
    @BindString(R.string.s_tenor_gif_timeline_write_input_content)
    String s_tenor_gif_timeline_write_input_content;

    /**
     * Request code for the visibility screen; its result carries an "open_range" extra.
     */
    private final static int OPEN_RANGE = 1001;
    /**
     * Request code for the image picker started from the camera icon.
     */
    private static final int REQUEST_PICK = 119;
    /**
     * Request code for the GIF picker; its result carries a "gifUrl" extra.
     */
    private static final int TENOR_GIF = 1000;
    /**
     * Set once the "really declined" dialog is shown, so it appears at most once per resume;
     * onResume clears it.
     */
    private boolean isSettingCallbackCheck = false;
    /**
     * Flips on each decline or explanation callback, so a re-request after explanation happens on
     * every other such callback rather than in an endless loop.
     */
    private boolean isPermissionCancel = true;
    /**
     * Place label shown under the editor and sent as "address". Reverse geocoding fills it, a
     * placeholder stands in before the first fix, and submit blanks it when location is off.
     */
    private String address;
    /**
     * Last fix received in requestLocation.
     */
    private Location loc;
    /**
     * Created only in the location-button path when permission is missing; the permission
     * callbacks and onActivityResult use it afterwards.
     */
    private DalriTixPermissionHelper mDalriTixPermissionHelper;
    private PermissionAlertDialog mPermissionAlertDialog;

    @BindString(R.string.submit)
    String submit;

    @BindString(R.string.timeline_write_title)
    String timeline_write_title;

    @BindString(R.string.timeline_write_empty_content_msg)
    String timeline_write_empty_content_msg;

    @BindString(R.string.story_write_open_public)
    String story_write_open_public;

    @BindString(R.string.story_write_open_private)
    String story_write_open_private;

    /**
     * Whether the place name is attached to the post; postAddTimelineAPI adds "address" only while
     * this is true.
     */
    private boolean isLocation = true;
    /**
     * Records, through checkGPS, whether the network location provider is enabled; while false,
     * the location button shows the settings popup instead of turning location on.
     */
    private boolean isGPS = false;
    private SoftKeyboard softKeyboard;
    private SharedPreferences pref;
    private GoogleApiClient mGoogleApiClient = null;
    private LocationRequest mLocationRequest = null;
    /**
     * URLs already sent for preview fetching, so that rescanning the body after every edit does
     * not fetch the same link again; it is reset when the body becomes blank.
     */
    private ArrayList<String> cacheUrl;
    /**
     * Open Graph data of the preview currently shown; set only when the preview is displayed, and
     * nulled when the body is cleared.
     */
    private OGTag mUrlTag = null;
    /**
     * Local image path from the "game_share_path" extra, uploaded at submit when neither a photo
     * nor a GIF is chosen; empty means none.
     */
    private String gameSharePath = "";
    private boolean showCheck = true;
    private boolean imgCheck = false;
    /**
     * Visibility value sent as "show": "1" is public and empty is private; it is reset to "1"
     * whenever the group is deselected.
     */
    private String show = "1";
    private String imageUrl = "";
    /**
     * Path of the resized, rotation-corrected copy of the picked photo; this copy is what gets
     * uploaded, and empty means no photo.
     */
    private String rotatedPath = "";
    /**
     * Kept in fields because the upload callback posts them after the dialog click handler has
     * returned.
     */
    private String timelineTitle = "";
    private String timelineBody = "";
    /**
     * Group id sent as "team", where empty means no group; localTeamId holds the first team from
     * the team list and is copied here when the group is checked.
     */
    private String mTeamId = "";
    private String mTeamName = "";
    private String localTeamId = "";
    /**
     * Remote URL of the chosen GIF. When non-empty, it wins over any photo at submit, and after a
     * successful post it is saved into the GIF history.
     */
    private String mGifUrl = "";
    private TenorRepo mTenorRepo;
    /**
     * In-memory GIF history keyed by URL, loaded by initGifHistory and written back by saveUseGif.
     */
    private SimpleSize20LRUMap<String, TenorGifHistory.History> mHistoryLists;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or screen leaves every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    if (data != null) {
                        List<Image> images = ImagePicker.getImages(data);
                        // The permission helper exists only after a location permission request,
                        // so it is told about the picker result only in that case.
                        if (mDalriTixPermissionHelper != null) {
                            mDalriTixPermissionHelper.onActivityForResult(requestCode);
                        }
                        try {
                            // The picker runs in single mode, so only the first image is used.
                            String path = images.get(0).getPath();
                            ExifInterface exif = new ExifInterface(path);
                            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            // Turns the EXIF orientation tag into a rotation in degrees, which
                            // resizeImageFile uses to write an upright, resized copy whose path is
                            // kept for upload.
                            int orientation = Utils.exifToDegrees(exifOrientation);
                            rotatedPath = FileUtils.resizeImageFile(this, path, orientation);
                            // The preview shows the original file, while the upload later uses
                            // rotatedPath.
                            Picasso.get().load(new File(path)).into(iv_add_image);
                            iv_add_image.setVisibility(View.VISIBLE);
                            iv_cancel_select_image.setVisibility(View.VISIBLE);
                            iv_select_photo.setImageDrawable(ic_camera_blue);
                            // A photo and a GIF exclude each other: picking a photo greys the GIF
                            // icon and clears the GIF URL.
                            iv_select_gif.setImageDrawable(ic_gif_gray);
                            mGifUrl = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TENOR_GIF:
                    // rotatedPath is not cleared here, but submit checks mGifUrl first, so the GIF
                    // is what gets posted.
                    if (!ObjectUtils.isEmpty(data.getStringExtra("gifUrl"))) {
                        mGifUrl = data.getStringExtra("gifUrl");
                        iv_select_gif.setImageDrawable(ic_gif_blue);
                        iv_select_photo.setImageDrawable(ic_camera_gray);
                        showSelectGif();
                        Toast.makeText(this, s_tenor_gif_timeline_write_input_content, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case OPEN_RANGE:
                    if (data != null) {
                        // "public" maps to show "1" with the open icon; any other value makes the
                        // post private with an empty show.
                        if (data.getStringExtra("open_range").equals("public")) {
                            tv_open_range.setText(story_write_open_public);
                            iv_open_range_icon.setImageResource(R.drawable.ic_open);
                            show = "1";
                        } else {
                            tv_open_range.setText(story_write_open_private);
                            iv_open_range_icon.setImageResource(R.drawable.ic_notopen);
                            show = "";
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepbet_timeline_add);
        // Views, drawables and strings must be bound before any line below touches them.
        ButterKnife.bind(this);
        // Lets the screen appear over the lock screen and dismisses the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setAppBarTitle(timeline_write_title);
        setAppBarMenu(submit);

        cacheUrl = new ArrayList<>();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        mTenorRepo = TenorRepo.getInstance();
        // The history map is created empty with capacity 20 and is filled later by initGifHistory.
        mHistoryLists = new SimpleSize20LRUMap<>(20);

        et_body_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the body becomes blank, the preview tag and URL cache are reset, so a URL
                // typed again is fetched anew.
                if (s.toString().trim().length() == 0) {
                    mUrlTag = null;
                    cacheUrl = new ArrayList<>();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rescans after every change; a URL counts only once a space follows it, as isUrl
                // requires.
                isUrl(et_body_text.getText().toString());
            }
        });

        et_body_text.addListener(new PasteEditTextListener() {
            @Override
            public void onUpdate() {
                // A space is appended on paste, so a pasted URL at the very end of the text still
                // meets the trailing-space rule of the regex.
                isUrl(et_body_text.getText().toString().trim() + " ");
            }
        });

        final String url = pref.getString("PROFILE_URL", null);
        if (url != null && !url.isEmpty()) {
            // Values starting with "http" are loaded as they are; any other value is treated as a
            // key and resolved through ImageUrlCache.
            if (url.startsWith("http")) {
                Picasso.get().load(pref.getString("PROFILE_URL", null)).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(iv_profile_image);
            } else {
                Picasso.get().load(ImageUrlCache.getInstance().getImageUrl(pref.getString("PROFILE_URL", null))).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(iv_profile_image);
            }
        }

        try {
            // The client is built here only when permission is already granted; otherwise checkGPS
            // in onResume keeps location off, and the location button asks for permission.
            if (Utils.checkLocationPermission(this, DalriTixApp.LOCATION_PERMISSION)) {
                mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                mGoogleApiClient.connect();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("game_share_path") != null) {
            gameSharePath = intent.getStringExtra("game_share_path");
            CLog.d("#### 공유 => " + gameSharePath);
        }

        // The team list loads asynchronously, so its response arrives after the lines below have
        // run; an empty list then clears mTeamId even if an id was passed in.
        getMyTeamListAPI();

        mTeamId = getIntent().getStringExtra("selectTeamId");
        mTeamName = getIntent().getStringExtra("selectTeamName");
        // An empty or "ALL" team extra means no group, and the group and privacy rows are hidden;
        // any other id preselects that group and shows the visibility row.
        if (TextUtils.isEmpty(mTeamId) || mTeamId.equals("ALL")) {
            mTeamId = "";
            mTeamName = "";
            ll_private_layout.setVisibility(View.GONE);
            iv_select_group.setSelected(false);
            cb_select_group.setChecked(false);
            ll_group_layout.setVisibility(View.GONE);
            tv_select_group_name.setText("");
        } else {
            ll_private_layout.setVisibility(View.VISIBLE);
            iv_select_group.setSelected(true);
            cb_select_group.setChecked(true);
            ll_group_layout.setVisibility(View.VISIBLE);
            tv_select_group_name.setText(mTeamName);
        }
        initGifHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so the permission-settings dialog can appear again after the user comes back to
        // this screen.
        isSettingCallbackCheck = false;
        // Re-evaluates location whenever no client is connected; this also picks up a provider the
        // user just enabled in system settings.
        if (mGoogleApiClient == null || mGoogleApiClient.isConnected() == false) {
            checkGPS();
        }
    }

    @OnClick({R.id.tv_select_confirm, R.id.iv_add_image, R.id.iv_select_photo, R.id.iv_cancel_select_image, R.id.iv_select_group, R.id.iv_select_location, R.id.tv_gps_on_setting, R.id.tv_gps_on_cancel, R.id.ll_my_group_layout, R.id.cb_select_group, R.id.ll_private_layout, R.id.tv_exit_ok, R.id.tv_exit_cancel, R.id.iv_cancel_web_preview, R.id.iv_select_gif})
    public void viewClick(View view) {
        // Every click bound in the annotation is dispatched here by view id.
        switch (view.getId()) {
            case R.id.iv_select_photo:
                // Opens the image picker for one image, with a camera option; the result returns
                // under REQUEST_PICK.
                ImagePicker.create(this)
                        .folderMode(true)
                        .single()
                        .showCamera(true)
                        .start(REQUEST_PICK);
                break;
            case R.id.iv_select_group:
                // Opening the group list collapses the editor area; tv_select_confirm or back
                // reverses this.
                el_expand_layout.collapse();
                ll_group_list_layout.setVisibility(View.VISIBLE);
                iv_select_group.setVisibility(View.GONE);
                tv_select_confirm.setVisibility(View.VISIBLE);
                iv_select_group.setSelected(true);
                break;
            case R.id.tv_select_confirm:
                el_expand_layout.expand();
                ll_group_list_layout.setVisibility(View.GONE);
                iv_select_group.setVisibility(View.VISIBLE);
                tv_select_confirm.setVisibility(View.GONE);

                // Once the list closes, the group icon's selected state mirrors the checkbox.
                if (cb_select_group.isChecked()) {
                    iv_select_group.setSelected(true);
                } else {
                    iv_select_group.setSelected(false);
                }
                break;
            case R.id.cb_select_group:
                // undo the checkbox's own toggle so the state below decides
                cb_select_group.toggle();
                // After the toggle is undone, a checked box means the group was on. Turning it off
                // clears the team and forces public visibility; turning it on copies localTeamId
                // and shows the visibility row.
                if (cb_select_group.isChecked()) {
                    cb_select_group.setChecked(false);
                    ll_group_layout.setVisibility(View.GONE);
                    tv_select_group_name.setText("");
                    ll_private_layout.setVisibility(View.GONE);
                    tv_open_range.setText(story_write_open_public);
                    mTeamId = "";
                    show = "1";
                } else {
                    cb_select_group.setChecked(true);
                    ll_group_layout.setVisibility(View.VISIBLE);
                    tv_select_group_name.setText(tv_my_group_name.getText().toString());
                    ll_private_layout.setVisibility(View.VISIBLE);
                    mTeamId = localTeamId;
                }
                break;
            case R.id.ll_my_group_layout:
                // Tapping the team row toggles the group the same way as the checkbox; no undo
                // step is needed, since the row does not toggle itself.
                if (cb_select_group.isChecked()) {
                    cb_select_group.setChecked(false);
                    ll_group_layout.setVisibility(View.GONE);
                    tv_select_group_name.setText("");
                    ll_private_layout.setVisibility(View.GONE);
                    tv_open_range.setText(story_write_open_public);
                    mTeamId = "";
                    show = "1";
                } else {
                    cb_select_group.setChecked(true);
                    ll_group_layout.setVisibility(View.VISIBLE);
                    tv_select_group_name.setText(tv_my_group_name.getText().toString());
                    ll_private_layout.setVisibility(View.VISIBLE);
                    mTeamId = localTeamId;
                }
                break;
            case R.id.ll_private_layout:
                // Passes the current show value to the visibility screen; its choice comes back
                // under OPEN_RANGE.
                startActivityForResult(new Intent(this, OpenRangeActivity.class).putExtra("show", show), OPEN_RANGE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.none);
                break;
            case R.id.iv_select_location:
                try {
                    // With permission, location switches off when on, or switches on only while
                    // the provider is enabled. Without permission, location is forced off and the
                    // permission is requested.
                    if (Utils.checkLocationPermission(this, DalriTixApp.LOCATION_PERMISSION)) {
                        CLog.d("#### 위치권한 있음");
                        if (isLocation) {
                            CLog.d("#### 위치 사용안함");
                            isLocation = false;
                            // Turning off disconnects and drops the client, so no later fix
                            // rewrites the label.
                            if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
                            mGoogleApiClient = null;
                            iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
                            ll_location_layout.setVisibility(View.GONE);
                        } else {
                            if (!isGPS) {
                                Utils.hideSoftKeyboard(this);
                                // With the provider off, a popup offers the system location
                                // settings instead of switching location on.
                                rl_gps_off_info_popup.setVisibility(View.VISIBLE);
                            } else {
                                CLog.d("#### 위치 사용");
                                isLocation = true;
                                // The client is dropped so that checkGPS below builds and connects
                                // a fresh one, whose onConnected asks for a new fix.
                                mGoogleApiClient = null;
                                iv_select_location.setImageResource(R.drawable.ic_story_point_blue);
                                if (address == null || address.equals("")) {
                                    address = "어디일까..?";
                                }
                                tv_select_location.setText(address);
                                ll_location_layout.setVisibility(View.VISIBLE);

                                if (mGoogleApiClient == null) {
                                    CLog.d("#### 위치 사용2");
                                    checkGPS();
                                }
                            }
                        }
                    } else {
                        isLocation = false;
                        mGoogleApiClient = null;
                        iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
                        tv_select_location.setText("내위치 비공개");
                        ll_location_layout.setVisibility(View.GONE);
                        // On grant, the callbacks below call performClick on this button, which
                        // reruns this handler with permission in place.
                        mDalriTixPermissionHelper = DalriTixPermissionHelper.getInstance(this);
                        mDalriTixPermissionHelper.setForceAccepting(false).request(DalriTixApp.LOCATION_PERMISSION);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_gps_on_setting:
                rl_gps_off_info_popup.setVisibility(View.GONE);
                // On return, onResume runs checkGPS, which turns location on if the provider is
                // now enabled.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.tv_gps_on_cancel:
                rl_gps_off_info_popup.setVisibility(View.GONE);
                break;
            case R.id.iv_cancel_select_image:
                iv_cancel_select_image.setVisibility(View.GONE);
                iv_add_image.setVisibility(View.GONE);
                // Cancel clears whatever media is attached: the GIF URL, the picked photo path and
                // the shared game image.
                if (!ObjectUtils.isEmpty(mGifUrl)) {
                    mGifUrl = "";
                    iv_select_gif.setImageDrawable(ic_gif_gray);
                }
                // When a shared game image is present, it is cleared together with any picked
                // photo.
                if (gameSharePath.isEmpty()) {
                    rotatedPath = "";
                    iv_select_photo.setImageDrawable(ic_camera_gray);
                } else {
                    gameSharePath = "";
                    rotatedPath = "";
                    iv_select_photo.setImageDrawable(ic_camera_gray);
                }
                break;
            case R.id.iv_cancel_web_preview:
                rl_url_info_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_select_gif:
                startActivityForResult(new Intent(this, TenorCategoryActivity.class), TENOR_GIF);
                break;
            case R.id.tv_exit_ok:
                // Confirming the exit popup returns RESULT_OK without posting anything.
                setResult(RESULT_OK, new Intent());
                finish();
                overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
                break;
            case R.id.tv_exit_cancel:
                rl_exit_info_popup.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 선택된 GIF를 화면에 보여준다.
     */
    private void showSelectGif() {
        // Loads the remote GIF with Glide into the same view photos use, with a square
        // placeholder; nothing happens when no GIF URL is set.
        if (!ObjectUtils.isEmpty(mGifUrl)) {
            iv_add_image.setVisibility(View.VISIBLE);
            iv_cancel_select_image.setVisibility(View.VISIBLE);
            Glide.with(this).load(mGifUrl).apply(ImageRequestOption.squareNotCenterCrop(img_placeholder_bg)).into(iv_add_image);
        }
    }

    private void checkGPS() {
        // Without permission, location is forced off and the label shows the private text.
        if (!Utils.checkLocationPermission(this, DalriTixApp.LOCATION_PERMISSION)) {
            isLocation = false;
            iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
            tv_select_location.setText("내위치 비공개");
            ll_location_layout.setVisibility(View.GONE);
            return;
        }
        LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The enabled state of the network provider is what isGPS records and what decides whether
        // location is on.
        boolean enabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (enabled) {
            isLocation = true;
            isGPS = true;
            iv_select_location.setImageResource(R.drawable.ic_story_point_blue);
            // Shows a placeholder until reverse geocoding supplies a real place name.
            if (address == null || address.equals("")) {
                address = "어디일까..?";
            }
            tv_select_location.setText(address);
            ll_location_layout.setVisibility(View.VISIBLE);

            // A client is built only when none exists; an existing one keeps its connection, and
            // onStart reconnects it.
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                mGoogleApiClient.connect();
            }
        } else {
            isGPS = false;
            isLocation = false;
            iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
            tv_select_location.setText("내위치 비공개");
            ll_location_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client's connection follows the visible lifetime. Each reconnect fires onConnected,
        // which asks for a fresh fix.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting while hidden stops location work until the next onStart.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open group list and restores the editor; the group icon
        // then mirrors the checkbox.
        if (!el_expand_layout.isExpanded()) {
            el_expand_layout.expand();
            ll_group_list_layout.setVisibility(View.GONE);
            tv_select_confirm.setVisibility(View.GONE);
            iv_select_group.setVisibility(View.VISIBLE);

            if (cb_select_group.isChecked()) {
                iv_select_group.setSelected(true);
            } else {
                iv_select_group.setSelected(false);
            }
        } else {
            // With a blank title and body the screen closes at once; otherwise the keyboard is
            // hidden and the exit-confirmation popup is shown.
            if (et_body_text.getText().toString().trim().length() == 0 && et_title_text.getText().toString().trim().length() == 0) {
                finish();
                overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
            } else {
                Utils.hideSoftKeyboard(this);
                rl_exit_info_popup.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestLocation() {
        try {
            if (Utils.checkLocationPermission(this, DalriTixApp.LOCATION_PERMISSION)) {
                // The request object is built once and reused for every later connection, using
                // balanced power priority.
                if (mLocationRequest == null) {
                    mLocationRequest = new LocationRequest();
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                }

                // The listener removes itself after the first fix, so each connection yields a
                // single lookup.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        loc = location;

                        // Reverse-geocodes the fix through RestClient.getAddress; the request runs
                        // on the app's shared Volley queue.
                        JsonObjectRequest request = RestClient.getAddress(location.getLatitude(), location.getLongitude(), new ResponseHandler() {
                            @Override
                            public void handleResponse(JSONObject response) {
                                if (response != null) {
                                    try {
                                        JSONArray result = response.getJSONArray("results");
                                        // Uses the first result and its address components at
                                        // fixed positions 3 (region) and 2 (sub-locality). A
                                        // shorter list throws, the exception is only logged, and
                                        // the label keeps its text.
                                        JSONObject firstObject = (JSONObject) result.get(0);
                                        JSONArray restRes = firstObject.getJSONArray("address_components");
                                        String region = ((JSONObject) restRes.get(3)).getString("long_name");
                                        String sub_locality = ((JSONObject) restRes.get(2)).getString("long_name");

                                        // For a region whose name contains Seoul in either script,
                                        // the finer sub-locality is shown; elsewhere the region
                                        // name is used.
                                        if (region.contains("서울") || region.contains("Seoul")) address = sub_locality;
                                        else address = region;

                                        iv_select_location.setImageResource(R.drawable.ic_story_point_blue);
                                        tv_select_location.setText(address);
                                        ll_location_layout.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        ((DalriTixApp) getApplication()).requestQueue().add(request);
                        try {
                            // stop further updates for this listener
                            LocationListener listener = this;

                            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Without permission, location is switched off and the private label is shown.
                isLocation = false;
                iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
                tv_select_location.setText("내위치 비공개");
                ll_location_layout.setVisibility(View.GONE);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Every successful connect, including reconnects from onStart, asks for one new fix.
        requestLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void uploadPhoto(String imgPath, DialogInterface dialog) {
        // Uploads the local image under the "timeline" category. The dialog is passed along so
        // that whichever outcome ends the flow can dismiss it.
        ImageUploader imgUploader = new ImageUploader("timeline", imgPath);
        imgUploader.setOnUploadListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploadStart() {
            }

            @Override
            public void onFinish(int code, ArrayList<String> urlList) {
                // On code 200, the first returned URL becomes the post's imageUrl, and the link
                // preview is hidden because the post carries an image.
                if (code == 200) {
                    rl_url_info_layout.setVisibility(View.GONE);
                    postAddTimelineAPI(timelineTitle, timelineBody, mTeamId, show, urlList.get(0), dialog);
                } else {
                    // Any other code shows a network error and stops without posting.
                    Toast.makeText(TimelineAddActivity.this, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        imgUploader.request();
    }

    private void addOGTypeMemo(String url) {
        String nowUrl = url;
        if (!url.startsWith("http") && !url.startsWith("https")) {
            nowUrl = "http://" + url;
        }

        // The page fetch uses the app's shared Volley queue, and the listeners run on the main
        // thread, so they can update views directly.
        RequestQueue volleyQue = ((DalriTixApp) getApplication()).requestQueue();

        final String finalNowUrl = nowUrl;
        StringRequest request = new StringRequest(Request.Method.GET, finalNowUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Document document = Jsoup.parse(response);
                // Selects meta tags whose property begins with "og:"; when there are none, the
                // preview is hidden.
                Elements elements = document.select("meta[property^=og:]");

                if (elements.size() <= 0) {
                    rl_url_info_layout.setVisibility(View.GONE);
                } else {
                    OGTag tag = new OGTag();
                    // Reads only og:url, og:image, og:description and og:title; a repeated
                    // property overwrites its earlier value.
                    for (int i = 0; i < elements.size(); i++) {
                        Element element = elements.get(i);
                        String property = element.attr("property");
                        if ("og:url".equals(property)) {
                            tag.ogUrl = element.attr("content");
                        } else if ("og:image".equals(property)) {
                            tag.ogImageUrl = element.attr("content");
                        } else if ("og:description".equals(property)) {
                            tag.ogDescription = element.attr("content");
                        } else if ("og:title".equals(property)) {
                            tag.ogTitle = element.attr("content");
                        }
                    }
                    CLog.d("#### 추출 => " + tag.ogTitle);
                    CLog.d("#### 추출 => " + tag.ogUrl);
                    CLog.d("#### 추출 => " + tag.ogImageUrl);
                    CLog.d("#### 추출 => " + tag.ogDescription);

                    // The preview appears only while no photo or GIF is shown; otherwise it is
                    // hidden and mUrlTag is left as before.
                    if (iv_add_image.getVisibility() == View.GONE) {
                        rl_url_info_layout.setVisibility(View.VISIBLE);

                        if (tag.ogImageUrl != null && !tag.ogImageUrl.isEmpty()) {
                            iv_web_preview_image.setVisibility(View.VISIBLE);
                            Picasso.get().load(tag.ogImageUrl).transform(new CircleTransformation()).into(iv_web_preview_image);
                        } else {
                            // A missing image hides the thumbnail, and missing fields are
                            // normalised to empty strings so they display as blank text.
                            tag.ogImageUrl = "";
                            iv_web_preview_image.setVisibility(View.GONE);
                        }

                        if (tag.ogTitle == null) tag.ogTitle = "";
                        if (tag.ogDescription == null) tag.ogDescription = "";

                        mUrlTag = tag;
                        tv_web_preview_title.setText(tag.ogTitle);
                        tv_web_preview_desc.setText(tag.ogDescription);
                    } else {
                        rl_url_info_layout.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error hides the preview.
                rl_url_info_layout.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });

        volleyQue.add(request);
    }

    private boolean isUrl(String column) {
        // The leading bracket is a character class. It matches 2 to 256 host-like characters, then
        // a dot and 2 to 6 lowercase letters at a word boundary, then optional path characters as
        // group 1, then a required space. Because of that space, a URL is found only after the
        // user types a space or the paste listener adds one.
        String regex = "[(http(s)?):\\/\\/(www\\.)?a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)" + " ";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(column);
        // Only the first match in the text is examined.
        if (matcher.find()) {
            // Group 0 is the whole match including the space, and group 1 is the path; each is
            // trimmed and compared with the cache. A non-empty, uncached group is cached and
            // fetched. With an empty cache, the first non-empty group is taken and the loop stops.
            for (int i = 0; i <= matcher.groupCount(); i++) {
                if (cacheUrl.size() != 0) {
                    boolean isCached = false;
                    for (int j = 0; j < cacheUrl.size(); j++) {
                        if (matcher.group(i).trim().equals(cacheUrl.get(j).trim())) {
                            isCached = true;
                            break;
                        }
                    }
                    if (!isCached && matcher.group(i).trim().length() != 0) {
                        cacheUrl.add(matcher.group(i));
                        addOGTypeMemo(matcher.group(i));
                    }
                } else {
                    if (matcher.group(i).trim().length() != 0) {
                        cacheUrl.add(matcher.group(i));
                        addOGTypeMemo(matcher.group(i));
                        break;
                    }
                }
            }
        }
        return matcher.find();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the keyboard callback only if one was registered, and drops the reference.
        if (softKeyboard != null) {
            softKeyboard.unRegisterSoftKeyboardCallback();
            softKeyboard = null;
        }
    }

    @Override
    public void onPermissionDialogCanceled() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // mDalriTixPermissionHelper is set only in the location-button path, before request() is
        // called.
        mDalriTixPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // On grant, the location click runs again, now in the branch with permission, and turns
        // location on if the provider is enabled.
        iv_select_location.performClick();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
        CLog.d("#### 권한 거부1 => " + Arrays.toString(permissionName));
        // The first decline asks again after an explanation; the decline that follows resets the
        // flag, so the next button tap starts the cycle over.
        if (isPermissionCancel) {
            isPermissionCancel = false;
            mDalriTixPermissionHelper.requestAfterExplanation(permissionName);
        } else {
            isPermissionCancel = true;
        }
    }

    @Override
    public void onPermissionPreGranted(String permissionName) {
        // An already-granted permission reruns the location click the same way a fresh grant does.
        iv_select_location.performClick();
    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {
        CLog.d("#### 권한 => Permission( " + permissionName + " ) needs Explanation");
        CLog.d("#### 권한 거부2 => " + permissionName);
        // Uses the same alternating flag as onPermissionDeclined, so at most one explanation
        // re-request is made per cycle.
        if (isPermissionCancel) {
            isPermissionCancel = false;
            mDalriTixPermissionHelper.requestAfterExplanation(permissionName);
        } else {
            isPermissionCancel = true;
        }
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        // Shows the dialog, built with the helper, only once until the next onResume clears the
        // flag.
        if (!isSettingCallbackCheck) {
            isSettingCallbackCheck = true;
            mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
            mPermissionAlertDialog.show(null, null);
        }
    }

    @Override
    public void onNoPermissionNeeded() {
        // When no runtime permission is needed, the location click also reruns.
        iv_select_location.performClick();
    }

    private void postAddTimelineAPI(String title, String body, String team, String isShow, String img, DialogInterface dialog) {
        // Sent as form fields together with the access token. The address is added only while
        // isLocation is true, and submit has already blanked it otherwise.
        Map<String, String> param = new HashMap<>();
        param.put("access_token", DalriTixApp.token);
        param.put("title", title);
        param.put("body", body);
        param.put("team", team);
        param.put("show", isShow);
        param.put("imageUrl", img);
        if (isLocation) param.put("address", address);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postAddTimelineAPI(param).enqueue(new Callback<TimelineWriteInfo>() {
            @Override
            public void onResponse(Call<TimelineWriteInfo> call, retrofit2.Response<TimelineWriteInfo> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP response can still carry an error object; only a null
                    // error means the entry was posted.
                    if (response.body().getError() == null) {
                        if (!ObjectUtils.isEmpty(mGifUrl)) {
                            // Only a GIF post updates the GIF history, and only after the post
                            // succeeds.
                            saveUseGif();
                        }
                        dialog.dismiss();
                        // The "%s" in the success message is replaced with the stored nickname.
                        Toast.makeText(TimelineAddActivity.this, getString(R.string.stepbet_story_add_success).replace("%s", pref.getString("NICKNAME", null)), Toast.LENGTH_LONG).show();
                        // Returns the posted team id under "team" before closing the screen.
                        setResult(RESULT_OK, new Intent().putExtra("team", team));
                        finish();
                    } else {
                        dialog.dismiss();
                        com.dalritix.util.network.model.Error error = response.body().getError();
                        // A banned user gets a dialog with only a cancel button, instead of a
                        // toast.
                        if (error.getType().equals("BannedUserError")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TimelineAddActivity.this);
                            builder.setMessage(getString(R.string.error_story_black_list));
                            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            // The ban-word error type and code "131" share one message; every
                            // other error gets the generic failure message with the nickname
                            // filled in.
                            if (error.getType().equals("BanWordError") || error.getCode().equals("131")) {
                                Toast.makeText(TimelineAddActivity.this, getString(R.string.s_error_msg_131), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(TimelineAddActivity.this, getString(R.string.stepbet_story_add_error).replace("%s", pref.getString("NICKNAME", null)), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TimelineWriteInfo> call, Throwable t) {
                // On a transport failure, a network error is shown and the dialog is dismissed.
                Toast.makeText(TimelineAddActivity.this, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    private void getMyTeamListAPI() {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getMyTeamListAPI(DalriTixApp.token).enqueue(new Callback<MyTeamListInfo>() {
            @Override
            public void onResponse(Call<MyTeamListInfo> call, retrofit2.Response<MyTeamListInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        // Only the first team is used: its name, prefixed with "#", labels the
                        // team row, and its id is kept in localTeamId for when the group is
                        // checked.
                        if (response.body().getResult().size() > 0) {
                            iv_select_group.setClickable(true);
                            ll_my_group_layout.setVisibility(View.VISIBLE);
                            tv_my_group_name.setText("#" + response.body().getResult().get(0).getName());
                            localTeamId = response.body().getResult().get(0).getId();
                        } else {
                            // With no teams, group selection is disabled and any team id is
                            // cleared.
                            iv_select_group.setClickable(false);
                            ll_my_group_layout.setVisibility(View.GONE);
                            tv_my_group_name.setText("");
                            mTeamId = "";
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyTeamListInfo> call, Throwable t) {

            }
        });
    }

    /**
     * 사용자가 공유했던 Gif List를 가져온다.
     */
    private void initGifHistory() {
        mTenorRepo.getHistory(new CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>>() {
            @Override
            public void onSuccess(SimpleSize20LRUMap<String, TenorGifHistory.History> result) {
                // Replaces the in-memory history with the stored one; on failure the map stays
                // empty, as onCreate created it.
                mHistoryLists.clear();
                mHistoryLists.putAll(result);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * 사용자가 선택한 Gif를 메모리에 집어 넣고, 로컬에 저장을 한다.
     */
    private void saveUseGif() {
        // Builds an entry holding the GIF URL and an empty preview.
        TenorGifHistory.History gifHistory = new TenorGifHistory().getHistory();
        gifHistory.setUrl(mGifUrl);
        gifHistory.setPreview("");
        // Any earlier entry for the same URL is removed before the put, so the map holds one entry
        // per URL and the new one goes in last.
        updateGifHistory();
        mHistoryLists.put(mGifUrl, gifHistory); // 최상위에 현재 사용된 Gif를 올려준다.
        TenorGifHistory gif = new TenorGifHistory();
        gif.setGifHistory(mHistoryLists);
        // The whole map is wrapped and stored each time, not just the new entry.
        mTenorRepo.setHistory(gif); // 로컬에서 사용된 Gif를 저장한다.
    }

    /**
     * 현재 Gif 리스트중 이미 존재하는 Gif는 삭제 한다.
     */
    private void updateGifHistory() {
        // Removes the entry only when the map already holds this GIF URL.
        if (mHistoryLists.containsKey(mGifUrl)) {
            mHistoryLists.remove(mGifUrl);
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app-bar back button follows the same path as the system back button.
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        DalriTixApp.firebase("community_upload_try");
        // The body is required. The untrimmed text is checked, and a non-empty body opens a
        // confirmation dialog before anything is posted.
        timelineBody = et_body_text.getText().toString();
        if (!timelineBody.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TimelineAddActivity.this);
            builder.setMessage(getResources().getString(R.string.stepbet_timeline_warning));
            builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DalriTixApp.firebase("community_upload");
                    // With location off, the address is blanked so it cannot be sent.
                    if (!isLocation) {
                        address = "";
                    }

                    timelineTitle = et_title_text.getText().toString().trim();
                    // An empty title falls back to the body, cut to 30 characters: a 45-character
                    // body gives its first 30, and a 20-character body is used whole.
                    if (timelineTitle.length() == 0) {
                        if (timelineBody.length() <= 30) {
                            timelineTitle = timelineBody;
                        } else {
                            timelineTitle = timelineBody.substring(0, 30);
                        }
                    }
                    // A GIF URL is posted directly with no upload. Without any local image, an
                    // empty imageUrl is posted. Otherwise the picked photo is uploaded, or the
                    // shared game image when no photo was picked.
                    if (!ObjectUtils.isEmpty(mGifUrl)) {
                        postAddTimelineAPI(timelineTitle, timelineBody, mTeamId, show, mGifUrl, dialog);
                    } else if (gameSharePath.isEmpty() && rotatedPath.isEmpty()) { // 공유하려는 사진이 없음.
                        postAddTimelineAPI(timelineTitle, timelineBody, mTeamId, show, "", dialog);
                    } else {
                        if (!rotatedPath.isEmpty()) {
                            uploadPhoto(rotatedPath, dialog);
                        } else {
                            uploadPhoto(gameSharePath, dialog);
                        }
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (timelineBody.isEmpty()) {
            // An empty body only shows the empty-content message.
            Toast.makeText(this, timeline_write_empty_content_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
