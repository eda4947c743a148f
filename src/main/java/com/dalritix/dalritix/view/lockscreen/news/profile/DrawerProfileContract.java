/*
 * Defines the view and presenter pair for the drawer profile panel: the presenter pushes photo,
 * name, team, points and the choice between the logged-in and sign-up layouts into the view.
 */
package com.dalritix.dalritix.view.lockscreen.news.profile;

public interface DrawerProfileContract {
    interface View {
        void setUserProfilePhoto(String profileUrl);
        void setUserName(String userName);
        void setUserTeamName(String teamName);
        void setUserPoint(int point);
        void showProfileLayout();
        void showSignUpLayout();
    }

    interface Presenter {
        void attachView(DrawerProfileContract.View view);
        void loadUserProfilePhoto();
        void loadUserName();
        void loadUserTeamName();
        void loadUserPoint();

        void checkLogout();
    }
}
