/*
 * Renders one cell of the mission grid: a stamp image plus either a day label or a cash-reward
 * label. Each bind first resets the cell to its gray, unearned look through classifyStamp, then
 * overwrites it with the red, earned look through missionStamp if the position is below the
 * mission count. Positions 9, 19 and 29 are reward cells that show a two-line cash label instead
 * of the day text, and all other positions show their day number.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyMission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;

public class CashInbodyMissionListViewHolder extends RecyclerView.ViewHolder {
    private ImageView iv_mission_stamp;
    private TextView tv_measure, tv_measure_day, tv_stamp_cash;

    public CashInbodyMissionListViewHolder(View itemView) {
        super(itemView);

        iv_mission_stamp = itemView.findViewById(R.id.iv_mission_stamp);
        tv_measure = itemView.findViewById(R.id.tv_measure);
        tv_measure_day = itemView.findViewById(R.id.tv_measure_day);
        tv_stamp_cash = itemView.findViewById(R.id.tv_stamp_cash);
    }

    public void onBindView(int missionCount, int position) {
        tv_measure.setText(R.string.s_cashinbody_measure);
        // The int addition runs before the string concatenation because + is evaluated left to
        // right, so position 4 shows "5" followed by the localized suffix, and position 0 reads as
        // day 1.
        tv_measure_day.setText(position+1 + DalriTixApp.string(R.string.s_cashinbody_measure_day));

        // The reset runs on every bind because holders are recycled: without it, a holder reused
        // from an earned position would keep its red stamp and colors.
        classifyStamp(position);
        // The count marks earned cells from the start of the grid, so a count of 12 turns
        // positions 0 through 11 red, including the reward cell at 9, and a count of 0 leaves
        // every cell gray.
        if(missionCount > position){
            missionStamp(position);
        }

    }

    /**
     * The cash label color is reset before branching because missionStamp turns it red. Every
     * branch sets the visibility of all three labels, so no layout from an earlier binding leaks
     * through.
     */
    private void classifyStamp(int position) {
        tv_stamp_cash.setTextColor(DalriTixApp.color(R.color.c_ececec));
        // Reward cells join the amount string and the cash-unit string with a newline, giving a
        // two-line label; the three positions use the 1000, 1500 and 2000 amount strings in turn.
        if(position == 9){
            iv_mission_stamp.setBackgroundResource(R.drawable.img_stamp_cashgray);
            tv_stamp_cash.setText(DalriTixApp.string(R.string.s_cashinbody_1000_cash) + "\n" + DalriTixApp.string(R.string.s_cashinbody_cash));
            tv_stamp_cash.setVisibility(View.VISIBLE);
            tv_measure.setVisibility(View.GONE);
            tv_measure_day.setVisibility(View.GONE);
        }else if(position == 19){
            iv_mission_stamp.setBackgroundResource(R.drawable.img_stamp_cashgray);
            tv_stamp_cash.setText(DalriTixApp.string(R.string.s_cashinbody_1500_cash) + "\n" + DalriTixApp.string(R.string.s_cashinbody_cash));
            tv_stamp_cash.setVisibility(View.VISIBLE);
            tv_measure.setVisibility(View.GONE);
            tv_measure_day.setVisibility(View.GONE);
        }else if(position == 29){
            iv_mission_stamp.setBackgroundResource(R.drawable.img_stamp_cashgray);
            tv_stamp_cash.setText(DalriTixApp.string(R.string.s_cashinbody_2000_cash) + "\n" + DalriTixApp.string(R.string.s_cashinbody_cash));
            tv_stamp_cash.setVisibility(View.VISIBLE);
            tv_measure.setVisibility(View.GONE);
            tv_measure_day.setVisibility(View.GONE);
        }else{
            iv_mission_stamp.setBackgroundResource(R.drawable.img_stamp_gray);
            tv_measure.setTextColor(DalriTixApp.color(R.color.c_ececec));
            tv_measure.setVisibility(View.VISIBLE);
            tv_measure_day.setVisibility(View.VISIBLE);
            tv_stamp_cash.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors classifyStamp branch for branch, with red drawables and red text color. Both methods
     * must keep the same reward positions, or an earned reward cell would fall into the day-label
     * branch here.
     */
    private void missionStamp(int position) {
        if(position == 9){
            iv_mission_stamp.setBackgroundResource(R.drawable.img_stamp_cashred);
            tv_stamp_cash.setText(DalriTixApp.string(R.string.s_cashinbody_1000_cash) + "\n" + DalriTixApp.string(R.string.s_cashinbody_cash));
            tv_stamp_cash.setTextColor(DalriTixApp.color(R.color.c_ff4141));
            tv_stamp_cash.setVisibility(View.VISIBLE);
            tv_measure.setVisibility(View.GONE);
            tv_measure_day.setVisibility(View.GONE);
        }else if(position == 19){
            iv_mission_stamp.setBackgroundResource(R.drawable.img_stamp_cashred);
            tv_stamp_cash.setText(DalriTixApp.string(R.string.s_cashinbody_1500_cash) + "\n" + DalriTixApp.string(R.string.s_cashinbody_cash));
            tv_stamp_cash.setTextColor(DalriTixApp.color(R.color.c_ff4141));
            tv_stamp_cash.setVisibility(View.VISIBLE);
            tv_measure.setVisibility(View.GONE);
            tv_measure_day.setVisibility(View.GONE);
        }else if(position == 29){
            iv_mission_stamp.setBackgroundResource(R.drawable.img_stamp_cashred);
            tv_stamp_cash.setText(DalriTixApp.string(R.string.s_cashinbody_2000_cash)+ "\n" + DalriTixApp.string(R.string.s_cashinbody_cash));
            tv_stamp_cash.setTextColor(DalriTixApp.color(R.color.c_ff4141));
            tv_stamp_cash.setVisibility(View.VISIBLE);
            tv_measure.setVisibility(View.GONE);
            tv_measure_day.setVisibility(View.GONE);
        }else{
            iv_mission_stamp.setBackgroundResource(R.drawable.img_stamp_red);
            tv_measure.setTextColor(DalriTixApp.color(R.color.c_ff4141));
            tv_measure.setVisibility(View.VISIBLE);
            tv_measure_day.setVisibility(View.VISIBLE);
            tv_stamp_cash.setVisibility(View.GONE);
        }
    }
}
