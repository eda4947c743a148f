/*
 * Shows a list of FreeCashItem rows, each with an icon, a cash label and a coloured icon
 * background. Tapping a row starts that item's Intent. The first row (position 0) first asks for
 * GET_ACCOUNTS and READ_PHONE_STATE through TedPermission. The adapter keeps the caller's list
 * reference rather than a copy, so later changes to that list appear after the usual notify calls.
 */
package com.dalritix.dalritix.freecash.adapter;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.model.FreeCashItem;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class FreeCashListAdapter extends RecyclerView.Adapter<FreeCashListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<FreeCashItem> mList;

    public FreeCashListAdapter(Context context, ArrayList<FreeCashItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row layout params that suit the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_free_cash, parent, false);
        return new FreeCashListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.iv_icon.setImageResource(mList.get(position).getResourceId());
        holder.tv_earn_enable_cash_number.setText(mList.get(position).getCash());
        holder.v_icon_background.setBackgroundResource(mList.get(position).getBackgroundColorId());
        // A new listener replaces the old one on every bind, and each listener captures the
        // position it was bound at.
        holder.cl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only position 0 goes through the permission request; every other row starts its
                // intent at once.
                if (position == 0) {
                    TedPermission.with(mContext)
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    mContext.startActivity(mList.get(position).getIntent());
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                    mContext.startActivity(mList.get(position).getIntent());
                                }
                            })
                            .setPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE)
                            .setDeniedMessage("주소록 접근 권한을 거부할 경우 캐시적립이 되지 않을 수 있습니다.\n설정에서 권한을 허용해 주세요.")
                            .check();
                } else {
                    mContext.startActivity(mList.get(position).getIntent());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The fields are package-private because the generated binding class assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_earn_enable_cash_number)
        TextView tv_earn_enable_cash_number;
        @BindView(R.id.cl_parent)
        ConstraintLayout cl_parent;
        @BindView(R.id.v_icon_background)
        View v_icon_background;

        ViewHolder(View view) {
            super(view);
            // This fills all four fields through FreeCashListAdapter$ViewHolder_ViewBinding, which
            // throws if the row layout lacks any of the ids.
            ButterKnife.bind(this, view);
        }
    }
}
