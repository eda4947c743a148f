/*
 * Captures a caller-supplied view into a share image when the dialog is built, briefly showing a
 * watermark for the capture, and then offers Kakao, Band, Facebook and a generic share target plus
 * a close button. The type string passed in picks the title and message for RANK, or logs a
 * share-click event for STAT. Each target hands the stored capture to Share, sends a Firebase
 * completion event, and for STAT also a Braze event. Every click, including close, dismisses the
 * dialog.
 */
package com.dalritix.dalritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braze.models.outgoing.BrazeProperties;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.Share;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;

public class CommonShareDialog extends Dialog implements View.OnClickListener
{
	private Context mContext;

	/**
	 * setData switches on the literals "RANK" and "STAT", and onClick compares against REF_STAT,
	 * so these values must stay equal to those labels. "MAIN" matches no case and keeps the
	 * layout's own texts.
	 */
	public static String REF_MAIN = "MAIN";
	public static String REF_RANK = "RANK";
	public static String REF_STAT = "STAT";

	private TextView tvTitle;
	private TextView tvMsg;

	private ImageView ivKakao;

	private ImageView ivBand;

	private ImageView ivFacebook;

	private ImageView ivEtc;

	/**
	 * Set once in the constructor from the capture, then read by every share button.
	 */
	private String mShareUri = null;

	/**
	 * A null type makes the string switch in setData throw NullPointerException.
	 */
	private String SELECT_TYPE;

	private FrameLayout flCloseBtn;



	public CommonShareDialog(Context context, String type, View content)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		SELECT_TYPE = type;

		// The watermark is switched to visible before the capture so it appears in the shared
		// image. At 59, whatever is visible afterwards is set back to invisible.
		if(content.getRootView().findViewById(R.id.iv_watermark_image) != null && content.getRootView().findViewById(R.id.iv_watermark_image).getVisibility() == View.INVISIBLE)
			content.getRootView().findViewById(R.id.iv_watermark_image).setVisibility(View.VISIBLE);
		// The drawing cache is enabled only around the capture call and turned off again right
		// after it.
		content.setDrawingCacheEnabled(true);
		content.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		mShareUri = Utils.capturedView(content);
		content.setDrawingCacheEnabled(false);
		if(content.getRootView().findViewById(R.id.iv_watermark_image) != null && content.getRootView().findViewById(R.id.iv_watermark_image).getVisibility() == View.VISIBLE)
			content.getRootView().findViewById(R.id.iv_watermark_image).setVisibility(View.INVISIBLE);
	}

	@Deprecated
	public CommonShareDialog(Context context, String type, View content, View.OnClickListener kakaoLink, View.OnClickListener facebookLink, View.OnClickListener bandLink, View.OnClickListener etcLink)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		SELECT_TYPE = type;

		if(content.getRootView().findViewById(R.id.iv_watermark_image) != null && content.getRootView().findViewById(R.id.iv_watermark_image).getVisibility() == View.INVISIBLE)
			content.getRootView().findViewById(R.id.iv_watermark_image).setVisibility(View.VISIBLE);
		content.setDrawingCacheEnabled(true);
		content.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		mShareUri = Utils.capturedView(content);
		content.setDrawingCacheEnabled(false);
		if(content.getRootView().findViewById(R.id.iv_watermark_image) != null && content.getRootView().findViewById(R.id.iv_watermark_image).getVisibility() == View.VISIBLE)
			content.getRootView().findViewById(R.id.iv_watermark_image).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A fresh LayoutParams replaces the window's attributes with defaults, plus a 0.3 dim
		// behind the dialog.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.3f;
		getWindow().setAttributes(lpWindow);
		setContentView(R.layout.dialog_common_share);
		// initView must run before setData, because setData writes to the text views that initView
		// looks up.
		initView();
		setData();
	}

	private void initView(){
		tvTitle = findViewById(R.id.tv_title);
		tvMsg = findViewById(R.id.tv_msg);
		ivKakao = findViewById(R.id.ivKakao);
		ivBand = findViewById(R.id.ivBand);
		ivFacebook = findViewById(R.id.ivFacebook);
		ivEtc = findViewById(R.id.ivEtc);
		flCloseBtn = findViewById(R.id.fl_close_btn);

		ivKakao.setOnClickListener(this);
		ivBand.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		ivEtc.setOnClickListener(this);
		flCloseBtn.setOnClickListener(this);

	}

	private void setData(){
		switch (SELECT_TYPE){
			case "RANK":
				tvTitle.setText(mContext.getResources().getString(R.string.share_rank));
				tvMsg.setText(mContext.getResources().getString(R.string.share_rank_msg));
				break;
			case "STAT":
				// For STAT, this click event is logged once when the dialog is created, not when a
				// target is chosen.
				FirebaseEventUtils.event("dalritix_event", "dalritix_stat_share_click");
				break;
			default:
		}
	}

	@Override
	public void onClick(View view)
	{
		// The close button leaves the type empty, so no completion event is sent, though the
		// dialog still dismisses.
		String type = "";
		switch (view.getId()){
			case R.id.ivKakao:
				type = "kakao";
                new Share(mContext).toKakaoIntentImage(mShareUri);
                if (REF_STAT.equals(SELECT_TYPE)) {
                    BrazeProperties properties = new BrazeProperties();
                    properties.addProperty("sharing_option", "kakao");

                    BrazeEventUtil.trackEvent("sharing - statistics", properties);
                }
				break;
			case R.id.ivBand:
				type = "band";
                new Share(mContext).toBandIntentImage(mShareUri);
                if (REF_STAT.equals(SELECT_TYPE)) {
                    BrazeProperties properties = new BrazeProperties();
                    properties.addProperty("sharing_option", "band");

                    BrazeEventUtil.trackEvent("sharing - statistics", properties);
                }
				break;
			case R.id.ivFacebook:
				type = "facebook";
				// Facebook receives a bitmap loaded from the stored capture string, while the
				// other targets receive the string itself.
				new Share(mContext).toFacebookSDKImage(Utils.getBitmap(mShareUri));
                if (REF_STAT.equals(SELECT_TYPE)) {
                    BrazeProperties properties = new BrazeProperties();
                    properties.addProperty("sharing_option", "facebook");

                    BrazeEventUtil.trackEvent("sharing - statistics", properties);
                }
				break;
			case R.id.ivEtc:
				type = "etc";
				new Share(mContext).toEtcIntent(mShareUri);
                if (REF_STAT.equals(SELECT_TYPE)) {
                    BrazeProperties properties = new BrazeProperties();
                    properties.addProperty("sharing_option", "etc");

                    BrazeEventUtil.trackEvent("sharing - statistics", properties);
                }
				break;
		}
		if (!type.isEmpty()){
			Bundle params = new Bundle();
			params.putString("type", type);
			FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_stat_share_complete", params));
		}
	    dismiss();
	}

}
