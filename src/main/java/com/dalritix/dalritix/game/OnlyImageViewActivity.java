/*
 * Shows one or more images chosen by Intent extras, in one of three modes. A non-empty
 * KEY_IMAGE_URLS list fills a vertical RecyclerView. Without a list, KEY_IS_SCROLL selects a
 * single image inside a NestedScrollView; otherwise a single fixed image is shown. In either
 * single-image mode, a non-empty KEY_REDIRECT_URL makes a tap open that URL in an external viewer.
 */
package com.dalritix.dalritix.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.adapter.ImageAdapter;

import java.util.ArrayList;

public class OnlyImageViewActivity extends NoneMenuAppBarActivity implements View.OnClickListener {
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_REDIRECT_URL = "KEY_REDIRECT_URL";
    public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";
    public static final String KEY_IMAGE_URLS = "KEY_IMAGE_URLS";
    public static final String KEY_IS_SCROLL = "KEY_IS_SCROLL";

    private RecyclerView rv_content;
    private ImageView iv_full_scroll_content, iv_full_content;
    private NestedScrollView nsv_scroll;

    private ImageAdapter mImageAdapter;
    private String mRedirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_only_image);
        // These flags keep the screen on, show the activity above the lock screen, wake the
        // screen, and dismiss the keyguard while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // initView must run first, because initData uses the views and the adapter it creates.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        //타이틀 체크
        if (intent.getStringExtra(KEY_TITLE) != null) {
            setAppBarTitle(intent.getStringExtra(KEY_TITLE));
        }

        //리다이렉트 url
        if (intent.getStringExtra(KEY_REDIRECT_URL) != null) {
            mRedirectUrl = intent.getStringExtra(KEY_REDIRECT_URL);
        }

        ArrayList<String> imgUrls = intent.getStringArrayListExtra(KEY_IMAGE_URLS);
        //이미지 URL값이 있는 경우
        if (imgUrls != null && imgUrls.size() != 0) {
            rv_content.setVisibility(View.VISIBLE);
            iv_full_scroll_content.setVisibility(View.GONE);
            nsv_scroll.setVisibility(View.GONE);

            // URLs are added in list order, so the first URL appears at the top.
            for (String imgUrl : imgUrls) {
                mImageAdapter.addItem(imgUrl);
            }
        } else {
            rv_content.setVisibility(View.GONE);
            iv_full_scroll_content.setVisibility(View.VISIBLE);
            nsv_scroll.setVisibility(View.VISIBLE);

            // If the extra is absent, the default is false, which selects the fixed single-image
            // mode.
            if (intent.getBooleanExtra(KEY_IS_SCROLL, false)) {
                rv_content.setVisibility(View.GONE);
                iv_full_scroll_content.setVisibility(View.VISIBLE);
                nsv_scroll.setVisibility(View.VISIBLE);
                // Only the type "full" keeps the layout's own size for the image. A missing type
                // or any other value switches it to wrap_content on both axes.
                if (intent.getStringExtra(KEY_TYPE) != null) {
                    if (!intent.getStringExtra(KEY_TYPE).equals("full")) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        iv_full_scroll_content.setLayoutParams(params);
                    }
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    iv_full_scroll_content.setLayoutParams(params);
                }
                String imgUrl = intent.getStringExtra(KEY_IMAGE_URL);
                // Glide loads the image asynchronously, so the view stays empty until the image
                // arrives.
                Glide.with(this).load(imgUrl).into(iv_full_scroll_content);

                // The tap handler is attached only when a redirect URL exists, so the image is not
                // clickable otherwise.
                if (!TextUtils.isEmpty(mRedirectUrl)) {
                    iv_full_scroll_content.setOnClickListener(this);
                }
            } else {
                rv_content.setVisibility(View.GONE);
                iv_full_scroll_content.setVisibility(View.GONE);
                nsv_scroll.setVisibility(View.GONE);
                iv_full_content.setVisibility(View.VISIBLE);

                String imgUrl = intent.getStringExtra(KEY_IMAGE_URL);
                Glide.with(this).load(imgUrl).into(iv_full_content);

                if (!TextUtils.isEmpty(mRedirectUrl)) {
                    iv_full_content.setOnClickListener(this);
                }
            }
        }
    }

    private void initView() {
        rv_content = findViewById(R.id.rv_content);
        mImageAdapter = new ImageAdapter(this);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(mImageAdapter);

        iv_full_scroll_content = findViewById(R.id.iv_full_scroll_content);
        iv_full_content = findViewById(R.id.iv_full_content);

        nsv_scroll = findViewById(R.id.nsv_scroll);
    }

    @Override
    public void onClick(View v) {
        // This re-check keeps an empty URL from being parsed into an ACTION_VIEW intent.
        if (!TextUtils.isEmpty(mRedirectUrl)) {
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mRedirectUrl));
            startActivity(urlIntent);
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button behaves the same as the system back button.
        onBackPressed();
    }
}
