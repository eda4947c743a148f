/*
 * Shows diet shortcuts as an icon and a title and passes the tapped shortcut to the screen that
 * made the adapter. On every bind the icon is looked up by drawable name in the app's own package.
 * The screen sets the list with setList, then calls notifyAdapter to redraw.
 */
package com.dalritix.dalritix.adapter.diet.shortcut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.databinding.ListitemDietShortcutBinding;
import com.dalritix.dalritix.listener.OnDietShortcutClickListener;
import com.dalritix.util.network.model.DietShortcut;

import java.util.ArrayList;

/** The diet tip screen's shortcuts: each its icon (a drawable named by iconResName) and title; a tap goes to the screen. */
public class DietShortcutGridAdapter extends RecyclerView.Adapter<DietShortcutGridAdapter.ViewHolder>
        implements DietShortcutGridAdapterContract.Model, DietShortcutGridAdapterContract.View {
    private final Context mContext;
    private final OnDietShortcutClickListener mListener;
    /**
     * Starts empty, so the count is 0 before setList runs.
     */
    private ArrayList<DietShortcut> mShortcuts = new ArrayList<>();

    /**
     * The screen must be both a Context, used to inflate rows and look up icons, and the click
     * listener; this one argument fills both fields.
     */
    public <T extends Context & OnDietShortcutClickListener> DietShortcutGridAdapter(T screen) {
        mContext = screen;
        mListener = screen;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListitemDietShortcutBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DietShortcut shortcut = mShortcuts.get(position);
        // getIdentifier returns 0 when no drawable in this package has that name.
        holder.binding.ivShortcutIcon.setImageResource(mContext.getResources()
                .getIdentifier(shortcut.getIconResName(), "drawable", mContext.getPackageName()));
        holder.binding.tvShortcutName.setText(shortcut.getTitle());
        holder.binding.clParent.setOnClickListener(v -> mListener.onClickShortcut(shortcut));
    }

    @Override
    public int getItemCount() {
        return mShortcuts.size();
    }

    @Override
    public void setList(ArrayList<DietShortcut> list) {
        // Keeps the given list itself, not a copy, and redraws nothing until notifyAdapter is
        // called.
        mShortcuts = list;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ListitemDietShortcutBinding binding;

        ViewHolder(ListitemDietShortcutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
