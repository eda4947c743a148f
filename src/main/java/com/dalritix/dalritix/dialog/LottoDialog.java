/*
 * Runs a scratch-card draw for a raffle prize. The first constructor queues a server request for
 * the draw result, and its handler paints a win or lose card and enables scratching. The Shinhan
 * constructor decides the outcome from the given status with no request. Scratching hides the
 * cover and, past 70 percent, reveals the whole card. The reveal listener then reads the shared
 * win, mSupplyLotto and shinhanWinningInfo fields to show a coupon, event or fail button. Each
 * button either calls the listener with 1 (win) or 0 (lose) and dismisses, or opens an image
 * activity.
 */
package com.dalritix.dalritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.braze.models.outgoing.BrazeProperties;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.game.OnlyImageViewActivity;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.SupplyLotto;
import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanWinningInfo;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.ReviewManager;
import com.dalritix.dalritix.view.raffle.lotto.detail.ShinhanWinningInfoType;
import com.dalritix.util.network.model.RafflePrize;
import com.cooltechworks.views.ScratchImageView;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;

import org.json.JSONObject;

public class LottoDialog extends Dialog
{
	/**
	 * Serves both as the result type to look for and as a case label, which works because it is a
	 * final field initialised with a literal.
	 */
	private final String EVENT_IMAGE_URL = "EVENT_IMAGE_URL";
	private TextView tvDescription;

	private ImageView ivWinBox;

	private TextView tvCoupon;

	private ScratchImageView sivScratch;

	private Group gScratchCover;

	private DialogInterface.OnClickListener mOnClickListener;

	private Context activityContext;
	private ShinhanWinningInfo shinhanWinningInfo;
	/**
	 * Ensures the scratch cover group is hidden only once, on the first scratch movement.
	 */
	private boolean dirty = false;
	/**
	 * Written by the response handler or the Shinhan status, and read when the card is revealed.
	 */
	private boolean win = false;

	/**
	 * An empty value marks a paid draw, which deducts the prize's point cost from the locally
	 * stored POINT value.
	 */
	private String setFreeType = "";
	private ProgressBar progress;
	private GifImageView weatherFilter;
	/**
	 * Set only for a winning result whose type is EVENT_IMAGE_URL. It switches the win button to
	 * the event page.
	 */
	private SupplyLotto mSupplyLotto;

	private SharedPreferences pref;

	public LottoDialog(final Context context, final RafflePrize.Result lotto, String isFreeType, DialogInterface.OnClickListener onClickListener)
	{
		super(context);
		activityContext = context;
		// The content view and views must exist before initScratch and startScratch touch them.
		initLottoDialog();
		pref = PreferenceManager.getDefaultSharedPreferences(context);

		mOnClickListener = onClickListener;
		// A null free type stays "", so it is treated as a paid draw.
		if (isFreeType != null)
			setFreeType = isFreeType;

		JsonObjectRequest requestResultLotto = RestClient.getLottoResult(lotto.getId(), setFreeType, new ResponseHandler()
		{
			@Override
			public void handleResponse(JSONObject response)
			{
				try
				{
					// Runs for every response, including null: it hides the progress bar and
					// enables scratching before the outcome is known. Any exception below is only
					// logged and recorded.
					startScratch(lotto.getTitle());
					if (null == response)
						loseScratch();
					else if (!response.isNull("result"))
					{
						BrazeProperties properties = new BrazeProperties();
						properties.addProperty("content_name", lotto.getTitle());

						if (lotto.getId() != null) {
							properties.addProperty("content_id", lotto.getId());
						}
						// The price is an int, always present.
						properties.addProperty("cash_used", lotto.getPoint());
						BrazeEventUtil.trackEvent("using cash - draw", properties);

						// Example: a stored POINT of 500 and a prize point of 100 leaves 400.
						if (setFreeType == null || setFreeType.equals(""))
							pref.edit().putInt("POINT", pref.getInt("POINT", 0) - lotto.getPoint()).apply();

						JSONObject result = response.getJSONObject("result");
						// getBoolean throws JSONException when "win" is missing, which lands in
						// the catch below.
						win = result.getBoolean("win");
						if (win)
						{
							winScratch();
							String type = result.optString("type");
							if (!TextUtils.isEmpty(type) && type.equals(EVENT_IMAGE_URL)) {
								Gson gson = new Gson();
								// The whole response is re-parsed with Gson so the "result" object
								// can be mapped onto SupplyLotto.
								JsonElement element = new JsonParser().parse(response.toString()).getAsJsonObject().get("result");
								mSupplyLotto = gson.fromJson(element, SupplyLotto.class);
							}
							ReviewManager.enable();
						}
						else
						{
							loseScratch();
						}
					}
					else
					{
						loseScratch();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		});

		// 아이템 결과 응답시간 20초
		requestResultLotto.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		((DalriTixApp) context.getApplicationContext()).requestQueue().add(requestResultLotto);

		// Shows the waiting text and keeps scratching disabled until the response arrives.
		initScratch();
	}

	public LottoDialog(final Context context, final RafflePrize.Result lotto, final ShinhanWinningInfo shinhanWinningInfo, DialogInterface.OnClickListener onClickListener) {
		super(context);
		activityContext = context;
		this.shinhanWinningInfo = shinhanWinningInfo;
		mOnClickListener = onClickListener;
		initLottoDialog();
		initShinhanEventLotto(lotto);
	}

	private void initLottoDialog()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_lotto);
		initView();
	}

	private void initView()
	{
		tvDescription = findViewById(R.id.tv_description);
		ivWinBox = findViewById(R.id.iv_win_box);
		tvCoupon = findViewById(R.id.tv_coupon);
		sivScratch = findViewById(R.id.siv_scratch);
		gScratchCover = findViewById(R.id.g_scratch_cover);
		progress = findViewById(R.id.progress);
	}

	private void initShinhanEventLotto(RafflePrize.Result lotto) {
		// The prize counts as won only when the status is AVAILABLE.
		win = shinhanWinningInfo.getStatus() == ShinhanWinningInfoType.AVAILABLE;
		initScratch();
		startScratch(lotto.getTitle());
		if (win) {
			winScratch();
		} else {
			loseScratch();
		}
	}

	private void initScratch()
	{
		tvDescription.setText(DalriTixApp.string(R.string.lotto_scratch_info_wait));
		sivScratch.setEnabled(false);
		sivScratch.setStrokeWidth(20);
		sivScratch.setRevealListener(new ScratchImageView.IRevealListener()
		{
			@Override
			public void onRevealed(final ScratchImageView scratchImageView)
			{
				if (win)
				{
					getWindow().setBackgroundDrawableResource(R.drawable.transparent);

					ivWinBox.setVisibility(View.VISIBLE);
					tvCoupon.setVisibility(View.VISIBLE);

					// Button text priority is the Shinhan event, then the image event, then a
					// plain coupon.
					if (shinhanWinningInfo != null) {
						tvCoupon.setText(DalriTixApp.string(R.string.lotto_shinhan_event_go));
					} else if (mSupplyLotto != null) {
						tvCoupon.setText(DalriTixApp.string(R.string.lotto_event_go));
					} else {
						tvCoupon.setText(DalriTixApp.string(R.string.lotto_coupon_go));
					}
					tvCoupon.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (mSupplyLotto != null) {
								// Only EVENT_IMAGE_URL is handled; any other type neither calls
								// back nor dismisses.
								switch (mSupplyLotto.type) {
									case EVENT_IMAGE_URL: {
										// The stored CODE preference, or an empty string if it is
										// absent, is appended as the r_value1 parameter of the
										// detail URL.
										String redirectUrl = mSupplyLotto.detailUrl + "&r_value1=";
										redirectUrl += pref.getString("CODE", "");
										Intent intent = new Intent(activityContext, OnlyImageViewActivity.class);
										intent.putExtra("KEY_IMAGE_URL", mSupplyLotto.imageUrl);
										intent.putExtra("KEY_REDIRECT_URL", redirectUrl);
										intent.putExtra("KEY_TYPE", "full");
										intent.putExtra("KEY_TITLE", "이벤트");
										activityContext.startActivity(intent);
										dismiss();
										break;
									}
									default:
										break;
								}
							} else {
								// Passes 1 as the which argument, so the listener can tell a win
								// from the 0 sent on loss.
								mOnClickListener.onClick(LottoDialog.this, 1);
								dismiss();
							}
						}
					});

					weatherFilter = findViewById(R.id.weather_filter);
					weatherFilter.setVisibility(View.VISIBLE);

					try
					{
						// The whole asset is read into a buffer sized by available() and handed to
						// the GIF view. Failures are only printed, and the win UI still shows.
						InputStream inputStream = getContext().getAssets().open("bg_lottery.gif");
						int size = inputStream.available();
						byte[] buffer = new byte[size];
						inputStream.read(buffer);
						inputStream.close();

						weatherFilter.setBytes(buffer);
						weatherFilter.startAnimation();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					tvCoupon.setVisibility(View.VISIBLE);
					tvCoupon.setText(DalriTixApp.string(R.string.lotto_result_fail));

					tvCoupon.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							mOnClickListener.onClick(LottoDialog.this, 0);
							dismiss();
						}
					});
				}
			}

			@Override
			public void onRevealPercentChangedListener(ScratchImageView stImageView, float percent)
			{
				if (!dirty)
				{
					gScratchCover.setVisibility(View.GONE);
					dirty = true;
				}
				// Past 0.7, the card is revealed in full, which calls onRevealed.
				if (percent > 0.7)
				{
					sivScratch.reveal();
				}
			}
		});
	}

	private void startScratch(String lottoTitle)
	{
		sivScratch.setVisibility(View.VISIBLE);
		gScratchCover.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);

		// The prize title is inserted into the formatted instruction string.
		final String description = String.format(DalriTixApp.string(R.string.lotto_scratch_info), lottoTitle);
		tvDescription.setText(description);
		sivScratch.setEnabled(true);
	}

	private void winScratch()
	{
		String event = "dalritix_lotto_lotto_win";
		FirebaseEventUtils.event("dalritix_event", event);
		sivScratch.setImageResource(R.drawable.bg_lottery_success);
	}

	private void loseScratch()
	{
		String event = "dalritix_lotto_lotto_fail";
		FirebaseEventUtils.event("dalritix_event", event);
		// The switch handles 0, 1 and 2; any other value leaves the scratch image unchanged.
		int randomFail = KotlinUtils.getRandom(0, 2);
		switch (randomFail) {
			case 0: sivScratch.setImageResource(R.drawable.bg_lottery_fail_1); break;
			case 1: sivScratch.setImageResource(R.drawable.bg_lottery_fail_2); break;
			case 2: sivScratch.setImageResource(R.drawable.bg_lottery_fail_3); break;
		}
	}

}
