/*
 * Lets the user pick a vibration repeat count from 1 to 10 on a number picker and passes it to a
 * callback when confirm is tapped. Each scroll stores the new value in mRepeatCount, which the
 * confirm handler hands over before dismissing.
 */
package com.dalritix.dalritix.cashwear.cashband.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;

public class VibrateRepeatCountDialog extends Dialog implements NumberPicker.OnValueChangeListener{

    /**
     * Starts at 1 to match the picker's initial value, so confirming without scrolling reports 1.
     */
    private int mRepeatCount = 1;
    private OnSelectRepeatCount mCallBack = null;
    public interface OnSelectRepeatCount {
        void onSelect(int count);
    }

    public VibrateRepeatCountDialog(Context context) {
        super(context);

        setContentView(R.layout.dialog_vibrate_repeat_count);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnSelectRepeatCount must be called before confirm is tapped; with no callback
                // set, this throws NullPointerException.
                mCallBack.onSelect(mRepeatCount);
                dismiss();
            }
        });

        final NumberPicker numberPicker = findViewById(R.id.np_repeat);
        numberPicker.setOnValueChangedListener(this);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(10);
        numberPicker.setValue(1);

        Utils.setDividerColor(numberPicker, ContextCompat.getColor(context, R.color.c_c7c7c7));
    }

    public void setOnSelectRepeatCount(OnSelectRepeatCount callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        mRepeatCount = newVal;
    }
}
