/*
 * Shows one shop category. It reads a category id or title from the launching intent and asks the
 * presenter for category data. When initViewData receives that data, it builds the brand, product
 * and search lists and requests the category's goods over Retrofit. generateDataSet flattens the
 * goods into mAllProductList, with brand header rows (type 1) each followed by item rows (type 2);
 * that list backs the sticky-header product list and is what the search and price filters scan.
 * Typing, pressing search and tapping a price filter share searchWord and sortPrice and each
 * reruns searchLessData or searchOverData into mSearchList.
 */
package com.dalritix.dalritix.view.main.shop.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.adapter.BrandListAdapter;
import com.dalritix.dalritix.adapter.CategoryProductListAdapter;
import com.dalritix.dalritix.adapter.SearchResultListAdapter;
import com.dalritix.dalritix.adapter.decoration.CategoryAllGoodsDivider;
import com.dalritix.dalritix.adapter.decoration.StickyHeaderItemDecoration;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.listener.OnBrandItemClickListener;
import com.dalritix.dalritix.listener.OnGoodsItemClickListener;
import com.dalritix.dalritix.listener.OnSearchItemClickListener;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.ImageUrlCache;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.ShopAPI;
import com.dalritix.dalritix.util.retrofit.model.BrandInfo;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.view.banner.BannerFragment;
import com.dalritix.dalritix.view.main.shop.category.model.CategoryData;
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity;
import com.dalritix.preference.SSP;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the presenter's view and as the click listener for brand, goods and search rows and for
 * the search and filter controls in its own layout.
 */
public class CategoryActivity extends ImageMenuAppBarActivity
        implements OnGoodsItemClickListener, OnSearchItemClickListener, OnBrandItemClickListener, View.OnClickListener, CategoryContract.View {

    /**
     * Intent extra keys read by loadData. An int id or a title string selects the category.
     */
    public static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
    public static final String EXTRA_CATEGORY_TITLE = "EXTRA_CATEGORY_TITLE";
    /**
     * Compared with the String id of the loaded data in initBanner. Only this category shows the
     * banner instead of the brand row.
     */
    private static final String CATEGORY_ID_CASHDEAL = "7";
    /**
     * Default for the id extra, so loadData can tell a missing id from a real one.
     */
    private static final Integer NULL_REPLACE_NUMBER = -1;

    /**
     * Set by initViewData even when the presenter passes null. The banner, brand-click and
     * grouping code read it afterwards.
     */
    private CategoryData    mCategoryInfo;

    private BrandListAdapter mBrandListAdapter;
    /**
     * Indices in mAllProductList of each brand header row, appended by generateDataSet in header
     * order.
     */
    private ArrayList<Integer> mBrandPosition;
    private CategoryProductListAdapter mCategoryProductListAdapter;
    /**
     * Flattened product rows: a header (type 1) per brand, then that brand's items (type 2). It is
     * created empty in initViewData, given to the product adapter and then filled by
     * generateDataSet.
     */
    private ArrayList<BrandInfo.GoodsInfo> mAllProductList;

    private SearchResultListAdapter mSearchResultListAdapter;
    /**
     * Item rows that match the current search. It stays null until initViewData runs, which the
     * filter clicks check before searching.
     */
    private ArrayList<BrandInfo.GoodsInfo> mSearchList;
    /**
     * Lowercased current query. An empty query makes contains() match every title.
     */
    private String searchWord = "";
    /**
     * Price bound for the filters: 0 means none, otherwise 3000 or 5000. searchLessData treats it
     * as an upper bound and searchOverData as a lower bound.
     */
    private int sortPrice = 0;

    private ImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvUserPoint;
    private ExpandableLinearLayout ellSearchLayout;
    private EditText etSearchProduct;
    private ImageView ivInputDelete;
    private TextView tvSearchCancel;

    private TextView tvFilterAll;
    private TextView tvFilter3000;
    private TextView tvFilter5000;
    private TextView tvFilter5000Over;
    private TextView tvSearchNoData;

    private RecyclerView rvSearchResultList;
    private RecyclerView rvBrandList;
    private RecyclerView rvProductList;

    /**
     * Read from the launching intent and forwarded unchanged to the detail screen.
     */
    private String isOpen;

    private BannerFragment bannerFragment;

    /**
     * Toast text resolved once, when the activity object is constructed.
     */
    private String sShopDontGetGoodsInfoToast = DalriTixApp.string(R.string.shop_dont_get_goods_info_toast);

    /**
     * Filter buttons whose colors textColorChanger sets. It is filled in onCreate after initView
     * has found them.
     */
    private TextView[] textChangeArr = null;

    //data
    private Integer categoryId;
    /**
     * Title extra. When present, the presenter is also asked for data by title.
     */
    private String categoryTitle;

    private UserRepository userRepository = UserRepositoryImpl.getInstance();
    /**
     * Created with this activity as its view, so it can call back initViewData.
     */
    private CategoryContract.Presenter presenter = new CategoryPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setAppBarMenuImage(R.drawable.ic_search);

        // initView runs first so the views exist by the time the presenter's result reaches
        // initViewData.
        initView();
        loadData();
        textChangeArr = new TextView[]{tvFilterAll, tvFilter3000, tvFilter5000, tvFilter5000Over};
    }

    private void initView() {
        ivUserPhoto = findViewById(R.id.ivUserPhoto);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserPoint = findViewById(R.id.tvUserPoint);
        ellSearchLayout = findViewById(R.id.ell_search_layout);

        etSearchProduct = findViewById(R.id.et_search_product);
        ivInputDelete = findViewById(R.id.iv_input_delete);
        ivInputDelete.setOnClickListener(this);
        tvSearchCancel = findViewById(R.id.tv_search_cancel);
        tvSearchCancel.setOnClickListener(this);

        tvFilterAll = findViewById(R.id.tv_filter_all);
        tvFilterAll.setOnClickListener(this);
        tvFilter3000 = findViewById(R.id.tv_filter_3000);
        tvFilter3000.setOnClickListener(this);
        tvFilter5000 = findViewById(R.id.tv_filter_5000);
        tvFilter5000.setOnClickListener(this);
        tvFilter5000Over = findViewById(R.id.tv_filter_5000_over);
        tvFilter5000Over.setOnClickListener(this);

        tvSearchNoData = findViewById(R.id.tv_search_no_data);
        rvSearchResultList = findViewById(R.id.rv_search_result_list);
        rvBrandList = findViewById(R.id.rv_brand_list);
        rvProductList = findViewById(R.id.rv_product_list);
    }

    @Override
    public void initViewData(CategoryData data) {
        // Stored before the null check, so a null result leaves mCategoryInfo null and nothing
        // else set up.
        this.mCategoryInfo = data;

        if (data == null) {
            showErrorToast();
            return;
        }

        // Data with some null values still builds the screen; the toast only warns.
        if (data.getHasNullValue()) {
            showErrorToast();
        }

        setAppBarTitle(mCategoryInfo.getTitle());


        // The lists are created here, so before this point mSearchList is null and the filter
        // clicks skip searching.
        mSearchList = new ArrayList<>();
        mAllProductList =new ArrayList<>();
        mBrandPosition = new ArrayList<>();

        tvFilterAll.setSelected(true);

        Utils.hideSoftKeyboard(this);

        mBrandListAdapter = new BrandListAdapter(this, mCategoryInfo.getAffiliates(), this);
        LinearLayoutManager brandLlm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvBrandList.setLayoutManager(brandLlm);
        rvBrandList.setAdapter(mBrandListAdapter);

        // The adapter receives mAllProductList, and the sticky-header decoration is built on the
        // same adapter.
        mCategoryProductListAdapter = new CategoryProductListAdapter(this, mAllProductList, this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvProductList.addItemDecoration(new CategoryAllGoodsDivider(this));
        rvProductList.addItemDecoration(new StickyHeaderItemDecoration(mCategoryProductListAdapter));
        rvProductList.setLayoutManager(llm);
        rvProductList.setAdapter(mCategoryProductListAdapter);

        mSearchResultListAdapter = new SearchResultListAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSearchResultList.setLayoutManager(linearLayoutManager);
        rvSearchResultList.addItemDecoration(new CategoryAllGoodsDivider(this));
        rvSearchResultList.setAdapter(mSearchResultListAdapter);
        rvSearchResultList.setHasFixedSize(true);

        etSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only while the field is focusable. Non-empty text reruns the search with
                // the current filter; only the over-5000 filter uses searchOverData.
                if(etSearchProduct.isFocusable()) {
                    if (s.length() > 0) {
                        searchWord = etSearchProduct.getText().toString().toLowerCase();
                        if (tvFilter5000Over.isSelected()){
                            searchOverData(searchWord, sortPrice);
                        } else{
                            searchLessData(searchWord, sortPrice);
                        }

                        ivInputDelete.setVisibility(View.VISIBLE);
                    } else {
                        rvSearchResultList.setVisibility(View.GONE);
                        ivInputDelete.setVisibility(View.GONE);
                        searchWord = "";
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The search key reruns the search the same way typing does and returns true
                    // to consume the action. Other IME actions return false so the default
                    // handling runs.
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchWord = etSearchProduct.getText().toString().toLowerCase();
                        if (tvFilter5000Over.isSelected()){
                            searchOverData(searchWord, sortPrice);
                        } else{
                            searchLessData(searchWord, sortPrice);
                        }

                        // The no-data message appears when no title matches, as the search then
                        // leaves mSearchList empty.
                        if (mSearchList.size() == 0) {
                            rvSearchResultList.setVisibility(View.GONE);
                            tvSearchNoData.setVisibility(View.VISIBLE);
                        }

                        return true;
                    default:
                        return false;
                }
            }
        });

        // The banner choice reads mCategoryInfo's id, so it can only run once the data has
        // arrived.
        initBanner();

        // Goods are requested only after the adapters exist, because the response fills them
        // through generateDataSet.
        requestGetBrandGoodsListAPI(mCategoryInfo.getId());
    }

    private void initBanner() {
        // Any category other than CATEGORY_ID_CASHDEAL shows the brand row and no banner. For that
        // id, the banner fragment fills flBanner and the brand row is hidden.
        if (!CATEGORY_ID_CASHDEAL.equals(mCategoryInfo.getId())) {
            rvBrandList.setVisibility(View.VISIBLE);
            return;
        }

        //캐시딜 배너
        bannerFragment = BannerFragment.getInstance(BannerFragment.Position.SHOP_CASHDEAL, DalriTixApp.string(R.string.cash_deal_title));
        // commitAllowingStateLoss lets the commit go through even after the activity's state was
        // saved, at the cost of losing the change if that state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flBanner, bannerFragment)
                .commitAllowingStateLoss();

        rvBrandList.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reruns on every resume, so the name, photo and points shown reflect the current stored
        // values.
        requestGetUserInfoAPI();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel. Only with the panel closed does back reach the
        // activity's default handling.
        if(ellSearchLayout.isExpanded()){
            ellSearchLayout.collapse();
        } else  {
        super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_input_delete:
                // Setting empty text fires the text watcher, which, while the field is focusable,
                // hides the result list and the delete icon.
                searchWord = "";
                etSearchProduct.setText("");
                break;

            case R.id.tv_search_cancel:
                // Cancel clears the query like delete, then also hides the no-result text and
                // closes the panel and the keyboard.
                searchWord = "";
                etSearchProduct.setText("");
                rvSearchResultList.setVisibility(View.GONE);
                tvSearchNoData.setVisibility(View.GONE);
                ellSearchLayout.collapse();
                Utils.hideSoftKeyboard(this);
                break;

            // Each filter tap updates button colors and selection, sets sortPrice, then reruns the
            // search with the current word. With no word, every item within the price range is
            // listed. Before initViewData has run, the search is skipped.
            case R.id.tv_filter_all:
                textColorChanger(tvFilterAll);
                tvFilterAll.setSelected(true);
                tvFilter3000.setSelected(false);
                tvFilter5000.setSelected(false);
                tvFilter5000Over.setSelected(false);

                sortPrice = 0;
                if (mSearchList == null) break;
                searchLessData(searchWord, sortPrice);
                break;
            case R.id.tv_filter_3000:
                textColorChanger(tvFilter3000);
                tvFilterAll.setSelected(false);
                tvFilter3000.setSelected(true);
                tvFilter5000.setSelected(false);
                tvFilter5000Over.setSelected(false);

                sortPrice = 3000;
                if (mSearchList == null) break;
                searchLessData(searchWord, sortPrice);
                break;
            case R.id.tv_filter_5000:
                textColorChanger(tvFilter5000);
                tvFilterAll.setSelected(false);
                tvFilter3000.setSelected(false);
                tvFilter5000.setSelected(true);
                tvFilter5000Over.setSelected(false);

                sortPrice = 5000;
                if (mSearchList == null) break;
                searchLessData(searchWord, sortPrice);
                break;
            // Uses 5000 as a lower bound through searchOverData, so an item priced exactly 5000
            // appears under both this filter and the 5000 filter.
            case R.id.tv_filter_5000_over:
                textColorChanger(tvFilter5000Over);
                tvFilterAll.setSelected(false);
                tvFilter3000.setSelected(false);
                tvFilter5000.setSelected(false);
                tvFilter5000Over.setSelected(true);

                sortPrice = 5000;
                if (mSearchList == null) break;
                searchOverData(searchWord, sortPrice);
                break;

        }
    }

    /**
     * Colors tv white and every other filter button c_5e5050, matching buttons by view id.
     */
    private void textColorChanger(TextView tv){
        for(TextView tt : textChangeArr){
            if (tv.getId() == tt.getId()){
                tt.setTextColor(ContextCompat.getColor(this, R.color.c_ffffff));
            }else{
                tt.setTextColor(ContextCompat.getColor(this, R.color.c_5e5050));
            }
        }
    }

    /**
     * Maps a brand-list position to the index of that brand's header and scrolls it to the top. An
     * out-of-range position throws inside the try and is only logged. A brand without goods, or a
     * click before the goods arrive, does not scroll.
     */
    @Override
    public void onCategoryClick(int position) {
        try {
            String title = mCategoryInfo.getAffiliates().get(position).getTitle();
            for (int i = 0; i < mAllProductList.size(); i++) {
                if (mAllProductList.get(i).getHeaderType() == 2 && title.equals(mAllProductList.get(i).getAffiliate())) {
                    ((LinearLayoutManager) rvProductList.getLayoutManager()).scrollToPositionWithOffset(i - 1, 0);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBestGoodsItemClick(String goodsId) {
        // Passes the goods id and forwards isOpen from this activity's own intent.
        startActivity(new Intent(CategoryActivity.this, ShopItemDetailActivity.class)
                .putExtra("EXTRA_SHOP_ITEM_ID", goodsId)
                .putExtra("isOpen", isOpen));
    }

    @Override
    public void onSearchItemClick(int position) {
        // position indexes mSearchList, the list the search adapter received in the last
        // setDatanotify.
        startActivity(new Intent(CategoryActivity.this, ShopItemDetailActivity.class)
                .putExtra("EXTRA_SHOP_ITEM_ID", mSearchList.get(position).getGoodsId())
                .putExtra("isOpen", isOpen));
    }

    private void loadData() {
        // getIntExtra returns -1 when the extra is absent. The int is boxed to Integer and
        // compared by value with Objects.equals.
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, NULL_REPLACE_NUMBER);
        categoryTitle = getIntent().getStringExtra(EXTRA_CATEGORY_TITLE);
        isOpen = getIntent().getStringExtra("isOpen");

        // An id and a title each issue a request, so both extras cause two presenter calls, and
        // neither extra loads nothing.
        if (!Objects.equals(categoryId, NULL_REPLACE_NUMBER)) {
            presenter.getCategoryData(this, categoryId);
        }

        if (categoryTitle != null) {
            presenter.getCategoryData(this, categoryTitle);
        }
    }

    /**
     * Fills mSearchList with items whose lowercased title contains word and whose price is at most
     * sortPrice. A sortPrice of 0 means no price limit. Header rows (type 1) are skipped. The list
     * is cleared first and handed to the adapter; when nothing matches, the no-result text shows.
     */
    private void searchLessData(String word, int sortPrice){
        mSearchList.clear();
        for (int i=0; i<mAllProductList.size(); i++){
            if (mAllProductList.get(i).getHeaderType() != 1 &&
                    mAllProductList.get(i).getTitle().toLowerCase().contains(word)){
                // Example: with word "ab" and sortPrice 3000, an item titled "Abc" priced "2500"
                // is added and one priced "3500" is not. Integer.parseInt throws on a non-numeric
                // price.
                if (sortPrice != 0){
                    if (Integer.parseInt(mAllProductList.get(i).getPrice()) <= sortPrice){
                        mSearchList.add(mAllProductList.get(i));
                    }
                } else {
                    mSearchList.add(mAllProductList.get(i));
                }
            }
        }
        mSearchResultListAdapter.setDatanotify(word, mSearchList);
        rvSearchResultList.setVisibility(mSearchList.isEmpty() ? View.GONE : View.VISIBLE);
        tvSearchNoData.setVisibility(mSearchList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirrors searchLessData but keeps items priced at least sortPrice. Header rows are skipped, 0
     * turns off the price check, and the list, adapter and no-result text are updated the same
     * way.
     */
    private void searchOverData(String word, int sortPrice){
        mSearchList.clear();
        for (int i=0; i<mAllProductList.size(); i++){
            if (mAllProductList.get(i).getHeaderType() != 1 &&
                    mAllProductList.get(i).getTitle().toLowerCase().contains(word)){
                if (sortPrice != 0){
                    if (Integer.parseInt(mAllProductList.get(i).getPrice()) >= sortPrice){
                        mSearchList.add(mAllProductList.get(i));
                    }
                } else {
                    mSearchList.add(mAllProductList.get(i));
                }
            }
        }
        mSearchResultListAdapter.setDatanotify(word, mSearchList);
        rvSearchResultList.setVisibility(mSearchList.isEmpty() ? View.GONE : View.VISIBLE);
        tvSearchNoData.setVisibility(mSearchList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Groups goods by brand in the order of mCategoryInfo's affiliates: for each affiliate it
     * scans all goods, and a good of that affiliate gets a header row first when its affiliate
     * differs from the last header's brand. Example: affiliates [A, B] and goods [b1 of B, a1 of
     * A, a2 of A] give header A, a1, a2, header B, b1, with mBrandPosition [0, 3]. Goods whose
     * affiliate is not listed are dropped, and rows are appended without clearing the list.
     */
    private void generateDataSet(ArrayList<BrandInfo.GoodsInfo> goodsInfos) {
        String brand = null;
        BrandInfo.GoodsInfo mainInfo;
        BrandInfo.GoodsInfo listInfo;
        for (int i = 0; i < mCategoryInfo.getAffiliates().size(); i++) {
            for (int j = 0; j < goodsInfos.size(); j++) {
                String selectBrand = mCategoryInfo.getAffiliates().get(i).getTitle();
                if (goodsInfos.get(j).getAffiliate().equals(selectBrand)) {
                    // brand holds the affiliate of the last header added. A good with the same
                    // affiliate only adds an item row.
                    if (!TextUtils.isEmpty(brand) && brand.equals(goodsInfos.get(j).getAffiliate())) {
                        if (brand.equals(goodsInfos.get(j).getAffiliate())) {
                            // Item rows are new objects that copy affiliate, title, id, image and
                            // price from the response entry; the response entry itself is not
                            // modified.
                            listInfo = new BrandInfo.GoodsInfo();
                            listInfo.setHeaderType(2);
                            listInfo.setAffiliate(goodsInfos.get(j).getAffiliate());
                            listInfo.setTitle(goodsInfos.get(j).getTitle());
                            listInfo.setGoodsId(goodsInfos.get(j).getGoodsId());
                            listInfo.setImageUrl(goodsInfos.get(j).getImageUrl());
                            listInfo.setPrice(goodsInfos.get(j).getPrice());
                            mAllProductList.add(listInfo);
                        }
                    } else {
                        mainInfo = new BrandInfo.GoodsInfo();
                        brand = goodsInfos.get(j).getAffiliate();

                        // Header rows carry only the brand name, and their index is recorded in
                        // mBrandPosition.
                        mainInfo.setHeaderType(1);
                        mainInfo.setBrandName(goodsInfos.get(j).getAffiliate());
                        mAllProductList.add(mainInfo);
                        mBrandPosition.add(mAllProductList.size() - 1);

                        listInfo = new BrandInfo.GoodsInfo();
                        listInfo.setHeaderType(2);
                        listInfo.setAffiliate(goodsInfos.get(j).getAffiliate());
                        listInfo.setTitle(goodsInfos.get(j).getTitle());
                        listInfo.setGoodsId(goodsInfos.get(j).getGoodsId());
                        listInfo.setImageUrl(goodsInfos.get(j).getImageUrl());
                        listInfo.setPrice(goodsInfos.get(j).getPrice());
                        mAllProductList.add(listInfo);
                    }
                }
            }
        }
        // Handing the whole list to the adapter refreshes the grouped product list.
        mCategoryProductListAdapter.setDataNotify(mAllProductList);
    }

    private void requestGetUserInfoAPI() {
        // Reads profile data from stored preferences; no network request is made.
        String photoUrl = SSP.getString("PROFILE_URL", null);
        if (photoUrl != null && !photoUrl.isEmpty()) {
            // URLs starting with http load directly, and any other non-empty value is resolved
            // through ImageUrlCache first. With no stored URL, the image view is left as it is.
            if (photoUrl.startsWith("http")) {
                Glide.with(this).load(photoUrl).apply(ImageRequestOption.circleCenterCrop()).into(ivUserPhoto);
            } else {
                Glide.with(this).load(ImageUrlCache.getInstance().getImageUrl(photoUrl)).apply(ImageRequestOption.circleCenterCrop()).into(ivUserPhoto);
            }
        }

        // Falls back to a fixed default label when no nickname is stored.
        tvUserName.setText(SSP.getString("NICKNAME", "사용자"));
        tvUserPoint.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));
    }

    private void requestGetBrandGoodsListAPI(String category) {
        Map<String, String> param = new HashMap<>();
        // The goods request sends the user's access token and the category id as parameters.
        param.put("access_token", getAccessToken());
        param.put("category", category);

        // enqueue runs the call off the main thread. On Android, Retrofit delivers the callbacks
        // on the main thread, so they can update views.
        API.getRetrofit().create(ShopAPI.class).getBrandGoodsList(param).enqueue(new retrofit2.Callback<BrandInfo>() {
            @Override
            public void onResponse(Call<BrandInfo> call, Response<BrandInfo> response) {
                // An unsuccessful response or empty body is dropped without a message. A null or
                // empty result list shows the goods toast.
                if (response.isSuccessful() && response.body() != null) {
                    BrandInfo data = response.body();
                    if (data.getResult() != null && data.getResult().size() != 0) {
                        generateDataSet(data.getResult());
                    } else {
                        Toast.makeText(CategoryActivity.this, sShopDontGetGoodsInfoToast, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BrandInfo> call, Throwable t) {
                // A network or parsing failure shows the same toast as an empty result.
                Toast.makeText(CategoryActivity.this, sShopDontGetGoodsInfoToast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app-bar back button follows the same rule as the system back key.
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // The search menu button opens the panel and forces the soft keyboard up.
        ellSearchLayout.expand();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private String getAccessToken() {
        return userRepository.getAccessToken();
    }

    @Override
    public void showErrorToast() {
        // initViewData calls this when the category data is null or has null values.
        Toast.makeText(this, getString(R.string.shop_general_error_toast), Toast.LENGTH_SHORT).show();
    }
}
