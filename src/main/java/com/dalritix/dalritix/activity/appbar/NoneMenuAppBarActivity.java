/*
 * Deprecated abstract activity base with a toolbar holding only a back button and a title. It
 * follows the same order as the image-menu variant: an optional layout ID from the constructor is
 * applied in onCreate, and the setContentView override binds the two views and wires the back
 * click to onClickAppBarBackBtn. Title setters need setContentView to have run first, because the
 * view fields stay null until then.
 */
package com.dalritix.dalritix.activity.appbar;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;

@Deprecated
public abstract class NoneMenuAppBarActivity extends BaseActivity {
    //Toolbar resource
    ImageView ivToolbarBack;
    TextView tvToolbarTitle;

    //BaseActivity resource
    private int mLayoutResID = -1;


    /**
     * Leaves mLayoutResID at -1, so the subclass must call setContentView itself.
     */
    public NoneMenuAppBarActivity() {
        super();
    }

    public NoneMenuAppBarActivity(int layoutResID) {
        super();
        mLayoutResID = layoutResID;
    }

    /**
     * Also assigns lockFlag, a field inherited from BaseActivity, before BaseActivity's onCreate
     * runs.
     */
    public NoneMenuAppBarActivity(int layoutResID, boolean setLockFlag) {
        super();
        mLayoutResID = layoutResID;
        lockFlag = setLockFlag;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SetContentView
        if (mLayoutResID != -1) {
            setContentView(mLayoutResID);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflation has to come before initView, or the lookups would return null and
        // setClickEvent would fail.
        super.setContentView(layoutResID);
        initView();
        setClickEvent();
    }

    private void initView() {
        ivToolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
    }

    private void setClickEvent() {
        ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAppBarBackBtn();
            }
        });
    }


    /**
     * App bar title 세팅
     */
    public void setAppBarTitle(int title) {
        tvToolbarTitle.setText(title);
    }

    public void setAppBarTitle(String title){
        tvToolbarTitle.setText(title);
    }

    /**
     * App bar title sp 세팅
     */
    public void setAppBarTitleTextSize(int size) {
        // The value is in sp, so 16 means 16sp scaled by the user's font setting.
        tvToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Click Event
     */
    public abstract void onClickAppBarBackBtn();

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; no listeners or views are released here.
        super.onDestroy();
    }
}
