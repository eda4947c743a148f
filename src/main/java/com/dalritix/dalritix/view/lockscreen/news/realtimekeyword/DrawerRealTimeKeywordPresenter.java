/*
 * Fetches the live keyword list from the lock-screen repository and pushes it to the attached
 * view. A list of exactly ten entries is ranked 1 to 10, shown, and stamped with the current time;
 * any other size or a failed call hides the panel. attachView must run before loadRealTimeKeyword,
 * because the callbacks call the view without a null check.
 */
package com.dalritix.dalritix.view.lockscreen.news.realtimekeyword;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.lockscreen.LockScreenRepo;
import com.dalritix.util.network.model.RealTimeKeyword;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;

public class DrawerRealTimeKeywordPresenter implements DrawerRealTimeKeywordContract.Presenter {

    private DrawerRealTimeKeywordContract.View mRealTimeKeywordView;
    private LockScreenRepo mLockScreenRepo;

    DrawerRealTimeKeywordPresenter(){
        this.mLockScreenRepo = LockScreenRepo.getInstance();
    }

    @Override
    public void attachView(DrawerRealTimeKeywordContract.View mySideDrawer) {
        this.mRealTimeKeywordView = mySideDrawer;
    }

    @Override
    public void loadRealTimeKeyword() {
        mLockScreenRepo.getRealTimeKeyword(new CallbackListener<ArrayList<RealTimeKeyword.Result>>() {
            @Override
            public void onSuccess(ArrayList<RealTimeKeyword.Result> list) {
                // Only a full list of ten passes this check, and the changer's cycle wraps after
                // index 9, which matches that size.
                if (list == null || list.size() == 0 || list.size() != 10){
                    mRealTimeKeywordView.hideRealTimeWord();
                    return;
                }

                mRealTimeKeywordView.showRealTimeWord();
                mRealTimeKeywordView.startRealTimeWordAnim(makeRankData(list));
                refreshDateText();
            }

            @Override
            public void onFailed() {
                mRealTimeKeywordView.hideRealTimeWord();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }
        });
    }

    /**
     * Converts the 24-hour clock to a 12-hour label with a morning or afternoon prefix: 00:07
     * becomes 12:07 morning, 12:30 stays 12:30 afternoon, and 15:04 becomes 03:04 afternoon.
     */
    private void refreshDateText(){

        DateTime now = new DateTime();
        int hour = now.getHourOfDay();
        int min = now.getMinuteOfHour();

        int amPm = hour > 11 ? Calendar.PM : Calendar.AM;
        if (hour > 12){
            hour -= 12;
        } else if (hour == 0){
            hour = 12;
        }

        String TimeText = (amPm == Calendar.AM ? "오전" : "오후");
        TimeText += String.format(Locale.KOREA, "%02d", hour) + ":";
        TimeText += String.format(Locale.KOREA, "%02d", min);
        this.mRealTimeKeywordView.setDateTimeText(TimeText);
    }

    /**
     * Numbers the entries 1, 2, 3 and so on in the order received. The same objects are updated in
     * place and then collected into a new list.
     */
    private ArrayList<RealTimeKeyword.Result> makeRankData(ArrayList<RealTimeKeyword.Result> list){

        int rankCount = 1;

        ArrayList<RealTimeKeyword.Result> rankList = new ArrayList<>();

        for (RealTimeKeyword.Result r: list){
            r.setRank(rankCount++);
            rankList.add(r);
        }

        return rankList;
    }
}
