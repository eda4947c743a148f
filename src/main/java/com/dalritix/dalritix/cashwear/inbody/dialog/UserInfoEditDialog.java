/*
 * An edit dialog for age, gender and height. It fills its fields from the constructor values and
 * tracks the chosen gender as "m" or "f" through two selectable texts. On save it checks the typed
 * numbers, then passes the cleaned values to the listener and closes. Missing or out-of-range
 * input, or no listener set, shows the error text instead and shakes it if it is already showing.
 * Touches outside the dialog don't close it.
 */
package com.dalritix.dalritix.cashwear.inbody.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnCashInbodyUserDataEditListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.common.ObjectUtils;

public class UserInfoEditDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView ivDialogCancel;
    private TextView tvGenderMale, tvGenderFemale, tvInfoEditSave, tvEmptyContent;
    private EditText etUserAge, etUserHeight;
    /**
     * These start as the constructor values. Gender changes on each tap; age and height change
     * only when a save passes the check.
     */
    private String mGender, mAge, mHeight;
    private OnCashInbodyUserDataEditListener mOnCashInbodyUserDataEditListener;
    private ConstraintLayout clDialogParent;
    /**
     * Starting visibility of the error text: VISIBLE when the constructor flag is set, otherwise
     * GONE.
     */
    private int mEmptyVisibility;

    public UserInfoEditDialog(@NonNull Context context, String age, String gender, String height, boolean isEmptyContent) {
        super(context);
        mContext = context;
        mAge = age;
        mGender = gender;
        mHeight = height;
        if (isEmptyContent) {
            mEmptyVisibility = View.VISIBLE;
        } else {
            mEmptyVisibility = View.GONE;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but still before setContentView, which is the step Android
        // requires it to precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_user_info_edit_dialog);
        // The floating theme wraps the window when the content is set: the screen's width less a margin, so the rows fit.
        getWindow().setLayout(mContext.getResources().getDisplayMetrics().widthPixels - Utils.dpToPx(40), WindowManager.LayoutParams.WRAP_CONTENT);
        // Only the cancel icon, a valid save, or the back key (still cancelable by default) closes
        // it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        clDialogParent = findViewById(R.id.cl_dialog_parent);
        etUserAge = findViewById(R.id.et_user_age);
        tvGenderMale = findViewById(R.id.tv_gender_male);
        tvGenderFemale = findViewById(R.id.tv_gender_female);
        etUserHeight = findViewById(R.id.et_user_height);
        tvEmptyContent = findViewById(R.id.tv_empty_content);
        tvInfoEditSave = findViewById(R.id.tv_info_edit_save);
        ivDialogCancel = findViewById(R.id.iv_dialog_cancel);

        etUserAge.setText(mAge);
        etUserHeight.setText(mHeight);

        // Any gender value other than "m" preselects female. The gender must not be null, because
        // equals is called on it.
        if (mGender.equals("m")) {
            tvGenderMale.setSelected(true);
            tvGenderFemale.setSelected(false);
        } else {
            tvGenderFemale.setSelected(true);
            tvGenderMale.setSelected(false);
        }

        tvEmptyContent.setVisibility(mEmptyVisibility);

        tvGenderMale.setOnClickListener(this);
        tvGenderFemale.setOnClickListener(this);
        tvInfoEditSave.setOnClickListener(this);
        ivDialogCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gender_male:
                tvGenderMale.setSelected(true);
                tvGenderFemale.setSelected(false);
                mGender = "m";
                break;
            case R.id.tv_gender_female:
                tvGenderFemale.setSelected(true);
                tvGenderMale.setSelected(false);
                mGender = "f";
                break;
            case R.id.iv_dialog_cancel:
                dismiss();
                break;
            // With no listener set, save is treated like bad input and only shows the error text.
            case R.id.tv_info_edit_save:
                if (emptyData()) {
                    startEmptyAnim();
                } else if (!ObjectUtils.isEmpty(mOnCashInbodyUserDataEditListener)) {
                    mOnCashInbodyUserDataEditListener.onClickSaveUserInfoDialog(mAge, mGender, mHeight);
                    dismiss();
                } else {
                    startEmptyAnim();
                }
                break;
        }
    }

    /**
     * Returns true when input is missing or out of range. On success it also stores the cleaned
     * values, so it must run before the listener is called.
     */
    private boolean emptyData() {
        String age = etUserAge.getText().toString().toLowerCase();
        if (ObjectUtils.isEmpty(age)) {
            return true;
        }

        String height = etUserHeight.getText().toString().toLowerCase();
        if (ObjectUtils.isEmpty(height)) {
            return true;
        }

        // The fields must hold plain integers; parseInt throws NumberFormatException on other
        // text, such as "-" alone or a number beyond int range.
        int userAge = Integer.parseInt(age);
        int userHeight = Integer.parseInt(height);

        // Age is rejected only at 0 or above 100, and height outside 50–220. Example: age 30 with
        // height 175 passes, while height 45 fails.
        if (ObjectUtils.isEmpty(userAge) || ObjectUtils.isEmpty(userHeight)
                || userAge == 0 || userAge > 100
                || userHeight == 0 || userHeight < 50 || userHeight > 220) {
            return true;
        } else {
            // Writing the parsed numbers back drops leading zeros, so "075" is saved as "75".
            mAge = String.valueOf(userAge);
            mHeight = String.valueOf(userHeight);

            return false;
        }
    }

    /**
     * The first error only reveals the message; later errors replay the shake animation on the
     * message that is already visible.
     */
    private void startEmptyAnim() {
        if (tvEmptyContent.getVisibility() == View.VISIBLE) {
            tvEmptyContent.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.error_shake);
            tvEmptyContent.setVisibility(View.VISIBLE);
            tvEmptyContent.startAnimation(animation);
        } else {
            tvEmptyContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be set before save is pressed, or the save only shows the error text.
     */
    public void setOnClickListener(OnCashInbodyUserDataEditListener onCashInbodyUserDataEditListener) {
        this.mOnCashInbodyUserDataEditListener = onCashInbodyUserDataEditListener;
    }
}
