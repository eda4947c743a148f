/*
 * Shows a captured image, read from a file path in the launching intent, and lets the user share
 * it through one of four buttons or close the screen. onCreate binds the views, reads the path,
 * then shows either the image or an error state. Each share click builds a Share helper around
 * that same stored path.
 */
package com.dalritix.dalritix.view.captureShare;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.util.Share;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.common.ObjectUtils;

import java.io.File;

public class CaptureShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the image file path as a string; loadData
     * reads it.
     */
    public static String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    ConstraintLayout cl_band_btn;
    ConstraintLayout cl_facebook_btn;
    ConstraintLayout cl_kakao_btn;
    ConstraintLayout cl_more_btn;
    TextView tv_custom_toast;
    TextView tv_error_msg;
    TextView tv_share_title;
    ImageView iv_close_btn;
    ImageView iv_error_img;
    ImageView iv_share_image;

    /**
     * Path taken from the intent; null when the extra is missing, and reused on every share button
     * click.
     */
    private String mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_share);

        // Views must be bound before setShareImage changes their visibility, and loadData must run
        // before it so mImagePath is set.
        initView();
        loadData();
        setShareImage();
    }

    private void initView() {
        tv_share_title = findViewById(R.id.tv_share_title);

        iv_share_image = findViewById(R.id.iv_share_image);
        iv_error_img = findViewById(R.id.iv_error_img);
        tv_error_msg = findViewById(R.id.tv_error_msg);

        tv_custom_toast = findViewById(R.id.tv_custom_toast);

        iv_close_btn = findViewById(R.id.iv_close_btn);

        cl_kakao_btn = findViewById(R.id.cl_kakao_btn);
        cl_band_btn = findViewById(R.id.cl_band_btn);
        cl_facebook_btn = findViewById(R.id.cl_facebook_btn);
        cl_more_btn = findViewById(R.id.cl_more_btn);

        tv_share_title.setText(DalriTixApp.string(R.string.s_drawer_weather_share_msg));

        iv_close_btn.setOnClickListener(this);
        cl_kakao_btn.setOnClickListener(this);
        cl_band_btn.setOnClickListener(this);
        cl_facebook_btn.setOnClickListener(this);
        cl_more_btn.setOnClickListener(this);
    }

    private void loadData() {
        mImagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
    }

    private void setShareImage() {
        // A null or empty path and a path whose file does not exist end in the same state: error
        // icon and message shown, image view hidden.
        if (ObjectUtils.isEmpty(mImagePath)) {
            iv_error_img.setVisibility(View.VISIBLE);
            tv_error_msg.setVisibility(View.VISIBLE);
            iv_share_image.setVisibility(View.GONE);
        } else if (new File(mImagePath).exists()) {
            iv_error_img.setVisibility(View.GONE);
            tv_error_msg.setVisibility(View.GONE);
            iv_share_image.setVisibility(View.VISIBLE);
            // The plain file path is parsed as a Uri with no scheme and handed to the image view.
            iv_share_image.setImageURI(Uri.parse(mImagePath));
        } else {
            iv_error_img.setVisibility(View.VISIBLE);
            tv_error_msg.setVisibility(View.VISIBLE);
            iv_share_image.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_close_btn) {
            onBackPressed();
        } else {
            // A new Share is built on every click; install messages start switched off, and only
            // the more button turns them back on.
            Share share = new Share(this).setNeedInstallMessage(false);

            switch (id) {
                case R.id.cl_kakao_btn:
                    // Each app-specific button registers a listener that shows that app's install
                    // string in the tv_custom_toast snackbar view.
                    share.setOnShareListener(() -> showSnackbarCustom(tv_custom_toast, DalriTixApp.string(R.string.share_install_kakao)))
                            .toKakaoIntentImage(mImagePath);
                    break;
                case R.id.cl_band_btn:
                    share.setOnShareListener(() -> showSnackbarCustom(tv_custom_toast, DalriTixApp.string(R.string.share_install_band)))
                            .toBandIntentImage(mImagePath);
                    break;
                case R.id.cl_facebook_btn:
                    share.setOnShareListener(() -> showSnackbarCustom(tv_custom_toast, DalriTixApp.string(R.string.share_install_facebook)))
                            .toFacebookSDKImage(Utils.getBitmap(mImagePath));
                    break;
                case R.id.cl_more_btn:
                    // The more button sets no listener and passes the path to the generic share
                    // intent.
                    share.setNeedInstallMessage(true).toEtcIntent(mImagePath);
                    break;
            }
        }
    }
}
