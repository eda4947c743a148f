/*
 * Lists band schedule entries in ascending date order and opens one for editing when its row is
 * tapped. setList sorts the supplied list in place by each entry's epoch milliseconds and keeps
 * that same list as the backing data; until a non-null list arrives, the adapter reports zero
 * rows. Each row shows a morning or afternoon label, an hour and minute, and the memo. A tap
 * starts BandScheduleActivity through startActivityForResult with request code 998, so the Context
 * given to the constructor must be an Activity.
 */
package com.dalritix.dalritix.cashwear.cashband.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.cashband.BandScheduleActivity;
import com.dalritix.dalritix.model.BandSchedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.joda.time.DateTime;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.ViewHolder> {
    private ArrayList<BandSchedule> mList;
    private Context mContext;

    public ScheduleListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list is ignored and the current rows stay. Collections.sort reorders the caller's
     * list itself, so the caller sees the new order, and later changes the caller makes to that
     * list reach this adapter.
     */
    public void setList(ArrayList<BandSchedule> list) {
        if (list != null) {
            mList = null;
            mList = new ArrayList<>();
            Collections.sort(list, new Comparator<BandSchedule>() {
                @Override
                public int compare(BandSchedule s1, BandSchedule s2) {
                    // Sorts ascending by epoch milliseconds, so 09:00 comes before 14:00 on the
                    // same day. Entries with equal times keep their incoming order because
                    // Collections.sort is stable.
                    if (s1.getDate().getMillis() > s2.getDate().getMillis()) {
                        return 1;
                    } else if (s1.getDate().getMillis() < s2.getDate().getMillis()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ScheduleListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_band_schedule, parent, false);
        return new ScheduleListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleListAdapter.ViewHolder holder, int position) {
        BandSchedule schedule = mList.get(position);
        DateTime date = schedule.getDate();
        String time = "";
        String tv_time = "";
        int intTime = date.getHourOfDay();
        // Hours 12 to 23 get the afternoon label and lose 12, so 14:05 shows as 02:05 and 12:30 as
        // 00:30. Hours 0 to 11 keep their value with the morning label, so 00:15 stays 00:15.
        if (intTime > 11) {
            time = "오후";
            intTime = date.getHourOfDay() - 12;
        } else {
            time = "오전";
            intTime = date.getHourOfDay();
        }

        tv_time += String.format(Locale.KOREA, "%02d", intTime) + ":" +
                String.format(Locale.KOREA, "%02d", date.getMinuteOfHour());

        holder.tv_am_pm.setText(time);
        holder.tv_time.setText(tv_time);
        holder.tv_memo.setText(schedule.memo);

        // The listener is replaced on every bind because holders are recycled. It captures this
        // bind's schedule and date, so a tap opens the entry the row shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BandScheduleActivity.class);
                intent.putExtra("INTENT_KEY_TITLE", schedule.memo);
                intent.putExtra("INTENT_KEY_TIME", date.getMillis());
                intent.putExtra("INTENT_KEY_IS_NEW_SCHEDULE", false);
                ((Activity) mContext).startActivityForResult(intent, 998);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setList has been given a non-null list.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_memo;
        private TextView tv_time;
        private TextView tv_am_pm;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_am_pm = itemView.findViewById(R.id.tv_am_pm);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_memo = itemView.findViewById(R.id.tv_memo);
        }
    }
}
