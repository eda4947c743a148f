/*
 * Shows band alarms in a RecyclerView, most recently updated first, with a 12-hour time, a morning
 * or afternoon label and weekday labels colored from the alarm's day bit field. setList sorts the
 * caller's list in place and keeps that same list, and tapping a row opens BandAlarmActivity with
 * the alarm's id.
 */
package com.dalritix.dalritix.cashwear.cashband.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.cashband.BandAlarmActivity;
import com.dalritix.dalritix.model.BandAlarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.ViewHolder> {
    /**
     * Also used to start BandAlarmActivity when a row is tapped.
     */
    private Context mContext;
    private ArrayList<BandAlarm> mList;

    /**
     * Both colors are resolved once in the constructor rather than on every bind.
     */
    private int mFontColorBlue;
    private int mFontColorGray;

    public AlarmListAdapter(Context context) {
        mContext = context;
        mFontColorBlue = ContextCompat.getColor(context, R.color.repeat_text_blue);
        mFontColorGray = ContextCompat.getColor(context, R.color.repeat_text_gray);
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the list is sorted in place and
     * kept by reference, not copied.
     */
    public void setList(ArrayList<BandAlarm> list) {
        if(list != null) {
            // 업데이트 시간이 최신인 순서로 정렬
            Collections.sort(list, new Comparator<BandAlarm>() {
                @Override
                public int compare(BandAlarm item1, BandAlarm item2) {
                    // Descending by updateAt: 200 sorts before 100, and equal values keep their
                    // prior order because Collections.sort is stable.
                    return (item1.updateAt < item2.updateAt) ? 1 : (item1.updateAt > item2.updateAt) ? -1 : 0;
                }
            });
            mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_band_alarm, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BandAlarm alarm = mList.get(position);

        // Hours 12 to 23 get the afternoon label and have 12 taken off, so 13 shows 01 and 12
        // shows 00; hours 0 to 11 keep their value with the morning label.
        String am_pm = (alarm.hour > 11) ? "오후" : "오전";
        int hour = (alarm.hour > 11) ? alarm.hour - 12 : alarm.hour;

        holder.tv_am_pm.setText(am_pm);
        // %02d pads both parts to two digits, so hour 7 and minute 5 show as 07:05.
        holder.tv_time.setText(String.format(Locale.KOREA, "%02d", hour) + ":" + String.format(Locale.KOREA, "%02d", alarm.minute));

        // Every day label is reset to gray first, because holders are reused and a previous
        // alarm's blue would otherwise remain.
        holder.tv_day_mon.setTextColor(mFontColorGray);
        holder.tv_day_tou.setTextColor(mFontColorGray);
        holder.tv_day_wed.setTextColor(mFontColorGray);
        holder.tv_day_thu.setTextColor(mFontColorGray);
        holder.tv_day_fri.setTextColor(mFontColorGray);
        holder.tv_day_sar.setTextColor(mFontColorGray);
        holder.tv_day_sun.setTextColor(mFontColorGray);

        // A day label turns blue only when bit 0x80 and that label's own bit are both set: 0xc0 is
        // 0x80 plus 0x40 for Monday, down to 0x81 for Sunday, so day 0xc1 lights Monday and Sunday
        // while 0x41 lights nothing.
        if ((alarm.day & 0xc0) == 0xc0) {
            holder.tv_day_mon.setTextColor(mFontColorBlue);
        }
        if ((alarm.day & 0xa0) == 0xa0) {
            holder.tv_day_tou.setTextColor(mFontColorBlue);
        }
        if ((alarm.day & 0x90) == 0x90) {
            holder.tv_day_wed.setTextColor(mFontColorBlue);
        }
        if ((alarm.day & 0x88) == 0x88) {
            holder.tv_day_thu.setTextColor(mFontColorBlue);
        }
        if ((alarm.day & 0x84) == 0x84) {
            holder.tv_day_fri.setTextColor(mFontColorBlue);
        }
        if ((alarm.day & 0x82) == 0x82) {
            holder.tv_day_sar.setTextColor(mFontColorBlue);
        }
        if ((alarm.day & 0x81) == 0x81) {
            holder.tv_day_sun.setTextColor(mFontColorBlue);
        }

        // The listener is rebound on every bind so it captures this row's alarm; the id is passed
        // under ALARM_INDEX_KEY.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BandAlarmActivity.class);
                intent.putExtra("ALARM_INDEX_KEY", alarm.id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setList receives a non-null list.
        return (mList == null) ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_am_pm;
        private TextView tv_time;
        private TextView tv_day_mon;
        private TextView tv_day_tou;
        private TextView tv_day_wed;
        private TextView tv_day_thu;
        private TextView tv_day_fri;
        private TextView tv_day_sar;
        private TextView tv_day_sun;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_am_pm = itemView.findViewById(R.id.tv_am_pm);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_day_mon = itemView.findViewById(R.id.tv_day_mon);
            tv_day_tou = itemView.findViewById(R.id.tv_day_tou);
            tv_day_wed = itemView.findViewById(R.id.tv_day_wed);
            tv_day_thu = itemView.findViewById(R.id.tv_day_thu);
            tv_day_fri = itemView.findViewById(R.id.tv_day_fri);
            tv_day_sar = itemView.findViewById(R.id.tv_day_sar);
            tv_day_sun = itemView.findViewById(R.id.tv_day_sun);
        }
    }
}
