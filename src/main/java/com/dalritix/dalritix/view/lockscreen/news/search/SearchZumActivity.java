/*
 * Search screen that can appear over the lock screen. An empty box lists saved search history.
 * Typing fetches suggestions through SearchZumPresenter at most once per 500 ms, plus once more
 * 500 ms after typing stops. Submitting or tapping an item opens the search page in
 * ZumWebViewActivity. The presenter owns the history store and fills mHistoryAdapter, while the
 * activity swaps which adapter the single RecyclerView shows and toggles the icon, back arrow,
 * delete button and empty-history text. Both timers and the cooldown flag are shared between
 * onTextChanged and the lifecycle methods.
 */
package com.dalritix.dalritix.view.lockscreen.news.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.dalritix.dalritix.BaseActivity;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.ZumWebViewActivity;
import com.dalritix.dalritix.adapter.lockscreen.drawer.search.ZumSearchHistoryListAdapter;
import com.dalritix.dalritix.adapter.lockscreen.drawer.search.ZumSearchSuggestListAdapter;
import com.dalritix.dalritix.listener.OnZumSearchItemClickListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

public class SearchZumActivity extends BaseActivity implements OnZumSearchItemClickListener, SearchZumContract.View {
  /**
   * Queries are passed through Uri.encode and appended directly after query=, so query= must stay
   * the last parameter of this base.
   */
  public static final String SEARCH_ZUM_BASE_URL = "https://m.search.zum.com/search.zum?method=uni&option=accu&qm=f_typing.dalritix&query=";

  @BindView(R.id.iv_zum_icon) ImageView iv_zum_icon;
  @BindView(R.id.iv_zum_back_arrow) ImageView iv_zum_back_arrow;
  @BindView(R.id.iv_zum_delete_btn) ImageView iv_zum_delete_btn;
  @BindView(R.id.rv_search_list) RecyclerView rv_search_list;
  @BindView(R.id.et_zum_search) EditText et_zum_search;
  @BindView(R.id.tv_empty_history) TextView tv_empty_history;
  @BindView(R.id.tv_custom_toast) TextView tv_custom_toast;

  /**
   * Both timers use this value as their total duration and their tick interval, so each one
   * reaches onFinish 500 ms after start and its ticks do nothing.
   */
  private final int COOL_DOWN_MAX_MILLIS = 500;
  private CountDownTimer mTextChangeTimer;
  /**
   * Restarted on every text change, so it finishes only 500 ms after the last edit.
   */
  private CountDownTimer mTypingEndTimer;
  /**
   * True for 500 ms after onTextChanged sends a suggestion request itself; while it is true,
   * further edits send no direct request.
   */
  private boolean mIsTextChangeCoolDown = false;

  private ZumSearchHistoryListAdapter mHistoryAdapter;
  private ZumSearchSuggestListAdapter mSuggestAdapter;

  private SearchZumPresenter mPresenter;

  /**
   * Latest non-empty search text, or null once the box is cleared or a search is submitted; the
   * typing-end timer fetches suggestions only when this is non-empty.
   */
  private String mFinalTypoString;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_zum);
    ButterKnife.bind(this);
    // Lets the window show on top of the lock screen and asks the system to dismiss the keyguard.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    // The presenter must exist before initListAdapter, which hands it the history adapter and
    // loads history through it.
    initPresenter();
    initTextChangeTimer();
    initListAdapter();
  }

  private void initPresenter() {
    mPresenter = new SearchZumPresenter();
    mPresenter.attachView(this);
  }

  @Override public void setListHistoryAdapter() {
    rv_search_list.setAdapter(mHistoryAdapter);
  }

  @Override public void setListSuggestAdapter() {
    rv_search_list.setAdapter(mSuggestAdapter);
  }

  @Override public void setSuggestWords(ArrayList<ZumSearchWord.Result> list) {
    tv_empty_history.setVisibility(View.GONE);
    mSuggestAdapter.setList(list);
  }

  /**
   * Also runs for setText calls from the delete button and copyWord, so those paths reuse this
   * logic. Example: typing a, ab, abc at 0, 200 and 400 ms requests a at once, skips ab and abc
   * during the cooldown, and the typing-end timer fetches abc at 900 ms.
   */
  @OnTextChanged(R.id.et_zum_search)
  public void onTextChanged(CharSequence c, int start, int before, int count) {
    mTypingEndTimer.cancel();
    mTypingEndTimer.start();

    // Cleared text returns to the history list, and the pending typing-end timer then finds
    // mFinalTypoString null and fetches nothing.
    if (c.length() == 0) {
      mFinalTypoString = null;
      rv_search_list.setAdapter(mHistoryAdapter);
      iv_zum_delete_btn.setVisibility(View.GONE);
      refreshHistoryEmptyText();
    } else {
      mFinalTypoString = c.toString();

      iv_zum_icon.setVisibility(View.GONE);
      iv_zum_back_arrow.setVisibility(View.VISIBLE);
      iv_zum_delete_btn.setVisibility(View.VISIBLE);

      // Runs even when the request is throttled, so suggestions already on screen highlight the
      // current text.
      mSuggestAdapter.refreshHighlightWord(c.toString());

      // Throttle suggestion requests while typing; the typing-end timer fetches the final text.
      if (!mIsTextChangeCoolDown) {
        mIsTextChangeCoolDown = true;
        mTextChangeTimer.start();
        mPresenter.getSuggestWords(c.toString());
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    openKeyboard();
  }

  private void initTextChangeTimer() {
    mTextChangeTimer = new CountDownTimer(COOL_DOWN_MAX_MILLIS, COOL_DOWN_MAX_MILLIS) {
      @Override public void onTick(long millisUntilFinished) {
      }

      @Override public void onFinish() {
        mIsTextChangeCoolDown = false;
      }
    };

    mTypingEndTimer = new CountDownTimer(COOL_DOWN_MAX_MILLIS, COOL_DOWN_MAX_MILLIS) {
      @Override public void onTick(long millisUntilFinished) {
      }

      @Override public void onFinish() {
        // Skips the fetch when the box was cleared or a search was submitted during the 500 ms
        // wait.
        if (!TextUtils.isEmpty(mFinalTypoString)) {
          mPresenter.getSuggestWords(mFinalTypoString);
        }
      }
    };
  }

  private void initListAdapter() {
    mHistoryAdapter = new ZumSearchHistoryListAdapter();
    // The presenter writes history into this adapter through both contracts, so both setters must
    // run before getHistoryWords.
    mPresenter.setZumSearchHistoryListAdapterModel(mHistoryAdapter);
    mPresenter.setZumSearchHistoryListAdapterView(mHistoryAdapter);
    mPresenter.getHistoryWords();
    mHistoryAdapter.setOnClickListener(this);

    mSuggestAdapter = new ZumSearchSuggestListAdapter();
    mSuggestAdapter.setOnClickListener(this);

    rv_search_list.setLayoutManager(new LinearLayoutManager(this));
    rv_search_list.setAdapter(mHistoryAdapter);

    // Runs after getHistoryWords so the count reflects the loaded history.
    refreshHistoryEmptyText();
  }

  @OnClick({ R.id.et_zum_search, R.id.iv_zum_back_arrow, R.id.iv_zum_delete_btn }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.et_zum_search:
        iv_zum_icon.setVisibility(View.GONE);
        iv_zum_back_arrow.setVisibility(View.VISIBLE);
        break;
      case R.id.iv_zum_back_arrow:
        onBackPressed();
        break;
      case R.id.iv_zum_delete_btn:
        mFinalTypoString = null;
        // setText(null) triggers onTextChanged with empty text, which switches to history and
        // hides this button.
        et_zum_search.setText(null);
        break;
    }
  }

  /**
   * Only the Done action is handled. Whitespace-only input trims to empty, shows a snackbar and
   * returns false, leaving the action unconsumed; returning true consumes it.
   */
  @OnEditorAction(R.id.et_zum_search) public boolean onEditorAction(int actionId) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      String keyword = et_zum_search.getText().toString().trim();
      if (TextUtils.isEmpty(keyword)) {
        showSnackbarCustom(tv_custom_toast, DalriTixApp.string(R.string.search_edit_empty));
        return false;
      } else {
        openInAppBrowser(SearchZumActivity.SEARCH_ZUM_BASE_URL + Uri.encode(keyword));
        mPresenter.putHistoryWords(keyword);
        // Stops a still-pending typing-end timer from fetching suggestions after the search is
        // submitted.
        mFinalTypoString = null;
        return true;
      }
    }
    return false;
  }

  @Override protected void onPause() {
    // A cancelled timer never reaches onFinish, so the cooldown flag is reset here; otherwise it
    // would stay true and block every direct request after resuming.
    mTextChangeTimer.cancel();
    mTypingEndTimer.cancel();
    mIsTextChangeCoolDown = false;
    super.onPause();
  }

  /**
   * Items without a detail URL fall back to a search for their title; in both cases the title is
   * recorded in history.
   */
  @Override public void moveWordItem(ZumSearchWord.Result result) {
    if (TextUtils.isEmpty(result.getDetailUrl())) {
      openInAppBrowser(SearchZumActivity.SEARCH_ZUM_BASE_URL + Uri.encode(result.getTitle()));
    } else {
      openInAppBrowser(result.getDetailUrl());
    }
    mPresenter.putHistoryWords(result.getTitle());
  }

  @Override public void deleteWord(ZumSearchWord.Result result) {
    mPresenter.deleteHistoryWords(result.getTitle());
    // Reads the adapter count after the presenter has reloaded history, so the empty text appears
    // when the last entry is deleted.
    refreshHistoryEmptyText();
  }

  @Override public void copyWord(ZumSearchWord.Result result) {
    // Setting the text runs onTextChanged, which requests suggestions for the copied title.
    et_zum_search.setText(result.getTitle());
  }

  private void openInAppBrowser(String url) {
    // With the network off, a dismiss-only dialog is shown and no page is opened.
    if (!DalriTixApp.isEnabledNetwork()) {
      final AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(DalriTixApp.string(R.string.s_error_network_off));
      builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          dialog.dismiss();
        }
      });
      builder.show();
    } else {
      Intent intent = new Intent(this, ZumWebViewActivity.class);
      // SINGLE_TOP together with CLEAR_TOP reuses an existing ZumWebViewActivity in the task and
      // clears the activities above it, instead of stacking another copy.
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("INTENT_REQUEST_URL", url);
      intent.putExtra("INTENT_CLOSE_BUTTON_ON", true);
      intent.putExtra("INTENT_NEWS_ICON", true);
      intent.putExtra("INTENT_REQUEST_POINT", "SEARCH");
      startActivity(intent);
    }
  }

  private void openKeyboard() {
    final Activity activity = this;
    // Shows the keyboard 500 ms after each onResume, posted through a Handler on the calling
    // thread.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        Utils.showSoftKeyboard(et_zum_search, activity);
      }
    }, 500);
  }

  private void refreshHistoryEmptyText() {
    if (mHistoryAdapter.getItemCount() == 0) {
      tv_empty_history.setVisibility(View.VISIBLE);
    } else {
      tv_empty_history.setVisibility(View.GONE);
    }
  }

  @Override public void onBackPressed() {
    // RESULT_OK is set only when the inherited getIsOpenedForDrawer returns true.
    if (getIsOpenedForDrawer()) {
      setResult(RESULT_OK);
    }
    super.onBackPressed();
    overridePendingTransition(R.anim.none, R.anim.slide_out_right);
  }
}
