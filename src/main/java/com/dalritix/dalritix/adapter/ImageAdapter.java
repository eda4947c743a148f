/*
 * RecyclerView adapter that shows a growing list of image URLs, one ImageView per row, loaded with
 * Glide. The list starts empty and is only appended to through addItem, each call refreshing the
 * whole list.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Stays null until the first addItem call; getItemCount treats null as empty.
     */
    private ArrayList<String> urls;

    public ImageAdapter(Context context) {
        mContext = context;
    }

    public void addItem(String url) {
        // The list is created lazily, so the adapter holds no list until an image is added.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        urls.add(url);
        // Refreshes all rows, so adding n URLs one at a time rebinds the list n times.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String url = urls.get(position);
        // Loads with the adapter's context rather than the holder's view, so requests are tied to
        // that context's lifecycle.
        Glide.with(mContext).load(url).into(holder.iv_content);
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    /**
     * Holds the single ImageView from listitem_image, looked up once per holder instead of on
     * every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_content = (ImageView) itemView.findViewById(R.id.iv_content);
        }
    }
}
