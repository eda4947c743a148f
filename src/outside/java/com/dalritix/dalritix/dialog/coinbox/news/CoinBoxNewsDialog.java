/*
 * Presents a coin box popup listing a random selection of news items, with the logic handed to a
 * presenter. The constructor binds views and attaches a new presenter. showNewsPopup then sets up
 * the list, registers the adapter in both of its presenter roles and asks for data. The presenter
 * calls back showPopup once the list is filled, or startInAppWebView when an item is tapped.
 */
package com.dalritix.dalritix.dialog.coinbox.news;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.ZumWebViewActivity;
import com.dalritix.dalritix.adapter.decoration.VerticalDecoration;
import com.dalritix.dalritix.adapter.drawer.news.coinbox.CoinBoxNewsListAdapter;
import com.dalritix.dalritix.dialog.coinbox.CoinBoxDialog;
import com.dalritix.dalritix.util.Utils;

public class CoinBoxNewsDialog extends CoinBoxDialog implements CoinBoxNewsContract.View{
    private Context mContext;
    private CoinBoxNewsContract.Presenter mPresenter;
    private OnClickShowMoreNewsListener mOnClickShowMoreNewsListener;

    @BindView(R.id.rv_news_list) RecyclerView rv_news_list;

    public interface OnClickShowMoreNewsListener{
        void onClick();
    }

    public CoinBoxNewsDialog(Context context){
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_coinbox_news);
        ButterKnife.bind(this);
        initPresenter();
    }

    private void initPresenter(){
        mPresenter = new CoinBoxNewsPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Returns the dialog so the listener can be chained with showNewsPopup.
     */
    public CoinBoxNewsDialog setOnShowMoreNewsListener(OnClickShowMoreNewsListener listener){
        mOnClickShowMoreNewsListener = listener;
        return this;
    }

    /**
     * The dialog is not shown here; it appears only if the presenter later calls showPopup after
     * loading limitCount items.
     */
    public CoinBoxNewsDialog showNewsPopup(int limitCount){
        DalriTixApp.firebase("lock_popup_news");
        CoinBoxNewsListAdapter coinBoxNewsListAdapter = new CoinBoxNewsListAdapter(mContext);
        rv_news_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_news_list.setAdapter(coinBoxNewsListAdapter);
        VerticalDecoration itemDecoration = new VerticalDecoration(Utils.dpToPx(1));
        // Passes the last item's index, e.g. a limitCount of 5 gives 4, matching the list the
        // presenter trims to limitCount entries.
        itemDecoration.hideLastDivider(limitCount-1);
        rv_news_list.addItemDecoration(itemDecoration);
        // Both adapter roles must be set before loadNewsData, because the presenter's success
        // callback writes to them.
        mPresenter.setCoinBoxNewsListAdapterModel(coinBoxNewsListAdapter);
        mPresenter.setCoinBoxNewsListAdapterView(coinBoxNewsListAdapter);
        mPresenter.loadNewsData(limitCount);
        return this;
    }

    @Override
    public void startInAppWebView(String url) {
        Intent intent = new Intent(mContext, ZumWebViewActivity.class);
        // NEW_TASK lets the activity start from a context that may not be an activity; CLEAR_TASK
        // replaces any existing task with the web view.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_REQUEST_URL", Utils.newsUrlAddInviteCode(url));
        intent.putExtra("INTENT_NEWS_ICON",true);
        mContext.startActivity(intent);
    }

    @Override
    public void showPopup() {
        show();
        DalriTixApp.firebase("lock_coinbox_impression");
    }

    @OnClick(R.id.iv_news_close_btn)
    public void onClickClose(){
        dismiss();
    }

    @OnClick(R.id.tv_show_more_news)
    public void onClickShowMoreNews(){
        DalriTixApp.firebase("lock_popup_news_more");
        if(mOnClickShowMoreNewsListener != null) mOnClickShowMoreNewsListener.onClick();
        dismiss();
    }
}
