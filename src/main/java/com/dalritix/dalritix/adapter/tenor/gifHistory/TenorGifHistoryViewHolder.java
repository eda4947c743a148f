/*
 * Builds one history cell from the same item layout the category screen uses. Glide loads the
 * entry's URL, and a tap sends its URL and preview to the listener. onBindView must run before a
 * tap, since onClick reads the entry it saves. The binding casts the image view to
 * RadiusGifImageView, so the layout must declare that type.
 */
package com.dalritix.dalritix.adapter.tenor.gifHistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnTenorGifClickListener;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.view.RadiusGifImageView;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.TenorGifHistory;

public class TenorGifHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_tenor_gif)
    RadiusGifImageView iv_tenor_gif;
    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable img_placeholder_bg;

    private Context mContext;
    /**
     * The entry bound most recently; it is replaced when the holder is recycled, so taps report
     * the current row.
     */
    private TenorGifHistory.History mHistory;
    private OnTenorGifClickListener mOnTenorGifClickListener; // click listener


    public TenorGifHistoryViewHolder(Context context, ViewGroup parent, OnTenorGifClickListener onTenorGifClickListener) {
        // Same layout as the category cell; attachToRoot is false because RecyclerView attaches
        // item views itself.
        super(LayoutInflater.from(context).inflate(R.layout.tenor_category_detail_item, parent, false));
        // Runs after super so itemView exists; this fills both fields and links taps on the image
        // to onClick.
        ButterKnife.bind(this, this.itemView);
        this.mContext = context;
        this.mOnTenorGifClickListener = onTenorGifClickListener;
    }

    /*
     * Description : Item View에 데이터 binding
     * */
    public void onBindView(TenorGifHistory.History history) {
        // Saved before the image loads, so a tap during loading reports this entry.
        this.mHistory = history;

        // Glide에 square gif image 지정
        Glide.with(mContext).load(history.getUrl()).apply(ImageRequestOption.squareImage(img_placeholder_bg)).into(iv_tenor_gif);
    }


    /*
     * Description : gif history click event
     * */
    @OnClick(R.id.iv_tenor_gif)
    public void onClick() {
        // Listener null일 경우 exception 방어
        if(!ObjectUtils.isEmpty(mOnTenorGifClickListener)) {
            // Click gif url 전송
            mOnTenorGifClickListener.onGifClick(mHistory.getUrl(), mHistory.getPreview());
        }
    }
}
