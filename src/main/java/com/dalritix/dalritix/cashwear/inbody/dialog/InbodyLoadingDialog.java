/*
 * A title-less loading dialog whose single text line shows either a connecting message or a
 * reconnecting message that carries the attempt count from plusCount.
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

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;

public class InbodyLoadingDialog extends Dialog {

    private TextView tvLoadingContent;

    /**
     * Both strings are read from app resources when the dialog object is built; the second is a
     * format string for the count.
     */
    String sCashinbodyConnectingContent = DalriTixApp.string(R.string.s_cashinbody_connecting_content);
    String sCashinbodyReconnectingContent = DalriTixApp.string(R.string.s_cashinbody_reconnecting_content);

    public InbodyLoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbody_loading_dialog);
        initView();
    }

    private void initView() {
        tvLoadingContent = findViewById(R.id.tv_loading_content);
    }

    /**
     * A count of 0 shows the connecting text; any other count is formatted into the reconnect
     * string, so 2 fills its placeholder with 2. Every exception is swallowed, so a call made
     * before onCreate, while the text view is still null, has no effect.
     */
    public void plusCount(int count) {
        try {
            if (count == 0) {
                tvLoadingContent.setText(sCashinbodyConnectingContent);
            } else {
                tvLoadingContent.setText(String.format(sCashinbodyReconnectingContent, count));
            }
        } catch (Exception exception) {
        }
    }
}
