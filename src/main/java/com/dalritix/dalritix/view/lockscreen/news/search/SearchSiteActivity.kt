/*
 * Lets the user pick one of several search sites and search a typed word or a past one, opening
 * the results in an in-app web view. onCreate reads the site list from the launching intent,
 * attaches the presenter, observes the stored history to fill the list or show an empty state, and
 * wires the click, editor and touch listeners. Every search, typed or from history, goes through
 * searchWord, which checks the YouTube app, logs an event, opens the browser and stores the word.
 * isChangeSite records any site tap so that onBackPressed can report it to the caller.
 */
package com.dalritix.dalritix.view.lockscreen.news.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.adapter.news.search.OnHistoryClickListener
import com.dalritix.dalritix.adapter.news.search.SearchHistoryAdapter
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.data.room.news.HistoryEntity
import com.dalritix.dalritix.databinding.ActivitySearchSiteBinding
import com.dalritix.dalritix.databinding.LayoutNewsSearchBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import java.net.URLEncoder

class SearchSiteActivity :
  BaseViewBindingActivity<ActivitySearchSiteBinding>(), SearchSiteContract.View, View.OnClickListener, OnHistoryClickListener {

  /**
   * Set by any site-row tap and never cleared; onBackPressed reads it to decide whether the result
   * carries the SITE_INFO action.
   */
  private var isChangeSite = false
  /**
   * Request code for the web view launch; onActivityResult matches it to close this screen as
   * well.
   */
  private val REQUEST_CLOSE_BUTTON = 9873
  private val historyAdapter = SearchHistoryAdapter(this)
  private val presenter = SearchSitePresenter()

  private val listSite = arrayListOf<SearchSiteInfo>()
  /**
   * Read afresh on every access and nullable, so each use goes through a safe call.
   */
  private val bindingSearchSite: LayoutNewsSearchBinding? get() = binding.llSearchSite.binding

  override fun setBinding(layoutInflater: LayoutInflater) = ActivitySearchSiteBinding.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initSiteList()
    initPresenter()
    initHistoryAdapter()
    initList()
    initClickListener()
    bindingSearchSite?.etSearch?.requestFocus()
  }

  private fun initSiteList() {
    if (intent.hasExtra(SITE_INFO)) {
      (intent.getSerializableExtra(SITE_INFO)).let{
        // Elements that are not SearchSiteInfo are skipped, and an empty list is still accepted.
        if (it is ArrayList<*>) {
          it.forEach { info ->
            if (info is SearchSiteInfo) listSite.add(info)
          }
        } else {
          finish()
        }
      }
    } else {
      finish()
    }
  }

  private fun initPresenter() = presenter.attachView(this)

  private fun initHistoryAdapter() = binding.rvHistoryList.run {
    layoutManager = LinearLayoutManager(this@SearchSiteActivity)
    adapter = historyAdapter
  }

  private fun initList() {
    presenter.loadHistory().observe(this@SearchSiteActivity) {
      // The observed list is copied into a new ArrayList before it is handed on.
      setHistoryList(ArrayList(it.toMutableList()))
    }
    binding.llSearchSite.setList(listSite, true)
  }

  private fun setHistoryList(result: ArrayList<HistoryEntity>) {
    // On an empty result the adapter is not given the list; only the list view is hidden and the
    // empty text and icon are shown.
    if (result.isNotEmpty()) {
      binding.rvHistoryList.visible()
      binding.tvEmptyHistory.gone()
      binding.ivEmptyIcon.gone()
      historyAdapter.setList(result)
      historyAdapter.notifyAdapter()
      binding.rvHistoryList.scrollToPosition(0)
    } else {
      binding.tvEmptyHistory.visible()
      binding.ivEmptyIcon.visible()
      binding.rvHistoryList.gone()
    }
  }

  private fun initClickListener() {
    binding.vListDim.setOnClickListener(this)
    bindingSearchSite?.run {
      llSearchIcon.setOnClickListener(this@SearchSiteActivity)
      llSite0.setOnClickListener(this@SearchSiteActivity)
      llSite1.setOnClickListener(this@SearchSiteActivity)
      llSite2.setOnClickListener(this@SearchSiteActivity)
      llSite3.setOnClickListener(this@SearchSiteActivity)
      ivSearchBack.setOnClickListener(this@SearchSiteActivity)
      etSearch.addTextChangedListener(searchTextWatcher)
      etSearch.setOnEditorActionListener { _, i, _ ->
        when (i) {
          EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH -> {
            // Leading and trailing spaces are trimmed, and the field is cleared even when the word
            // was empty. Returning false leaves the editor's default action handling in place.
            searchWord(etSearch.text.toString().trimStart().trimEnd())
            etSearch.text?.clear()
          }
        }
        return@setOnEditorActionListener false
      }
      // On finger lift the site layout is updated with init set to true, which always hides the
      // dim. Returning false lets the EditText go on handling the touch as usual.
      etSearch.setOnTouchListener { v, event ->
        when (event.action) {
          MotionEvent.ACTION_UP -> {
            clickSearchDim(true)
            v.performClick()
          }
        }
        return@setOnTouchListener false
      }
    }
  }

  private fun searchWord(word: String) {
    // When the YouTube site is selected but the YouTube app is not installed, only a toast is
    // shown. No event is logged and no history is written.
    if(binding.llSearchSite.getSelectionSiteKey() == "YouTube" &&
      packageManager?.getLaunchIntentForPackage("com.google.android.youtube") == null) {
      DalriTixApp.string(R.string.not_install_youtube).toToast(this)
    } else {
      // For example, the key "YouTube" is logged as type "youtube", while any other key is logged
      // unchanged.
      val type = when (binding.llSearchSite.getSelectionSiteKey()) {
        "YouTube" -> "youtube"
        else -> binding.llSearchSite.getSelectionSiteKey()
      }
      FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_portalsearchtab_general_search", "type" to type))
      // This check runs after the event is logged, so an empty submit is still counted. It then
      // hides the keyboard and shows a toast.
      if (word.isEmpty()) {
        Utils.hideSoftKeyboard(this)
        DalriTixApp.string(R.string.search_edit_empty).toToast(this)
        return
      }

      // The browser is opened before the word is stored. A word picked from history is stored
      // again through the same path.
      openInAppBrowser(word)
      presenter.insertHistory(word)
    }
  }

  private fun openInAppBrowser(word: String) {
    val intent = Intent(this, DalriTixCommonWebviewActivity::class.java)
      .also {
        // The URL is the selected site's query prefix with the URL-encoded word appended.
        it.putExtra("url", binding.llSearchSite.getSelectionSiteQuery() + URLEncoder.encode(word, "UTF-8"))
        it.putExtra("EXTRA_CLOSE_MENU", true)
        it.putExtra("EXTRA_YOUTUBE_BLOCK", true)
        it.putExtra("title", DalriTixApp.string(R.string.search))
      }
    // If the web view returns RESULT_OK, onActivityResult backs out of this screen too.
    startActivityForResult(intent, REQUEST_CLOSE_BUTTON)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == REQUEST_CLOSE_BUTTON && resultCode == Activity.RESULT_OK) {
      onBackPressed()
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onClick(view: View?) {
    when(view?.id) {
      // Called with init left at false, so the dim shows only when setSelectionSiteLayout returns
      // true.
      R.id.llSearchIcon, R.id.vListDim -> clickSearchDim()
      R.id.ivSearchBack -> onBackPressed()
      // Each of the four rows selects its index (0 to 3), updates the dim, and marks the site as
      // changed.
      R.id.llSite0 -> {
        binding.llSearchSite.setSelectionSite(0)
        clickSearchDim()
        isChangeSite = true
      }
      R.id.llSite1 -> {
        binding.llSearchSite.setSelectionSite(1)
        clickSearchDim()
        isChangeSite = true
      }
      R.id.llSite2 -> {
        binding.llSearchSite.setSelectionSite(2)
        clickSearchDim()
        isChangeSite = true
      }
      R.id.llSite3 -> {
        binding.llSearchSite.setSelectionSite(3)
        clickSearchDim()
        isChangeSite = true
      }
    }
  }

  /**
   * With init true the dim is always hidden, but setSelectionSiteLayout(init) is still called
   * first.
   */
  private fun clickSearchDim(init: Boolean = false) {
    if (binding.llSearchSite.setSelectionSiteLayout(init) && !init) {
      binding.vListDim.visible()
    } else {
      binding.vListDim.gone()
    }
  }

  /**
   * Focus and keyboard are posted 300 ms later on the main looper. This runs on every onResume,
   * including the return from the web view.
   */
  private fun openKeyboard() {
    Handler(Looper.getMainLooper()).postDelayed({
      bindingSearchSite?.etSearch?.requestFocus()
      Utils.showSoftKeyboard(bindingSearchSite?.etSearch, this@SearchSiteActivity)
    }, 300)
  }

  override fun onResume() {
    super.onResume()
    openKeyboard()
  }

  override fun onBackPressed() {
    // The result code is RESULT_OK in both cases. Only the data differs: an intent with action
    // SITE_INFO when a site was tapped, null otherwise.
    setResult(RESULT_OK, if (isChangeSite) Intent().setAction(SITE_INFO) else null)
    super.onBackPressed()
    // The exit animation is set after super.onBackPressed has started finishing the activity.
    overridePendingTransition(R.anim.none, R.anim.slide_out_right)
  }

  override fun onDestroy() {
    // Removes the history observer registered in initList, then detaches the text watcher.
    presenter.removeObservers(this)
    bindingSearchSite?.etSearch?.removeTextChangedListener(searchTextWatcher)
    super.onDestroy()
  }

  override fun onClickItemDelete(info: HistoryEntity) {
    presenter.deleteHistory(info.word)
  }

  override fun onClickItemWord(info: HistoryEntity) {
    searchWord(info.word)
  }

  override fun onClickItemAllDelete() {
    presenter.deleteAllHistory()
  }

  /**
   * Empty text shows the search icon and hides the back and clear icons; any text swaps them.
   */
  private val searchTextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
      if (s == null) return

      bindingSearchSite?.run {
        when (s.isEmpty()) {
          true -> {
            ivSearchBack.gone()
            ivSearchClear.gone()
            llSearchIcon.visible()
          }
          false -> {
            ivSearchBack.visible()
            ivSearchClear.visible()
            llSearchIcon.gone()
          }
        }
      }
    }
  }

  companion object {
    /**
     * Used both as the intent extra key for the site list and as the result intent's action.
     */
    const val SITE_INFO = "SITE_INFO"
    const val REQUEST_SEARCH_SITE = 9874
  }

}
