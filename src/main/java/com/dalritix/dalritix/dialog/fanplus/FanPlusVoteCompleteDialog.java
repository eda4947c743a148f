/*
 * Shows a short confirmation dialog after a vote, with a plus-prefixed ticket count and a
 * localized line that includes the star's name. Callers chain setVoteStarName and setVoteCount,
 * then call show. The first show runs onCreate, which reads both fields to fill the texts. show
 * also schedules its own dismissal on the main thread three seconds later.
 */
package com.dalritix.dalritix.dialog.fanplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;

public class FanPlusVoteCompleteDialog extends Dialog {

    private Context mContext;
    private TextView tvVoteCount, tvVoteText;
    private String mVotedStarName;
    /**
     * Both values are read only once, in onCreate, so they must be set before the first show;
     * later setter calls do not change the text already displayed.
     */
    private int mVotedTicketCount;

    public FanPlusVoteCompleteDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vote_complete);

        initView();
    }

    private void initView() {
        tvVoteCount = findViewById(R.id.tv_vote_count);
        tvVoteText = findViewById(R.id.tv_vote_text);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A count of 5 becomes "+" followed by Utils.numberFormat(5).
        String voteCount = "+" + Utils.numberFormat(mVotedTicketCount);
        tvVoteCount.setText(voteCount);

        String voteText = mContext.getString(R.string.s_fanplus_ticket_complete);
        // The localized template gets the star name through String.format, so it must contain
        // exactly one matching placeholder.
        voteText = String.format(voteText, mVotedStarName);
        tvVoteText.setText(voteText);
    }

    public FanPlusVoteCompleteDialog setVoteStarName(String starName) {
        this.mVotedStarName = starName;
        return this;
    }

    public FanPlusVoteCompleteDialog setVoteCount(int count) {
        this.mVotedTicketCount = count;
        return this;
    }

    @Override
    public void show() {
        super.show();

        // The handler holds no reference that is cancelled, so the dismiss runs 3000 ms after each
        // show even if the dialog was already closed by hand.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }
}
