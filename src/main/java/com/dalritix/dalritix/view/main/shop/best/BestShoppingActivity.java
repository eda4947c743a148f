/*
 * Shows the best-selling goods list under the user's nickname, profile photo and point balance.
 * onCreate binds the views, asks the presenter for data and fills in the profile. The presenter
 * answers through initViewData, which builds the list, or through showErrorToast. Tapping an item
 * opens the shop item detail screen with that product id, and onResume rereads the balance.
 */
package com.dalritix.dalritix.view.main.shop.best;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.adapter.BestGoodsListAdapter;
import com.dalritix.dalritix.adapter.decoration.CategoryAllGoodsDivider;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.listener.OnGoodsItemClickListener;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.main.shop.best.model.BestGoods;
import com.dalritix.dalritix.view.main.shop.detail.ShopItemDetailActivity;
import com.dalritix.preference.SSP;

public class BestShoppingActivity extends NoneMenuAppBarActivity implements OnGoodsItemClickListener,
        BestShoppingContract.View{


    private ImageView ivUserPhoto;
    private TextView tvUserName, tvUserPoint;


    private BestGoodsListAdapter mBestGoodsListAdapter;
    private BestGoods mBestProductList;

    private RecyclerView rvBestGoodsList;

    /**
     * Built with this activity as its view, so the presenter can call initViewData and
     * showErrorToast back on it.
     */
    private BestShoppingContract.Presenter presenter = new BestShoppingPresenter(this);

    /**
     * Resolved when the activity object is constructed, which happens before onCreate.
     */
    String sBestShoppingTitle = DalriTixApp.string(R.string.best_shopping_title);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_shoping);
        setAppBarTitle(sBestShoppingTitle);

        // Views are looked up before data is requested, so rvBestGoodsList is already set when
        // initViewData runs.
        initView();
        presenter.getBestGoodsData(this);

        initUserProfile();
    }

    @Override
    public void initViewData(BestGoods bestProduct) {
        mBestProductList = bestProduct;

        if(mBestProductList==null){//error
            showErrorToast();
            return;
        }
        if (mBestProductList.getHasNullValue()) {
            showErrorToast();
        }

        // The adapter gets the list in its constructor and again through setDataNotify below.
        mBestGoodsListAdapter = new BestGoodsListAdapter(this, mBestProductList.getValue(), this);
        LinearLayoutManager bestItemLayoutManager = new LinearLayoutManager(this);
        rvBestGoodsList.setLayoutManager(bestItemLayoutManager);
        rvBestGoodsList.addItemDecoration(new CategoryAllGoodsDivider(this));
        rvBestGoodsList.setAdapter(mBestGoodsListAdapter);
        mBestGoodsListAdapter.setDataNotify(mBestProductList.getValue());
    }

    private void initView() {
        ivUserPhoto = findViewById(R.id.ivUserPhoto);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserPoint = findViewById(R.id.tvUserPoint);

        rvBestGoodsList = findViewById(R.id.rv_best_goods_list);
    }

    private void initUserProfile() {


        // Falls back to a fixed default label when no nickname is stored.
        String nickName = SSP.getString("NICKNAME", "사용자");
        tvUserName.setText(nickName);

        String image_path = SSP.getString("PROFILE_URL", null);
        // A null or empty path leaves the photo view untouched. A path starting with http, which
        // includes https, loads as is; any other path is appended to the user bucket base
        // constant. Both are cropped to a circle.
        if (image_path != null && !image_path.isEmpty()) {
            if(image_path.startsWith("http")) {
                Glide.with(this).load(image_path).apply(ImageRequestOption.circleCenterCrop()).into(ivUserPhoto);
            } else {
                Glide.with(this).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET+image_path).apply(ImageRequestOption.circleCenterCrop()).into(ivUserPhoto);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reading the balance here instead of in onCreate refreshes it every time the activity
        // returns to the foreground.
        String balance = Utils.convertCashFormat(this, UserStorage.getPointInt());
        tvUserPoint.setText(balance);

    }



    @Override
    public void onBestGoodsItemClick(String mProductId) {
        Intent intent = new Intent(this, ShopItemDetailActivity.class);
        // Passes the tapped product id to the detail screen as the EXTRA_SHOP_ITEM_ID extra.
        intent.putExtra("EXTRA_SHOP_ITEM_ID", mProductId);
        startActivity(intent);
    }


    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button acts like the system back action.
        onBackPressed();
    }

    @Override
    public void showErrorToast() {
        Toast.makeText(this, getString(R.string.shop_general_error_toast), Toast.LENGTH_SHORT).show();
    }
}
