/*
 * Renders one row of a coupon list that mixes header rows with coupon rows, and forwards taps on a
 * coupon to OnCouponClickListener. bind picks the row kind from the item type: a header hides the
 * coupon body and sets the header title, while a coupon fills brand, title and expiry and styles
 * image, button and title by status. The bound coupon is kept in mCoupon so onClick can pass it
 * on. A gray filter, strings and colors are prepared once per holder and reused on every bind.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnCouponClickListener;
import com.dalritix.util.network.model.Coupon;

import org.joda.time.DateTime;

/**
 * 쿠폰 리스트 항목
 * 사용했거나 만료된 쿠폰은 회색으로 표시
 */
public class MyCouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Item type for header rows; any other item type is drawn as a coupon.
     */
    public static final int ITEM_TYPE_TITLE = 1;
    /**
     * Status values compared with getStatus; any other status is drawn as a usable coupon.
     */
    public static final int ITEM_USED = 4006;
    public static final int ITEM_EXPIRE = 4007;
    private TextView tv_header_title;
    private ImageView iv_item_image;
    private TextView tv_use_btn;
    private TextView tv_item_brand;
    private TextView tv_item_title;
    private TextView tv_item_date;
    private View rv_root;
    /**
     * Set only when a coupon row is bound; while it is null, onClick does nothing.
     */
    private Coupon.Result mCoupon;
    /**
     * Strings and colors are resolved once per holder, at construction, through DalriTixApp.
     */
    private String untilString = DalriTixApp.string(R.string.until);
    private String usedString = DalriTixApp.string(R.string.used);
    private String expiredString = DalriTixApp.string(R.string.main_coupon_expired);
    private String useString = DalriTixApp.string(R.string.main_coupon_use);
    private int colorc7c7c7 = DalriTixApp.color(R.color.c_c7c7c7);
    private int color383838 = DalriTixApp.color(R.color.c_383838);
    private int colorc_0091ff = DalriTixApp.color(R.color.c_0091ff);
    private OnCouponClickListener mOnCouponClickListener;
    private ColorFilter grayColorFilter;

    public MyCouponViewHolder(View itemView, OnCouponClickListener onCouponClickListener) {
        super(itemView);
        this.mOnCouponClickListener = onCouponClickListener;
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns the image grayscale; the same filter object is shared by every used
        // or expired bind of this holder.
        matrix.setSaturation(0);
        this.grayColorFilter = new ColorMatrixColorFilter(matrix);
        initView(itemView);
    }

    private void initView(View itemView) {
        iv_item_image = itemView.findViewById(R.id.iv_item_image);
        rv_root = itemView.findViewById(R.id.rv_root);
        tv_header_title = itemView.findViewById(R.id.tv_header_title);
        tv_use_btn = itemView.findViewById(R.id.tv_use_btn);
        tv_item_brand = itemView.findViewById(R.id.tv_item_brand);
        tv_item_title = itemView.findViewById(R.id.tv_item_title);
        tv_item_date = itemView.findViewById(R.id.tv_item_date);

        rv_root.setOnClickListener(this);
    }

    public void bind(Coupon.Result result) {
        switch (result.getItemType()) {
            case ITEM_TYPE_TITLE:
                // Header rows hide rv_root and only set the title text; mCoupon is left as it is.
                rv_root.setVisibility(View.GONE);
                tv_header_title.setText(result.getTitle());

                break;
            default:
                mCoupon = result;
                rv_root.setVisibility(View.VISIBLE);

                tv_item_brand.setText(mCoupon.getAffiliate());
                tv_item_title.setText(mCoupon.getTitle());
                // The expiry instant is formatted as year-month-day and the localized until text
                // is appended directly, with no space between.
                tv_item_date.setText(String.format("%s%s", new DateTime(mCoupon.getExpiredAt()).toString("yyyy-MM-dd"), untilString));

                // Used and expired coupons get the same gray treatment and differ only in the
                // button label.
                switch (mCoupon.getStatus()) {
                    case ITEM_USED:
                        iv_item_image.setColorFilter(grayColorFilter);
                        Glide.with(iv_item_image.getContext()).load(mCoupon.getImageUrl()).into(iv_item_image);
                        tv_use_btn.setText(usedString);
                        tv_use_btn.setTextColor(colorc7c7c7);
                        tv_item_title.setTextColor(colorc7c7c7);
                        break;
                    case ITEM_EXPIRE:
                        iv_item_image.setColorFilter(grayColorFilter);
                        Glide.with(iv_item_image.getContext()).load(mCoupon.getImageUrl()).into(iv_item_image);
                        tv_use_btn.setText(expiredString);
                        tv_use_btn.setTextColor(colorc7c7c7);
                        tv_item_title.setTextColor(colorc7c7c7);
                        break;
                    default:
                        // Clearing the filter and resetting both text colors undoes the gray
                        // styling a recycled holder may carry from a used or expired coupon.
                        iv_item_image.setColorFilter(null);
                        Glide.with(iv_item_image.getContext()).load(mCoupon.getImageUrl()).into(iv_item_image);
                        tv_use_btn.setText(useString);
                        tv_use_btn.setTextColor(colorc_0091ff);
                        tv_item_title.setTextColor(color383838);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mCoupon == null) return;

        switch (v.getId()) {
            case R.id.rv_root:
                mOnCouponClickListener.onClickCoupon(mCoupon);
                break;
        }
    }
}
