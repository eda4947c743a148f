/*
 * Shows one raffle prize passed in the launching intent, with the user's nickname, photo and point
 * balance, and a button that opens the raffle. For prizes of type "shinhan", a click asks the view
 * model for event history. Its view events either start a web activity, whose result returns
 * through the launcher and ends in LottoDialog or ShinhanStockDialog, or show the stock dialog
 * directly. Other prizes check the stored point balance and the free flag, may confirm that the
 * next play costs points, then open LottoDialog. onCreate sets up views, view model and
 * preferences before reading the intent, because a direct-open intent clicks the button at once.
 */
package com.dalritix.dalritix.view.raffle.lotto.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.dialog.LottoDialog;
import com.dalritix.dalritix.dialog.PurchaseShortDialog;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.ImageUrlCache;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.OnSingleClickListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.db.ReportDBHelper;
import com.dalritix.dalritix.v2.base.BaseProgress;
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanEventAvaliable;
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanEventAvaliableKt;
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanWinningInfo;
import com.dalritix.dalritix.v2.extension.BundleExtenstionsKt;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.livedata.JavaEventObserver;
import com.dalritix.dalritix.v2.view.main.MainActivity2;
import com.dalritix.dalritix.v2.view.raffle.shinhan.ShinhanStockDialog;
import com.dalritix.dalritix.view.raffle.lotto.webview.shinhan.ShinhanEventWebActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.data.source.raffle.RaffleRepo;
import com.dalritix.util.network.model.RafflePrize;

public class LottoDetailActivity extends NoneMenuAppBarActivity implements BaseProgress {

    private SharedPreferences pref;

    private Button btnPoint;
    private ImageView sivImage;
    private TextView tvTitle, tvBrand, tvPrice;
    private ConstraintLayout clProgressBar;

    /**
     * The prize on screen, read from the "lotto" extra in onCreate. The click handlers, button
     * label and dialogs all read it.
     */
    private RafflePrize.Result lotto;

    /**
     * Set only by a direct-open intent carrying "is_free" on first creation. It is cleared once
     * the first LottoDialog reports a button press.
     */
    private boolean isFreeLotto = false;
    private String isFreeType = "";

    /**
     * Becomes true after a free play's dialog closes, so the next click first asks the user to
     * confirm the point cost. Either confirmation button clears it.
     */
    private boolean notFreeInfo = false;

    private ImageView ivUserPhoto;
    private TextView tvUserName;
    private TextView tvUserPoint;

    private LottoDetailViewModel viewModel;

    /**
     * Key under which ShinhanEventWebActivity's result intent carries a serialized
     * ShinhanWinningInfo.
     */
    public static String EXTRA_RETURN_SHINHAN_WINNING_INFO = "EXTRA_RETURN_SHINHAN_WINNING_INFO";

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity starts. Only RESULT_OK with data holding a winning info leads to a dialog; any
     * other result is ignored.
     */
    private final ActivityResultLauncher<Intent> shinhanEventResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        ShinhanWinningInfo shinhanWinningInfo = BundleExtenstionsKt.getSerializableOrNull(data, EXTRA_RETURN_SHINHAN_WINNING_INFO, ShinhanWinningInfo.class);
                        if (shinhanWinningInfo != null) {
                            CLog.d("shinhanEventResultLauncher -> " + shinhanWinningInfo);
                            showShinhanLottoDialog(shinhanWinningInfo);
                        }
                    }
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_ad);
        setAppBarTitle(R.string.raffle);
        initView();
        initViewModel();
        initObserver();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        initUserProfile();

        Intent intent = getIntent();
        if (intent != null) {
            // The prize arrives serialized under "lotto". A view record keyed by the converted
            // prize id goes into the local report database.
            lotto = (RafflePrize.Result) intent.getSerializableExtra("lotto");
            new ReportDBHelper(this, null).insert("lal_____", Utils.prizeIdConverter(lotto.getId()));
        }

        tvTitle.setText(lotto.getTitle());
        tvBrand.setText(lotto.getBody());

        Glide.with(this).load(lotto.getDetailImageUrl()).into(sivImage);
        tvPrice.setText(KotlinUtils.convertCashFormatWithFree(lotto.getPoint()));
        btnPoint.setText(getButtonString());
        btnPoint.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Shinhan prizes skip the point check entirely. The view model answers through
                // getViewEvent, which initObserver handles.
                if ("shinhan".equals(lotto.getType())) {
                    viewModel.getShinhanEventHistory(lotto.getId());
                } else {
                    // The balance is read from the default preferences key "POINT", defaulting to
                    // 0. Example: balance 50, price 100, not free, so PurchaseShortDialog shows. A
                    // free play skips this check whatever the balance.
                    if (pref.getInt("POINT", 0) < lotto.getPoint() && !isFreeLotto) {
                        FirebaseEventUtils.event("dalritix_event", "dalritix_lotto_lotto_click");
                        PurchaseShortDialog shortDialog = new PurchaseShortDialog(LottoDetailActivity.this);
                        shortDialog.show();
                    } else {
                        FirebaseEventUtils.event("dalritix_event", "dalritix_lotto_lotto_click");
                        // Shown only for the play right after a free one. The price is formatted
                        // into not_free_info_msg; cancel just clears the flag, while OK clears it
                        // and plays.
                        if (notFreeInfo) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LottoDetailActivity.this);
                            String msg = String.format(getResources().getString(R.string.not_free_info_msg), String.valueOf(lotto.getPoint()));
                            builder.setMessage(msg);
                            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    notFreeInfo = false;
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton(getResources().getString(R.string.not_free_info_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    notFreeInfo = false;
                                    startLotto();
                                }
                            });
                            builder.show();
                        } else {
                            startLotto();
                        }
                    }
                }
            }
        });

        // Reset on every creation, so a recreated activity never starts in the confirm-cost state.
        notFreeInfo = false;
        if (intent != null) {
            // Read whether or not the open is direct, and null when the extra is absent. It is
            // passed on to LottoDialog unchanged.
            isFreeType = intent.getStringExtra("is_free_type");

            // Direct opens start the raffle immediately. The free extras are removed from the
            // intent on first creation. A recreated activity (savedInstanceState non-null)
            // therefore neither treats the play as free again nor repeats the automatic click.
            // Non-direct opens instead post a "view" log.
            if (intent.getBooleanExtra("is_direct_open", false)) {
                if (savedInstanceState == null && intent.getBooleanExtra("is_free", false)) {
                    isFreeLotto = true;
                    intent.removeExtra("is_free");
                    intent.removeExtra("is_free_type");
                } else {
                    isFreeLotto = false;
                }
                if (savedInstanceState == null) {
                    btnPoint.performClick();
                }
            } else {
                RaffleRepo.getInstance().postLog(lotto.getId(), "view");
            }
        }
    }

    private void initView() {
        sivImage = findViewById(R.id.sivImage);
        btnPoint = findViewById(R.id.btnPoint);
        tvTitle = findViewById(R.id.tvTitle);
        tvBrand = findViewById(R.id.tvBrand);
        tvPrice = findViewById(R.id.tvPrice);

        ivUserPhoto = findViewById(R.id.ivUserPhoto);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserPoint = findViewById(R.id.tvUserPoint);
        clProgressBar = findViewById(R.id.clProgressBar);
    }

    private void initViewModel(){
        // The view model is scoped to this activity. setBaseProgress lets it toggle the loading
        // overlay through showLoadingView and hideLoadingView.
        viewModel = new ViewModelProvider(this).get(LottoDetailViewModel.class);
        viewModel.setBaseProgress(this);
    }

    private void initObserver(){
        // ShowWebView opens the event web activity. ShowAlreadyDialog shows the stock dialog for
        // the data it carries. Any other event is ignored.
        viewModel.getViewEvent().observe(this, new JavaEventObserver<>((viewEvent) -> {
            if (viewEvent instanceof ShinhanEventEffect.ShowWebView) {
                startShinhanEventActivity();
            } else if (viewEvent instanceof ShinhanEventEffect.ShowAlreadyDialog) {
                showShinhanStockDialog(((ShinhanEventEffect.ShowAlreadyDialog) viewEvent).getData());
            }
        }));
    }

    /**
     * Converts the availability model to ShinhanWinningInfo, so both the history path and the
     * web-result path share one dialog.
     */
    private void showShinhanStockDialog(ShinhanEventAvaliable shinhanEventAvaliable) {
        showShinhanStockDialog(ShinhanEventAvaliableKt.toShihanWinningInfo(shinhanEventAvaliable));
    }

    private void showShinhanStockDialog(ShinhanWinningInfo winningInfo) {
        ShinhanStockDialog shinhanStockDialog = ShinhanStockDialog.newInstance(winningInfo);
        shinhanStockDialog.show(getSupportFragmentManager(), "ShinhanStockDialog");
    }

    /**
     * Without a prize id the web activity cannot be told which item to show, so nothing is
     * launched.
     */
    private void startShinhanEventActivity() {
        if (lotto == null || lotto.getId() == null) {
            return;
        }
        Intent intent = new Intent(this, ShinhanEventWebActivity.class);
        intent.putExtra("EXTRA_ITEM_ID", lotto.getId());
        shinhanEventResultLauncher.launch(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, since the balance in UserStorage may change while another
        // screen is on top.
        tvUserPoint.setText(Utils.convertCashFormat(this, UserStorage.getPointInt()));
    }

    private void initUserProfile() {
        // Falls back to a fixed default name when no nickname is stored. Profile URLs starting
        // with "http" load directly; others are resolved through ImageUrlCache first. A null or
        // empty URL leaves the photo view untouched.
        tvUserName.setText(SSP.getString("NICKNAME", "사용자"));

        String imageUrl = SSP.getString("PROFILE_URL", null);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            if (imageUrl.startsWith("http")) {
                Glide.with(this).load(imageUrl)
                        .apply(ImageRequestOption.circleCenterCrop())
                        .into(ivUserPhoto);
            } else {
                Glide.with(this).load(ImageUrlCache.getInstance().getImageUrl(imageUrl))
                        .apply(ImageRequestOption.circleCenterCrop())
                        .into(ivUserPhoto);
            }
        }
    }

    /**
     * Shinhan prizes get a fixed label. Any other type formats the price into lotto_ad_open_point,
     * for example point 100 gives that string with 100 filled in. A missing prize or type yields
     * an empty label.
     */
    private String getButtonString() {
        if(lotto == null || lotto.getType() == null){
            return "";
        }
        switch (lotto.getType()) {
            case "shinhan":
                return DalriTixApp.string(R.string.lotto_shinhan_open);
            default: {
                return String.format(DalriTixApp.string(R.string.lotto_ad_open_point), lotto.getPoint());
            }
        }
    }

    /**
     * The dialog is not cancelable, so it closes through its buttons. The listener spends the free
     * status (isFreeLotto false, notFreeInfo true, isFreeType empty) and refreshes the shown
     * balance. When which is 1, it opens MainActivity2 at start position 5 and finishes this
     * screen.
     */
    private void startLotto() {
        LottoDialog dialog = new LottoDialog(this, lotto, isFreeType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isFreeLotto) {
                    isFreeLotto = false;
                    notFreeInfo = true;
                    isFreeType = "";
                }
                tvUserPoint.setText(Utils.convertCashFormat(LottoDetailActivity.this, UserStorage.getPointInt()));
                if (which == 1) {
                    Intent i = new Intent(new Intent(LottoDetailActivity.this, MainActivity2.class));
                    i.putExtra("MAIN_START_POSITION", 5);
                    startActivity(i);
                    finish();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showShinhanLottoDialog(ShinhanWinningInfo shinhanWinningInfo) {
        // AVAILABLE and NOT_AVAILABLE first show LottoDialog with the winning info, then the stock
        // dialog when it closes. ALREADY_WINNER and ALREADY_PARTICIPATED go straight to the stock
        // dialog. Any other status shows nothing.
        ShinhanWinningInfoType status = shinhanWinningInfo.getStatus();
        if (status == ShinhanWinningInfoType.AVAILABLE || status == ShinhanWinningInfoType.NOT_AVAILABLE) {
            LottoDialog dialog = new LottoDialog(this, lotto, shinhanWinningInfo, (dialogInterface, i) -> {
                showShinhanStockDialog(shinhanWinningInfo);
            });
            dialog.setCancelable(false);
            dialog.show();
        } else if (status == ShinhanWinningInfoType.ALREADY_WINNER || status == ShinhanWinningInfoType.ALREADY_PARTICIPATED) {
            showShinhanStockDialog(shinhanWinningInfo);
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button behaves the same as system back.
        onBackPressed();
    }

    @Override
    public void showLoadingView() {
        // Called by the view model through BaseProgress while a request is in flight;
        // hideLoadingView removes the overlay again.
        clProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        clProgressBar.setVisibility(View.GONE);
    }
}
