/*
 * Runs the account-deletion screen. It shows the user's points and the auth block period, and it
 * enables the quit button only while the confirmation checkbox is ticked. Tapping quit opens
 * either a captcha or a yes/no dialog, depending on a stored setting, and a pass leads to
 * QuitPresenter.deleteUser. The presenter reports back through the QuitContract.View methods:
 * progress, a success toast, a failure snackbar, a blacklist dialog, or clearPreferences, which
 * resets stored data and closes the screen. Every dialog is kept in a field so onDestroy can
 * dismiss any that are still open.
 */
package com.dalritix.dalritix.view.quit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.dialog.captcha.CaptchaDialog;
import com.dalritix.dalritix.dialog.quit.QuitDialog;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.preference.SSP;

public class QuitActivity extends NoneMenuAppBarActivity implements QuitContract.View {

	private CheckBox cbQuitBtn;
	private ProgressBar progress;
	private TextView tvQuitBtn;
	private TextView tvQuitUserPoint;
	private TextView tvCustomSnackbar;
	private TextView tvAuthBlockPeriod;

	/**
	 * Created and attached in initPresenter. Every deletion result reaches this activity through
	 * it.
	 */
	private QuitContract.Presenter mPresenter;

	private Dialog mBlackListDialog;
	private CaptchaDialog mCaptchaDialog;
	private QuitDialog mQuitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quit);

		setAppBarTitle(R.string.settings_lockscreen_profile_quit);

		// The views must exist before initData writes to them, and the presenter must exist before
		// a quit tap can reach it.
		initView();
		initPresenter();
		initData();
	}

	private void initView() {
		cbQuitBtn = findViewById(R.id.cb_quit_btn);
		progress = findViewById(R.id.progress);
		tvQuitBtn = findViewById(R.id.tv_quit_btn);
		tvQuitUserPoint = findViewById(R.id.tv_quit_user_point);
		tvCustomSnackbar = findViewById(R.id.tv_custom_snackbar);
		tvAuthBlockPeriod = findViewById(R.id.tvAuthBlockPeriod);

		cbQuitBtn.setOnCheckedChangeListener((compoundButton, b) -> onCheckChanged(b));
		tvQuitBtn.setOnClickListener(view -> onClickQuit());
	}

	@Override
	public void onClickAppBarBackBtn() {
		onBackPressed();
	}

	private void initPresenter() {
		mPresenter = new QuitPresenter();
		mPresenter.attachView(this);
	}

	private void initData() {
		tvQuitUserPoint.setText(String.format(DalriTixApp.string(R.string.s_point), UserStorage.getPointString()));
		// Fills the block-period text with the stored value, or 30 when nothing is stored.
		tvAuthBlockPeriod.setText(String.format(DalriTixApp.string(R.string.settings_lockscreen_profile_quit_description_3), SSP.getInt("SETTING_AUTH_BLOCK_PERIOD", 30)));
	}

	public void onCheckChanged(boolean checked) {
		// Toggles clickability together with a dimmed or full white text colour, so the button
		// looks disabled while the box is unticked.
		tvQuitBtn.setClickable(checked);
		if (checked) {
			tvQuitBtn.setTextColor(DalriTixApp.color(R.color.c_ffffff));
		} else {
			tvQuitBtn.setTextColor(DalriTixApp.color(R.color.c_80ffffff));
		}
	}

	public void onClickQuit() {
		// setOnClickListener makes the button clickable before the checkbox is ever toggled, so
		// the checkbox is checked here as well.
		if (!cbQuitBtn.isChecked()) return;
		checkCaptcha();
	}

	private void checkCaptcha() {
		// The captcha is used unless the setting is stored as false.
		if (SSP.getBoolean("PREF_SETTINGS_USE_CAPTCHA", true)) {
			mCaptchaDialog = new CaptchaDialog(this);
			mCaptchaDialog.setOnSuccessCaptcha(new CaptchaDialog.OnSuccessCaptchaListener() {
				@Override
				public void onSuccess() {
					// The dialog closes before deletion starts, so only the progress bar shows
					// during the request.
					mCaptchaDialog.dismiss();
					mPresenter.deleteUser();
				}
			});
			mCaptchaDialog.show();
		} else {
			mQuitDialog = new QuitDialog(this);
			mQuitDialog.setOnClickListener(new QuitDialog.OnClickListener() {
				@Override
				public void onClickYesBtn(DialogInterface dialog) {
					dialog.dismiss();
					mPresenter.deleteUser();
				}

				@Override
				public void onClickNoBtn(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
			mQuitDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses any dialog still showing so that none outlives the activity's window.
		if (mCaptchaDialog != null) {
			mCaptchaDialog.dismiss();
		}
		if (mQuitDialog != null) {
			mQuitDialog.dismiss();
		}
		if (mBlackListDialog != null) {
			mBlackListDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		progress.setVisibility(View.GONE);
	}

	@Override
	public void showBlackListDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.error_black_list));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(getString(R.string.cs_btn), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Utils.sendCsEmail(QuitActivity.this, false);
			}
		});

		mBlackListDialog = builder.create();
		mBlackListDialog.show();
	}

	@Override
	public void showSuccessSnackBar() {
		// Logs a completion analytics event before showing the toast.
		FirebaseEventUtils.event("dalritix_event", "dalritix_general_leave_compelete");

		Toast.makeText(this, DalriTixApp.string(R.string.settings_lockscreen_profile_quit_completed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showFailedSnackBar() {
		showSnackbarCustom(tvCustomSnackbar, DalriTixApp.string(R.string.settings_lockscreen_profile_quit_failed));
	}

	@Override
	public void clearPreferences() {
		// Called by the presenter last on success. It resets stored data and closes the screen.
		KotlinUtils.resetData(this);
		finish();
	}
}
