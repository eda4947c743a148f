/*
 * Inflates and fills one raffle prize row: image, body, title, prize amount and participant count,
 * plus the last winner's nickname and profile photo when there are winners. A tap anywhere on the
 * parent layout passes the last bound RafflePrize.Result to the listener, so bind must run before
 * a click is handled.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnRafflePrizeItemClickListener;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.model.RafflePrize;

public class RafflePrizeViewHolder extends RecyclerView.ViewHolder {

    private View llParentLayout;
    private View llWinnerInfo;
    private ImageView ivRaffleImage;
    private ImageView ivRaffleWinnerPhoto;
    private TextView tvBrandName;
    private TextView tvRaffleName;
    private TextView tvRafflePrize;
    private TextView tvRaffleJoinCount;
    private TextView tvRaffleWinnerName;
    private RafflePrize.Result mCoupon;
    private Context mContext;
    private OnRafflePrizeItemClickListener mOnRafflePrizeItemClickListener;

    public RafflePrizeViewHolder(Context context, ViewGroup parent, OnRafflePrizeItemClickListener onCouponClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_raffle_prize, parent, false));

        initView(itemView);
        mContext = context;
        mOnRafflePrizeItemClickListener = onCouponClickListener;
    }

    private void initView(View itemView) {
        llParentLayout = itemView.findViewById(R.id.ll_parent_layout);
        llWinnerInfo = itemView.findViewById(R.id.ll_winner_info);
        ivRaffleImage = itemView.findViewById(R.id.iv_raffle_image);
        ivRaffleWinnerPhoto = itemView.findViewById(R.id.iv_raffle_winner_photo);
        tvBrandName = itemView.findViewById(R.id.tv_brand_name);
        tvRaffleName = itemView.findViewById(R.id.tv_raffle_name);
        tvRafflePrize = itemView.findViewById(R.id.tv_raffle_prize);
        tvRaffleJoinCount = itemView.findViewById(R.id.tv_raffle_join_count);
        tvRaffleWinnerName = itemView.findViewById(R.id.tv_raffle_winner_name);

        llParentLayout.setOnClickListener(this::onClick);
    }

    public void bind(RafflePrize.Result raffle) {
        mCoupon = raffle;
        String url =raffle.getImageUrl();

        if(mContext!=null)
            Glide.with(mContext).load(url).into(ivRaffleImage);

        tvBrandName.setText(raffle.getBody());
        tvRaffleName.setText(raffle.getTitle());
        tvRafflePrize.setText(KotlinUtils.convertCashFormatWithFree(raffle.getPoint()));

        // The literal "%s" in the string resource is replaced by the participant count formatted
        // through Utils.numberFormat, instead of using String.format.
        String s = mContext.getString(R.string.lotto_apply).replace("%s", Utils.numberFormat(raffle.getParticipants()));
        tvRaffleJoinCount.setText(s);

        // With no winners the winner block is hidden and bind stops, so the winner name and photo
        // views keep whatever they last showed but are not visible.
        if(raffle.getWinners() == null || raffle.getWinners().size() == 0) {
            llWinnerInfo.setVisibility(View.GONE);
            return;
        }
        llWinnerInfo.setVisibility(View.VISIBLE);

        // The last entry of the winners list is the one shown.
        int last = raffle.getWinners().size() - 1;
        RafflePrize.Winner winner = raffle.getWinners().get(last);

        String nickName = winner.getNickname();
        String profileUrl = winner.getProfileUrl();

        // Null or empty nicknames become an empty string, so the checks below never see null.
        if(TextUtils.isEmpty(nickName))
            nickName = "";
        if(nickName.contains("\n")){
            nickName = nickName.replaceAll("\n", "");
        }

        // Newlines are removed first, then names longer than four characters are cut: "abcdefg"
        // becomes "abcd...", while "abcd" stays as it is.
        if(nickName.length() > 4) {
            nickName = nickName.substring(0, 4) + "...";
        }
        s = mContext.getString(R.string.lotto_winner).replace("%s", nickName);
        tvRaffleWinnerName.setText(s);

        if(mContext != null && !TextUtils.isEmpty(winner.getProfileUrl())) {
            // A profile URL starting with http is loaded as is; anything else is treated as a path
            // and prefixed with the user bucket base from AppConstants, and both are loaded with
            // ImageRequestOption.circleCenterProfile.
            if(winner.getProfileUrl().startsWith("http"))
                Glide.with(mContext).load(profileUrl).apply(ImageRequestOption.circleCenterProfile(R.drawable.img_mypage)).into(ivRaffleWinnerPhoto);
            else
                Glide.with(mContext).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + profileUrl).apply(ImageRequestOption.circleCenterProfile(R.drawable.img_mypage)).into(ivRaffleWinnerPhoto);

        } else {
            // Clearing the photo stops a recycled row from showing a previous winner's picture.
            Glide.with(ivRaffleWinnerPhoto).clear(ivRaffleWinnerPhoto);
        }
    }

    /**
     * Bound through a method reference in initView, not an override of View.OnClickListener.
     */
    public void onClick(View v) {
        mOnRafflePrizeItemClickListener.onClickBestProductItem(mCoupon);
    }


}
