/*
 * Lets the user choose between "public" and "private" and returns that choice to the calling
 * screen. The starting choice comes from the "show" intent extra, and two image views show the
 * current choice by swapping two option drawables. The field mOpenRange is shared: init and
 * viewClick write it, and onBackPressed reads it to build the "open_range" result extra.
 * ButterKnife must bind the fields before init or the app bar title use them.
 */
package com.dalritix.dalritix.view.timeline.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;

public class OpenRangeActivity extends NoneMenuAppBarActivity {

    @BindView(R.id.li_public_layout)
    LinearLayout li_public_layout;
    @BindView(R.id.li_private_layout)
    LinearLayout li_private_layout;

    @BindView(R.id.iv_public)
    ImageView iv_public;

    @BindView(R.id.iv_private)
    ImageView iv_private;

    @BindDrawable(R.drawable.ic_optionbutton_00)
    Drawable ic_optionbutton_00;
    @BindDrawable(R.drawable.ic_optionbutton_01)
    Drawable ic_optionbutton_01;

    @BindString(R.string.stroy_wrtite_open_range_title)
    String stroy_wrtite_open_range_title;

    /**
     * Holds only "public" or "private". The initial value is always replaced by init during
     * onCreate, so the extra controls the starting state.
     */
    private String mOpenRange = "public";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_range);
        // Must run before setAppBarTitle and init, because both read fields that binding fills in;
        // called earlier, those fields would still be null.
        ButterKnife.bind(this);

        setAppBarTitle(stroy_wrtite_open_range_title);
        // Lets this window appear over the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                             WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        init();
    }

    @OnClick({ R.id.li_public_layout, R.id.li_private_layout })
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.li_public_layout:
                // The selected row's image always gets ic_optionbutton_01 and the other row's
                // image gets ic_optionbutton_00, so exactly one option looks chosen.
                iv_public.setBackground(ic_optionbutton_01);
                iv_private.setBackground(ic_optionbutton_00);
                mOpenRange = "public";
                break;
            case R.id.li_private_layout:
                iv_private.setBackground(ic_optionbutton_01);
                iv_public.setBackground(ic_optionbutton_00);
                mOpenRange = "private";
                break;
        }
    }

    private void init() {
        String isPublic = getIntent().getStringExtra("show");
        // Any non-empty "show" value, for example "1", selects public. A missing extra gives null,
        // and TextUtils.isEmpty treats null as empty, so an absent extra selects private.
        if (!TextUtils.isEmpty(isPublic)) {
            iv_public.setBackground(ic_optionbutton_01);
            iv_private.setBackground(ic_optionbutton_00);
            mOpenRange = "public";
        } else {
            iv_private.setBackground(ic_optionbutton_01);
            iv_public.setBackground(ic_optionbutton_00);
            mOpenRange = "private";
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity. Both the system
        // back key and the app bar button arrive here, so the result code is always RESULT_OK.
        setResult(Activity.RESULT_OK, new Intent().putExtra("open_range", mOpenRange));
        super.onBackPressed();
    }

    @Override
    public void onClickAppBarBackBtn() {
        // Goes through onBackPressed so that the app bar button also returns the chosen value.
        onBackPressed();
    }

}
