/*
 * Shows a user's coupons in a RecyclerView with sticky section headers. The caller passes the list
 * through setList and the click listener through setOnClickListener, then calls notifyAdapter to
 * redraw. Rows whose item type is 1 count as section headers. The sticky-header decoration calls
 * getHeaderPositionForItem, getHeaderLayout and bindHeaderData to draw the header of the section
 * on screen. Each view holder gets the listener when it is created, so a listener set later
 * reaches only holders created after that.
 */
package com.dalritix.dalritix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.contract.MyCouponAdapterContract;
import com.dalritix.dalritix.adapter.decoration.StickyHeaderItemDecoration;
import com.dalritix.dalritix.adapter.viewHolder.MyCouponViewHolder;
import com.dalritix.dalritix.listener.OnCouponClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.Coupon;

import java.util.ArrayList;

public class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        MyCouponAdapterContract.View,
        MyCouponAdapterContract.Model,
        StickyHeaderItemDecoration.StickyHeaderListener{

    /**
     * Holds the caller's list by reference, so the caller's changes to it appear once
     * notifyAdapter is called.
     */
    private ArrayList<Coupon.Result> couponList;
    private OnCouponClickListener onCouponClickListener;

    @NonNull
    @Override
    public MyCouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_coupon, parent, false);
        return new MyCouponViewHolder(view, onCouponClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyCouponViewHolder)holder).bind(couponList.get(position));
    }

    @Override
    public int getItemCount() { return ListUtil.size(couponList); }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, which is the same value isHeader compares against
        // 1.
        return couponList.get(position).getItemType();
    }

    @Override
    public void setOnClickListener(OnCouponClickListener onClickListener) {
        this.onCouponClickListener = onClickListener;
    }

    @Override
    public void notifyAdapter() { this.notifyDataSetChanged(); }

    @Override
    public void setList(ArrayList<Coupon.Result> overlayLive) {
        this.couponList = overlayLive;
    }

    // Walks back to the nearest header, falling back to position 0.
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Example: with headers at positions 0 and 3, item 5 checks 5, then 4, then 3, and returns
        // 3. An item that is itself a header returns its own position.
        int headerPosition = itemPosition;
        while (!isHeader(headerPosition)) {
            headerPosition--;
            if (headerPosition < 0) {
                headerPosition = 0;
                break;
            }
        }

        return headerPosition;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        ((TextView)header.findViewById(R.id.tvHeaderTitle)).setText(couponList.get(headerPosition).getTitle());
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Type 1 marks a section header, and any other type counts as a coupon row.
        return couponList.get(itemPosition).getItemType() == 1;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.listitem_coupon_header;
    }
}
