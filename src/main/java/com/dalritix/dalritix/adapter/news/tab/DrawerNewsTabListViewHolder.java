/*
 * Holds one row of the news tab list, inflated from its layout and wired by ButterKnife. bind
 * keeps the tab it is given and colors the title by the tab's select flag: one color when
 * selected, another otherwise. A tap on the title passes the tab from the latest bind to the
 * listener supplied by the adapter, so a recycled holder always reports the tab it currently
 * shows.
 */
package com.dalritix.dalritix.adapter.news.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnClickNewTabListener;
import com.dalritix.dalritix.model.ZumNewsTabSelector;

public class DrawerNewsTabListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_tab)
    TextView tv_tab;

    private OnClickNewTabListener mOnClickNewTabListener;

    private ZumNewsTabSelector mTabSelector;

    public DrawerNewsTabListViewHolder(Context context, ViewGroup parent, OnClickNewTabListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_drawer_news_tab, parent, false));
        // Sets tv_tab and the click hookup to onClick; it must run before bind uses tv_tab.
        ButterKnife.bind(this, itemView);

        mOnClickNewTabListener = listener;
    }

    public void bind(ZumNewsTabSelector data) {
        // Stored so onClick can report which tab this row shows.
        mTabSelector = data;
        int colorResId;
        if (data.isSelect()) {
            colorResId = R.color.c_1b52ed;
        } else {
            colorResId = R.color.c_333333;
        }
        // Colors are resolved through the app-wide context rather than the parent view's context.
        int tabTextColor = ContextCompat.getColor(DalriTixApp.getGlobalApplicationContext(), colorResId);
        tv_tab.setTextColor(tabTextColor);
        tv_tab.setText(data.getTitle());
    }

    @OnClick(R.id.tv_tab)
    public void onClick(View view) {
        mOnClickNewTabListener.onClickNewsTab(mTabSelector);
    }
}
