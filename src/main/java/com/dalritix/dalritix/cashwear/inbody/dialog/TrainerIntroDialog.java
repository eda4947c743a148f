/*
 * Shows a trainer's name and profile image in a title-less dialog. Glide loads the image from the
 * given source, with a default coach drawable passed in the request options, and the cancel icon
 * closes the dialog. All data comes through the constructor and is put on screen once, in
 * initView.
 */
package com.dalritix.dalritix.cashwear.inbody.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.ImageRequestOption;

public class TrainerIntroDialog extends Dialog {

    private TextView tvTrainerName;
    private ImageView ivTrainerProfile, ivDialogCancel;
    private Context mContext;
    private String mTrainerName, mTrainerProfile, mTrainerIntro;
    /**
     * Loaded from app resources when the dialog object is created, so it is ready before onCreate
     * builds the request.
     */
    Drawable imgCoachDefault = DalriTixApp.drawable(R.drawable.img_coach_default);
    public TrainerIntroDialog(@NonNull Context context, String mTrainerName, String mTrainerProfile, String mTrainerIntro) {
        super(context);
        this.mContext = context;
        this.mTrainerName = mTrainerName;
        this.mTrainerProfile = mTrainerProfile;
        this.mTrainerIntro = mTrainerIntro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainer_intro_dailog);
        initView();
    }

    private void initView() {
        tvTrainerName = findViewById(R.id.tv_trainer_name);
        ivTrainerProfile = findViewById(R.id.iv_trainer_profile);
        ivDialogCancel = findViewById(R.id.iv_dialog_cancel);

        // Glide loads the image asynchronously and ties the request to the lifecycle of the
        // context passed in, so it fills the view after the dialog is already showing.
        Glide.with(mContext)
                .load(mTrainerProfile)
                .apply(ImageRequestOption.squareImage(imgCoachDefault))
                .into(ivTrainerProfile);

        tvTrainerName.setText(this.mTrainerName);
        // The cancel icon is the only control here, and it just dismisses.
        ivDialogCancel.setOnClickListener((view)-> onClick(view));
    }

    public void onClick(View view){
        dismiss();
    }
}
