/*
 * Presents vibrate modes as a single-choice list with one checked radio button. The mode named in
 * the constructor is checked the first time its row is bound. From then on the check follows
 * lastCheckedPosition, which a row tap updates before all rows are rebound and the tapped mode is
 * passed to the OnItemClickListener. The listener must be set before the first tap, since onClick
 * calls it without a check.
 */
package com.dalritix.dalritix.cashwear.cashband.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.model.VibrateMode;

import java.util.List;

public class VibrateListAdapter extends RecyclerView.Adapter<VibrateListAdapter.ViewHolder> implements View.OnClickListener {
    private List<VibrateMode> mList = null;
    private OnItemClickListener mOnItemClickListener;

    /**
     * -1 means no row is checked yet.
     */
    private int lastCheckedPosition = -1;

    /**
     * Cleared after its first match so that a later rebind of that row cannot pull the check back
     * after the user taps another mode.
     */
    private String mSelectedItemName;

    public VibrateListAdapter(String selectedItemName) {
        mSelectedItemName = selectedItemName;
    }

    public void setList(List<VibrateMode> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_vibrate_mode, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VibrateMode modeItem = mList.get(position);

        // For modes A, B and C with C preselected, binding A and B leaves them unchecked, and
        // binding C checks it and records position 2.
        if (!TextUtils.isEmpty(mSelectedItemName) && mSelectedItemName.equals(modeItem.modeName)) {
            holder.rb_mode_select.setChecked(true);
            lastCheckedPosition = position;
            mSelectedItemName = null;
        } else {
            holder.rb_mode_select.setChecked(position == lastCheckedPosition);
        }
        holder.tv_mode_name.setText(modeItem.modeName);

        // The radio button ignores touches, so every tap reaches the row listener and
        // lastCheckedPosition stays the only selection state.
        holder.rb_mode_select.setClickable(false);

        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View view) {
        lastCheckedPosition = (int) view.getTag();
        notifyDataSetChanged();
        mOnItemClickListener.onItemClick(mList.get((int) view.getTag()));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_mode_name;
        private RadioButton rb_mode_select;

        public ViewHolder(View v) {
            super(v);
            this.tv_mode_name = v.findViewById(R.id.tv_mode_name);
            this.rb_mode_select = v.findViewById(R.id.rb_mode_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(VibrateMode item);
    }
}
