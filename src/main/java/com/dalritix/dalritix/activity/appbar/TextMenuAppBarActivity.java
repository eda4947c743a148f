/*
 * Abstract activity base whose app bar has a back image, a title and a text menu button. There is
 * no layout constructor: subclasses call setContentView, and the override then binds the three
 * toolbar views and routes back and menu clicks to the two abstract callbacks. The layout must
 * contain iv_toolbar_back, tv_toolbar_title and tv_toolbar_menu, and the setters only work after
 * setContentView.
 */
package com.dalritix.dalritix.activity.appbar;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;

public abstract class TextMenuAppBarActivity extends BaseActivity {
    //Toolbar resource
    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvToolbarMenu;


    @Override
    public void setContentView(int layoutResID) {
        // Inflates first so the findViewById calls in initView can find the toolbar views.
        super.setContentView(layoutResID);
        initView();
        setClickEvent();
    }

    private void initView() {
        ivToolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarMenu = (TextView) findViewById(R.id.tv_toolbar_menu);
    }

    private void setClickEvent() {
        ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAppBarBackBtn();
            }
        });

        // The menu is a TextView, so its label is set as text and it is clickable like a button.
        tvToolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAppBarMenuBtn();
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
        // Interpreted as sp, so 14 renders as 14sp.
        tvToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * App bar menu 세팅
     */
    public void setAppBarMenu(int menu) {
        // Takes a string resource ID; the overload below takes literal text.
        tvToolbarMenu.setText(menu);
    }

    public void setAppBarMenu(String menu){
        tvToolbarMenu.setText(menu);
    }

    /**
     * Menu visibility
     */
    public void setAppbarMenuVisible(int visibility){
        // Pass View.VISIBLE, View.INVISIBLE or View.GONE; GONE also frees the menu's space in the
        // toolbar.
        tvToolbarMenu.setVisibility(visibility);
    }

    /**
     * Click Event
     */
    public abstract void onClickAppBarBackBtn();
    public abstract void onClickAppBarMenuBtn();
}
