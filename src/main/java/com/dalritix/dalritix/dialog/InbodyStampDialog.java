package com.dalritix.dalritix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.dalritix.dalritix.R;

/** The body-composition screen's mission stamp: how many days of the measuring mission are done ("day"). */
public class InbodyStampDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String day = getArguments() != null ? getArguments().getString("day", "") : "";
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.inbody_stamp_title)
                .setMessage(getString(R.string.inbody_stamp_message, day))
                .setPositiveButton(R.string.inbody_stamp_ok, null)
                .create();
    }
}
