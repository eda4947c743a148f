/*
 * Shows a usage guide as a column of images, switching to a three-image set on a dark background
 * when the intent selects BLE_WATCH2. The app bar menu icon opens the manual PDF inside the app's
 * web view through an online document viewer, and that icon is hidden for the watch type.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;

public class BandHowToUseActivity extends ImageMenuAppBarActivity {

    /**
     * The intent extra carries BLE_BAND or BLE_WATCH2; without it the band guide stays.
     */
    public static final String EXTRA_BLE_TYPE       = "EXTRA_BLE_TYPE";

    public static final String BLE_BAND             = "BLE_BAND";
    public static final String BLE_WATCH2           = "BLE_WATCH2";

    private final String MANUAL_URL     = "https://manual.example/MANUAL.pdf";
    private String bleType = BLE_BAND;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_how_to_use);
        setAppBarTitle(R.string.band_how_to_use_title);
        setAppBarMenuImage(R.drawable.ic_pdf_black);

        initExtra();
        isView();
    }

    private void initExtra() {
        if (getIntent().hasExtra(EXTRA_BLE_TYPE)) {
            bleType = getIntent().getStringExtra(EXTRA_BLE_TYPE);
        }
    }

    /**
     * The layout's own images serve as the band guide, and only BLE_WATCH2 changes them; any other
     * value, null included, keeps them.
     */
    private void isView() {
        ImageView iv_how_to_use_1 = findViewById(R.id.iv_watch_guide_1);
        ImageView iv_how_to_use_2 = findViewById(R.id.iv_watch_guide_2);
        ImageView iv_how_to_use_3 = findViewById(R.id.iv_watch_guide_3);
        ImageView iv_how_to_use_4 = findViewById(R.id.iv_watch_guide_4);

        ScrollView sv_how_to_use = findViewById(R.id.sv_watch_guide);

        if (TextUtils.equals(bleType, BLE_WATCH2)) {
            iv_how_to_use_1.setImageDrawable(DalriTixApp.drawable(R.drawable.img_2_manual_a));
            iv_how_to_use_2.setImageDrawable(DalriTixApp.drawable(R.drawable.img_2_manual_b));
            iv_how_to_use_3.setImageDrawable(DalriTixApp.drawable(R.drawable.img_2_manual_c));

            // One params object is shared by two images, giving full width and no margins so they
            // sit flush.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);

            iv_how_to_use_2.setLayoutParams(params);
            iv_how_to_use_3.setLayoutParams(params);
            sv_how_to_use.setBackgroundColor(DalriTixApp.color(R.color.c_1A1A1A));

            iv_how_to_use_4.setVisibility(View.GONE);

            // The PDF menu is hidden because it opens the band manual.
            ivToolbarMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        Intent intent = new Intent(this, DalriTixCommonWebviewActivity.class);
        // MANUAL_URL is appended unencoded as the viewer's url query parameter.
        intent.putExtra("url", "https://drive.google.com/viewerng/viewer?embedded=true&url="+ MANUAL_URL) ;
        intent.putExtra("title", "설명서") ;
        startActivity(intent);
    }
}
