/*
 * Shows one timeline post with its comments and lets the user comment, like, report, view or save
 * the image, open a team page, or open a user dialog. Each server action is an asynchronous
 * Retrofit call that sends the app-wide token. After a successful comment or like, and after
 * returning from the photo screen, getTimelineDetailAPI runs again, refills the shared comment
 * list and refreshes the adapter. A hideable bottom sheet offers image saving: a long press stores
 * the image address in mUrl and expands the sheet, and the save button reads mUrl. When the screen
 * closes, it returns the last liked timeline id and the like state to the caller.
 */
package com.dalritix.dalritix.view.timeline.detail;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.PhotoViewActivity;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.adapter.timeline.CommentListAdapter;
import com.dalritix.dalritix.adapter.timeline.decoration.ListDividerClass;
import com.dalritix.dalritix.dialog.UserInfoDialog;
import com.dalritix.dalritix.util.UrlDownLoadManager;
import com.dalritix.dalritix.util.retrofit.DalriTixAPI;
import com.dalritix.dalritix.util.retrofit.model.AddCommentInfo;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.dalritix.util.retrofit.model.TimelineDetailInfo;
import com.dalritix.dalritix.util.retrofit.model.TimelineLike;
import com.dalritix.dalritix.view.team.TeamTimelineActivity;
import com.dalritix.util.common.ObjectUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row events from CommentListAdapter (body image, like, team name, report, profiles)
 * through TimelineViewClick; init registers this activity as the listener.
 */
public class TimelineDetailActivity extends ImageMenuAppBarActivity implements CommentListAdapter.TimelineViewClick{

  @BindView(R.id.rv_comment_list)
  RecyclerView rv_comment_list;
  @BindView(R.id.et_input_comment)
  EditText et_input_comment;
  @BindView(R.id.pb_progress) ProgressBar progress;
  @BindView(R.id.iv_comment_send)
  ImageView iv_comment_send;
  @BindView(R.id.cl_bottom_menu)
  ConstraintLayout cl_bottom_menu;
  @BindView(R.id.v_bottom_menu_outside)
  View v_bottom_menu_outside;

  private BottomSheetBehavior mBottomSheetBehavior;

  private CommentListAdapter mCommentListAdapter;
  /**
   * This one instance is handed to the adapter in init and again on every refresh;
   * getTimelineDetailAPI clears and refills it in place instead of replacing it.
   */
  private ArrayList<TimelineDetailInfo.CommentModel> mCommentLists;

  /**
   * Both ids start empty but are overwritten in init by getStringExtra, which yields null when the
   * caller omitted the extra.
   */
  private String mTeamId = "";
  private String mTimelineId = "";
  /**
   * Assigned only in bodyImgLongClick after storage permission is granted, which is also the only
   * place the sheet is expanded, so the save button never runs before it is set.
   */
  private String mUrl;
  /**
   * Id of the timeline whose like request last succeeded here, returned as "likeId"; it stays
   * empty if no like succeeded.
   */
  private String mTimelineLike = "";
  private String mRaffleImage;
  /**
   * Request code that lets onActivityResult recognise the result of the PhotoViewActivity started
   * by bodyImgClick.
   */
  private static final int TIMELINE_IMAGE_DETAIL = 1001;
  /**
   * Latest like state, set either by a like response or by the photo screen's result, and returned
   * as "isLike".
   */
  private boolean mIsLike = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_timeline_detail);
    ButterKnife.bind(this);
    // These window flags let the screen appear above the lock screen and dismiss the keyguard.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    setAppBarTitle(R.string.comment);
    // init must run before the first detail request because it reads the ids from the intent and
    // creates the list and adapter that the response callback fills.
    init();
    initBottomSheet();
    // The report menu stays hidden until a successful detail response lets initAppbarMenu decide
    // from the raffle flag.
    setAppbarMenuVisible(View.GONE);
    getTimelineDetailAPI(mTeamId, mTimelineId, false);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onBackPressed() {
    // When the save sheet is expanded, Back only hides the sheet; otherwise it sets the like
    // result and leaves.
    if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    } else {
      Intent intent = new Intent();
      intent.putExtra("likeId", mTimelineLike);
      intent.putExtra("isLike", mIsLike);
      setResult(RESULT_OK, intent);
      super.onBackPressed();
    }
  }

  @OnClick({R.id.iv_comment_send, R.id.tv_bottom_menu_cancel, R.id.v_bottom_menu_outside, R.id.tv_save_image})
  public void viewOnClick(View view) {
    switch (view.getId()) {
      // Sends the current text; viewOnTextChanged makes this button clickable only while the text
      // is non-empty.
      case R.id.iv_comment_send:
        postCommentAPI(mTimelineId, et_input_comment.getText().toString(), mTeamId);
        break;
      case R.id.tv_save_image:
        // A URL that contains TIMELINE_DOWNLOAD_URL, such as one built from a relative path in
        // bodyImgLongClick, is saved with an explicit ".jpg" extension; any other URL gets an
        // empty extension.
        if(mUrl.contains(AppConstants.TIMELINE_DOWNLOAD_URL)) {
          new UrlDownLoadManager(this, mUrl, ".jpg");
        } else {
          new UrlDownLoadManager(this, mUrl, "");
        }
      // The save case has no break, so after the download starts it falls through to here and the
      // sheet is hidden too.
      case R.id.tv_bottom_menu_cancel:
      case R.id.v_bottom_menu_outside:
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        break;
    }
  }

  @OnTextChanged(R.id.et_input_comment)
  public void viewOnTextChanged(Editable editable) {
    // Send is enabled only for non-empty input; for example, deleting the last character disables
    // it again.
    if(editable.length() > 0) {
      iv_comment_send.setClickable(true);
    } else {
      iv_comment_send.setClickable(false);
    }
  }

  /**
   * Takes the post identity and display options from the intent and connects the empty comment
   * list, the adapter and the RecyclerView before any data arrives.
   */
  private void init() {

    mTeamId = getIntent().getStringExtra("teamId");
    mTimelineId = getIntent().getStringExtra("timelineId");
    mRaffleImage = getIntent().getStringExtra("raffleImage");
    boolean textCenter = getIntent().getBooleanExtra("textCenter",false);

    mCommentLists = new ArrayList<>();
    mCommentListAdapter = new CommentListAdapter(this, mCommentLists, mRaffleImage,textCenter);
    mCommentListAdapter.onItemClickListener(this);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    rv_comment_list.setLayoutManager(linearLayoutManager);
    rv_comment_list.addItemDecoration(new ListDividerClass(this, DividerItemDecoration.VERTICAL));
    rv_comment_list.setAdapter(mCommentListAdapter);
  }

  /**
   * The sheet starts hidden. A collapsed state is turned straight into hidden, so the sheet is
   * only ever expanded or hidden. Hiding it also removes the dim outside view that
   * bodyImgLongClick made visible.
   */
  private void initBottomSheet() {
    mBottomSheetBehavior = BottomSheetBehavior.from(cl_bottom_menu);
    mBottomSheetBehavior.setHideable(true);
    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (mBottomSheetBehavior.STATE_COLLAPSED == newState) {
          mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (mBottomSheetBehavior.STATE_HIDDEN == newState) {
          v_bottom_menu_outside.setVisibility(View.GONE);
        }
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // Dragging the sheet updates the dim background continuously through the slide offset.
        transitionBottomSheetBackgroundColor(slideOffset);
      }
    });
  }

  /**
   * Raffle posts get no report menu; other posts show the warning icon, and tapping it opens the
   * report dialog in onClickAppBarMenuBtn.
   */
  private void initAppbarMenu(boolean isRaffleTimeline) {
    if(isRaffleTimeline) {
      setAppbarMenuVisible(View.GONE);
    } else {
      setAppbarMenuVisible(View.VISIBLE);
      setAppBarMenuImage(R.drawable.btn_warninglight_brown);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the photo screen's result is handled, and only when it carries data; its "isLike"
    // replaces the local state and the detail is reloaded.
    if(requestCode == TIMELINE_IMAGE_DETAIL && data != null) {
      if(data.getBooleanExtra("isLike", false)) {
        mIsLike = true;
      } else {
        mIsLike = false;
      }
      getTimelineDetailAPI(mTeamId, mTimelineId, false);
    }
  }

  /**
   * Opens the first image in PhotoViewActivity and waits for its result. If the image list is
   * empty or null, the get(0) call throws, the exception is caught and printed, and the tap does
   * nothing.
   */
  @Override
  public void bodyImgClick(TimelineDetailInfo.Result result) {
    try {
      Intent intent = new Intent(this, PhotoViewActivity.class).
              putExtra("photoType", "contentImg")
              .putExtra("timelineId", result.getId())
              .putExtra("teamId", result.getTeam())
              .putExtra("imgUrl", ObjectUtils.isEmpty(result.getImageUrls().get(0)) ? "" : result.getImageUrls().get(0))
              .putExtra("content", result.getBody())
              .putExtra("likeCount", result.getLikeCount())
              .putExtra("commentCount", result.getCommentCount());
      startActivityForResult(intent, TIMELINE_IMAGE_DETAIL);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void bodyImgLongClick(String url) {
    // Storage permissions must be granted before the save sheet opens; if they are denied, nothing
    // happens.
    TedPermission.with(this)
            .setPermissionListener(new PermissionListener() {
              @Override
              public void onPermissionGranted() {
                // A value with neither "http" nor ".gif" is treated as a relative path and
                // prefixed; for example "a/b.png" becomes TIMELINE_DOWNLOAD_URL followed by
                // "a/b.png". Any value containing either string is kept as it is.
                if(!url.contains("http") && !url.contains(".gif")) {
                  mUrl = AppConstants.TIMELINE_DOWNLOAD_URL + url;
                } else {
                  mUrl = url;
                }
                v_bottom_menu_outside.setVisibility(View.VISIBLE);
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
              }

              @Override
              public void onPermissionDenied(ArrayList<String> deniedPermissions) {
              }
            })
            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .check();
  }

  @Override
  public void likeClick() {
    // Always targets this screen's timeline and team, not the values of the row that was tapped.
    postTimelineLikeAPI(mTimelineId, mTeamId);
  }

  @Override
  public void teamNameClick(String title, String teamId) {
    Intent intent = new Intent(TimelineDetailActivity.this, TeamTimelineActivity.class);
    intent.putExtra("teamName", title)
            .putExtra("teamId", teamId);
    startActivity(intent);
    // The team screen slides in from the bottom while this screen stays in place.
    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
  }

  @Override
  public void reportClick(String teamId) {
    // Asks for confirmation. The positive button reports this screen's timeline under the team
    // passed in from the row, and the dialog is closed later by postTimelineReport's callback, not
    // by the button itself.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getResources().getString(R.string.report_alert_msg));
    builder.setNegativeButton(getResources().getString(R.string.report_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.setPositiveButton(getResources().getString(R.string.report), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        postTimelineReport(mTimelineId, teamId, dialogInterface);
      }
    });
    builder.show();
  }

  @Override
  public void myProfileClick(String userId, String teamId) {
    UserInfoDialog userInfoDialog = new UserInfoDialog(this, userId, teamId);
    userInfoDialog.show();
  }

  @Override
  public void userProfileClick(String userId, String teamId) {
    UserInfoDialog userInfoDialog = new UserInfoDialog(this, userId, teamId);
    userInfoDialog.show();
  }

  /**
   * The outside view is dimmed only while the sheet's offset is at or below -0.6. There, 1 +
   * slideOffset gives a fraction from 0 to 0.4 toward endColor; for example an offset of -0.8
   * gives 0.2. Above -0.6 the view keeps its last colour.
   */
  private void transitionBottomSheetBackgroundColor(float slideOffset) {
    if(slideOffset <= -0.6) {
      int startColor = getResources().getColor(R.color.transparent);
      int endColor = getResources().getColor(R.color.c_1a000000);
      v_bottom_menu_outside.setBackgroundColor(interpolateColor(1 + slideOffset, startColor, endColor));
    }
  }

  //댓글포함한 타임라인 상세 api 가져오기
  private void getTimelineDetailAPI(String teamId, String timelineId, boolean isPost) {
    Map<String, String> map = new HashMap<>();
    map.put("team", teamId);
    map.put("timeline", timelineId);
    map.put("access_token", DalriTixApp.token);
    // The progress bar is shown here, and every branch of the callback hides it again.
    progress.setVisibility(View.VISIBLE);

    Call<TimelineDetailInfo> call = DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getTimelineDetailAPI(map);
    call.enqueue(new Callback<TimelineDetailInfo>() {
      @Override
      public void onResponse(Call<TimelineDetailInfo> call, Response<TimelineDetailInfo> response) {
        // The request counts as successful only when HTTP succeeds and the body carries no error
        // object; anything else shows the retry toast.
        if(response.isSuccessful() && (response.body().getError() == null)) {
          mCommentLists.clear();
          TimelineDetailInfo timelineDetailInfo = response.body();
          mCommentLists.addAll(timelineDetailInfo.getComments());
          // The server's comment order is reversed before the list reaches the adapter.
          Collections.reverse(mCommentLists);
          TimelineDetailInfo.Result result = timelineDetailInfo.getResult();
          mCommentListAdapter.setDataNotify(result, mCommentLists);
          progress.setVisibility(View.GONE);
          initAppbarMenu(result.isRaffle());
          if(isPost) {
            // Only refreshes that follow a new comment scroll toward the end of the list.
            rv_comment_list.smoothScrollToPosition(mCommentListAdapter.getItemCount());
          }
        } else {
          progress.setVisibility(View.GONE);
          Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<TimelineDetailInfo> call, Throwable t) {
        progress.setVisibility(View.GONE);
        Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
      }
    });
  }

  //타임라인 댓글 작성
  private void postCommentAPI(String timelineId, String body, String teamId) {
    Map<String, String> map = new HashMap<>();
    map.put("access_token", DalriTixApp.token);
    map.put("body", body);
    map.put("team", teamId);
    if(!teamId.equals("ALL")) {
      map.put("team", teamId);
    }
    Call<AddCommentInfo> call = DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postComment(timelineId, map);
    call.enqueue(new Callback<AddCommentInfo>() {
      @Override
      public void onResponse(Call<AddCommentInfo> call, Response<AddCommentInfo> response) {
        if(response.isSuccessful()) {
          // On success, clearing the field also disables send through viewOnTextChanged, and the
          // detail is reloaded with isPost true so the list scrolls.
          if (response.body().getError() == null) {
            et_input_comment.setText("");
            getTimelineDetailAPI(mTeamId, mTimelineId, true);
          } else if(response.body().getError().getCode().equals("131") || response.body().getError().getType().equals("BanWordError")) {
            Toast.makeText(TimelineDetailActivity.this, getString(R.string.s_error_msg_131), Toast.LENGTH_LONG).show();
          }
        }
      }

      @Override
      public void onFailure(Call<AddCommentInfo> call, Throwable t) {
        Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
      }
    });
  }

  //타임라인 좋아요
  private void postTimelineLikeAPI(String timelineId, String teamId) {
    Map<String, String> map = new HashMap<>();
    map.put("access_token", DalriTixApp.token);
    map.put("team", teamId);
    Call<TimelineLike> call = DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineLikeAPI(timelineId, map);
    call.enqueue(new Callback<TimelineLike>() {
      @Override
      public void onResponse(Call<TimelineLike> call, Response<TimelineLike> response) {
        if(response.isSuccessful() && (response.body().getError() == null)) {
          // isCancelLike means this request removed an existing like, so the state becomes false;
          // otherwise it becomes true.
          mTimelineLike = timelineId;
          if(response.body().getResult().isCancelLike()) {
            mIsLike = false;
          } else {
            mIsLike = true;
          }
          // Reloads the detail so the adapter shows the new like state.
          getTimelineDetailAPI(mTeamId, mTimelineId, false);
        }
      }

      @Override
      public void onFailure(Call<TimelineLike> call, Throwable t) {
        Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
      }
    });
  }

  //타임라인 신고하기
  private void postTimelineReport(String timelineId, String teamId, DialogInterface dialogInterface) {
    Map<String, String> map = new HashMap<>();
    map.put("access_token", DalriTixApp.token);
    map.put("team", teamId);
    Call<ReturnBoolean> call = DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineReport(timelineId, map);
    call.enqueue(new Callback<ReturnBoolean>() {
      @Override
      public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
        // A toast appears only for a successful HTTP response whose result is true. A non-2xx
        // response shows the retry toast, and a 2xx response with a false result shows none.
        if(response.isSuccessful()) {
          if(response.body().isResult()) {
            Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.report_done), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
        // The confirmation dialog is closed in every callback outcome, including network failure.
        dialogInterface.dismiss();

      }

      @Override
      public void onFailure(Call<ReturnBoolean> call, Throwable t) {
        Toast.makeText(TimelineDetailActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
      }
    });
  }

  @Override
  public void onClickAppBarBackBtn() {
    // The app bar back button goes through onBackPressed, so it also hides an open sheet first and
    // sets the result.
    onBackPressed();
  }

  @Override
  public void onClickAppBarMenuBtn() {
    // Same confirmation as reportClick, except that it uses this screen's own team id.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getResources().getString(R.string.report_alert_msg));
    builder.setNegativeButton(getResources().getString(R.string.report_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
      }
    });
    builder.setPositiveButton(getResources().getString(R.string.report), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        postTimelineReport(mTimelineId, mTeamId, dialogInterface);
      }
    });
    builder.show();
  }

  /**
   * Returns a value between startColor and endColor based on the fraction that is passed in
   * @return a value between startColor and endColor determined by fraction
   */
  private int interpolateColor(float fraction, int startColor, int endColor) {
    // Each ARGB channel is unpacked into the range 0..255 and then blended linearly.
    int startA = (startColor >> 24) & 0xff;
    int startR = (startColor >> 16) & 0xff;
    int startG = (startColor >> 8) & 0xff;
    int startB = startColor & 0xff;

    int endA = (endColor >> 24) & 0xff;
    int endR = (endColor >> 16) & 0xff;
    int endG = (endColor >> 8) & 0xff;
    int endB = endColor & 0xff;

    // Each channel is shifted back into place, and the cast truncates toward zero; for example
    // alpha from 0 to 100 at fraction 0.2 gives 0 + (int)(20.0) = 20. Fractions outside 0..1 could
    // push a channel past 255, but the only caller passes 0 to 0.4.
    return  (startA + (int)(fraction * (endA - startA))) << 24 |
            (startR + (int)(fraction * (endR - startR))) << 16 |
            (startG + (int)(fraction * (endG - startG))) << 8 |
            (startB + (int)(fraction * (endB - startB)));
  }

}
