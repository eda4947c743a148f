/*
 * Shows a customer-support prompt as an activity after starting the lock-screen service. If the
 * FAQ terms are already agreed it opens the prompt directly; otherwise it first shows the terms
 * dialog, whose click opens the prompt. Either button dismisses the prompt, sends a support email
 * with a different flag and finishes the activity. onDestroy dismisses the terms dialog if one was
 * created.
 */
package com.dalritix.dalritix.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.dialog.tos.TOSDialog;
import com.dalritix.preference.SSP;

public class FeedbackDialog extends Activity {

    /**
     * Created only when no agreement is stored, and kept so onDestroy can dismiss it.
     */
    private TOSDialog tosDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Utils.startLockScreenService(this);

        checkAgreement();
    }

    private void checkAgreement() {
        if (SSP.getBoolean("TOS_AGREEMENT_FAQ", false)) {
            openFeedbackDialog();
        } else {
            tosDialog = new TOSDialog(this, TOSDialog.TOSType.FAQ);
            tosDialog.setOnClickListener(v -> openFeedbackDialog());
            tosDialog.show();
        }
    }

    private void openFeedbackDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppDialogTheme);
        alertDialog.setMessage(getString(R.string.coinbox_help_msg));
        alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This button passes false and the positive button passes true; the activity
                // finishes right after the email is handed off.
                Utils.sendCsEmail(FeedbackDialog.this,false);
                finish();
            }
        });
        alertDialog.setPositiveButton(getString(R.string.cs_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Utils.sendCsEmail(FeedbackDialog.this,true);
                finish();
            }
        });
        // Back and outside touches cannot close the prompt, so one of the two buttons must end the
        // activity.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (tosDialog != null) {
            tosDialog.dismiss();
        }
        super.onDestroy();
    }
}
