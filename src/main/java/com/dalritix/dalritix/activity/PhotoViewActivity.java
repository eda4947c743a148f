/*
 * Shows one image full screen, either a timeline post with its text, like count and comment count
 * or a profile picture, chosen by the launching intent's extras. onCreate binds views, sets up a
 * hidden bottom sheet and then reads the extras in setData, which hands off to initImageView or
 * initProfileView. Tapping the like count posts to the like endpoint, and the server's answer
 * updates the icon and the count, tracked in localCount and mIsLike. On leaving, the timeline id
 * and mIsLike go back to the caller as the activity result.
 */
package com.dalritix.dalritix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.UrlDownLoadManager;
import com.dalritix.dalritix.util.network.model.TimelineItem;
import com.dalritix.dalritix.util.retrofit.DalriTixAPI;
import com.dalritix.dalritix.util.retrofit.model.TimelineLike;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoViewActivity extends AppCompatActivity {
    @BindView(R.id.cl_bottom_menu)
    ConstraintLayout cl_bottom_menu;
    @BindString(R.string.error_network)
    String error_network;
    @BindView(R.id.g_content_group)
    Group g_content_group;
    @BindView(R.id.iv_close_btn)
    ImageView iv_close_btn;
    @BindView(R.id.pv_main_photo)
    PhotoView pv_main_photo;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.v_bottom_menu_outside)
    View v_bottom_menu_outside;
    private BottomSheetBehavior mBottomSheetBehavior;
    private boolean mIsDirty = false;
    /**
     * Like state shown on screen. It is set from the likeCheck extra, then from each like
     * response, and is returned as isLike on back.
     */
    private boolean mIsLike;
    private boolean mIsWinnerListInput = false;
    private boolean mLikeCheck = false;
    private String mTeamId = "";
    private TimelineItem mTimelineItem;
    private String mTimelineId = "";
    private String mImgUrl = "";
    private String mContent = "";
    private String mLikeCount = "";
    private String mCommentCount = "";
    private String mProfileUrl = "";
    /**
     * Like count as displayed. It starts from the likeCount extra and moves by one on each
     * successful like or cancel response.
     */
    private int localCount = 0;

    /**
     * The sheet starts hidden so it is not visible when the screen opens. Hideable is set
     * first so that state can be applied.
     */
    private void initBottomSheet() {
        this.mBottomSheetBehavior = BottomSheetBehavior.from(this.cl_bottom_menu);
        this.mBottomSheetBehavior.setHideable(true);
        this.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onSlide(View view, float slideOffset) {
                PhotoViewActivity.this.transitionBottomSheetBackgroundColor(slideOffset);
            }

            // A sheet that settles collapsed is pushed on to hidden, so it is only ever fully
            // open or gone. Reaching hidden also hides the dimming view behind it.
            public void onStateChanged(View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    PhotoViewActivity.this.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    PhotoViewActivity.this.v_bottom_menu_outside.setVisibility(View.GONE);
                }
            }
        });
    }

    // Blends each ARGB channel from startColor towards endColor by fraction.
    private int interpolateColor(float fraction, int startColor, int endColor) {
        // Each channel is shifted down and masked to 0..255, then the blended channels are shifted
        // back and OR-ed together. With fraction 0.5, an alpha of 0x00 moving towards 0x1A gives
        // 0x0D.
        int startA = startColor >> 24 & 0xFF;
        int startR = startColor >> 16 & 0xFF;
        int startG = startColor >> 8 & 0xFF;
        int startB = startColor & 0xFF;
        return startA + (int)(fraction * ((endColor >> 24 & 0xFF) - startA)) << 24 | startR + (int)(fraction * ((endColor >> 16 & 0xFF) - startR)) << 16 | startG + (int)(fraction * ((endColor >> 8 & 0xFF) - startG)) << 8 | startB + (int)(fraction * ((endColor & 0xFF) - startB));
    }

    /**
     * Sends the access token and team id as fields along with the timeline id. The server's
     * cancelLike flag decides whether the like was removed or added, not the local state. Failures
     * and responses that carry an error leave the screen unchanged.
     */
    private void postTimelineLikeAPI(String timelineId, String teamId) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", DalriTixApp.token);
        params.put("team", teamId);
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineLikeAPI(timelineId, params).enqueue(new Callback<TimelineLike>() {
            public void onFailure(Call<TimelineLike> call, Throwable throwable) {
            }

            public void onResponse(Call<TimelineLike> call, Response<TimelineLike> response) {
                if (response.isSuccessful() && response.body().getError() == null) {
                    if ((response.body()).getResult().isCancelLike()) {
                        tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_white, 0, 0, 0);
                        localCount--;
                        mIsLike = false;
                    } else {
                        tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_p, 0, 0, 0);
                        localCount++;
                        mIsLike = true;
                    }

                    // The like_count resource holds a %s placeholder that is replaced as plain
                    // text with the count.
                    tv_like_count.setText(getString(R.string.like_count).replace("%s", String.valueOf(localCount)));
                }

            }
        });
    }

    private void setData() {
        Intent intent = getIntent();
        // A photoType of profile hides the post content group and loads only the profile image.
        // Any other value, or none, takes the timeline path.
        if (intent.getStringExtra("photoType") != null && intent.getStringExtra("photoType").equals("profile")) {
            this.g_content_group.setVisibility(View.GONE);
            this.mProfileUrl = intent.getStringExtra("profileUrl");
            initProfileView();
        } else {
            this.g_content_group.setVisibility(View.VISIBLE);
            this.mTimelineId = intent.getStringExtra("timelineId");
            this.mTeamId = intent.getStringExtra("teamId");
            this.mImgUrl = intent.getStringExtra("imgUrl");
            this.mContent = intent.getStringExtra("content");
            this.mLikeCount = intent.getStringExtra("likeCount");
            this.mCommentCount = intent.getStringExtra("commentCount");
            this.mLikeCheck = intent.getBooleanExtra("likeCheck", false);
            // Without an image URL the screen shows the network error and closes before any view
            // is filled, so initImageView never sees an empty URL.
            if (TextUtils.isEmpty(this.mImgUrl)) {
                Toast.makeText(this, this.error_network, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            String type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(type) && type.equals("winner_list")) {
                this.mIsWinnerListInput = true;
            }

            initImageView();
        }

    }

    /**
     * The binding class routes clicks on these five views to this method.
     */
    @OnClick({R.id.iv_close_btn, R.id.tv_bottom_menu_cancel, R.id.v_bottom_menu_outside, R.id.tv_save_image, R.id.tv_like_count})
    public void onClick(View view) {
        // The default case is listed first but still returns. Only the close button reaches the
        // onBackPressed call after the switch, by matching its empty case.
        switch (view.getId()) {
            default:
                return;
            case R.id.tv_like_count:
                postTimelineLikeAPI(this.mTimelineId, this.mTeamId);
                return;
            case R.id.tv_bottom_menu_cancel:
            case R.id.v_bottom_menu_outside:
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            case R.id.tv_save_image:
                // A relative path without .gif is turned into a full download URL and saved with a
                // .jpg extension. Full URLs and gifs are passed as they are, with no extension.
                // The prefixed URL is written back to mImgUrl.
                if (!this.mImgUrl.contains("http") && !this.mImgUrl.contains(".gif")) {
                    this.mImgUrl = (AppConstants.TIMELINE_DOWNLOAD_URL + this.mImgUrl);
                    new UrlDownLoadManager(this, this.mImgUrl, ".jpg");
                } else {
                    new UrlDownLoadManager(this, this.mImgUrl, "");
                }

                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            case R.id.iv_close_btn:
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While the sheet is expanded, back only closes it. Otherwise the screen returns the
        // timeline id and the like flag as an OK result.
        if (this.mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            Intent intent = new Intent();
            intent.putExtra("likeId", this.mTimelineId);
            intent.putExtra("isLike", this.mIsLike);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the view fields that initBottomSheet and setData both read, so it
        // has to run before them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        ButterKnife.bind(this);
        // Lets the photo show over the lock screen and asks the system to dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        initBottomSheet();
        setData();
    }

    /**
     * Only offsets at or below -0.6, the part of the slide nearest the hidden state, recolour the
     * dimming view. The offset itself is passed as the blend fraction.
     */
    private void transitionBottomSheetBackgroundColor(float slideOffset) {
        if (slideOffset <= -0.6D) {
            int startColor = getResources().getColor(R.color.transparent);
            int endColor = getResources().getColor(R.color.c_1a000000);
            this.v_bottom_menu_outside.setBackgroundColor(interpolateColor(slideOffset, startColor, endColor));
        }
    }

    /**
     * Relative paths that are not gifs get the CloudFront timeline base as a prefix and go to a
     * SimpleTarget that sets the drawable. Other URLs load straight into the PhotoView.
     */
    private void initImageView() {
        if (!this.mImgUrl.startsWith("http") && !this.mImgUrl.contains(".gif")) {
            Glide.with(this).load(AppConstants.AWS_CLOUD_FRONT_TIMELINE_URL + this.mImgUrl).into(new SimpleTarget<Drawable>() {
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    pv_main_photo.setImageDrawable(drawable);
                }
            });
        } else {
            Glide.with(this).load(this.mImgUrl).into(this.pv_main_photo);
        }

        // likeCount must be a decimal integer string, because parseInt throws on anything else.
        // When likeCheck is true, one is added, so likeCount 4 with likeCheck true shows 5.
        this.localCount = Integer.parseInt(this.mLikeCount);
        if (this.mLikeCheck) {
            this.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_p, 0, 0, 0);
            this.mIsLike = true;
            ++this.localCount;
        } else {
            this.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_white, 0, 0, 0);
            this.mIsLike = false;
        }

        this.tv_content.setText(this.mContent);
        this.tv_like_count.setText(getString(R.string.like_count).replace("%s", String.valueOf(this.localCount)));
        this.tv_comment_count.setText(getString(R.string.comment_count).replace("%s", this.mCommentCount));
    }

    /**
     * Absolute http URLs load as given. Any other value is treated as a key under the user bucket
     * base.
     */
    private void initProfileView() {
        if (this.mProfileUrl.startsWith("http")) {
            Glide.with(this).load(this.mProfileUrl).into(new SimpleTarget<Drawable>() {
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    pv_main_photo.setImageDrawable(drawable);
                }
            });
        } else {
            Glide.with(this).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + this.mProfileUrl).into(new SimpleTarget<Drawable>() {
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    pv_main_photo.setImageDrawable(drawable);
                }
            });
        }
    }
}
