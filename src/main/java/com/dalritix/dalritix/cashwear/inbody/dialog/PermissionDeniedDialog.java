/*
 * A title-less dialog on a transparent window with one close text that dismisses it; it takes no
 * data and reports nothing back.
 */
package com.dalritix.dalritix.cashwear.inbody.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalritix.dalritix.R;

public class PermissionDeniedDialog extends Dialog {

    private TextView tvDialogClose;

    public PermissionDeniedDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window settings come before setContentView, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_denied_dialog);
        initView();
    }

    private void initView() {
        tvDialogClose = findViewById(R.id.tv_dialog_close);
        // The close text is the only button, and tapping it just dismisses the dialog.
        tvDialogClose.setOnClickListener((view)-> onClick());
    }

    public void onClick(){
        dismiss();
    }
}
