/*
 * Shows a dimmed popup with no title after a purchase. It fills the brand, title and image from a
 * ShopItemInfo.Result and offers two actions: a jump to MainActivity at start position 2, or
 * sharing through one of four share buttons. The constructor builds and binds the whole view at
 * once, keeps the title for the share text, and fills the list of share image URLs. Every click
 * first draws a random index into that list. The kakao case hands over the picked URL directly,
 * while the band and etc cases first download the picture to a file through Glide. Each of the
 * four share cases ends by dismissing the dialog.
 */
package com.dalritix.dalritix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Share;
import com.dalritix.dalritix.view.main.MainActivity;
import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.model.ShopItemInfo;

import java.io.File;
import java.util.ArrayList;

public class PurchaseDoneDialog extends Dialog {

    /**
     * Item title used in the share text; settingText shortens this field in place, so after the
     * first share it holds the truncated form.
     */
    private String mGoodsName;
    /**
     * Kept for starting MainActivity and for Glide; it must be an Activity because the constructor
     * casts it.
     */
    private Context mContext;
    private Intent mIntent;

    /**
     * Candidate share image URLs, filled once by setShareImgList before any click can happen;
     * randomNumber indexes into it.
     */
    private ArrayList<String> shareImgs;
    private String mUserName;
    /**
     * Redrawn at the start of every click, so the one share action a tap triggers uses the index
     * drawn for that tap.
     */
    private int randomNumber;

    @BindView(R.id.iv_close_btn) ImageView iv_close_btn;             //팝업 닫기 버튼

    @BindView(R.id.tv_item_brand) TextView tv_item_brand;
    @BindView(R.id.tv_item_title) TextView tv_item_title;

    @BindView(R.id.tv_share_go) TextView tv_share_go;               //공유 하러 가기
    @BindView(R.id.tv_coupon_go) TextView tv_coupon_go;             //쿠폰함 가기

    @BindView(R.id.iv_item_image) ImageView iv_item_image;          //상품이미지

    @BindView(R.id.li_share_layout) LinearLayout li_share_layout;
    @BindView(R.id.tv_share_intend_layout) TextView tv_share_intend_layout;

    @BindView(R.id.rl_kakao_share) RelativeLayout rl_kakao_share;
    @BindView(R.id.rl_band_share) RelativeLayout rl_band_share;
    @BindView(R.id.rl_facebook_share) RelativeLayout rl_facebook_share;
    @BindView(R.id.rl_etc_share) RelativeLayout rl_etc_share;


    public PurchaseDoneDialog(Context context, ShopItemInfo.Result mInfo) {
        super(context);
        mContext = context;

        // The cast makes an Activity context a precondition (otherwise ClassCastException); the
        // owner activity is what every Share helper receives later.
        setOwnerActivity((Activity) context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 뒷 배경을 어둡게 처리
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // setAttributes with a fresh LayoutParams replaces the window attributes as a whole; only
        // the dim flag and the 0.8 dim amount are set explicitly here.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        // 백그라운드 드로어블 리소스 지정
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //다이얼로그 레이아웃
        setContentView(R.layout.dialog_purchase_done);
        // Binding has to follow setContentView, since the bound fields stay null until the layout
        // exists, and the lines below use them.
        ButterKnife.bind(this);

        tv_item_brand.setText(mInfo.getAffiliate());
        tv_item_title.setText(mInfo.getTitle());
        Glide.with(context).load(mInfo.getImageUrl()).into(iv_item_image);

        // Kept separately from the TextView because settingText truncates this copy for sharing
        // while the screen keeps the full title.
        mGoodsName = mInfo.getTitle();

        // Has to run here, because randomNumberPick scales by the list size and the share cases
        // call get on the list.
        setShareImgList();
    }

    @OnClick({R.id.iv_close_btn, R.id.tv_share_go ,
            R.id.tv_coupon_go, R.id.rl_kakao_share ,
            R.id.rl_band_share, R.id.rl_facebook_share, R.id.rl_etc_share})
    public void onClick(View v) {

        // Drawn for every button, including those that do not share; the share cases below read
        // the value drawn for this tap.
        randomNumberPick();

        switch (v.getId()) {
            case R.id.tv_coupon_go :

                // CLEAR_TOP finishes any activities above an existing MainActivity instead of
                // stacking a new copy; MAIN_START_POSITION 2 is read by MainActivity.
                mIntent = new Intent(mContext, MainActivity.class);
                mIntent.putExtra("MAIN_START_POSITION", 2);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(mIntent);

                dismiss();

                break;

            case R.id.tv_share_go :

                // Reveals the share buttons in place and hides the intent text; unlike the other
                // cases, the dialog stays open.
                li_share_layout.setVisibility(View.VISIBLE);
                tv_share_intend_layout.setVisibility(View.GONE);

                break;

            case R.id.iv_close_btn :

                dismiss();

                break;

            case R.id.rl_kakao_share :

                // The kakao path passes the image URL itself, so no download is needed before
                // dismissing.
                new Share(getOwnerActivity()).toKakaoLink(settingText(),
                        "캐시워크와 함께 일상 속 걷기만으로 캐시를 쌓아보세요~!",
                        shareImgs.get(randomNumber), "설치하기");
                dismiss();

                break;

            case R.id.rl_band_share :

                // The share runs later from the Glide callback once the file is ready, while the
                // dismiss below runs at once, so the share happens after the dialog has closed.
                withShareImageFile(path -> new Share(getOwnerActivity()).toBandIntentImageAndText(path, settingText()
                        + DalriTixApp.string(R.string.share_common_sub_message) + "\nhttps://links.example/band"));

                dismiss();

                break;

            case R.id.rl_facebook_share :

                // Text only: no image is attached here, so the drawn index does not matter on this
                // path.
                String mShareText = settingText() + DalriTixApp.string(R.string.share_common_sub_message);

                new Share(getOwnerActivity()).toFacebookSDKText(mShareText);

                dismiss();

                break;

            case R.id.rl_etc_share :

                // Same download-then-share flow as the band case, with the etc link appended to
                // the message.
                withShareImageFile(path -> new Share(getOwnerActivity()).toEtcIntent(path,
                        settingText() + DalriTixApp.string(R.string.share_common_sub_message) + "\nhttps://links.example/etc"));

                dismiss();

                break;

        }

    }

    private void setShareImgList () {
        shareImgs = new ArrayList<String>();

        // Both entries share this base prefix; the file names appended below complete each URL.
        String viral = UrlUtils.standInUrl("images/0_admin/viral", "https://images.example/0_admin/viral/");
        shareImgs.add (viral + "img_share06.png");
        shareImgs.add (viral + "img_share07.png");

    }

    /** The band and etc shares take a file: the drawn picture is downloaded first, as the goods screen does. */
    private void withShareImageFile(Consumer<String> share) {
        // asFile gives the downloaded file on disk; the consumer receives its absolute path in
        // onResourceReady. No failure callback is overridden, so on a failed load the consumer is
        // simply never called.
        Glide.with(mContext).asFile().load(shareImgs.get(randomNumber)).into(new CustomTarget<File>() {
            @Override public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                share.accept(file.getAbsolutePath());
            }

            // Nothing keeps the file after handing over its path, so there is nothing to release
            // here.
            @Override public void onLoadCleared(@Nullable Drawable placeholder) { }
        });
    }


    private String settingText () {

        // Example: "Premium Coffee Set" becomes "Premium ..." (first 8 chars plus "..."). A second
        // call leaves it unchanged, because the 11-char result truncates to the same 8 chars.
        if (mGoodsName.length () > 8) {
            mGoodsName = mGoodsName.substring(0, 8) + "...";
        }

        // The message is the front resource string, the shortened name, then the back resource
        // string, with no separators added here.
        return DalriTixApp.string(R.string.share_common_message_front)
                + mGoodsName
                + DalriTixApp.string(R.string.share_common_message_back);

    }



    private void randomNumberPick () {
        // Math.random() is in [0,1), so with 2 URLs, values below 0.5 give index 0 and the rest
        // give 1; the result never reaches the list size.
        randomNumber = (int) (Math.random() * shareImgs.size());
    }


}
