/*
 * Shows the user's point balance, total used, last month's expired points, the amount scheduled
 * for removal and a LinkPrice reward total, all filled in by a PointHistoryPresenter when its
 * network requests return. onCreate builds the layout, attaches the presenter and starts both
 * loads. The presenter then calls back into the set* methods, which format numbers with
 * Utils.convertCashFormat. A tap on the LinkPrice row goes through the presenter, which opens the
 * history screen only after reward data has loaded. onDestroy detaches the view so late callbacks
 * stop updating it.
 */
package com.dalritix.dalritix.view.pointHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.linkprice.history.LinkPriceHistoryActivity;
import com.dalritix.util.network.model.LinkPriceHistory;

import org.joda.time.DateTime;

public class PointHistoryActivity extends NoneMenuAppBarActivity implements PointHistoryContract.View {
    @BindView(R.id.tv_total_current_cash)
    TextView tv_total_current_cash;

    @BindView(R.id.tv_my_used_cash)
    TextView tv_my_used_cash;

    @BindView(R.id.tv_cash_used_des)
    TextView tv_cash_used_des;

    @BindView(R.id.tv_cash_used_total)
    TextView tv_cash_used_total;

    @BindView(R.id.tv_deleted_month)
    TextView tv_deleted_month;
    @BindView(R.id.tv_deleted_cash)
    TextView tv_deleted_cash;
    @BindView(R.id.tv_delete_schedule_month)
    TextView tv_delete_schedule_month;
    @BindView(R.id.tv_delete_schedule_cash)
    TextView tv_delete_schedule_cash;

    @BindView(R.id.iv_ask_used)
    ImageView iv_ask_used;
    @BindView(R.id.iv_helper_des)
    ImageView iv_helper_des;

    @BindView(R.id.tv_linkpirce_point)
    TextView tv_linkpirce_point;

    @BindView(R.id.tv_custom_toast)
    TextView tv_custom_toast;

    /**
     * Created in initPresenter and kept for the activity's lifetime; onDestroy detaches it but
     * keeps the reference.
     */
    private PointHistoryContract.Presenter mPresenter;

    // ------------------------------   Activity lifecycle   ---------------------------------- //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        setAppBarTitle(R.string.cash_history);

        // The presenter must be attached before initData, because both loads report their results
        // through the attached view.
        initPresenter();
        initData();

        DalriTixApp.firebase("coin_history_enter");
    }

    @Override
    protected void onDestroy() {
        // Detaching first clears the presenter's view, so point-history callbacks that arrive
        // after destruction find null and return instead of touching dead views.
        mPresenter.detachView();
        super.onDestroy();
    }

    // ------------------------------   Init Method   ---------------------------------- //

    private void initPresenter() {
        mPresenter = new PointHistoryPresenter();

        mPresenter.attachView(this);
    }

    private void initData() {
        mPresenter.loadPointHistoryData();
        mPresenter.loadLinkPriceData();
    }

    // ------------------------------   Method   ---------------------------------- //

    @Override
    public void showNetworkErrorToast() {
        showSnackbarCustom(tv_custom_toast, DalriTixApp.string(R.string.error_network));
    }

    @Override
    public void setTotalCurrentPoint(int point) {
        // The other point setters format their values the same way, with this activity as the
        // context.
        final String cashText = Utils.convertCashFormat(this, point);

        tv_total_current_cash.setText(cashText);
    }

    @Override
    public void setUsedPoint(int point) {
        final String cashText = Utils.convertCashFormat(this, point);

        tv_my_used_cash.setText(cashText);
    }

    @Override
    public void setDeletedPoint(int point) {
        final String cashText = Utils.convertCashFormat(this, point);

        tv_deleted_cash.setText(cashText);
    }

    @Override
    public void setDeletedSchedulePoint(int point) {
        final String cashText = Utils.convertCashFormat(this, point);

        tv_delete_schedule_cash.setText(cashText);
    }

    @Override
    public void setDidRemovedMonth() {
        // Shows the month before the current one; minusMonths(1) wraps across years, so in January
        // getMonthOfYear gives 12, and that number fills the cash_history_done_extinction format.
        final String monthText = String.format(DalriTixApp.string(R.string.cash_history_done_extinction), new DateTime().minusMonths(1).getMonthOfYear());

        tv_deleted_month.setText(monthText);
    }

    @Override
    public void setRemoveMonth() {
        // Uses the current month number, from 1 to 12, in the cash_history_extinction format.
        final String monthText = String.format(DalriTixApp.string(R.string.cash_history_extinction), new DateTime().getMonthOfYear());

        tv_delete_schedule_month.setText(monthText);
    }

    @Override
    public void setLinkPricePoint(int point) {
        tv_linkpirce_point.setText(Utils.convertCashFormat(this, point));
    }

    // ------------------------------   Click   ---------------------------------- //
    @OnClick({R.id.iv_ask_used, R.id.tv_cash_used_total, R.id.tv_cash_used_des})
    public void onClickQuestionBtn() {
        // The three question views share this toggle: a visible helper image is hidden, and one
        // that is gone or invisible is shown.
        if (iv_helper_des.getVisibility() == View.VISIBLE) {
            iv_helper_des.setVisibility(View.GONE);
        } else {
            iv_helper_des.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.nsv_content)
    public void onClickPrentView() {
        // A tap on the content area only hides the helper and never shows it, so the question
        // views are the only way to open it.
        if (iv_helper_des.getVisibility() == View.VISIBLE) {
            iv_helper_des.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_linkprice_btn)
    public void onClickLinkPriceHistory() {
        // The presenter decides whether to navigate, and nothing happens until LinkPrice data has
        // loaded.
        mPresenter.onClickLinkPriceHistory();
    }

    @Override
    public void startLinkPriceActivity(LinkPriceHistory.Result reward) {
        Intent intent = new Intent(this, LinkPriceHistoryActivity.class);

        // The reward list and point total are passed as intent extras under the keys that
        // LinkPriceHistoryActivity defines.
        intent.putExtra(LinkPriceHistoryActivity.EXTRA_HISTORY_LIST_KEY, reward.getRewardList());
        intent.putExtra(LinkPriceHistoryActivity.EXTRA_REWARD_POINT_KEY, reward.getRewardPoint());

        startActivity(intent);
    }

    // ------------------------------   Callback   ---------------------------------- //

    @Override // NoneMenuAppBarActivity - 백버튼 클릭
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

}
