/*
 * Fetches diet shortcut and popular-post lists from DietRepo and pushes each result into the
 * adapter model it was given, then tells the matching adapter view to redraw. The adapter setters
 * must be called before the matching load call, since the success callbacks dereference those
 * fields. Results arrive through callbacks, so a load call returns before the grid or list
 * changes.
 */
package com.dalritix.dalritix.view.diet;

import com.dalritix.dalritix.adapter.diet.populer.DietPopularPostListAdapterContract;
import com.dalritix.dalritix.adapter.diet.shortcut.DietShortcutGridAdapterContract;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.diet.DietRepo;
import com.dalritix.util.network.model.DietPopularPost;
import com.dalritix.util.network.model.DietShortcut;

import java.util.ArrayList;

public class DietTipPresenter implements DietTipContract.Presenter{
    private DietRepo mDietRepo;

    private DietTipContract.View mView;

    private DietShortcutGridAdapterContract.Model mShortcutGridAdapterModel;
    private DietShortcutGridAdapterContract.View mShortcutGridAdapterView;
    private DietPopularPostListAdapterContract.Model mPopularPostListAdapterModel;
    private DietPopularPostListAdapterContract.View mPopularPostListAdapterView;

    public DietTipPresenter(){
        mDietRepo = DietRepo.getInstance();
    }

    @Override
    public void attachView(DietTipContract.View view) {
        mView = view;
    }

    @Override
    public void loadShortcutData() {
        mDietRepo.getShortcuts(new CallbackListener<ArrayList<DietShortcut>>() {
            @Override
            public void onSuccess(ArrayList<DietShortcut> data) {
                // setList runs before notifyAdapter so that the redraw sees the new list.
                mShortcutGridAdapterModel.setList(data);
                mShortcutGridAdapterView.notifyAdapter();
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }
        });
    }

    @Override
    public void loadPopularPostData() {
        // Same flow as loadShortcutData, using the popular-post adapter pair.
        mDietRepo.getPopularPosts(new CallbackListener<ArrayList<DietPopularPost>>() {
            @Override
            public void onSuccess(ArrayList<DietPopularPost> data) {
                mPopularPostListAdapterModel.setList(data);
                mPopularPostListAdapterView.notifyAdapter();
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }
        });
    }

    @Override
    public void setShortcutGridAdapterModel(DietShortcutGridAdapterContract.Model shortcutGridAdapterModel) {
        mShortcutGridAdapterModel = shortcutGridAdapterModel;
    }

    @Override
    public void setShortcutGridAdapterView(DietShortcutGridAdapterContract.View shortcutGridAdapterView) {
        mShortcutGridAdapterView = shortcutGridAdapterView;
    }

    @Override
    public void setPopularListAdapterModel(DietPopularPostListAdapterContract.Model popularListAdapterModel) {
        mPopularPostListAdapterModel = popularListAdapterModel;
    }

    @Override
    public void setPopularListAdapterView(DietPopularPostListAdapterContract.View popularListAdapterView) {
        mPopularPostListAdapterView = popularListAdapterView;
    }
}
