/*
 * Lists Tenor categories, one TenorCategoryViewHolder per TenorCategory.Tags in the list given to
 * setCategoryList. Each holder gets the click listener that is current when it is created.
 * setOnClickListener should therefore run before rows are created, because holders made earlier
 * keep whatever listener they were given. The row count comes from ListUtil.size on the stored
 * list.
 */
package com.dalritix.dalritix.adapter.tenor.category;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnTenorCategoryClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.TenorCategory;

import java.util.ArrayList;

public class TenorCategoryAdapter extends RecyclerView.Adapter<TenorCategoryViewHolder>
        implements TenorCategoryAdapterContract.View, TenorCategoryAdapterContract.Model {

    private Context mContext;
    private ArrayList<TenorCategory.Tags> mTenorCategoryLists;
    private OnTenorCategoryClickListener mOnTenorCategoryClickListener;

    public TenorCategoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public TenorCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TenorCategoryViewHolder(mContext, parent, mOnTenorCategoryClickListener);
    }

    @Override
    public void onBindViewHolder(TenorCategoryViewHolder holder, int position) {
        holder.onBindView(mTenorCategoryLists.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mTenorCategoryLists);
    }

    @Override
    public void setCategoryList(ArrayList<TenorCategory.Tags> arrayList) {
        // Stores the caller's list by reference and redraws all rows.
        mTenorCategoryLists = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Reaches only holders created after this call, since onCreateViewHolder hands the field's
     * current value to each new holder.
     */
    public void setOnClickListener(OnTenorCategoryClickListener onTenorCategoryClickListener) {
        mOnTenorCategoryClickListener = onTenorCategoryClickListener;
    }
}
