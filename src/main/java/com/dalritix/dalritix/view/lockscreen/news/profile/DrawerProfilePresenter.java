/*
 * Reads the user's profile fields from UserStorage, shortens long names, and pushes them into the
 * attached view; the access token from the user repository decides between the profile and sign-up
 * layouts. attachView must be called before any load method, since each one writes to
 * mProfileView.
 */
package com.dalritix.dalritix.view.lockscreen.news.profile;

import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;

public class DrawerProfilePresenter implements DrawerProfileContract.Presenter {
    private DrawerProfileContract.View mProfileView;

    private final UserRepository userRepository;

    public DrawerProfilePresenter() {
        userRepository = UserRepositoryImpl.getInstance();
    }

    @Override
    public void attachView(DrawerProfileContract.View view) {
        mProfileView = view;
    }

    @Override
    public void loadUserProfilePhoto() {
        mProfileView.setUserProfilePhoto(UserStorage.getProfileImage());
    }

    @Override
    public void loadUserName() {
        String name = UserStorage.getName();
        // Names over 8 characters keep the first 8 plus an ellipsis, so "ABCDEFGHIJ" becomes
        // "ABCDEFGH..."; a name of exactly 8 is left as is. The name must be non-null.
        if (name.length() > 8) {
            name = name.substring(0, 8) + "...";
        }
        mProfileView.setUserName(name);
    }

    @Override
    public void loadUserTeamName() {
        String teamName = UserStorage.getTeamName();
        // Same rule with a 6-character limit: "ABCDEFGH" shows as "ABCDEF...".
        if (teamName.length() > 6) {
            teamName = teamName.substring(0, 6) + "...";
        }
        mProfileView.setUserTeamName(teamName);
    }

    @Override
    public void loadUserPoint() {
        mProfileView.setUserPoint(UserStorage.getPointInt());
    }

    @Override
    public void checkLogout() {
        // A non-empty token counts as logged in; an empty one shows the sign-up prompt.
        if (!getAccessToken().isEmpty()) {
            mProfileView.showProfileLayout();
        } else {
            mProfileView.showSignUpLayout();
        }
    }

    private String getAccessToken() {
        return userRepository.getAccessToken();
    }
}
