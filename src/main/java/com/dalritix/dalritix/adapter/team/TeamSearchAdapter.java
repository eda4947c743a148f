/*
 * Shows team search results in a RecyclerView, one group_search_item row per TeamSearchInfo in the
 * list it holds. Each row shows the name prefixed with "#" and, when the score parses as an
 * integer, a formatted user count. Each bind stores the row position as the container's tag. A tap
 * on the container reads that tag back and, if a SearchItemClick was set through
 * onItemClickListener, passes the item's name and id to it. dataNotify swaps in a new list and
 * redraws every row.
 */
package com.dalritix.dalritix.adapter.team;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.TeamSearchResult;

import java.util.ArrayList;

public class TeamSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Held by reference, not copied; may be null, which getItemCount reports as zero rows.
     */
    private ArrayList<TeamSearchResult.TeamSearchInfo> mTeamSearchInfos;
    private SearchItemClick mSearchItemClick;

    public interface SearchItemClick{
        void teamClick(String teamName, String teamId);
    }

    public TeamSearchAdapter(Context context, ArrayList<TeamSearchResult.TeamSearchInfo> list){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mTeamSearchInfos = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.group_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).tv_recommend.setText("#" + mTeamSearchInfos.get(position).getName());

        // An empty score hides the count line. A non-numeric score is logged and also hides the
        // line.
        if (!TextUtils.isEmpty(mTeamSearchInfos.get(position).getScore())) {
            // Holders are recycled, so every branch sets the visibility, which keeps a hidden line
            // from an earlier item from carrying over. Example: a score of "1200" parses to 1200,
            // and Utils.numberFormat formats it before it fills the team_currently_users template.
            try {
                int score = Integer.parseInt(mTeamSearchInfos.get(position).getScore());
                ((ViewHolder)holder).tv_currently_users.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).tv_currently_users.setText(String.format(mContext.getResources().getString(R.string.team_currently_users), Utils.numberFormat(score)));
            }catch (NumberFormatException e) {
                e.printStackTrace();
                ((ViewHolder)holder).tv_currently_users.setVisibility(View.GONE);
            }
        } else {
            ((ViewHolder)holder).tv_currently_users.setVisibility(View.GONE);
        }

        ((ViewHolder)holder).tv_recommend.setTag(position);
        ((ViewHolder)holder).li_container.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mTeamSearchInfos == null ? 0 : mTeamSearchInfos.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is bound
     * again from the new list.
     */
    public void dataNotify(ArrayList<TeamSearchResult.TeamSearchInfo> list) {
        mTeamSearchInfos = list;
        notifyDataSetChanged();
    }

    /**
     * Not static, so onItemClick can read the adapter's list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_recommend) TextView tv_recommend;
        @BindView(R.id.tv_currently_users) TextView tv_currently_users;
        @BindView(R.id.li_container) LinearLayout li_container;

        public ViewHolder(View view){
            super(view);

            // Fills the three @BindView fields and hooks the @OnClick method to li_container.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.li_container)
        public void onItemClick(View v){
            // The tag holds the position written by the latest onBindViewHolder for this row;
            // parsing its string form recovers the int index.
            int position = Integer.parseInt(v.getTag().toString());

            // Taps before a listener is set, or while the list is empty, are ignored.
            if(mSearchItemClick == null || mTeamSearchInfos.size() == 0)
                return;

            mSearchItemClick.teamClick(mTeamSearchInfos.get(position).getName(), mTeamSearchInfos.get(position).getId());

        }

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops
     * click forwarding.
     */
    public void onItemClickListener(SearchItemClick onItemClickListener){
        mSearchItemClick = onItemClickListener;
    }
}
