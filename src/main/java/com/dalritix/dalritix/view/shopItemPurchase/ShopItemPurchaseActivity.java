/*
 * Shows one shop item's details and runs its purchase flow as the view half of a view–presenter
 * pair. onCreate binds the layout, creates and attaches the presenter, hands it the item id from
 * the launching intent and asks it to load the item; the setItem methods are how the screen gets
 * filled. The buy button only forwards to the presenter, and the show methods supply the dialogs
 * along the way. Confirming the delay dialog calls startBuyItem, and confirming the purchase
 * dialog runs checkCaptcha, which ends in requestBuyItem. Success, shortage and error each have
 * their own dialog, and onDestroy dismisses the tracked dialogs and detaches the presenter.
 */
package com.dalritix.dalritix.view.shopItemPurchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.AuthSMSActivity;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.dialog.PurchaseDialog;
import com.dalritix.dalritix.dialog.PurchaseDoneDialog;
import com.dalritix.dalritix.dialog.PurchaseShortDialog;
import com.dalritix.dalritix.dialog.captcha.CaptchaDialog;
import com.dalritix.dalritix.util.UniqueIdManager;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.model.ShopItemInfo;

import com.dalritix.preference.SSP;

public class ShopItemPurchaseActivity extends NoneMenuAppBarActivity implements ShopItemPurchaseContract.View{

    /**
     * Intent extra key for the item id; if a caller leaves it out, getStringExtra returns null and
     * that null goes to the presenter unchanged.
     */
    public static final String EXTRA_SHOP_ITEM_ID = "EXTRA_SHOP_ITEM_ID";

    /**
     * Holds only the most recent AlertDialog, because every show method and every branch of
     * showErrorDialog overwrites it; onDestroy dismisses whatever it holds so the dialog window
     * does not outlive the activity.
     */
    private AlertDialog mDialog;
    /**
     * Each of these holds the last instance of its dialog type and stays null until that dialog is
     * first created, which is why onDestroy null-checks each one.
     */
    private CaptchaDialog mCaptchaDialog;
    private PurchaseDialog mPurchaseDialog;
    private PurchaseDoneDialog mPurchaseDoneDialog;
    private PurchaseShortDialog mPurchaseShortDialog;

    /**
     * Created in initPresenter; every other use assumes onCreate has already run that step.
     */
    private ShopItemPurchaseContract.Presenter mPresenter;

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding, and null before that,
     * so none of the setters may run earlier.
     */
    @BindView(R.id.iv_product_image) ImageView iv_product_image;
    @BindView(R.id.tv_product_brand) TextView tv_product_brand;
    @BindView(R.id.tv_product_title) TextView tv_product_title;
    @BindView(R.id.tv_product_price) TextView tv_product_price;
    @BindView(R.id.tv_product_validity) TextView tv_product_validity;
    @BindView(R.id.tv_product_description) TextView tv_product_description;

    @BindView(R.id.tv_custom_toast) TextView tv_custom_toast;
    /**
     * Shown by checkCaptcha just before the buy request is sent.
     */
    @BindView(R.id.progress) ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_item_detail);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        setAppBarTitle(R.string.shoping);

        // Order matters: the presenter must exist before initIntentData gives it the item id, and
        // the id must be set before loadItemData asks for the item.
        initPresenter();
        initIntentData();
        initData();
    }

    private void initPresenter() {
        mPresenter = new ShopItemPurchasePresenter();
        mPresenter.attachView(this);
    }

    private void initIntentData() {
        final String itemId = getIntent().getStringExtra(EXTRA_SHOP_ITEM_ID);
        mPresenter.setItemId(itemId);
    }

    private void initData() {
        mPresenter.loadItemData();
    }

    @Override
    public void setItemImage(String url) {
        Glide.with(this)
                .load(url)
                .into(iv_product_image);
    }

    @Override
    public void setItemBrand(String brand) {
        tv_product_brand.setText(brand);
    }

    @Override
    public void setItemName(String name) {
        tv_product_title.setText(name);
    }

    @Override
    public void setItemPrice(String price) {
        // price must be a plain decimal integer string, or Integer.parseInt throws
        // NumberFormatException; for example "15000" becomes the int 15000, which
        // Utils.convertCashFormat turns into the displayed text.
        final String priceText = Utils.convertCashFormat(this, Integer.parseInt(price));
        tv_product_price.setText(priceText);
    }

    @Override
    public void setItemValidity(String validity) {
        // Joins the expire label, a space, the raw validity and the day label, so a validity of
        // "30" gives the expire text, then " 30", then the day text with no space before it.
        final String msg = DalriTixApp.string(R.string.expire) + " " + validity + DalriTixApp.string(R.string.day);
        tv_product_validity.setText(msg);
    }

    @Override
    public void setItemDescription(String description) {
        tv_product_description.setText(description);
        // Linkify scans the text already in the view, so it has to run after setText; only web
        // URLs are made clickable.
        Linkify.addLinks(tv_product_description, Linkify.WEB_URLS);
    }

    @Override
    public void showDelayItemDialog(String msg) {
        // Cancel only dismisses; the purchase continues, through the presenter's startBuyItem,
        // only when the user confirms.
        mDialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(DalriTixApp.string(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(DalriTixApp.string(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mPresenter.startBuyItem();
                    }
                })
                .show();
    }

    @Override
    public void showNotLoginAndSmsAuthDialog() {
        // Both buttons dismiss the dialog; only the positive one goes on to SMS authentication.
        mDialog = new AlertDialog.Builder(this)
                .setMessage(DalriTixApp.string(R.string.shop_not_auth_sms_msg))
                .setNegativeButton(DalriTixApp.string(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(DalriTixApp.string(R.string.go_to_auth), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        startAuthSMSActivity();
                    }
                })
                .show();
    }

    @Override
    public void showSmsAuthDialog() {
        // Same two-button shape as the dialog above, but with a title and a different message;
        // confirming also leads to SMS authentication.
        mDialog = new AlertDialog.Builder(this)
                .setTitle(DalriTixApp.string(R.string.shop_not_auth_title))
                .setMessage(DalriTixApp.string(R.string.shop_not_auth_user_msg))
                .setNegativeButton(DalriTixApp.string(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(DalriTixApp.string(R.string.go_to_auth), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        startAuthSMSActivity();
                    }
                })
                .show();
    }

    @Override
    public void showPurchaseDialog(ShopItemInfo.Result result) {
        // Confirming dismisses the purchase dialog and moves on to checkCaptcha; the dialog is
        // built from the same result object passed in here.
        mPurchaseDialog = new PurchaseDialog(this, result, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                checkCaptcha();
            }
        });
        mPurchaseDialog.show();
    }

    /**
     * Sends the buy request, gated by a captcha when the PREF_SETTINGS_USE_CAPTCHA preference is
     * true, which is also the default if it was never stored. Both paths show the progress bar and
     * then pass the map from UniqueIdManager.getUniqueIds to requestBuyItem; with the captcha on,
     * that happens only inside onSuccess, so nothing is sent unless the captcha reports success.
     */
    private void checkCaptcha() {
        if (SSP.getBoolean("PREF_SETTINGS_USE_CAPTCHA", true)) {
            mCaptchaDialog = new CaptchaDialog(this);
            mCaptchaDialog.setOnSuccessCaptcha(new CaptchaDialog.OnSuccessCaptchaListener() {
                @Override
                public void onSuccess() {
                    // The captcha dialog is closed first, then the same steps as the else branch
                    // run.
                    mCaptchaDialog.dismiss();
                    showProgress();

                    UniqueIdManager m = new UniqueIdManager();
                    mPresenter.requestBuyItem(m.getUniqueIds());
                }
            });
            mCaptchaDialog.show();
        } else {
            showProgress();

            UniqueIdManager m = new UniqueIdManager();
            mPresenter.requestBuyItem(m.getUniqueIds());
        }
    }

    @Override
    public void showPurchaseShortDialog() {
        // Passes "shop_short" to DalriTixApp.firebase on every call, including when
        // showErrorDialog reaches this method for code 401.
        DalriTixApp.firebase("shop_short");

        mPurchaseShortDialog = new PurchaseShortDialog(ShopItemPurchaseActivity.this);
        mPurchaseShortDialog.show();
    }

    @Override
    public void showPurchaseDoneDialog(ShopItemInfo.Result result) {
        // Passes "shop_purchase" to DalriTixApp.firebase, then shows the done dialog built from
        // the result.
        DalriTixApp.firebase("shop_purchase");

        mPurchaseDoneDialog = new PurchaseDoneDialog(this, result);
        mPurchaseDoneDialog.show();
    }

    @Override
    public void showErrorDialog(com.dalritix.util.network.model.Error error) {
        // Every error first passes "shop_error" to DalriTixApp.firebase, whichever branch follows.
        DalriTixApp.firebase("shop_error");

        // error.getCode() must hold a decimal integer, or parseInt throws NumberFormatException,
        // null included. Each listed code gets its own dialog, and any other value, say 999, falls
        // to default and shows only a snackbar message.
        int code = Integer.parseInt(error.getCode());
        switch (code) {
            case 227:
                mDialog = new AlertDialog.Builder(this)
                        .setMessage(DalriTixApp.string(R.string.error_shop_item_list))
                        .setPositiveButton(DalriTixApp.string(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                break;
            // Code 322 reuses the SMS-auth message of showNotLoginAndSmsAuthDialog, but its
            // positive button is labelled confirm rather than go-to-auth; it still opens
            // AuthSMSActivity.
            case 322:
                mDialog = new AlertDialog.Builder(this)
                        .setMessage(DalriTixApp.string(R.string.shop_not_auth_sms_msg))
                        .setNegativeButton(DalriTixApp.string(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(DalriTixApp.string(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                startAuthSMSActivity();
                            }
                        })
                        .show();
                break;
            // Codes 400 and 700 share the retry message and differ only in the suffix "(4)" or
            // "(7)"; the positive button of each calls Utils.sendCsEmail with false.
            case 400:
                mDialog = new AlertDialog.Builder(this)
                        .setMessage(DalriTixApp.string(R.string.error_try_again) + "(4)")
                        .setNegativeButton(DalriTixApp.string(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(DalriTixApp.string(R.string.cs_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                Utils.sendCsEmail(ShopItemPurchaseActivity.this, false);
                            }
                        })
                        .show();
                break;
            // Code 401 reuses the shortage dialog by calling showPurchaseShortDialog, then passes
            // "shop_short" to DalriTixApp.firebase.
            case 401:
                showPurchaseShortDialog();
                DalriTixApp.firebase("shop_short");
                break;
            // Codes 403 and 404 only inform: each shows a message with one confirm button that
            // just dismisses.
            case 403:
                mDialog = new AlertDialog.Builder(this)
                        .setMessage(DalriTixApp.string(R.string.error_limit_purchase))
                        .setPositiveButton(DalriTixApp.string(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                break;
            case 404:
                mDialog = new AlertDialog.Builder(this)
                        .setMessage(DalriTixApp.string(R.string.error_shop_not_open))
                        .setPositiveButton(DalriTixApp.string(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                break;
            // 500 and 501 fall through to one branch with the same message and a customer-service
            // button.
            case 500:
            case 501:
                mDialog = new AlertDialog.Builder(this)
                        .setMessage(DalriTixApp.string(R.string.error_black_list))
                        .setNegativeButton(DalriTixApp.string(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(DalriTixApp.string(R.string.cs_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                Utils.sendCsEmail(ShopItemPurchaseActivity.this, false);
                            }
                        })
                        .show();
                break;
            case 700:
                mDialog = new AlertDialog.Builder(this)
                        .setMessage(DalriTixApp.string(R.string.error_try_again) + "(7)")
                        .setNegativeButton(DalriTixApp.string(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(DalriTixApp.string(R.string.cs_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                Utils.sendCsEmail(ShopItemPurchaseActivity.this, false);
                            }
                        })
                        .show();
                break;
            // Code 124 offers an update: the positive button opens the app's store page with an
            // ACTION_VIEW intent, and FLAG_ACTIVITY_NEW_TASK starts that page in its own task.
            case 124:
                mDialog = new AlertDialog.Builder(this)
                        .setMessage(DalriTixApp.string(R.string.update_cash_old_client))
                        .setNegativeButton(DalriTixApp.string(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(DalriTixApp.string(R.string.update_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.dalritix.dalritix"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
                break;
            // Unlisted codes get no dialog, only the generic retry text through showBottomMessage.
            default:
                showBottomMessage(DalriTixApp.string(R.string.error_try_again));
                break;
        }
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showBottomMessage(String msg) {
        // tv_custom_toast serves as the anchor passed to the base class's showSnackbarCustom.
        showSnackbarCustom(tv_custom_toast, msg);
    }

    /**
     * Bound in the generated binding, which wraps it in a DebouncingOnClickListener; the decision
     * of what to show next is left to the presenter.
     */
    @OnClick(R.id.tv_buy_btn)
    public void onClickBuyBtn(View view) {
        mPresenter.onClickBuyBtn();
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button behaves like the system back button.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // All tracked dialogs are dismissed before the presenter is detached and before
        // super.onDestroy; each field is null until its dialog is first created, hence the checks.
        if (mDialog != null) mDialog.dismiss();
        if (mCaptchaDialog != null) mCaptchaDialog.dismiss();
        if (mPurchaseDialog != null) mPurchaseDialog.dismiss();
        if (mPurchaseDoneDialog != null) mPurchaseDoneDialog.dismiss();
        if (mPurchaseShortDialog != null) mPurchaseShortDialog.dismiss();

        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Every path on this screen that leads to SMS authentication, whether from a dialog or error
     * code 322, goes through here and passes "shop" under AuthSMSActivity.EXTRA_TYPE.
     */
    private void startAuthSMSActivity() {
        Intent intent = new Intent(this, AuthSMSActivity.class);
        intent.putExtra(AuthSMSActivity.EXTRA_TYPE, "shop");
        startActivity(intent);
    }

}
