/*
 * Shows the cheer sticker history with one friend and lets the user send stickers picked by
 * category, tag or search. listHistory is the single backing list for the history adapter. Loaded
 * pages are grouped by monthDay, with a DATE row before each day, and added before the existing
 * items. A sent sticker is appended at once as a sending item, and resultSendSticker later updates
 * or removes it. Scrolling near the top requests older items, keyed by the oldest date. The
 * sticker panel is sized to the measured keyboard height so it can take the keyboard's place
 * without the window resizing.
 */
package com.dalritix.dalritix.view.friend.cheer

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity
import com.dalritix.dalritix.adapter.friend.cheer.CheerCategoryAdapter
import com.dalritix.dalritix.adapter.friend.cheer.CheerCategoryViewHolder
import com.dalritix.dalritix.adapter.friend.cheer.CheerDecoration
import com.dalritix.dalritix.adapter.friend.cheer.CheerHistoryAdapter
import com.dalritix.dalritix.adapter.friend.cheer.CheerHistoryViewHolder
import com.dalritix.dalritix.adapter.friend.cheer.CheerStickerAdapter
import com.dalritix.dalritix.adapter.friend.cheer.CheerStickerViewHolder
import com.dalritix.dalritix.adapter.friend.cheer.CheerTagAdapter
import com.dalritix.dalritix.adapter.friend.cheer.CheerTagViewHolder
import com.dalritix.dalritix.dialog.UserInfoDialog
import com.dalritix.dalritix.extentions.visible
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.model.FriendCheerInfo
import com.dalritix.dalritix.model.MogitokTag
import com.dalritix.dalritix.model.MogitokTagSticker
import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.model.FriendCheer
import com.dalritix.util.network.model.FriendCheerList

import kotlinx.android.synthetic.main.activity_friend_cheer.*

import com.dalritix.preference.SSP

import org.json.JSONObject

class FriendCheerActivity : NoneMenuAppBarActivity(R.layout.activity_friend_cheer),
    CheerHistoryViewHolder.OnItemClickListener {

    /**
     * Shared instance holding the sticker catalog, the cached keyboard height and the calls that
     * load history and send stickers.
     */
    private val stickerManager = CheerManager.getInstance()
    private lateinit var adapterHistory: CheerHistoryAdapter
    private lateinit var adapterCategory: CheerCategoryAdapter
    private lateinit var adapterTag: CheerTagAdapter
    private lateinit var adapterSticker: CheerStickerAdapter
    /**
     * Index 0 is the oldest item, and the newest is last. A DATE row sits directly before the
     * first item of each monthDay.
     */
    var listHistory = arrayListOf<FriendCheerInfo>()

    /**
     * Friend id taken from the intent; it decides whether a loaded item counts as sent or
     * received.
     */
    private var receiverId = ""
    private var receiverNickname = ""
    /**
     * Topic from the last successful send response, passed with each later send; it stays empty
     * until a send succeeds.
     */
    private var cheerTopic = ""
    /**
     * True while an older-page request is pending, so repeated idle scroll events don't start
     * another one.
     */
    private var isScrolled = false
    /**
     * Bottom of the visible window frame on the first layout pass, kept as the baseline for
     * measuring the keyboard.
     */
    private var viewHeight = 0
    /**
     * Oldest date for which an older-page load came back empty without error; paging stays off
     * while listHistory[0] still has this date.
     */
    private var lastLoadEmptyDate = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DalriTixApp.firebase("homescreen", Bundle().apply { putString("friend", "cheering") })

        initData()
        initView()
        initClickListener()

        // 톡방파트 > 친구탭 뱃지 제거
        DalriTixApp.liveDataFriendCheerAlarm.postValue(false)
    }

    private fun initData() {
        receiverId = intent.getStringExtra("EXTRA_ID")
        receiverNickname = intent.getStringExtra("EXTRA_TITLE")

        stickerManager.getInitData(this, receiverId)
    }

    private fun initView() {
        setAppBarTitle(receiverNickname)

        // 키보드 높이 공백 설정
        var keyboardHeight = stickerManager.keyboardHeight
        // With no cached height, the global layout listener starts measuring, and the height saved
        // in preferences is used meanwhile. If that is also 0, the sticker panel keeps its layout
        // height.
        if (keyboardHeight == 0) {
            ll_cheer.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            keyboardHeight = SSP.getInt("KEYBOARD_HEIGHT", 0)
        }
        if (keyboardHeight > 0) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                keyboardHeight
            )
            ll_sticker_content.layoutParams = layoutParams
            // ADJUST_NOTHING stops the window from resizing when the keyboard opens, since the
            // sticker panel already reserves that height.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        // 응원 히스토리 세팅
        adapterHistory = CheerHistoryAdapter(this)
        val layoutHistoryManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // stackFromEnd fills the list from the bottom, so the newest items sit at the bottom like
        // a chat.
        layoutHistoryManager.stackFromEnd = true
        rv_cheer_history.layoutManager = layoutHistoryManager
        rv_cheer_history.adapter = adapterHistory
        rv_cheer_history.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // An older page is requested only when scrolling stops with one of the first four
                // items visible, no request is pending, and the oldest date differs from the last
                // empty result. For example, an oldest date of 1000 with lastLoadEmptyDate 1000
                // means nothing older exists, so no request is made.
                if (!isScrolled && newState == RecyclerView.SCROLL_STATE_IDLE &&
                    layoutHistoryManager.findFirstVisibleItemPosition() < 4 &&
                    listHistory.isNotEmpty() && lastLoadEmptyDate != listHistory[0].date
                ) {
                    isScrolled = true
                    // The oldest loaded date serves as the cursor for the next older page.
                    stickerManager.getHistoryList(this@FriendCheerActivity, receiverId, listHistory[0].date)
                }
            }
        })

        // 카테고리 세팅
        adapterCategory = CheerCategoryAdapter(object : CheerCategoryViewHolder.OnItemClickListener {
            override fun onClickItem(category: String) {
                setTagList(category)
            }
        })
        rv_sticker_category.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_sticker_category.adapter = adapterCategory

        // 태그 세팅
        adapterTag = CheerTagAdapter(object : CheerTagViewHolder.OnItemClickListener {
            override fun onClickItem(info: MogitokTag) {
                setStickerResultList(info)
            }
        })
        rv_sticker_tag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_sticker_tag.adapter = adapterTag
        rv_sticker_tag.addItemDecoration(CheerDecoration(Utils.dpToPx(6), 0))

        // 스티커 세팅
        adapterSticker = CheerStickerAdapter(object : CheerStickerViewHolder.OnItemClickListener {
            override fun onClickItem(info: MogitokTagSticker) {
                sendSticker(info)
            }
        })
        rv_sticker_result.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_sticker_result.adapter = adapterSticker
        rv_sticker_result.addItemDecoration(CheerDecoration(0, Utils.dpToPx(4)))

        // 스티커 리스트 세팅
        setStickerList()
    }

    private fun initClickListener() {
        // 전송
        ll_send_cheer.setOnClickListener { showStickerView() }

        // X버튼
        tv_sticker_search_delete.setOnClickListener {
            et_sticker_search.editableText.clear()
            clearStickerSearch()
        }

        // 검색
        iv_sticker_search.setOnClickListener {
            // Blank text starts no search. Otherwise the picker is reset from any earlier search
            // before the new results replace the tag list.
            if (!et_sticker_search.text.isNullOrBlank()) {
                clearStickerSearch()
                searchKeyword()
            }
        }

        et_sticker_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Emptying the field hides the clear button and returns the picker from search
                // results to the category view.
                if (editable?.length!! <= 0) {
                    tv_sticker_search_delete.gone()
                    clearStickerSearch()
                } else {
                    tv_sticker_search_delete.visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // 검색창 - 키보드 엔터 처리
        et_sticker_search.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard search action resets the picker and then searches, as the search
                // icon does, but it also runs on blank text.
                clearStickerSearch()
                searchKeyword()
                true
            } else false
        }
    }

    // 키보드 높이 계산
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // The first pass records the full frame bottom. A later pass with a different bottom takes
        // the difference as the keyboard height; for example, 2000 then 1200 gives 800.
        override fun onGlobalLayout() {
            val rShouldBeInView = Rect()
            ll_cheer.rootView.getWindowVisibleDisplayFrame(rShouldBeInView)
            if (viewHeight == 0) {
                viewHeight = rShouldBeInView.bottom
            } else if (viewHeight != rShouldBeInView.bottom) {
                setKeyboardHeight(viewHeight - rShouldBeInView.bottom)
            }
        }
    }

    /**
     * A non-null height is cached in stickerManager, and removing the listener ends measurement. A
     * null height reuses the cached value.
     */
    private fun setKeyboardHeight(keyboardHeight: Int?) {
        var height = keyboardHeight
        if (height != null) {
            ll_cheer.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            stickerManager.keyboardHeight = height
        } else {
            height = stickerManager.keyboardHeight
        }
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height ?: 0)
        ll_sticker_content.layoutParams = layoutParams
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    // 스티커 리스트 세팅
    fun setStickerList() {
        val categoryList = stickerManager.getCategoryList()

        // The first category's tags are shown at start. With no categories, both adapters stay
        // empty.
        if (!categoryList.isNullOrEmpty()) {
            adapterCategory.setList(categoryList)
            adapterTag.setList(stickerManager.getTagList(categoryList[0]))
        }
    }

    // 히스토리 리스트 세팅
    private fun setHistoryList() {
        adapterHistory.setList(listHistory)
    }

    // 리스트 최하단으로 스크롤
    private fun historyListScroll(position: Int) {
        // A negative position means there is nothing to scroll to. The 200 ms delay gives the
        // adapter time to lay out the new item before scrolling.
        if (position < 0) return

        Handler().postDelayed({
            rv_cheer_history.smoothScrollToPosition(position)
        }, 200)
    }

    // 리스트 아이템 추가 - 최초 로드
    private fun addInitLoadHistoryList(list: ArrayList<FriendCheerInfo>) {
        listHistory.clear()
        listHistory.addAll(list)
        setHistoryList()
    }

    // 리스트 아이템 추가 - 추가 로드
    private fun addLoadHistoryList(list: ArrayList<FriendCheerInfo>) {
        // Runs only when listHistory is non-empty. When the new page ends on the same monthDay as
        // the current first DATE row, that row is dropped, so the day keeps only the header from
        // the new page.
        val firstDate = listHistory.first()
        val secondDateMonthDay = list.last().monthDay

        // If first date type is DATE, remove it because the monthDay value is same.
        if (firstDate.monthDay == secondDateMonthDay && firstDate.type == FriendCheerInfo.CHEER_TYPE.DATE) {
            listHistory.removeAt(0)
        }

        listHistory.addAll(0, list)
        setHistoryList()
    }

    // 리스트 아이템 추가 - 튜토리얼 날짜 유형
    private fun addTutorialSticker() {
        // The tutorial message is stamped with the current time, and a DATE row for today is added
        // before it.
        val tutorialSticker = FriendCheerInfo(System.currentTimeMillis(), DalriTixApp.string(R.string.friend_cheer_tutorial))
        listHistory.add(FriendCheerInfo(tutorialSticker.monthDay, tutorialSticker.date))
        listHistory.add(tutorialSticker)
        setHistoryList()
    }

    // 리스트 아이템 추가 - 스티커 전송
    private fun addSendSticker(info: FriendCheerInfo) {
        // A DATE row is added first when the list is empty or the last item is on a different
        // monthDay. The list then scrolls to the new last item.
        if (listHistory.isEmpty() || listHistory.last().monthDay != info.monthDay) {
            listHistory.add(FriendCheerInfo(info.monthDay, info.date))
        }
        listHistory.add(info)
        setHistoryList()
        historyListScroll(adapterHistory.itemCount - 1)
    }

    // 리스트 아이템 업데이트 - 스티커 전송후 서버 응답
    private fun updateSendSticker(info: FriendCheerInfo, index: Int, result: FriendCheer.FriendCheerResult) {
            // 서버 시간과 클라 시간의 UTC 시간이 다를 경우 처리
        val dateIndex = index - 1
        // If the local and server timestamps disagree on whether the item is today, the server
        // date wins and the header is rebuilt. The row before the item is removed if it is a DATE.
        // A new DATE row is then inserted at the item's current position, found by identity
        // because the removal shifted indexes, unless a DATE row for the new monthDay already
        // exists.
        if (DateUtils.isToday(info.date) != DateUtils.isToday(result.date)) {
            info.date = result.date;
            // 깔끔한 생명 주기를 위해서 기존 잘못 데이터 DATE는 삭제하고 다시 추가한다.
            if (dateIndex > -1 && listHistory[dateIndex].type == FriendCheerInfo.CHEER_TYPE.DATE) {
                listHistory.removeAt(dateIndex)
            }
            val list = listHistory.filter { it.type == FriendCheerInfo.CHEER_TYPE.DATE && it.monthDay == info.monthDay }
            if (list.isEmpty()) {
                listHistory.add(listHistory.indexOfFirst { it === info }, FriendCheerInfo(info.monthDay, info.date))
            }
        }
        // Clearing isSending marks the item as delivered. Refreshing its row and re-enabling the
        // send button lets the user send again.
        info.isSending = false
        adapterHistory.notifyItemChanged(index)
        setEnableStickerSendButton(true)
    }

    // 리스트 아이템 제거 - 스티커 전송후 서버 응답 실패
    private fun removeSendSticker(info: FriendCheerInfo, index: Int, error: String?) {
        // After the item is removed, index - 1 still points at the row before it, since nothing
        // earlier moved. That row is removed too when it is a DATE.
        listHistory.remove(info)
        val dateIndex = index - 1
        if (dateIndex > -1 && listHistory[dateIndex].type == FriendCheerInfo.CHEER_TYPE.DATE) {
            listHistory.remove(listHistory[dateIndex])
        }
        // An empty or null error falls back to the generic invalid-input message.
        showSnackbarCenterText(if (error.isNullOrEmpty()) DalriTixApp.string(R.string.server_error_invalidinput) else error)
        setHistoryList()
        setEnableStickerSendButton(true)
    }

    // 응원 스티커 보내기
    private fun sendSticker(info: MogitokTagSticker) {
        // The sticker shows right away as a sending item. The send button stays disabled until
        // resultSendSticker runs.
        val tagName = adapterTag.getClickMessage()
        addSendSticker(FriendCheerInfo(tagName, info.choice, System.currentTimeMillis(), true))

        val cheerMessage = JSONObject()
        cheerMessage.put("text", tagName)
        cheerMessage.put("stickerUrl", info.choice)
        // cheerTopic is empty on the first send and comes from each successful response after
        // that.
        stickerManager.sendSticker(this, receiverId, cheerTopic, cheerMessage)
        stickerManager.sendMogitokAnalytics(info.tagName, info.id)

        setEnableStickerSendButton(false)
        hideStickerView()
        clearStickerSearch()
    }

    // 응원 스티커 전송 서버 응답
    fun resultSendSticker(result: FriendCheer.FriendCheerResult?, error: String? = null) {
        // 서버 응답 존나게 느린 경우 해당 함수를 호출 하면서 다른 스티커를 보낼 경우
        // 현재 채팅 내역의 끝부터 sending 상태인 스티커를 찾아서 성공 실패를 반영 해야 한다.
        run loop@{
            // Walks from the newest item to find the latest SEND item that is still sending, and
            // applies the result only to that one. Reversed index i maps back to size - 1 - i; for
            // example, size 10 and reversed index 0 give 9. A failure removes the item after one
            // second.
            listHistory.asReversed().forEachIndexed { index, i ->
                if (i.type == FriendCheerInfo.CHEER_TYPE.SEND && i.isSending) {
                    if (result == null) {
                        Handler().postDelayed({
                            removeSendSticker(i, listHistory.size - 1 - index, error)
                        }, 1000)
                    } else {
                        cheerTopic = result.topic
                        updateSendSticker(i, listHistory.size - 1 - index, result)
                        DalriTixApp.firebase("homescreen", Bundle().apply { putString("friend", "cheering_send") })
                    }
                    return@loop
                }
            }
        }
    }

    // 히스토리 로드
    fun resultHistoryList(result: ArrayList<FriendCheerList.FriendCheerListResult>?, error: String? = null) {
        // A null or empty result while paging marks the oldest date as exhausted (only when there
        // is no error) and re-allows paging. A null or empty result on the first load shows the
        // tutorial instead. Any error is shown in a snackbar.
        if (result.isNullOrEmpty()) {
            // 마지막 유저 응원 스티커면서 데이터가 없는 경우는 튜토리얼 보여줌.
            if (isScrolled) {
                if (error.isNullOrEmpty()) lastLoadEmptyDate = listHistory[0].date
                isScrolled = false
            } else {
                addTutorialSticker()
            }

            if (!error.isNullOrEmpty())
                showSnackbarCenterText(error)

            return
        }

        // 받은 스티커와 보낸 스티커를 구분해서 담기
        val list = arrayListOf<FriendCheerInfo>()
        // An item whose receiver is this friend was sent by the user. An item whose sender is this
        // friend was received and carries a profile image. Any other item is dropped.
        for (i in result) {
            if (receiverId == i.receiver) {
                list.add(FriendCheerInfo(i.message.text, i.message.stickerUrl, i.date, false))
            } else if (receiverId == i.sender) {
                list.add(FriendCheerInfo(i.message.text, i.message.stickerUrl, i.profileUrl, i.date))
            }
        }

        // SEND, RECEIVE를 그룹핑하고 날짜 별로 나누기 위해서 날짜 아이템 추가
        val monthDayList = list.filter {  d -> d.type != FriendCheerInfo.CHEER_TYPE.DATE }.groupBy { it.monthDay }.toSortedMap()

        list.clear()
        for (i in monthDayList) {
            val items = i.value.sortedBy { it.date }
            list.add(FriendCheerInfo(i.key, items[0].date))
            for (item in items) {
                list.add(item)
            }
        }

        // 히스토리 리스트 로드
        if (listHistory.isEmpty()) {
            addInitLoadHistoryList(list)
        } else {
            addLoadHistoryList(list)
        }
        isScrolled = false
    }

    // 응원 전송 버튼
    private fun setEnableStickerSendButton(enable: Boolean) {
        // Disabling swaps the animation view for the static icon, so the button looks busy while a
        // send is pending.
        if (enable) {
            ll_send_cheer.isEnabled = true
            iv_send_cheer.gone()
            lav_send_cheer.visible()
        } else {
            ll_send_cheer.isEnabled = false
            iv_send_cheer.visible()
            lav_send_cheer.gone()
        }
    }

    /**
     * Search mode is read from the views: categories hidden by searchKeyword, or the empty-result
     * message showing.
     */
    private fun isVisibleSearchResult(): Boolean {
        return  rv_sticker_category.visibility == View.GONE ||
                tv_sticker_search_empty.visibility == View.VISIBLE
    }

    // 응원 스티커 보여주기
    private fun showStickerView() {
        val categoryList = stickerManager.getCategoryList()
        // With no categories loaded, the panel stays closed and a wait message is shown instead.
        if(!categoryList.isNullOrEmpty()) {
            ll_sticker.visible()
            ll_send_cheer.gone()
            rv_sticker_result.gone()
        } else {
            showSnackbarCenterText(DalriTixApp.string(R.string.s_drawer_weather_refresh_btn_recent_wait))
        }
    }

    // 응원 스티커 숨기기
    private fun hideStickerView() {
        Utils.hideSoftKeyboard(this)
        ll_send_cheer.visible()
        rv_sticker_result.gone()
        ll_sticker.gone()
        // Closing the panel in search mode keeps the results but clears the tag selection.
        // Otherwise the picker returns to the first category.
        if (isVisibleSearchResult()) {
            adapterTag.resetClickPosition(RecyclerView.NO_POSITION)
        } else {
            initStickerList()
        }
    }

    // 응원 스티커 초기화
    private fun initStickerList() {
        // Selects category 0, shows its tags and brings back the category row that searchKeyword
        // hides.
        adapterCategory.resetClickPosition(0)
        setTagList(stickerManager.getTagList(0))
        rv_sticker_category.visible()
    }

    // 응원 스티커 설정 - 카테고리 유형
    private fun setTagList(category: String) {
        // Choosing a category discards any search text. Clearing it fires the TextWatcher first,
        // which may reset the picker before this category's tags are set.
        et_sticker_search.text.clear()
        setTagList(stickerManager.getTagList(category))
    }

    // 응원 스티커 설정 - 태그 리스트
    private fun setTagList(tagList: ArrayList<MogitokTag>?) {
        // An empty list shows the empty message and hides the sticker sheet. Otherwise, if the
        // sheet is already open, the first tag is selected and its stickers are shown.
        if (tagList.isNullOrEmpty()) {
            tv_sticker_search_empty.visible()
            rv_sticker_result.gone()
        } else {
            tv_sticker_search_empty.gone()
            adapterTag.setList(tagList)
            rv_sticker_tag.scrollToPosition(0)
            // 응답 결과 내 스티커 태그 섹션이 열려있으면 첫 번째 요소 선택 및 스티커 목록 보여주기
            if (rv_sticker_result.visibility == View.VISIBLE) {
                adapterTag.clickPosition = 0
                setStickerResultList(tagList[0])
            }
        }
    }

    // 응원 스티커 설정 - 스티커 시트
    private fun setStickerResultList(info: MogitokTag) {
        rv_sticker_result.visible()
        adapterSticker.setList(info.stickers)
        rv_sticker_result.scrollToPosition(0)
        // The tag is reported with no sticker id; sendSticker reports the id as well.
        stickerManager.sendMogitokAnalytics(info.tagName, null)
    }

    // 스티커 검색어 초기화
    private fun clearStickerSearch() {
        if (isVisibleSearchResult()) {
            initStickerList()
        }
    }

    // 검색 결과 표시
    fun searchKeyword() {
        Utils.hideSoftKeyboard(this)
        rv_sticker_category.gone()
        rv_sticker_result.gone()

        // The keyword is trimmed on both ends. If nothing is left, the method returns with the
        // categories and results already hidden.
        val keyword = et_sticker_search.text.toString().trimEnd().trimStart()
        if (keyword.isEmpty()) return

        setTagList(stickerManager.getSearchResult(keyword))
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onReceiverProfile() {
        UserInfoDialog(this, receiverId, receiverNickname).show()
    }

    /**
     * Tapping a history item closes the sticker panel and hides the keyboard.
     */
    override fun onClickItem() {
        hideStickerView()
    }
}
