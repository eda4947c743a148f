/*
 * Shows a coin-box popup that either announces a raffle prize fetched from the server or shows a
 * plain game notice, and sends the positive button to the matching action. Callers build it
 * through the chained setters, then call showRafflePopup, which asks the presenter for prize data,
 * or showGamePopup, which renders and shows at once. For raffles the presenter calls back
 * setRafflePrize, which fills the image and HTML body, logs a view and shows the dialog. The body
 * text must be set before either show call, because it is rendered only at that point.
 */
package com.dalritix.dalritix.dialog.coinbox.raffle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.dialog.coinbox.CoinBoxDialog;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.raffle.EventActivity;
import com.dalritix.util.network.model.RafflePopup;

public class CoinBoxRaffleDialog extends CoinBoxDialog implements CoinBoxRaffleContract.View {

    @BindView(R.id.siv_image)  ImageView siv_image;
    @BindView(R.id.wv_body_text)  WebView wv_body_text;
    @BindView(R.id.tv_negative_btn)  TextView tv_negative_btn;
    @BindView(R.id.tv_positive_btn)  TextView tv_positive_btn;

    private Context mContext;
    /**
     * Set by showRafflePopup or showGamePopup; the positive-button handler and the raffle
     * confirmation message both switch on it.
     */
    private DialogType mDialogType;

    private CoinBoxRaffleContract.Presenter mPresenter;

    /**
     * Raw HTML for the WebView; raffle rendering overwrites it with the {cash} placeholder filled
     * in.
     */
    private String mBodyText;
    private String mGameNo;

    /**
     * Prize result from the presenter; it stays null for game popups, in which case
     * startRaffleActivity only dismisses.
     */
    private RafflePopup.Result mRafflePopupData;

    public enum DialogType {
        RAFFLE,
        DOUBLE_RAFFLE,
        AD_RAFFLE,
        PROMOTION_RAFFLE,
        GAME,

    }

    public CoinBoxRaffleDialog(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_coinbox_raffle);
        ButterKnife.bind(this);

        initPresenter();
        initTextWebView();

    }

    /**
     * JavaScript on and a transparent background let the HTML body blend into the dialog; the
     * long-click listener returns true, so the WebView's own long-press handling, such as text
     * selection, does not run.
     */
    private void initTextWebView(){
        wv_body_text.getSettings().setJavaScriptEnabled(true);
        wv_body_text.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_body_text.setHorizontalScrollBarEnabled(false);
        wv_body_text.setVerticalScrollBarEnabled(false);
        wv_body_text.setBackgroundColor(0x00);
        wv_body_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void initPresenter() {
        mPresenter = new CoinBoxRafflePresenter();
        mPresenter.attachView(this);
    }

    public CoinBoxRaffleDialog setBodyText(String body) {
        mBodyText = body;
        return this;
    }

    private void setBodyTextView() {
        if(!TextUtils.isEmpty(mBodyText)){
            wv_body_text.loadData(mBodyText, "text/html; charset=UTF-8", null);
        }
    }

    /**
     * Fills the {cash} placeholder before loading; for example, body "Spend {cash} coins" with
     * point 300 renders "Spend 300 coins". mBodyText is overwritten, so a second call finds no
     * placeholder left. An empty or null body loads nothing.
     */
    private void setBodyTextView(String btnText) {
        if(!TextUtils.isEmpty(mBodyText)){
            mBodyText = mBodyText.replace("{cash}", btnText);
            wv_body_text.loadData(mBodyText, "text/html; charset=UTF-8", null);
        }
    }

    public CoinBoxRaffleDialog setNegativeBtnText(String btnText) {
        tv_negative_btn.setText(btnText);
        return this;
    }

    public CoinBoxRaffleDialog setPositiveBtnText(String btnText) {
        tv_positive_btn.setText(btnText);
        return this;
    }

    /**
     * An empty or null URL hides the image instead of leaving a blank slot; otherwise Glide loads
     * it into the view.
     */
    public CoinBoxRaffleDialog setMainImage(String imgUrl) {
        if(TextUtils.isEmpty(imgUrl)) {
            siv_image.setVisibility(View.GONE);
        } else {
            siv_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imgUrl).into(siv_image);
        }
        return this;
    }

    /**
     * 래플 이벤트 데이터 요청
     */
    public CoinBoxRaffleDialog showRafflePopup(DialogType dialogType, String eventType, String[] topRaffleIds) {
        // The type is stored now because the dialog appears only later, from the presenter
        // callback.
        mDialogType = dialogType;

        mPresenter.loadRaffleData(eventType, topRaffleIds);
        return this;
    }

    /**
     * 게임 다이얼로그 세팅 & 팝업
     */
    public CoinBoxRaffleDialog showGamePopup(String gameNo) {
        DalriTixApp.firebase("lock_popup_game");
        mDialogType = DialogType.GAME;
        mGameNo = gameNo;
        // Game popups render the body unchanged, with no placeholder substitution.
        setBodyTextView();
        show();
        return this;
    }

    /**
     * 래플 다이얼로그 세팅 & 팝업
     */
    @Override
    public void setRafflePrize(RafflePopup.Result data) {
        // Skips the whole popup when Utils.isValidContextForGlide reports false for the stored
        // context, so neither image loading nor showing happens.
        if(!Utils.isValidContextForGlide(mContext)) return;
        mRafflePopupData = data;
        setMainImage(data.getPrize().getImageUrl());
        // The prize's point amount replaces {cash} in the body.
        setBodyTextView(String.valueOf(mRafflePopupData.getPrize().getPoint()));

        showPopup();
    }

    /**
     * 이벤트 화면 시작
     */
    private void startRaffleActivity() {
        // 캐시 사용여부 별로 구분
        if (mRafflePopupData == null) {
            dismiss();
            return;
        }
        RafflePopup.Prize prizeData = mRafflePopupData.getPrize();

        Intent intent = new Intent(getContext(), EventActivity.class);
        // NEW_TASK allows starting the activity from a context that is not an Activity; with
        // CLEAR_TASK the event screen replaces the activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("item_id", prizeData.getId());
        intent.putExtra("is_direct_open", true);
        // Only the plain RAFFLE type marks the entry as the COINBOX free type.
        if(mDialogType == DialogType.RAFFLE) {
            intent.putExtra("is_free_type", "COINBOX");
        }

        // A zero-point prize opens the event screen directly as free; any other amount first asks
        // the user to confirm spending the points.
        if (mRafflePopupData.getPrize().getPoint() == 0) {
            intent.putExtra("is_free", true);
            mContext.startActivity(intent);
            dismiss();
        } else {
            String alertMsg;
            // Only DOUBLE_RAFFLE uses the use-cash message; PROMOTION_RAFFLE and every other type
            // use the promotion message, each formatted with the point amount.
            switch (mDialogType) {
                case DOUBLE_RAFFLE:
                    alertMsg = String.format(DalriTixApp.string(R.string.lockscreen_lotto_event_use_cash_alert), String.valueOf(prizeData.getPoint()));
                    break;
                case PROMOTION_RAFFLE:
                    alertMsg = String.format(DalriTixApp.string(R.string.lockscreen_lotto_event_use_cash_promotion_alert), String.valueOf(prizeData.getPoint()));
                    break;
                default:
                    alertMsg = String.format(DalriTixApp.string(R.string.lockscreen_lotto_event_use_cash_promotion_alert), String.valueOf(prizeData.getPoint()));
                    break;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            builder.setMessage(alertMsg)
                    .setNegativeButton(DalriTixApp.string(R.string.no), (di, i) -> {
                        di.dismiss();
                    })
                    .setPositiveButton(DalriTixApp.string(R.string.yes), (di, i) -> {
                        // Confirming starts the event screen and closes both the alert and this
                        // dialog.
                        mContext.startActivity(intent);
                        di.dismiss();
                        dismiss();
                    });
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void showPopup() {

        // Logs a "view" for the prize id through the presenter before showing.
        mPresenter.postRaffleLog(mRafflePopupData.getPrize().getId(), "view");

        show();
    }

    @Override
    public void show() {
        // Every show, game or raffle, also sends the lock_coinbox_impression analytics event.
        super.show();

        DalriTixApp.firebase("lock_coinbox_impression");
    }

    @OnClick(R.id.tv_negative_btn)
    public void onClickNegativeBtn() {
        dismiss();
    }

    @OnClick(R.id.tv_positive_btn)
    public void onClickPositiveBtn() {
        // GAME only closes; all raffle types go through startRaffleActivity, which may open a
        // confirmation alert.
        switch (mDialogType) {
            case GAME:
                dismiss();
                break;
            case DOUBLE_RAFFLE:
            case RAFFLE:
            case AD_RAFFLE:
            case PROMOTION_RAFFLE:
                startRaffleActivity();
                break;
        }
        // Runs after every branch, so this dialog closes even while the confirmation alert stays
        // on screen.
        dismiss();
    }
}
