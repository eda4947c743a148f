/*
 * Lets the user set a nickname and a profile photo, then saves both locally and sends them to the
 * server. In onCreate, the views are found first, then listeners are attached, then setData reads
 * the launch extras and fills the screen from UserStorage. Tapping the photo opens a content
 * picker. Its result goes to onActivityResult, which starts a square UCrop. The cropped file is
 * uploaded with ImageUploader, and the returned path is kept in mUpdateProfileUrl. Pressing Next
 * copies that path and the trimmed nickname into mUser, writes them to SSP and queues
 * RestClient.setUser. On a response the activity opens SignupActivity or just finishes.
 */
package com.dalritix.dalritix.view.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.data.UserStorage;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.ImageUploader;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.network.ResponseHandler;
import com.dalritix.dalritix.util.network.RestClient;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.view.login.LoginActivity;
import com.dalritix.dalritix.view.signup.SignupActivity;
import com.dalritix.preference.SSP;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ProfileActivity extends NoneMenuAppBarActivity {

	/**
	 * Boolean extra. When true, the title is forced to the profile-info text, and a successful
	 * save continues to SignupActivity even if no User extra was passed.
	 */
	public static final String EXTRA_IS_NOT_COMPLETE_PROFILE = "EXTRA_IS_NOT_COMPLETE_PROFILE";

	/**
	 * Serializable User extra. Its presence alone is what sets isFromSignUp.
	 */
	public static final String EXTRA_USER_DATA = "EXTRA_USER_DATA";

	/**
	 * Boolean extra. When true, leaving the screen by back starts LoginActivity in a cleared task
	 * instead of only finishing.
	 */
	public static final String EXTRA_ROOT_IS_LOGIN = "EXTRA_ROOT_IS_LOGIN";

	private ImageView iv_profile;

	private TextView tv_nickname;

	private TextView tv_name_count;

	private TextView tv_name_count_limit_msg;

	private EditText et_nickname;

	private TextView tv_next_btn;

	private ProgressBar progress;

	/**
	 * Request code for the picker. onActivityResult matches it to send the chosen image on to the
	 * cropper.
	 */
	private static final int REQUEST_PICK = 119;

	/**
	 * 72dp converted to pixels once per instance. Glide resizes the uploaded photo to this width
	 * and height.
	 */
	private final int PX = Utils.dpToPx(72);

	/**
	 * Server path returned by the last successful upload. It stays null until then, and it is
	 * copied into mUser only when Next is pressed.
	 */
	private String mUpdateProfileUrl = null;

	private User mUser;

	/**
	 * Launch intent, kept so that isFromInLogin can still read its extras after setData.
	 */
	private Intent intent;

	private boolean isFromSignUp = false;

	private boolean isNotCompleteProfileUser = false;

	private String mNameTempStorage;

	/**
	 * Maximum nickname length. The watcher shows the limit message at exactly this length and
	 * truncates anything longer.
	 */
	private static final int NAME_TEXT_LIMIT = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		// Allows this window to appear over the lock screen and asks to dismiss the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		initView();
		initClickListener();
		setData();
	}

	private void initView() {
		iv_profile = findViewById(R.id.iv_profile);
		tv_nickname = findViewById(R.id.tv_nickname);
		tv_name_count = findViewById(R.id.tv_name_count);
		tv_name_count_limit_msg = findViewById(R.id.tv_name_count_limit_msg);
		et_nickname = findViewById(R.id.et_nickname);
		tv_next_btn = findViewById(R.id.tv_next_btn);
		progress = findViewById(R.id.progress);
	}

	private void initClickListener() {
		tv_next_btn.setOnClickListener(view -> onClickNextBtn());
		iv_profile.setOnClickListener(view -> {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// The chosen image comes back to onActivityResult under REQUEST_PICK.
			startActivityForResult(intent, REQUEST_PICK);
		});
	}

	private void setData() {
		intent = getIntent();
		if (intent != null) {
			// Without a User extra, an empty User is created so that Next still has an object to
			// fill and send.
			mUser = (User) intent.getSerializableExtra(EXTRA_USER_DATA);
			isNotCompleteProfileUser = intent.getBooleanExtra(EXTRA_IS_NOT_COMPLETE_PROFILE, false);
			if (mUser == null) {
				mUser = new User();
			} else {
				isFromSignUp = true;
			}
		}

		if (isFromSignUp) {
			setAppBarTitle(getString(R.string.signup));
		} else {
			setAppBarTitle(getString(R.string.profile_info));
		}

		// This check runs after the sign-up branch, so an incomplete-profile launch shows the
		// profile-info title even when a User extra was passed.
		if (isNotCompleteProfileUser) {
			setAppBarTitle(getString(R.string.profile_info));
		}

		String name = UserStorage.getName();
		et_nickname.setText(name);
		// The literal "%s" in the description is replaced with the stored name. For example, the
		// name "abc" yields the description text with "abc" in place of "%s".
		tv_nickname.setText(getString(R.string.signup_profile_desc).replace("%s", name));

		String profileUrl = UserStorage.getProfileImage();
		Glide.with(this).load(profileUrl).apply(ImageRequestOption.circleCenterProfile(R.drawable.img_camera)).into(iv_profile);

		// Sets the counter for the prefilled text. The watcher added next only fires on later
		// edits, so without this line the counter would start empty.
		tv_name_count.setText(String.format(getString(R.string.signup_profile_name_limit_count), et_nickname.getText().toString().length()));
		et_nickname.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Text is remembered only when it is exactly 20 characters long. Longer text is
				// trimmed to its first 20 characters in afterTextChanged.
				if (s.length() == NAME_TEXT_LIMIT) {
					tv_name_count_limit_msg.setVisibility(View.VISIBLE);
					mNameTempStorage = et_nickname.getText().toString();
				} else {
					tv_name_count_limit_msg.setVisibility(View.GONE);
				}

				tv_name_count.setText(String.format(getString(R.string.signup_profile_name_limit_count), s.length()));
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text over 20 characters, typed or pasted, is cut back to its first 20
				// characters. That setText call runs the watcher again with a length of 20, which
				// stops the loop.
				if (s.length() > NAME_TEXT_LIMIT) {
					et_nickname.setText(s.subSequence(0, NAME_TEXT_LIMIT).toString());
				}
			}
		});
	}

	private void onClickNextBtn() {
		// Trimming makes a name made only of spaces count as empty, which shows the toast and
		// sends nothing.
		String nickname = et_nickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			Toast.makeText(this, getString(R.string.signup_profile_input_edit), Toast.LENGTH_LONG).show();
			return;
		}
		// Only a successful upload replaces mUser.profileUrl. Otherwise the URL that came with the
		// User extra is sent unchanged.
		if (!TextUtils.isEmpty(mUpdateProfileUrl)) {
			mUser.profileUrl = mUpdateProfileUrl;
			SSP.edit().putString("PROFILE_URL", mUser.profileUrl).apply();
		}
		progress.setVisibility(View.VISIBLE);
		mUser.nickname = nickname;
		// The nickname, like the photo URL above, is saved to SSP before the request is queued.
		SSP.edit().putString("NICKNAME", mUser.nickname).apply();

		BrazeEventUtil.setCustomUserAttr("nickname", nickname);

		// RestClient only builds the request. Nothing is sent until it is added to the
		// application's queue below.
		JsonObjectRequest request = RestClient.setUser(mUser, new ResponseHandler() {
			@Override
			public void handleResponse(JSONObject response) {

				CLog.i("isFromSignUp = " + isFromSignUp);
				CLog.i("isNotCompleteProfileUser = " + isNotCompleteProfileUser);

				progress.setVisibility(View.GONE);
				if (isFromSignUp || isNotCompleteProfileUser) {
					// Hands the updated user to SignupActivity under the "user" key, along with
					// the incomplete-profile flag.
					startActivity(new Intent(ProfileActivity.this, SignupActivity.class).putExtra("user", mUser).putExtra(EXTRA_IS_NOT_COMPLETE_PROFILE, isNotCompleteProfileUser));
				}
				// Every response closes this screen, whether or not it opened SignupActivity.
				finish();
			}
		});
		((DalriTixApp) getApplication()).requestQueue().add(request);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as cancelling the picker or the crop, shows the
		// image-selection error toast.
		if (resultCode == RESULT_OK) {
			final Uri resultUri;
			switch (requestCode) {
				case REQUEST_PICK:
					resultUri = data.getData();
					UCrop.Options options = new UCrop.Options();
					options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
					options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
					options.setToolbarTitle(getString(R.string.crop));
					// Crops to a 1:1 ratio at no more than 320 by 320 pixels. The output goes to a
					// cache file whose name includes the current time, so each crop gets a new
					// file. UCrop returns its result here under UCrop.REQUEST_CROP.
					UCrop.of(resultUri, Uri.fromFile(new File(getCacheDir(), "profile" + System.currentTimeMillis() + ".jpg"))).withAspectRatio(1.0F, 1.0F).withMaxResultSize(320, 320).withOptions(options).start(this);
					break;

				case UCrop.RESULT_ERROR:
					final Throwable cropError = UCrop.getError(data);
					Toast.makeText(this, cropError.toString(), Toast.LENGTH_SHORT).show();
					break;

				case UCrop.REQUEST_CROP:
					resultUri = UCrop.getOutput(data);
					// The cropped file is uploaded under the "profile" type, with progress shown
					// from start to finish.
					ImageUploader uploader = new ImageUploader("profile", resultUri.getPath());
					uploader.setOnUploadListener(new ImageUploader.OnUploadListener() {
						@Override
						public void onUploadStart() {
							progress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFinish(int code, ArrayList<String> imgUrl) {
							progress.setVisibility(View.GONE);
							// Only status 200 with at least one URL is accepted, and the first URL
							// is used. It is shown by prefixing the S3 bucket base to the returned
							// path.
							if (code == 200 && imgUrl.size() != 0) {
								mUpdateProfileUrl = imgUrl.get(0);
								Glide.with(ProfileActivity.this).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + mUpdateProfileUrl).override(PX, PX).apply(ImageRequestOption.circleCenterProfile(R.drawable.img_camera)).into(iv_profile);
							}
						}
					});
					uploader.request();
					break;
			}
		} else {
			Toast.makeText(this, getString(R.string.image_select_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already starts closing this activity. When the screen was opened
		// from login, LoginActivity is then started in a fresh task that replaces the old one.
		if (isFromInLogin()) {
			startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		} else {
			finish();
		}
	}

	/**
	 * True only when the launch intent carries EXTRA_ROOT_IS_LOGIN set to true.
	 */
	private boolean isFromInLogin() {
		return intent != null && intent.hasExtra(EXTRA_ROOT_IS_LOGIN) && intent.getBooleanExtra(EXTRA_ROOT_IS_LOGIN, false);
	}

	@Override
	public void onClickAppBarBackBtn() {
		onBackPressed();
	}
}
