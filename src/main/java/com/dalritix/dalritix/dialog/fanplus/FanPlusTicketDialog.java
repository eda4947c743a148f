/*
 * Lets the user pick a fan vote ticket bundle, pay for it with in-app cash and cast it for a star.
 * Callers set the media, star, vote and name values through chained setters before show(), because
 * onCreate copies the media id, star index and vote index into a new presenter and starts loading
 * the ticket list. The presenter reports back through the View methods: setData fills the list,
 * dismissDialog opens the completion dialog, and the error methods map server codes to toasts or
 * alert dialogs. A tap on a ticket checks the stored cash balance, then shows either the shortage
 * popup or a purchase confirmation that triggers buyTickets.
 */
package com.dalritix.dalritix.dialog.fanplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braze.models.outgoing.BrazeProperties;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.decoration.BasicDecoration;
import com.dalritix.dalritix.adapter.fanplus.FanPlusTicketListAdapter;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.dialog.PurchaseDialog;
import com.dalritix.dalritix.dialog.PurchaseShortDialog;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.fanplus.detail.FanPlusVoteDetailActivity;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.ShopItemInfo;
import com.dalritix.util.network.model.TicketProduct;

import java.util.ArrayList;

public class FanPlusTicketDialog extends Dialog implements FanPlusTicketListAdapter.OnClickTicketItemListener,
        FanPlusTicketDialogContract.View {


    private TextView tvCashValue;
    private RecyclerView rvVoteList;
    private Context mContext;
    /**
     * Calls back into this dialog's onClick when a ticket row is tapped.
     */
    private FanPlusTicketListAdapter mTicketAdapter;
    private String mMediaId;
    private String mStarIndex;
    private int mVoteIndex;
    private String mVoteTitle;
    private String mStarName;
    private FanPlusTicketDialogContract.Presenter mPresenter;
    private ImageView ivClose;
    /**
     * Holds only the most recently built alert, so that onDetachedFromWindow can close it along
     * with this dialog; each new alert overwrites the previous one here.
     */
    private AlertDialog mDialog;
    /**
     * Asked to disable the dialog when a vote transaction fails with code 3 or 406.
     */
    private FanPlusVoteDetailActivity.OnDialogDisabledListener mExceptionListener;
    private String mStarGroupName;

    public FanPlusTicketDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    private void setMyCash() {
        // Reads the balance from UserStorage once, when the views are built; this dialog does not
        // refresh it later.
        tvCashValue.setText(Utils.convertCashFormat(mContext, UserStorage.getPointInt()));
    }

    public FanPlusTicketDialog setMediaId(String id) {
        mMediaId = id;
        return this;
    }

    public FanPlusTicketDialog setStarIndex(String starIndex) {
        mStarIndex = starIndex;
        return this;
    }

    public FanPlusTicketDialog setVoteIndex(int view) {
        mVoteIndex = view;
        return this;
    }

    public FanPlusTicketDialog setVoteTitle(String voteTitle) {
        mVoteTitle = voteTitle;
        return this;
    }

    public FanPlusTicketDialog setStarName(String starName) {
        mStarName = starName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vote_purchase);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current window attributes first keeps every other setting and changes only
        // the size, so the dialog spans the screen width and wraps its height.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        initView();
        // The presenter must exist before initData, which asks it for the ticket list. The indexes
        // are copied into it here, so setter calls made after show() do not reach the presenter.
        initPresenter();
        initData();
    }

    private void initView() {
        rvVoteList = (RecyclerView) findViewById(R.id.rvVoteList);
        tvCashValue = (TextView) findViewById(R.id.tvCashValue);

        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> onViewClicked());

        mTicketAdapter = new FanPlusTicketListAdapter(mContext, this);
        rvVoteList.setLayoutManager(new LinearLayoutManager(mContext));
        rvVoteList.setAdapter(mTicketAdapter);
        // Draws a half-dp divider between ticket rows.
        RecyclerView.ItemDecoration itemDecoration = new BasicDecoration(Utils.dpToPx(0.5));
        rvVoteList.addItemDecoration(itemDecoration);
        setMyCash();
    }

    private void initData() {
        mPresenter.getTicketList();
    }

    private void initPresenter() {
        mPresenter = new FanPlusTicketDialogPresenter();
        mPresenter.attachView(this);
        mPresenter.setMediaId(mMediaId);
        mPresenter.setStarIndex(mStarIndex);
        mPresenter.setVoteIndex(mVoteIndex);
    }


    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onClick(TicketProduct.Ticket ticket) {
        // A balance equal to the price is enough: with 100 cash and a price of 100 the purchase
        // dialog opens, while with 99 cash the shortage popup opens.
        if (UserStorage.getPointInt() < ticket.getTotalPrice()) {
            showLackOfCashDialog();
        } else {
            showPurchaseDialog(ticket);
        }
    }

    /**
     * 캐시 부족 팝업 표시
     */
    @Override
    public void showLackOfCashDialog() {
        new PurchaseShortDialog(mContext).show();
    }

    @Override
    public void shopErrorDialog(com.dalritix.util.network.model.Error error) {
        // The server code arrives as a string and is parsed to an int; any code not listed here
        // falls through to the generic retry toast.
        switch (Integer.parseInt(error.getCode())) {
            case 322:
                mDialog = new AlertDialog.Builder(mContext)
                        .setMessage(DalriTixApp.string(R.string.shop_not_auth_sms_msg))
                        .setNegativeButton(DalriTixApp.string(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                        .setPositiveButton(DalriTixApp.string(R.string.confirm), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                        .show();
                break;

            case 227:
                Toast.makeText(mContext, DalriTixApp.string(R.string.error_shop_item_list), Toast.LENGTH_LONG).show();
                break;

            case 138:
                mDialog = new AlertDialog.Builder(mContext)
                        .setMessage(DalriTixApp.string(R.string.s_fanplus_ticket_error_138))
                        .setPositiveButton(DalriTixApp.string(R.string.confirm), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                        .show();
                break;
            case 403:
                //일 최대구매수량 부족
                Toast.makeText(mContext, DalriTixApp.string(R.string.error_limit_purchase), Toast.LENGTH_LONG).show();
                break;

            case 401:
                // Shows the same shortage popup as the local balance check in onClick.
                showLackOfCashDialog();
                break;

            case 124:
                //버전 업데이트 필요
                mDialog = new AlertDialog.Builder(mContext)
                        .setMessage(DalriTixApp.string(R.string.update_cash_old_client))
                        .setNegativeButton(DalriTixApp.string(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                        .setPositiveButton(DalriTixApp.string(R.string.update_btn), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            //앱 업데이트 화면으로 이동
                            Intent goMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalritix.dalritix"));
                            // This flag is required when an activity is started from a context
                            // that is not an activity.
                            goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(goMarket);
                        })
                        .show();
                break;

            case 103:
                //네트워크 오류
                Toast.makeText(mContext, DalriTixApp.string(R.string.error_network), Toast.LENGTH_LONG).show();
                break;

            case 500:
            case 501:
                //Black list
                mDialog = new AlertDialog.Builder(mContext)
                        .setMessage(DalriTixApp.string(R.string.error_black_list))
                        .setNegativeButton(DalriTixApp.string(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                        .setPositiveButton(DalriTixApp.string(R.string.cs_btn), (dialogInterface, i) -> {
                            // Opens the support email and then closes the alert.
                            Utils.sendCsEmail(mContext, false);
                            dialogInterface.dismiss();
                        })
                        .show();
                break;

            case 700:
                // The "(7)" suffix tells this case apart from case 400, which shows the same
                // message with "(4)".
                Toast.makeText(mContext, DalriTixApp.string(R.string.error_try_again) + "(7)", Toast.LENGTH_LONG).show();
                break;

            case 404:
                mDialog = new AlertDialog.Builder(mContext)
                        .setMessage(DalriTixApp.string(R.string.error_shop_not_open))
                        .setPositiveButton(DalriTixApp.string(R.string.confirm), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                        .show();
                break;

            case 400:
                Toast.makeText(mContext, DalriTixApp.string(R.string.error_try_again) + "(4)", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(mContext, DalriTixApp.string(R.string.error_try_again), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void showTransactionErrorDialog(int error) {
        // Every branch ends with the dismiss call below, so any transaction error closes this
        // ticket dialog.
        switch (error) {
            case 100006:
            case 100007:
                Toast.makeText(mContext, R.string.s_fanplus_transaction_error_try_again, Toast.LENGTH_SHORT).show();
                break;

            case 101062:    //already voted
                Toast.makeText(mContext, R.string.s_fanplus_transaction_already_voted, Toast.LENGTH_SHORT).show();
                break;

            case 3:
            case 406:
                // Runs before the toast, and relies on a listener having been set through
                // setDisableDialogListener.
                mExceptionListener.requestDisableDialog();
                Toast.makeText(mContext, R.string.s_fanplus_transaction_not_vote, Toast.LENGTH_LONG).show();
                break;

            default:
                Toast.makeText(mContext, DalriTixApp.string(R.string.error_try_again), Toast.LENGTH_LONG).show();
                break;
        }
        dismiss();
    }

    @Override
    public void showTransactionErrorDialog() {
        Toast.makeText(mContext, R.string.s_fanplus_transaction_error_try_again, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void shopErrorFailedDialog() {
        Toast.makeText(mContext, R.string.s_fanplus_transaction_error_try_again, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private void showPurchaseDialog(TicketProduct.Ticket ticket) {

        // Wraps the ticket in a shop item result so the generic PurchaseDialog can show the brand,
        // the price and a title built from the sale count.
        ShopItemInfo.Result result = new ShopItemInfo.Result();
        result.setAffiliate(mContext.getString(R.string.s_fanplus_ticket_brand));
        result.setPrice(ticket.getTotalPrice());
        result.setTitle(String.format(mContext.getString(R.string.s_fanplus_ticket_unit), Utils.numberFormat(ticket.getSaleCount())));

        new PurchaseDialog(mContext, result, (dialog, which) -> {
            // Only button index 0 counts as confirmation. It records the cash spent with Braze and
            // then starts the purchase through the presenter.
            if (which == 0) {
                BrazeProperties properties = new BrazeProperties();
                properties.addProperty("vote_id", mVoteIndex);
                properties.addProperty("vote_name", mVoteTitle);
                properties.addProperty("voted_star", mStarName);
                properties.addProperty("cash_used", ticket.getTotalPrice());
                BrazeEventUtil.trackEvent("using cash - vote favorite star", properties);
                mPresenter.buyTickets(ticket);
            }
        }).show();
    }


    @Override
    public void setData(ArrayList<TicketProduct.Ticket> list) {
        // Replaces the adapter's list and redraws every row.
        mTicketAdapter.setList(list);
        mTicketAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissDialog(boolean is, int count) {
        if (is) {
            // Joins the group and star names with a space, so group A and star B give "A B"; an
            // empty group name leaves just the star name.
            String result = ObjectUtils.isEmpty(mStarGroupName) ? mStarName : mStarGroupName + " " + mStarName;
            FanPlusVoteCompleteDialog dialog = new FanPlusVoteCompleteDialog(mContext)
                    .setVoteCount(count)
                    .setVoteStarName(result);
            dialog.show();
            // The completion dialog is shown first and then this dialog closes; when is is false,
            // the dialog only closes.
            dismiss();
        } else {
            dismiss();
        }
    }

    public FanPlusTicketDialog setStarGroupName(@NonNull String name) {
        this.mStarGroupName = name;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes any alert still open from shopErrorDialog so that it does not outlive this
        // dialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public FanPlusTicketDialog setDisableDialogListener(FanPlusVoteDetailActivity.OnDialogDisabledListener listener) {
        mExceptionListener = listener;
        return this;
    }
}
