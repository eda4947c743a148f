/*
 * Popup with three buttons: one opens an ad-free screen, one opens an invite screen and one only
 * closes. Each button dismisses the dialog first; the two action buttons then start an activity
 * from the stored context.
 */
package com.dalritix.dalritix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity;
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity;

public class PurchaseShortDialog extends Dialog implements View.OnClickListener {

	/**
	 * Used to start activities after the dialog has closed.
	 */
	private final Context mContext;

	public PurchaseShortDialog(final Context context) {
		super(context);

		mContext = context;

		// The cast throws ClassCastException unless the context is an Activity.
		setOwnerActivity((Activity) context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.8f;
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.dialog_purchase_short);

		findViewById(R.id.li_ad_free_btn).setOnClickListener(this);
		findViewById(R.id.li_invite_btn).setOnClickListener(this);
		findViewById(R.id.fl_close_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.li_ad_free_btn:
				dismiss();
				mContext.startActivity(new Intent(mContext, CashdocMainActivity.class));
				break;
			case R.id.li_invite_btn:
				dismiss();
				// getInviteIntentOrNull may return null; in that case the dialog just closes and
				// nothing is started.
				Intent intent = MessengerBlankWebActivity.getInviteIntentOrNull(mContext);
				if (intent != null) {
					mContext.startActivity(intent);
				}
				break;
			case R.id.fl_close_btn:
				dismiss();
				break;
		}
	}
}
