/*
 * Shows one best-selling product row. The constructor inflates the item layout and binds its
 * views. bind() stores the model and fills in the image and price, and a tap on the row hands the
 * stored model to the listener. bind() must run before any click, or the listener receives null.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnBestProductItemClickListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;
import com.squareup.picasso.Picasso;

public class BestProductViewHolderH extends RecyclerView.ViewHolder {

    @BindView(R.id.li_parent_layout)
    View li_parent_layout;
    @BindView(R.id.iv_product_image)
    ImageView iv_product_image;
    @BindView(R.id.tv_product_price)
    TextView tv_product_price;

    private OnBestProductItemClickListener mOnBestProductItemClickListener;
    private Context mContext;
    private ShopCategoryInfo.BestGoods mBestProduct;


    public BestProductViewHolderH(Context context, ViewGroup parent, OnBestProductItemClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.best_shoping_list_item, parent, false));
        ButterKnife.bind(this, itemView);
        mContext = context;
        mOnBestProductItemClickListener = listener;
    }

    public void bind(ShopCategoryInfo.BestGoods bestProduct) {
        // Kept so onClick can report which product was tapped.
        mBestProduct = bestProduct;

        Picasso.get().load(bestProduct.getImageUrl()).placeholder(R.drawable.im_placeholder_small).into(iv_product_image);

        // getPrice() must hold a plain integer string, or Integer.parseInt throws
        // NumberFormatException. The parsed number is formatted by Utils.numberFormat and inserted
        // into the n_cash string resource.
        String cashText = String.format(mContext.getResources().getString(R.string.n_cash), Utils.numberFormat(Integer.parseInt(bestProduct.getPrice())));
        tv_product_price.setText(cashText);
    }

    @OnClick(R.id.li_parent_layout)
    public void onClick(View view) {
        mOnBestProductItemClickListener.onClickBestProductItem(mBestProduct);
    }
}
