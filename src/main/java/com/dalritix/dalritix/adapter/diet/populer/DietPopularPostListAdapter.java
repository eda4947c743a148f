/*
 * Shows popular diet posts, one title per row, and passes the tapped post to the screen that made
 * the adapter. The screen fills it through the contract: setList swaps in the list, then
 * notifyAdapter redraws.
 */
package com.dalritix.dalritix.adapter.diet.populer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.databinding.ListitemDietPopularpostBinding;
import com.dalritix.dalritix.listener.OnDietPopularPostClickListener;
import com.dalritix.util.network.model.DietPopularPost;

import java.util.ArrayList;

/** The diet community's popular posts by title; a tap opens the post. */
public class DietPopularPostListAdapter extends RecyclerView.Adapter<DietPopularPostListAdapter.ViewHolder>
        implements DietPopularPostListAdapterContract.Model, DietPopularPostListAdapterContract.View {
    private final Context mContext;
    private final OnDietPopularPostClickListener mListener;
    /**
     * Starts empty, so the count is 0 before setList runs.
     */
    private ArrayList<DietPopularPost> mPosts = new ArrayList<>();

    /**
     * The screen must be both a Context, used to inflate rows, and the click listener; this one
     * argument fills both fields.
     */
    public <T extends Context & OnDietPopularPostClickListener> DietPopularPostListAdapter(T screen) {
        mContext = screen;
        mListener = screen;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListitemDietPopularpostBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DietPopularPost post = mPosts.get(position);
        holder.binding.tvPostTitle.setText(post.getTitle());
        // Set again on each bind, so a recycled row reports the post it now shows.
        holder.binding.clParent.setOnClickListener(v -> mListener.onClickPopularPost(post));
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public void setList(ArrayList<DietPopularPost> list) {
        // Keeps the given list itself, not a copy, and redraws nothing until notifyAdapter is
        // called.
        mPosts = list;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ListitemDietPopularpostBinding binding;

        ViewHolder(ListitemDietPopularpostBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
