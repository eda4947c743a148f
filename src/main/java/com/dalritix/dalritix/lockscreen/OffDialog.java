package com.dalritix.dalritix.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.databinding.DialogOffBinding;

/**
 * Asks how long the lock screen stays off. The listener gets the chosen option's position (1, 4
 * or 8 hours, the rest of today, until turned on again), or -1 when the user cancels.
 */
public class OffDialog extends Dialog {

    public interface OnClickOffDialogListener {
        void onClick(int mins);
    }

    private final OnClickOffDialogListener listener;

    public OffDialog(Activity activity, OnClickOffDialogListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogOffBinding binding = DialogOffBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        binding.title.setText(R.string.lock_screen_off_title);
        binding.desc.setText(R.string.lock_screen_off_desc);
        binding.spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                getContext().getResources().getStringArray(R.array.lock_screen_off_periods)));
        binding.cancel.setText(R.string.lock_screen_off_cancel);
        binding.confirm.setText(R.string.lock_screen_off_confirm);
        binding.cancel.setOnClickListener(v -> {
            listener.onClick(-1);
            dismiss();
        });
        binding.confirm.setOnClickListener(v -> {
            listener.onClick(binding.spinner.getSelectedItemPosition());
            dismiss();
        });
    }
}
