/*
 * Fills one reward-history row with the merchant name, the product name and count, and the
 * purchase date and time. The date and time come from compact digit strings. It also sets the
 * reward point text and its styling, both chosen by the reward's state.
 */
package com.dalritix.dalritix.adapter.linkprice;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.BaseViewHolder;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.model.LinkPriceHistory;

import org.joda.time.DateTime;

public class LinkPriceHistoryListViewHolder extends BaseViewHolder<LinkPriceHistory.Reward> {

    @BindView(R.id.tv_reward_point) TextView tv_reward_point;
    @BindView(R.id.tv_product_affiliate) TextView tv_product_affiliate;
    @BindView(R.id.tv_product_name) TextView tv_product_name;
    @BindView(R.id.tv_product_date) TextView tv_product_date;

    public LinkPriceHistoryListViewHolder(View itemView) {
        // No position callback is given to the base class, because this row does not report clicks
        // back to the adapter.
        super(itemView, null);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LinkPriceHistory.Reward reward) {
        tv_product_affiliate.setText(reward.getMerchantName());
        // A product "Cup" with count 2 is shown as "Cup x2개".
        tv_product_name.setText(reward.getProductName() + " x" + reward.getItemCount() + "개");

        // The day string is read by position: characters 0-3 are the year, 4-5 the month and 6-7
        // the day. The time string gives the hour from characters 0-1 and the minute from 2-3.
        String dateData = reward.getDay();
        String timeData = reward.getTime();
        // Starts from the current instant and overwrites the fields one by one, so seconds and
        // milliseconds keep their current values. A string that is too short throws
        // StringIndexOutOfBoundsException, and one with non-digits throws NumberFormatException.
        DateTime dateTime = new DateTime()
                .withYear(Integer.parseInt(dateData.substring(0 ,4)))
                .withMonthOfYear(Integer.parseInt(dateData.substring(4 ,6)))
                .withDayOfMonth(Integer.parseInt(dateData.substring(6 ,8)))
                .withHourOfDay(Integer.parseInt(timeData.substring(0 ,2)))
                .withMinuteOfHour(Integer.parseInt(timeData.substring(2 ,4)));

        // Shown to the minute as year.month.day hour:minute, followed by the fixed purchase
        // suffix.
        tv_product_date.setText(dateTime.toString("yyyy.MM.dd HH:mm 구매"));

        // Only states 1 and 0 update the point text and its styling. Any other state leaves these
        // views as the previous bind of this recycled holder set them.
        switch (reward.getState()) {
            case 1: //지급 성공
            case 0: //지급 대기
                if (reward.getState() == 1) {
                    // State 1 uses the success format string and state 0 uses the pending one.
                    // Both insert the point value as formatted by Utils.numberFormat.
                    tv_reward_point.setText(String.format(DalriTixApp.string(R.string.s_linkprice_circle_reward_success), Utils.numberFormat(reward.getPoint())));
                } else {
                    tv_reward_point.setText(String.format(DalriTixApp.string(R.string.s_linkprice_circle_reward), Utils.numberFormat(reward.getPoint())));
                }

                itemView.setBackgroundColor(DalriTixApp.color(R.color.c_ffffff));
                // The background shape depends on the state, while the text color and the row
                // background are the same for both states.
                tv_reward_point.setBackgroundResource(reward.getState() == 1 ? R.drawable.shape_c_ececec : R.drawable.shape_c_ffd200);
                tv_reward_point.setTextColor(DalriTixApp.color(R.color.c_111111));
                break;
        }
    }
}
