/*
 * Shows a guide for letting the wearable unlock the phone, in one of two variants chosen by an
 * intent extra, and opens the system Settings screen when the user taps the setup area. onCreate
 * must read the extra before building the view, because initView branches on bleType.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;

public class BandSettingUnlockActivity extends NoneMenuAppBarActivity {
    public static final String EXTRA_BLE_TYPE = "EXTRA_BLE_TYPE";
    public static final String BLE_BAND = "BLE_BAND";
    public static final String BLE_WATCH2 = "BLE_WATCH2";
    /**
     * Defaults to BLE_BAND, so a launch without EXTRA_BLE_TYPE shows the band variant, and so does
     * any value other than BLE_WATCH2.
     */
    private String bleType = BLE_BAND;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_setting_unlock);
        setAppBarTitle(R.string.band_setting_unlock_title);

        initExtra();

        initView();
    }

    private void initExtra() {
        // The default is overwritten only when the extra exists. If the extra is present but holds
        // no string, bleType becomes null, and TextUtils.equals treats null as unequal to
        // BLE_WATCH2, so the band variant is shown.
        if(getIntent().hasExtra(EXTRA_BLE_TYPE))
            bleType = getIntent().getStringExtra(EXTRA_BLE_TYPE);
    }

    private void initView() {
        ImageView imageView = findViewById(R.id.iv_watch_unlock);
        TextView tvDescription = findViewById(R.id.tv_watch_unlock_description);
        TextView tvSubDescription = findViewById(R.id.tv_watch_unlock_sub_description);
        TextView tvHowDescription = findViewById(R.id.tv_watch_unlock_guide);


        // The watch variant reuses the band strings and rewrites words in them with
        // String.replace. If the resource text changes and the searched word is gone, the text is
        // shown unchanged. The band variant keeps the layout's image and both descriptions and
        // only sets the guide text.
        if(TextUtils.equals(bleType,BLE_WATCH2)) {
            imageView.setImageDrawable(DalriTixApp.drawable(R.drawable.img_2_unlocksetting));
            tvDescription.setText(DalriTixApp.string(R.string.band_setting_unlock_description_01).replace("밴드","워치"));
            tvSubDescription.setText(DalriTixApp.string(R.string.band_setting_unlock_description_02).replace("캐시워치","캐시워치2"));
            tvHowDescription.setText(DalriTixApp.string(R.string.band_setting_unlock_how_to_description_up_api_24).replace("캐시워치","캐시워치2"));
        } else {
            tvHowDescription.setText(DalriTixApp.string(R.string.band_setting_unlock_how_to_description_up_api_24));
        }

        findViewById(R.id.fl_go_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SETTINGS opens the top-level system settings rather than a specific page,
                // so the user must find the unlock option from there.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
            }
        });
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }


}
