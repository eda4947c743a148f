package com.dalritix.dalritix.view.tenor.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalritix.dalritix.adapter.tenor.category.TenorCategoryAdapter;
import com.dalritix.dalritix.adapter.tenor.categoryDetail.TenorCategoryDetailAdapter;
import com.dalritix.dalritix.adapter.tenor.gifHistory.TenorGifHistoryAdapter;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.databinding.ActivityTenorCategoryBinding;
import com.dalritix.dalritix.listener.OnTenorCategoryClickListener;
import com.dalritix.dalritix.listener.OnTenorGifClickListener;
import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.tenor.TenorRepo;
import com.dalritix.util.network.model.TenorCategory;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.dalritix.util.network.model.TenorGifHistory;

import java.util.ArrayList;

/**
 * The story editor's GIF picker: Tenor's categories; a category shows its GIFs in their place, and the history icon
 * the GIFs posted before. The GIF picked goes back to the editor as "gifUrl" (and "gifPreview").
 */
public class TenorCategoryActivity extends BaseActivity implements OnTenorCategoryClickListener, OnTenorGifClickListener {
    private ActivityTenorCategoryBinding binding;
    private TenorCategoryAdapter mCategoryAdapter;
    private TenorCategoryDetailAdapter mGifAdapter;
    private TenorGifHistoryAdapter mHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTenorCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mCategoryAdapter = new TenorCategoryAdapter(this);
        mCategoryAdapter.setOnClickListener(this);
        mGifAdapter = new TenorCategoryDetailAdapter(this);
        mGifAdapter.setOnClickListener(this);
        binding.rvGifCategoryList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvGifCategoryList.setAdapter(mCategoryAdapter);

        mHistoryAdapter = new TenorGifHistoryAdapter(this);
        mHistoryAdapter.setOnClickListener(this);
        binding.rvGifHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvGifHistory.setAdapter(mHistoryAdapter);
        showHistory(false);

        binding.ivGifClose.setOnClickListener(v -> finish());
        binding.vBottomSheetOutside.setOnClickListener(v -> finish());
        binding.ivGifHistory.setOnClickListener(v -> showHistory(true));
        binding.ivGifHistoryClose.setOnClickListener(v -> showHistory(false));

        TenorRepo.getInstance().getHistory(new CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>>() {
            @Override
            public void onSuccess(SimpleSize20LRUMap<String, TenorGifHistory.History> history) {
                mHistoryAdapter.setListData(history);
            }
        });
        TenorRepo.getInstance().getCategories(new CallbackListener<ArrayList<TenorCategory.Tags>>() {
            @Override
            public void onSuccess(ArrayList<TenorCategory.Tags> categories) {
                mCategoryAdapter.setCategoryList(categories);
            }
        });
    }

    private void showHistory(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.rvGifHistory.setVisibility(visibility);
        binding.tvGifHistoryTitle.setVisibility(visibility);
        binding.ivGifHistoryClose.setVisibility(visibility);
    }

    @Override
    public void onCategoryClick(String keyword) {
        binding.rvGifCategoryList.setAdapter(mGifAdapter);
        TenorRepo.getInstance().searchGifs(keyword, new CallbackListener<ArrayList<TenorCategoryDetail.Results>>() {
            @Override
            public void onSuccess(ArrayList<TenorCategoryDetail.Results> gifs) {
                mGifAdapter.setListData(gifs);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from a category's GIFs returns to the categories.
        if (binding.rvGifCategoryList.getAdapter() == mGifAdapter) {
            binding.rvGifCategoryList.setAdapter(mCategoryAdapter);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGifClick(String url, String previewUrl) {
        setResult(RESULT_OK, new Intent().putExtra("gifUrl", url).putExtra("gifPreview", previewUrl));
        finish();
    }
}
