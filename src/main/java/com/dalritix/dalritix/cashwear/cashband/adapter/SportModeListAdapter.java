/*
 * Shows sport modes with icons that reflect whether each is selected and lets the user toggle
 * them, with at most four selected at once. Each icon drawable is looked up by name at bind time,
 * from the mode's base name plus a suffix for selected or unselected. Taps flip the isSelect flag
 * directly on the SportMode objects of the list passed to setList. They also adjust a running
 * count that is kept apart from those flags, so callers that hand in pre-selected modes should set
 * the count with setSelectCount first.
 */
package com.dalritix.dalritix.cashwear.cashband.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.model.SportMode;

import java.util.ArrayList;

public class SportModeListAdapter extends RecyclerView.Adapter<SportModeListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<SportMode> mList;
    private final int SELECT_MAX_COUNT = 4;
    /**
     * Starts at zero and is never recounted from the list; the four-item cap is checked only
     * against this value.
     */
    private int mSelectCount = 0;

    public SportModeListAdapter(Context context) {
        this.mContext = context;
    }

    public void setSelectCount(int count) {
        mSelectCount = count;
    }

    public void setList(ArrayList<SportMode> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sport_mode, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean isSelect = mList.get(position).isSelect;
        String baseDrawableName = mList.get(position).baseDrawableName;
        String iconName = "";

        // A base name X becomes Xp when selected and Xn when not.
        if (isSelect) {
            iconName = baseDrawableName + "p";
        } else {
            iconName = baseDrawableName + "n";
        }

        // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
        // Resources.NotFoundException, so every base name needs both variants.
        int id = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
        Drawable drawable = mContext.getResources().getDrawable(id);

        holder.iv_mode_icon.setImageDrawable(drawable);
        // The position is stored as the tag so the single adapter-wide onClick can tell which mode
        // was tapped.
        holder.iv_mode_icon.setTag(position);
        holder.iv_mode_icon.setOnClickListener(this);
        holder.tv_mode_name.setText(mList.get(position).name);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View view) {
        if (mList.get((int) view.getTag()).isSelect) {
            mList.get((int) view.getTag()).isSelect = false;
            mSelectCount--;
        } else {
            // With four already selected, a fifth tap only shows the limit toast and returns,
            // leaving the flags and the count unchanged. Deselecting is never blocked.
            if (mSelectCount >= SELECT_MAX_COUNT) {
                Toast.makeText(mContext, "최대 4개까지 선택 가능합니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            mList.get((int) view.getTag()).isSelect = true;
            mSelectCount++;
        }
        notifyDataSetChanged();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_mode_icon;
        TextView tv_mode_name;

        public ViewHolder(View v) {
            super(v);

            iv_mode_icon = v.findViewById(R.id.iv_mode_icon);
            tv_mode_name = v.findViewById(R.id.tv_mode_name);
        }
    }
}
