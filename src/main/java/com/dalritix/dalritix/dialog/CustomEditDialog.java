/*
 * Shows a numeric input dialog for height (type 0) or weight (type 1), set up entirely in the
 * constructor with the keyboard already open. Confirm checks that the input is non-empty and
 * within the range Utils allows for that type. Valid input is passed to the listener as the raw
 * string and the dialog closes. Invalid input shows or shakes a warning row. Cancel closes the
 * dialog without any callback.
 */
package com.dalritix.dalritix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;

public class CustomEditDialog extends Dialog {
    /**
     * The type constants are private, so callers pass 0 or 1 directly. Any other value leaves the
     * layout's default texts in place and makes both buttons do nothing.
     */
    private static final int TYPE_TALL = 0;
    private static final int TYPE_WEIGHT = 1;

    private TextView tvTitle;
    private EditText etEdit;
    private LinearLayout llWarning;
    private TextView tvWarning;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;

    private Context mContext;

    /**
     * Used as the input hint when it is a String; otherwise a per-type default hint is shown.
     */
    private Object mObject;
    private int mType;
    private OnResultListener mResultListener;
    public CustomEditDialog(Context context, int type, Object object, OnResultListener listener) {
        super(context);
        mContext = context;
        mResultListener = listener;
        mType = type;
        mObject = object;
        // The context must be an Activity, or this cast throws ClassCastException.
        setOwnerActivity((Activity)context);
        // Window features must be requested before content is set, which is why this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_custom_edit);
        // The floating theme wraps the window when the content is set: the screen's width less a margin, so the input row fits.
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - Utils.dpToPx(40), WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
        // Focusing the field and requesting a visible soft input state opens the keyboard as soon
        // as the dialog is shown.
        etEdit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // This needs the views found by initView, so it runs last.
        initTypeText();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        etEdit = findViewById(R.id.et_edit);
        llWarning = findViewById(R.id.ll_warning);
        tvWarning = findViewById(R.id.tv_warning);
        tvLeftBtn = findViewById(R.id.tv_left_btn);
        tvRightBtn = findViewById(R.id.tv_right_btn);
        tvLeftBtn.setOnClickListener(view -> clickLeftButton());
        tvRightBtn.setOnClickListener(view -> clickRightButton());
    }

    private void initTypeText() {
        switch (mType) {
            case TYPE_TALL:
                tvTitle.setText(mContext.getString(R.string.s_cashinbody_height));
                tvWarning.setText(mContext.getString(R.string.s_inbody_range_hegiht));
                tvLeftBtn.setText(mContext.getString(R.string.cancel));
                tvRightBtn.setText(mContext.getString(R.string.confirm));
                etEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (mObject instanceof String) {
                    etEdit.setHint((String) mObject);
                } else {
                    etEdit.setHint(mContext.getString(R.string.s_signup_tall_input_edit));
                }
                break;
            case TYPE_WEIGHT:
                tvTitle.setText(mContext.getString(R.string.s_cashinbody_weight));
                tvWarning.setText(mContext.getString(R.string.s_inbody_range_weight));
                tvLeftBtn.setText(mContext.getString(R.string.cancel));
                tvRightBtn.setText(mContext.getString(R.string.confirm));
                etEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (mObject instanceof String) {
                    etEdit.setHint((String) mObject);
                } else {
                    etEdit.setHint(mContext.getString(R.string.s_signup_weight_input_edit));
                }
                break;
            default:break;
        }
    }

    public void clickLeftButton() {
        switch (mType) {
            case TYPE_TALL:
            case TYPE_WEIGHT:
                dismiss();
                break;
            default:break;
        }
    }

    public void clickRightButton() {
        switch (mType) {
            case TYPE_TALL:
                checkRangeSettingHeight();
                break;
            case TYPE_WEIGHT:
                checkRangeWeight();
                break;
            default:break;
        }
    }

    private void checkRangeSettingHeight() {
        String inputHeight = etEdit.getText().toString();
        // An empty field goes straight to the warning. A string such as "170" is parsed and
        // range-checked. Integer.valueOf throws NumberFormatException for digit strings beyond int
        // range, such as "3000000000", and nothing here catches it.
        if (TextUtils.isEmpty(inputHeight) || !Utils.isRangeHeight(Integer.valueOf(inputHeight))) {
            startEmptyAnim();
        } else {
            // The listener receives the unparsed string, and the first argument is always true
            // here.
            mResultListener.onResult(true, inputHeight);
            dismiss();
        }
    }

    private void checkRangeWeight() {
        String inputWeight = etEdit.getText().toString();
        if (TextUtils.isEmpty(inputWeight) || !Utils.isRangeWeight(Integer.valueOf(inputWeight))) {
            startEmptyAnim();
        } else {
            mResultListener.onResult(true, inputWeight);
            dismiss();
        }
    }

    /**
     * The first failure only reveals the warning. Later failures, while it is already visible,
     * clear any running animation and restart the shake.
     */
    private void startEmptyAnim() {
        if (llWarning.getVisibility() == View.VISIBLE) {
            llWarning.clearAnimation();
            Animation shakeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.error_shake);
            llWarning.setVisibility(View.VISIBLE);
            llWarning.startAnimation(shakeAnimation);
        } else {
            llWarning.setVisibility(View.VISIBLE);
        }
    }

    public interface OnResultListener {
        void onResult(boolean liveButtonClick, Object resultObject);
    }
}
