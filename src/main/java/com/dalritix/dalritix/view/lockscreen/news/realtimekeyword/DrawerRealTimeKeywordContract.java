/*
 * Defines the two sides of the real-time keyword drawer: the presenter loads keywords and drives
 * the view, which shows, hides and animates them.
 */
package com.dalritix.dalritix.view.lockscreen.news.realtimekeyword;

import com.dalritix.util.network.model.RealTimeKeyword;

import java.util.ArrayList;

public interface DrawerRealTimeKeywordContract {

    interface View{

        void setDateTimeText(String time);

        void startRealTimeWordAnim(ArrayList<RealTimeKeyword.Result> mLiveWord);

        void showRealTimeWord();

        void hideRealTimeWord();
    }

    interface Presenter{

        void attachView(View view);

        void loadRealTimeKeyword();
    }

}
