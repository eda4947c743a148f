/*
 * Shows the user's photo, name, team and points in a lock-screen drawer panel, or a sign-up prompt
 * when there is no access token. The fragment builds its widgets, then creates a
 * DrawerProfilePresenter and attaches itself. Each openDrawer call has the presenter push every
 * field, ending with checkLogout, which picks one of the two layouts. Points are refreshed again
 * on every onResume. Clicks close the drawer through the host LockScreenActivity, open the
 * background picker, or start the splash screen for sign-up.
 */
package com.dalritix.dalritix.view.lockscreen.news.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.activity.backgroundselect.LockScreenBackgroundSelectActivity;
import com.dalritix.dalritix.lockscreen.LockScreenActivity;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.lockscreen.news.DrawerFragment;
import com.dalritix.dalritix.view.splash.SplashActivity;

public class DrawerProfileFragment extends DrawerFragment implements DrawerProfileContract.View, View.OnClickListener {

    private DrawerProfileContract.Presenter mPresenter;

    private ImageView ivCloseBtn, ivUserProfile, ivSelectBackground;
    private TextView tvGoToSignup, tvMyCash, tvUserName, tvTeamName;
    private ConstraintLayout clProfileLayout, clGoToSignupLayout;


    public DrawerProfileFragment() {
    }

    /**
     * Builds the fragment with an empty arguments bundle; nothing is read back from it here.
     */
    public static DrawerProfileFragment getInstance() {
        DrawerProfileFragment drawerProfileFragment = new DrawerProfileFragment();
        Bundle args = new Bundle();
        drawerProfileFragment.setArguments(args);
        return drawerProfileFragment;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_drawer_profile, container, false);

        // initView runs before initPresenter so every widget the presenter writes to already
        // exists once the presenter is attached.
        initView(root);
        initPresenter();
        return root;
    }

    private void initView(android.view.View root) {
        tvMyCash = root.findViewById(R.id.tvMyCash);
        ivUserProfile = root.findViewById(R.id.ivUserProfile);
        ivCloseBtn = root.findViewById(R.id.ivCloseBtn);

        ivSelectBackground = root.findViewById(R.id.ivSelectBackground);

        clProfileLayout = root.findViewById(R.id.clProfileLayout);
        tvUserName = root.findViewById(R.id.tvUserName);
        tvTeamName = root.findViewById(R.id.tvTeamName);

        clGoToSignupLayout = root.findViewById(R.id.clGoToSignupLayout);
        tvGoToSignup = root.findViewById(R.id.tvGoToSignup);

        ivCloseBtn.setOnClickListener(this);
        tvGoToSignup.setOnClickListener(this);
        ivSelectBackground.setOnClickListener(this);
    }

    private void initPresenter() {
        mPresenter = new DrawerProfilePresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having attached the presenter; only the points are reread from
        // storage each time the fragment resumes.
        mPresenter.loadUserPoint();
    }

    @Override
    public void setUserProfilePhoto(String profileUrl) {
        // Glide.with(this) needs an attached fragment, so calls that arrive while detached are
        // dropped.
        if (getActivity() == null || !isAdded()){
            return;
        }
        // A null or empty URL falls back to the bundled placeholder drawable; both paths crop the
        // image to a circle.
        if (!TextUtils.isEmpty(profileUrl)) {
            Glide.with(this).load(profileUrl).apply(ImageRequestOption.circleCenterCrop()).into(ivUserProfile);
        }else{
            Glide.with(this).load(R.drawable.img_mypage).apply(ImageRequestOption.circleCenterCrop()).into(ivUserProfile);
        }
    }

    @Override
    public void setUserName(String userName) {
        tvUserName.setText(userName);
    }

    @Override
    public void setUserTeamName(String teamName) {
        tvTeamName.setText(teamName);
    }

    @Override
    public void setUserPoint(int point) {
        // The raw point count is formatted by Utils.convertCashFormat, which takes the host
        // activity as its context.
        tvMyCash.setText(Utils.convertCashFormat(getActivity(), point));
    }

    @Override
    public void showProfileLayout() {
        // After either show method, exactly one of the two layouts is visible.
        clProfileLayout.setVisibility(android.view.View.VISIBLE);
        clGoToSignupLayout.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showSignUpLayout() {
        clGoToSignupLayout.setVisibility(android.view.View.VISIBLE);
        clProfileLayout.setVisibility(android.view.View.GONE);
    }

    @Override
    public void openDrawer() {
        // Every field is pulled fresh on each open; checkLogout goes last, so the profile or
        // sign-up layout is chosen after the fields are filled.
        mPresenter.loadUserProfilePhoto();
        mPresenter.loadUserPoint();
        mPresenter.loadUserName();
        mPresenter.loadUserTeamName();
        mPresenter.checkLogout();
    }

    @Override
    public void hideDrawer() {

    }

    @Override
    public void onClick(android.view.View v) {
        // Only the three views given this listener in initView reach here; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.ivCloseBtn:
                closeDrawer();
                break;
            case R.id.tvGoToSignup:
                moveSignUp();
                break;
            case R.id.ivSelectBackground:
                moveSelectBackgroundImage();
                break;
        }
    }

    private void moveSelectBackgroundImage() {
        if (getActivity() == null) {
            return;
        }
        // Started from the host activity rather than the fragment, so the result returns to the
        // activity's onActivityResult under DRAWER_REQUEST_CODE.
        Intent intent = new Intent(getActivity(), LockScreenBackgroundSelectActivity.class);
        intent.putExtra("EXTRA_DRAWER_IS_OPEN", true);
        getActivity().startActivityForResult(intent, BaseActivity.DRAWER_REQUEST_CODE);
    }

    private void closeDrawer() {
        // Assumes the host is a LockScreenActivity; the null check covers a fragment that is no
        // longer attached.
        LockScreenActivity lockScreenActivity = (LockScreenActivity) getActivity();
        if (lockScreenActivity != null){
            lockScreenActivity.closeDrawer();
        }
    }

    private void moveSignUp() {
        // Sign-up starts at the splash screen as a plain startActivity, with no result expected.
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        startActivity(intent);
    }
}
