/*
 * Shows the shop tab. The fragment inflates the layout, wires a ShopPresenter to a horizontal
 * best-product list and a two-column category grid, shows the user's nickname, photo and points,
 * and may host a banner fragment. The presenter loads the data and fills both adapters, while the
 * fragment only performs the navigation the presenter asks for and sends analytics events.
 * Visibility changes drive the category ad view log through the presenter.
 */
package com.dalritix.dalritix.view.main.shop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.BestProductAdapterH;
import com.dalritix.dalritix.adapter.ShopCategoryAdapter;
import com.dalritix.dalritix.adapter.decoration.ShopCategoryDecoration;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.util.CircleTransformation;
import com.dalritix.dalritix.util.ImageUrlCache;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;
import com.dalritix.dalritix.view.banner.BannerFragment;
import com.dalritix.dalritix.view.main.shop.best.BestShoppingActivity;
import com.dalritix.dalritix.view.main.shop.category.CategoryActivity;
import com.dalritix.dalritix.view.shopItemPurchase.ShopItemPurchaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import com.dalritix.preference.SSP;

public class ShopFragment extends Fragment implements ShopContract.View {
    @BindView(R.id.rv_best_shoping_list)
    RecyclerView rv_best_shoping_list;

    @BindView(R.id.iv_user_photo)
    ImageView iv_user_photo;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_user_point)
    TextView tv_user_point;

    @BindView(R.id.tv_best_shoping_more)
    TextView tv_best_shoping_more;

    @BindView(R.id.rv_category_list)
    RecyclerView rv_category_list;

    private BestProductAdapterH mBestProductAdapter;
    private ShopCategoryAdapter mShopCategoryAdapter;

    private ShopContract.Presenter mPresenter;

    private BannerFragment mBannerFragment;

    private Unbinder mUnbinder;

    /**
     * Holds the last visibility reported through setUserVisibleHint; onResume replays it, so the
     * ad view log is retried whenever the tab comes back.
     */
    boolean mIsViewing = true;

    public static ShopFragment getInstance() {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. Binding comes first so the views exist. The presenter must exist
        // before the list setup hands it the adapters. loadData runs last because its callbacks
        // write into those adapters.
        View v = inflater.inflate(R.layout.fragment_home_shop, container, false);
        mUnbinder = ButterKnife.bind(this, v);

        initPresenter();
        initBannerAd();
        initBestProductList();
        initUserProfile();
        initCategoryList();
        loadData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points are re-read from storage on every resume, so a balance changed on another screen
        // shows when returning here.
        tv_user_point.setText(Utils.convertCashFormat(getActivity(), UserStorage.getPointInt()));
        setUserVisibleHint(mIsViewing);
        startBannerAnim();
    }

    private void startBannerAnim() {
        // The banner exists only when the preference allowed it and may not be attached yet, so
        // both are checked before animating.
        if (mBannerFragment != null && mBannerFragment.isAdded()) {
            mBannerFragment.startScrollAnim();
        }
    }

    private void initPresenter() {
        mPresenter = new ShopPresenter();
        mPresenter.attachView(this);
    }

    private void initBannerAd() {
        // An absent preference reads as false, so the banner is added by default; committing with
        // state loss allowed avoids an exception if this runs after state was saved.
        if (!SSP.getBoolean("PREF_VISIBLE_HOME_TAB", false)) {
            mBannerFragment = BannerFragment.getInstance("shop");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.fl_banner, mBannerFragment);
            ft.commitAllowingStateLoss();
        }
    }

    private void initBestProductList() {
        mBestProductAdapter = new BestProductAdapterH(getActivity());
        // The adapter is handed to the presenter twice: once as the data model and once as the
        // view that is notified and gets the click listener.
        rv_best_shoping_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_best_shoping_list.setAdapter(mBestProductAdapter);
        mPresenter.setBastProductAdapterHModel(mBestProductAdapter);
        mPresenter.setBastProductAdapterHView(mBestProductAdapter);
    }

    private void initCategoryList() {
        mShopCategoryAdapter = new ShopCategoryAdapter(getActivity());
        rv_category_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_category_list.addItemDecoration(new ShopCategoryDecoration());
        rv_category_list.setAdapter(mShopCategoryAdapter);
        // Nested scrolling is turned off, so the grid does not scroll on its own inside an
        // enclosing scrolling container.
        rv_category_list.setNestedScrollingEnabled(false);
        mPresenter.setCategoryAdapterModel(mShopCategoryAdapter);
        mPresenter.setCategoryAdapterView(mShopCategoryAdapter);
    }

    private void initUserProfile() {
        tv_user_name.setText(SSP.getString("NICKNAME", "사용자"));
        String profileUrl = SSP.getString("PROFILE_URL", null);
        // A null or empty URL leaves the image untouched. A value starting with "http" is loaded
        // as is, and any other value is resolved through ImageUrlCache; both are cropped to a
        // circle.
        if (profileUrl != null && !profileUrl.isEmpty()) {
            if (profileUrl.startsWith("http")) {
                Picasso.get().load(profileUrl).transform(new CircleTransformation()).into(iv_user_photo);
            } else {
                Picasso.get().load(ImageUrlCache.getInstance().getImageUrl(profileUrl)).transform(new CircleTransformation()).into(iv_user_photo);
            }
        }
    }

    private void loadData() {
        mPresenter.loadShopCategory();
    }

    @OnClick({R.id.tv_best_shoping_more})
    public void onClick(View v) {
        // The analytics event is sent on every tap, but the presenter opens the list screen only
        // once best products have loaded.
        switch (v.getId()) {
            case R.id.tv_best_shoping_more:
                DalriTixApp.firebase("app_shop_best");
                mPresenter.onClickBestMoreBtn();
                break;
        }
    }

    @Override
    public void moveBestMoreActivity(ArrayList<ShopCategoryInfo.BestGoods> list) {
        Intent intent = new Intent(getActivity(), BestShoppingActivity.class);
        intent.putExtra("INTENT_KEY_BEST_PRODUCT", list);
        startActivity(intent);
    }

    @Override
    public void moveBestProductItemActivity(ShopCategoryInfo.BestGoods bestProduct) {
        Intent intent = new Intent(getActivity(), ShopItemPurchaseActivity.class);
        intent.putExtra("EXTRA_SHOP_ITEM_ID", bestProduct.getGoodsId());
        startActivity(intent);
    }

    @Override
    public void moveCategoryActivity(ShopCategoryInfo.Category category) {
        // The category event is sent before the screen opens, chosen by the category title.
        commitCategoryLog(category.getTitle());
        startActivity(new Intent(getActivity(), CategoryActivity.class).putExtra("categoryInfo", category));
    }

    @Override
    public void moveWebview(String url) {
        try {
            // If no activity can handle the URL, a short error toast is shown instead of letting
            // the exception escape.
            OutLink.INSTANCE.start(getActivity(), url);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), DalriTixApp.string(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    private void commitCategoryLog(String categoryName) {
        // Titles are matched exactly. A null or empty title, or any title not listed, sends no
        // event; for example, a title of "편의점" sends "app_shop_conv".
        if(TextUtils.isEmpty(categoryName)) return;

        if (categoryName.equals("카페/베이커리")) {
            DalriTixApp.firebase("app_shop_caffe");
        } else if (categoryName.equals("외식")) {
            DalriTixApp.firebase("app_shop_food");
        } else if (categoryName.equals("편의점")) {
            DalriTixApp.firebase("app_shop_conv");
        } else if (categoryName.equals("뷰티")) {
            DalriTixApp.firebase("app_shop_beauty");
        } else if (categoryName.equals("문화생활")) {
            DalriTixApp.firebase("app_shop_culture");
        } else if (categoryName.equals("기타")) {
            DalriTixApp.firebase("app_shop_etc");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mIsViewing = isVisibleToUser;

        // getView() is non-null only after onCreateView, which also created the presenter, so
        // early hint calls never reach a null presenter. Each visible call asks for the ad view
        // log.
        if (isVisibleToUser && getView() != null) {
            mPresenter.postCategoryAdLog();
        }
    }

    @Override
    public void onDestroyView() {
        // The banner child is removed before unbinding. The unbinder is then nulled so a second
        // pass does not unbind twice, which the binding class rejects by throwing.
        if (mBannerFragment != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(mBannerFragment);
            ft.commitAllowingStateLoss();
        }

        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }

        super.onDestroyView();
    }
}
