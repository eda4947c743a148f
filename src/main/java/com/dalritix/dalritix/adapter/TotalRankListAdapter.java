/*
 * Shows a leaderboard of Rank entries in a RecyclerView, where each row's position is its rank.
 * The constructor sorts the caller's list in place, descending by today's steps or by total steps
 * depending on isToday, and records the weekday number used for the average line. onBindViewHolder
 * fills each recycled row and tags the row and its team label with their position, with this
 * adapter as their click listener. onClick reads that tag back to find the Rank and forwards it to
 * the registered OnItemClickListener.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.CircleTransformation;
import com.dalritix.dalritix.util.ImageUrlCache;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.network.model.Rank;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;

public class TotalRankListAdapter extends RecyclerView.Adapter<TotalRankListAdapter.ViewHolder> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy; the sort below reorders it in place, and
     * nothing re-sorts it afterwards.
     */
    private ArrayList<Rank> arrayList;
    private int avatarSize = 0;
    /**
     * Chooses both the sort key and the step text: true uses steps and hides the average, false
     * uses totalSteps and shows it.
     */
    private boolean isToday;

    public TotalRankListAdapter(Context context, ArrayList<Rank> arrayList2, boolean isToday) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.arrayList = arrayList2;

        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);

        this.isToday = isToday;

        // Sort by steps in descending order (today's steps or total steps)
        Collections.sort(this.arrayList, new Comparator<Rank>() {
            // Subtracting left from right puts the larger count first, e.g. compare(500, 800)
            // returns 300, so 800 sorts ahead.
            public int compare(Rank left, Rank right) {
                if (TotalRankListAdapter.this.isToday)
                    return right.steps - left.steps;
                else
                    return right.totalSteps - left.totalSteps;
            }
        });

        // Joda-Time's ISO weekday runs from 1 for Monday to 7 for Sunday and serves as the number
        // of days elapsed in the week when averaging totalSteps.
        mDayOfWeek = new DateTime().getDayOfWeek();

        // Keeps the divisor at least 1 so the average can never divide by zero.
        if (mDayOfWeek <= 0)
            mDayOfWeek = 1;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.listitem_stepbet_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listeners and tags are set again on every bind because holders are recycled; the tag
        // carries the position that onClick uses to index arrayList.
        holder.rl_default_item.setOnClickListener(this);
        holder.rl_default_item.setTag(position);
        holder.tv_team_name.setOnClickListener(this);
        holder.tv_team_name.setTag(position);

        Rank rank = this.arrayList.get(position);
        String profileUrl = rank.profileUrl;

        // With no URL the bundled default image loads, without the circle crop applied to photos.
        if (profileUrl == null || profileUrl.isEmpty()) {
            Picasso.get().load(R.drawable.img_mypage).into(holder.profile);
        } else {
            // URLs starting with http load directly; any other value is resolved to a URL through
            // ImageUrlCache first.
            if (profileUrl.startsWith("http")) {
                Picasso.get()
                        .load(profileUrl)
                        .placeholder(R.drawable.img_mypage)
                        .transform(new CircleTransformation())
                        .into(holder.profile);
            } else {
                Picasso.get()
                        .load(ImageUrlCache.getInstance().getImageUrl(profileUrl))
                        .placeholder(R.drawable.img_mypage)
                        .transform(new CircleTransformation())
                        .into(holder.profile);

            }
        }

        holder.nickname.setText(rank.nickname);

        if (isToday) {
            // The steps_n resource holds a literal %s, which is replaced with the formatted count
            // rather than passed through String.format.
            holder.steps.setText(mContext.getString(R.string.steps_n).replace("%s", Utils.numberFormat(rank.steps)));
            holder.average.setVisibility(View.GONE);
        } else {
            holder.steps.setText(mContext.getString(R.string.total) + " " + mContext.getString(R.string.steps_n).replace("%s", Utils.numberFormat(rank.totalSteps)));
            holder.average.setVisibility(View.VISIBLE);
            // Integer average per elapsed weekday, e.g. 21000 total steps on a Wednesday (day 3)
            // shows 7000; remainders are truncated.
            holder.average.setText(mContext.getString(R.string.average) + " " + Utils.numberFormat(rank.totalSteps / mDayOfWeek) + " " + mContext.getString(R.string.step));
        }

        holder.rank.setText(String.valueOf(position + 1));

        // Only rank exactly 100 gets the smaller 12sp size; every other rank uses 14sp.
        if (position + 1 == 100)
            holder.rank.setTextSize(12);
        else
            holder.rank.setTextSize(14);

        // The first three positions each get their own crown and profile-line images; every other
        // position hides both, which clears images left by a recycled top-three holder.
        switch (position) {
            case 0 :
                holder.crown.setVisibility(View.VISIBLE);
                holder.profile_line.setVisibility(View.VISIBLE);
                holder.crown.setImageResource( R.drawable.ic_ranking_g );
                holder.profile_line.setImageResource( R.drawable.img_rankingline_g );
                break;
            case 1 :
                holder.crown.setVisibility(View.VISIBLE);
                holder.profile_line.setVisibility(View.VISIBLE);
                holder.crown.setImageResource( R.drawable.ic_ranking_s );
                holder.profile_line.setImageResource( R.drawable.img_rankingline_s );
                break;
            case 2 :
                holder.crown.setVisibility(View.VISIBLE);
                holder.profile_line.setVisibility(View.VISIBLE);
                holder.crown.setImageResource( R.drawable.ic_ranking_b );
                holder.profile_line.setImageResource( R.drawable.img_rankingline_b );
                break;
            default :
                holder.crown.setVisibility(View.GONE);
                holder.profile_line.setVisibility(View.GONE);
                break;
        }

        // Visibility is set in both branches so that a recycled holder never keeps the previous
        // row's state.
        if ( rank.teamName == null || rank.teamName.isEmpty() )
            holder.tv_team_name.setVisibility( View.GONE );
        else {
            holder.tv_team_name.setText( "#" + rank.teamName );
            holder.tv_team_name.setVisibility( View.VISIBLE );
        }


    }

    public int getItemCount() {
        return this.arrayList.size();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mOnItemClickListener = mListener;
    }

    /**
     * Dispatches by view id; the tag is the Integer position set in onBindViewHolder, unboxed by
     * the int cast.
     */
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.rl_default_item:
                if (this.mOnItemClickListener != null) {
                    this.mOnItemClickListener.onItemClick(v, this.arrayList.get((int) v.getTag()));
                }
                break;
            case R.id.tv_team_name:
                if (this.mOnItemClickListener != null) {
                    // The Rank's team field is passed as the interface's teamUid argument.
                    this.mOnItemClickListener.onTeamClick(this.arrayList.get((int) v.getTag()).teamName, this.arrayList.get((int) v.getTag()).team);
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Rank rank);
        void onTeamClick(String teamName, String teamUid);
    }

    /**
     * Set once in the constructor, so an adapter that is kept past midnight keeps dividing by the
     * earlier day.
     */
    private int mDayOfWeek;

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_default_item;
        ImageView crown,
                  profile_line,
                  profile;
        TextView steps,
                nickname,
                average,
                rank,
                tv_team_name;


        private ViewHolder(View itemView) {
            super(itemView);
            rl_default_item = itemView.findViewById(R.id.rl_default_item);
            nickname = itemView.findViewById(R.id.nickname);
            profile = itemView.findViewById(R.id.profile);
            crown = itemView.findViewById(R.id.crown);
            profile_line = itemView.findViewById(R.id.profile_line);
            steps = itemView.findViewById(R.id.steps);
            rank = itemView.findViewById(R.id.rank);
            average = itemView.findViewById(R.id.average);
            tv_team_name = itemView.findViewById(R.id.tv_team_name);
        }
    }
}
