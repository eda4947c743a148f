/*
 * Builds and fills one partner row: the constructor inflates listitem_partner_code and caches its
 * three views, and bind pushes one Partner.Result into them.
 */
package com.dalritix.dalritix.adapter.partner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.util.network.model.Partner;

public class PartnerListViewHolder extends RecyclerView.ViewHolder{

    private Context mContext;
    private ImageView ivPartnerIcon;
    private TextView tvPartnerCode;
    private TextView tvPartnerName;


    public PartnerListViewHolder(Context context, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only for layout parameters.
        super(LayoutInflater.from(context).inflate(R.layout.listitem_partner_code, parent, false));

        initView(itemView);
        mContext = context;
    }

    private void initView(View itemView) {
        ivPartnerIcon = (ImageView) itemView.findViewById(R.id.iv_partner_icon);
        tvPartnerCode = (TextView) itemView.findViewById(R.id.tv_partner_code);
        tvPartnerName = (TextView) itemView.findViewById(R.id.tv_partner_name);
    }

    public void bind(Partner.Result partner) {

        // Glide loads the profile image asynchronously and cancels any earlier request on the same
        // ImageView, so a recycled row does not keep its old image request.
        Glide.with(mContext).load(partner.getProfileImageUrl()).into(ivPartnerIcon);
        tvPartnerName.setText(partner.getName());
        tvPartnerCode.setText(partner.getId()+partner.getCode());
    }
}
