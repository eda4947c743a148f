/*
 * One app row. The constructor inflates the row layout and looks up its icon, title and parent
 * views. bind fills them from an AddAppInfo and records the row position. A tap on the parent
 * layout passes that recorded position to the listener given at construction.
 */
package com.dalritix.dalritix.adapter.addapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.model.AddAppInfo;

public class AddAppListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Position from the last bind. A tap reports this value, so it matches the row only as long as
     * the adapter rebinds after items move.
     */
    private int mPosition;
    private Context mContext;

    private ImageView ivIcon;
    private TextView tvTitle;
    private RelativeLayout rlParent;

    private OnPositionCallbackListener mOnPositionCallbackListener;

    public AddAppListViewHolder(Context context, ViewGroup parent,
                                OnPositionCallbackListener onPositionCallbackListener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_app, parent, false));
        initView(this.itemView);

        this.mContext = context;

        this.mOnPositionCallbackListener = onPositionCallbackListener;
    }

    private void initView(View itemView) {
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        rlParent = (RelativeLayout) itemView.findViewById(R.id.parent);
    }

    public void bind(AddAppInfo addAppInfo, int position) {
        this.mPosition = position;

        Glide.with(mContext).load(addAppInfo.getAppIcon()).into(ivIcon);
        tvTitle.setText(addAppInfo.getAppName());

        // Set again on each bind, which replaces the earlier click listener rather than adding
        // another.
        rlParent.setOnClickListener(v -> onClick(v));
    }

    public void onClick(View v) {
        // Without a listener a tap is ignored.
        if (mOnPositionCallbackListener != null) mOnPositionCallbackListener.onClick(mPosition);
    }

    public interface OnPositionCallbackListener {
        void onClick(int position);
    }
}
