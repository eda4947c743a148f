/*
 * Hub screen for the wearable products: each product tile logs an analytics event through
 * FirebaseEventUtils and opens that product's screen, and the inquiry tile opens an external page
 * through OutLink. On creation it shows the terms dialog until the cashwear agreement flag is set,
 * and dismisses it when destroyed. A hidden tester switch shares isLongClicked and shortClickCount
 * between the toolbar image's long-click listener and onClickAppBarMenuBtn, so the long press must
 * come first. For edge-to-edge handling it reports colorPrimary for the status bar, the same color
 * the legacy path applies.
 */
package com.dalritix.dalritix.cashwear.inbody.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.dalritix.dalritix.AppPreference;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.CashBandMainActivity;
import com.dalritix.dalritix.cashwear.cashwatch2.CashWatch2MainActivity;
import com.dalritix.dalritix.cashwear.inbody.view.inbodyMain.CashInbodyActivity;
import com.dalritix.dalritix.cashwear.wearos.view.WearableActivity;
import com.dalritix.dalritix.dialog.tos.TOSDialog;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor;
import com.dalritix.preference.SSP;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CashWearActivity extends ImageMenuAppBarActivity implements View.OnClickListener, HandleEdgeToEdgeWithColor {
    private ConstraintLayout clWearOSParent, clCashWatchLayout, clCashWatch2Layout, clCashInbodyLayout;
    private ConstraintLayout clInquiryLayout, clCashwearParent;
    private TOSDialog tosDialog;
    /**
     * Set by the long press and never cleared, so once true every later menu tap counts.
     */
    private boolean isLongClicked = false;
    private int shortClickCount = 0;
    /**
     * Overwritten by each colorText call; only the returned builder matters to callers.
     */
    private SpannableStringBuilder mSpannableStringBuilder;
    private ForegroundColorSpan mForegroundColorSpan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, whose findViewById calls return null without
        // the layout.
        setContentView(R.layout.activity_cash_wear);
        setAppBarTitle(DalriTixApp.string(R.string.s_cashwear_title));
        setAppBarMenuImage(R.drawable.img_nocontents);
        // initLongClick, called next, sets ivToolbarMenu back to VISIBLE whenever it is not null.
        setAppbarMenuVisible(View.INVISIBLE);
        initView();
        initLongClick();
        checkAgreement();
    }

    private void initView() {
        clCashWatchLayout = findViewById(R.id.cl_cashwatch_layout);
        clCashWatch2Layout = findViewById(R.id.cl_cashwatch2_layout);
        clCashInbodyLayout = findViewById(R.id.cl_cashinbody_layout);
        clWearOSParent = findViewById(R.id.cl_wear_os_layout);
        clInquiryLayout = findViewById(R.id.cl_inquiry_layout);
        clWearOSParent.setOnClickListener(this);
        clCashWatchLayout.setOnClickListener(this);
        clCashWatch2Layout.setOnClickListener(this);
        clCashInbodyLayout.setOnClickListener(this);
        clInquiryLayout.setOnClickListener(this);
        TextView tvWearOsContent = findViewById(R.id.tv_wear_os_content);
        TextView tvCashWatchContent = findViewById(R.id.tv_cashwatch_content);
        TextView tvCashWatch2Content = findViewById(R.id.tv_cashwatch2_content);
        TextView tvCashInbodyContent = findViewById(R.id.tv_cashinbody_content);
        tvWearOsContent.setText(KotlinUtils.fromHtml(getString(R.string.wear_os_description)));
        tvCashWatchContent.setText(KotlinUtils.fromHtml(DalriTixApp.string(R.string.s_cashwear_watch_content)));
        tvCashWatch2Content.setText(KotlinUtils.fromHtml(DalriTixApp.string(R.string.cash_watch2_description)));
        tvCashInbodyContent.setText(KotlinUtils.fromHtml(DalriTixApp.string(R.string.s_cashwear_inbody_content)));
        // Root whose constraints showInquiryBtn replaces.
        clCashwearParent = findViewById(R.id.cl_cashwear_parent);
    }


    /**
     * Called only from the lambda returned by getApplyLegacySystemBarStyle.
     */
    private void initStatusBar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_wear_os_layout:
                FirebaseEventUtils.event("dalritix_event", "dalritix_cashwear_smartwatch_click");
                startActivity(new Intent(this, WearableActivity.class));
                break;
            case R.id.cl_cashwatch_layout:
                FirebaseEventUtils.event("dalritix_event", "dalritix_cashwear_cashwatch_click");
                startActivity(new Intent(this, CashBandMainActivity.class));
                break;
            case R.id.cl_cashwatch2_layout:
                FirebaseEventUtils.event("dalritix_event", "dalritix_cashwear_cashwatch2_click");
                startActivity(new Intent(this, CashWatch2MainActivity.class));
                break;
            case R.id.cl_cashinbody_layout:
                FirebaseEventUtils.event("dalritix_event", "dalritix_cashwear_inbody_click");
                Intent intent = new Intent(this, CashInbodyActivity.class);
                // CLEAR_TOP removes any activities above an existing CashInbodyActivity in the
                // task instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Called right after startActivity so this slide-in animation replaces the default
                // transition for the launch.
                overridePendingTransition(R.anim.slide_in_right, R.anim.none);
                break;
            case R.id.cl_inquiry_layout:
                // Unlike the product tiles, this one logs no analytics event; the page is opened
                // through OutLink.
                intentBrowser("https://pf.kakao.com/_example");
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            default:
                break;
        }
    }

    private void initLongClick() {
        if (ivToolbarMenu == null) return;
        ivToolbarMenu.setVisibility(View.VISIBLE);
        // Returning false leaves the long press unconsumed, so the view's normal click handling on
        // release is not suppressed. The tap count restarts at 0 on every long press.
        ivToolbarMenu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(CashWearActivity.this, "welcome", Toast.LENGTH_LONG).show();
                isLongClicked = true;
                shortClickCount = 0;
                return false;
            }
        });
    }

    /**
     * Colors only the first occurrence of coloredText. Example: "get cash now" and "cash" give
     * indexOf 4 and a span from 4 to 8. If coloredText is absent, indexOf returns -1 and setSpan
     * throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder colorText(String totalText, String coloredText) {
        mSpannableStringBuilder = new SpannableStringBuilder(totalText);
        mForegroundColorSpan = new ForegroundColorSpan(DalriTixApp.color(R.color.c_ffd200));
        int startPosition = totalText.indexOf(coloredText);
        mSpannableStringBuilder.setSpan(mForegroundColorSpan, startPosition, startPosition + coloredText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannableStringBuilder;
    }

    /**
     * Copies the constraints of activity_cash_wear_dialog onto clCashwearParent; they take effect
     * on children whose ids match that layout's views.
     */
    private void showInquiryBtn() {
        ConstraintSet applyConstraintSet = new ConstraintSet();
        applyConstraintSet.clone(this, R.layout.activity_cash_wear_dialog);
        applyConstraintSet.applyTo(clCashwearParent);
        TransitionManager.beginDelayedTransition(clCashwearParent);
    }

    private void intentBrowser(String url) {
        OutLink.INSTANCE.start(this, url);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    /**
     * Taps count only after a long press. The tenth tap stores DALRITIX_TESTER as true and resets
     * the count, so every further ten taps store it again.
     */
    @Override
    public void onClickAppBarMenuBtn() {
        if (!isLongClicked) return;
        if (++shortClickCount == 10) {
            SSP.openEdit().putBoolean(AppPreference.DALRITIX_TESTER, true).apply();
            Toast.makeText(CashWearActivity.this, "DONE (" + 899 + ")", Toast.LENGTH_LONG).show();
            shortClickCount = 0;
        }
    }

    /**
     * A missing key reads as false, so the dialog shows on every creation of this screen, rotation
     * included, until the flag is stored as true.
     */
    private void checkAgreement() {
        if (!SSP.getBoolean("TOS_AGREEMENT_CASHWEAR", false)) {
            tosDialog = new TOSDialog(this, TOSDialog.TOSType.CASHWEAR);
            tosDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog still showing from leaking its window
        // when the activity goes away.
        TOSDialog tosDialog = this.tosDialog;
        if (tosDialog != null) tosDialog.dismiss();
        super.onDestroy();
    }

    @Nullable
    @Override
    public Function0<Unit> getApplyLegacySystemBarStyle() {
        // Kotlin's Function0 needs a Unit result, so the Java lambda returns Unit.INSTANCE after
        // applying the status bar color.
        return () -> {
            initStatusBar();
            return Unit.INSTANCE;
        };
    }

    @Nullable
    @Override
    public Boolean isStatusBarLight() {
        return null;
    }

    @Nullable
    @Override
    public Integer getStatusBarColorResId() {
        // Same color initStatusBar sets, so the legacy and edge-to-edge paths color the status bar
        // alike.
        return R.color.colorPrimary;
    }

    @Nullable
    @Override
    public Integer getNavigationBarColorResId() {
        return null;
    }

    @Nullable
    @Override
    public Boolean isNavigationBarLight() {
        return null;
    }
}
