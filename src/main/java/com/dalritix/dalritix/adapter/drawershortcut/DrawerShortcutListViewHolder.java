/*
 * Inflates one row of the list-style drawer shortcut layout and shows the shortcut's title. On a
 * tap, it passes the shortcut's target activity to the listener given at construction. Apart from
 * the layout it inflates, it works the same way as the grid holder.
 */
package com.dalritix.dalritix.adapter.drawershortcut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnClickShortcutListener;
import com.dalritix.dalritix.util.model.DrawerShortcut;

public class DrawerShortcutListViewHolder extends RecyclerView.ViewHolder {

    private TextView tvMenu;

    private OnClickShortcutListener mOnClickShortcutListener;
    private DrawerShortcut mDrawerShortcut;

    public DrawerShortcutListViewHolder(@NonNull Context context, ViewGroup parent, OnClickShortcutListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_drawer_shortcut, parent, false));
        initView(itemView);
        mOnClickShortcutListener = listener;
    }

    private void initView(View itemView) {
        tvMenu = itemView.findViewById(R.id.tv_menu);
    }

    public void bind(DrawerShortcut menu) {
        mDrawerShortcut = menu;
        tvMenu.setText(menu.getTitle());

        // Rebinding replaces the click listener, so a recycled row always reports the shortcut
        // bound to it last.
        tvMenu.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        // For a shortcut without a target activity, the tap is ignored and the listener is not
        // called.
        if(mDrawerShortcut.getMoveActivity() != null)
            mOnClickShortcutListener.onClickShortcut(mDrawerShortcut.getMoveActivity());
    }
}
