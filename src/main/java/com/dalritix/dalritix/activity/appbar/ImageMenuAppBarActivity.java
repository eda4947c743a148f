/*
 * Abstract base activity that owns an app bar with a back button, a title and two image menu
 * buttons, and sends their clicks to subclass callbacks. A layout ID given to the constructor is
 * applied in onCreate. Otherwise the subclass calls setContentView itself. Either way, the
 * setContentView override looks up the toolbar views and attaches listeners right after inflating,
 * so the setters below only work once a layout has been set. The layout must contain all five
 * toolbar IDs, because setClickEvent calls setOnClickListener on each view without a null check.
 */
package com.dalritix.dalritix.activity.appbar;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;

public abstract class ImageMenuAppBarActivity extends BaseActivity {
    //Toolbar resource
    Toolbar toolbar;
    ImageView ivToolbarBack;
    TextView tvToolbarTitle;
    protected ImageView ivToolbarMenu;
    ImageView ivToolbarSubMenu;

    //BaseActivity resource
    private int mLayoutResID = -1;

    /**
     * Leaves mLayoutResID at -1, so onCreate sets no layout and the subclass must call
     * setContentView itself.
     */
    public ImageMenuAppBarActivity() {
        super();
    }

    /**
     * Stores the layout resource, which onCreate applies after the superclass has finished its own
     * onCreate.
     */
    public ImageMenuAppBarActivity(int layoutResID) {
        super();
        mLayoutResID = layoutResID;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SetContentView
        if (mLayoutResID != -1) {
            // Goes through the override below, so views are found and listeners attached in the
            // same step as inflation.
            setContentView(mLayoutResID);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views must be inflated before findViewById can return them; calling initView first would
        // leave every field null.
        super.setContentView(layoutResID);
        initView();
        setClickEvent();
    }

    private void initView() {
        // Each lookup replaces the field, so a second setContentView call rebinds to the new
        // layout's views.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivToolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        ivToolbarMenu = (ImageView) findViewById(R.id.iv_toolbar_menu);
        ivToolbarSubMenu = (ImageView) findViewById(R.id.iv_toolbar_sub_menu);
    }

    private void setClickEvent() {
        // Each listener only forwards to an overridable callback, so subclasses handle clicks
        // without touching the views.
        ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAppBarBackBtn();
            }
        });

        ivToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAppBarMenuBtn();
            }
        });

        ivToolbarSubMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAppBarSubMenuBtn();
            }
        });
    }

    /**
     * App bar color 세팅
     */
    public void setAppBarBackgroundColor(int colorId) {
        // colorId is a color resource ID, applied as both the background and a tint built from the
        // same resource.
        toolbar.setBackgroundResource(colorId);
        toolbar.setBackgroundTintList(ContextCompat.getColorStateList(this, colorId));
    }

    /**
     * Back 버튼 이미지 세팅
     */
    public void setAppBarBackButtonImage(int drawableId) {
        ivToolbarBack.setImageResource(drawableId);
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
        // The size is read in scale-independent pixels, so 18 gives 18sp, which follows the user's
        // font scale setting.
        tvToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * App bar title color 세팅
     */
    public void setAppBarTitleTextColor(int colorId) {
        // Takes a color resource ID and resolves it to ARGB through ContextCompat.getColor;
        // passing a raw color int here would be looked up as a resource.
        tvToolbarTitle.setTextColor(ContextCompat.getColor(this, colorId));
    }

    /**
     * App bar menu 세팅
     */
    public void setAppBarMenuImage(int menu) {
        ivToolbarMenu.setImageResource(menu);
    }

    /*** 일단 메뉴는 두개만 * temp **/
    public void setAppBarMenuImage(int menu, int subMenu) {
        // Sets both images in one call; the sub menu keeps its layout visibility, since no setter
        // here changes it.
        ivToolbarMenu.setImageResource(menu);
        ivToolbarSubMenu.setImageResource(subMenu);
    }

    /**
     * Toolbar visibility
     */
    public void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    /**
     * Menu visibility
     */
    public void setAppbarMenuVisible(int visibility){
        // Affects only the main menu button; the sub menu button's visibility is left as it is.
        ivToolbarMenu.setVisibility(visibility);
    }

    /**
     * Click Event
     */
    public abstract void onClickAppBarBackBtn();
    /**
     * Subclasses must handle both back and main menu clicks, while the sub menu callback below
     * defaults to doing nothing.
     */
    public abstract void onClickAppBarMenuBtn();
    public void onClickAppBarSubMenuBtn(){
    }
}
