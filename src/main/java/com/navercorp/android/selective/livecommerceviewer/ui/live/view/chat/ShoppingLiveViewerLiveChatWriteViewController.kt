/*
 * Connects the live chat input area to ShoppingLiveViewerLiveChatViewModel in both directions.
 * Button clicks, the keyboard send action, text changes and the back key are passed to the
 * ViewModel. LiveData it exposes in turn drives keyboard visibility, clearing, the question toggle
 * and hint, and whether the write area is shown. The EditText and its container are not fixed at
 * construction: they are picked when isAgreementRequiredLive emits, choosing the notice layout for
 * true and the chat layout otherwise. The flag captured at that point also decides which of the
 * two send buttons is enabled or disabled as the text changes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view.chat

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerLiveBinding
import com.navercorp.android.selective.livecommerceviewer.tools.DoubleSpaceAndNewLineInputFilter
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerKeyboardHelper
import com.navercorp.android.selective.livecommerceviewer.tools.StringLengthChecker
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getStringOrEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hideKeyboard
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextColorRes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.showKeyboard
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.BackKeyEventEditText
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel

/**
 * LiveChatWriteViewController 는 라이브 채팅 입력창과 관련된 UI 컴포넌트와 상호작용을 관리합니다.
 * 이 클래스는 LiveChatViewModel을 통해 데이터를 관리하고 사용자의 입력 이벤트를 처리합니다.
 *
 * @param binding LiveChatWriteViewController의 UI 컴포넌트를 바인딩하기 위한 인스턴스
 * @property tvChatSend 채팅 메시지 전송 버튼
 * @property ivQuestionToggle 질문 토글 이미지 뷰
 * @property tvNoticeSend 공지사항 전송 버튼
 * @property ivNoticePin 공지사항 고정 버튼
 * @property spaceForKeyboardHeight 키보드 높이만큼의 공간을 확보하기 위한 뷰
 * @property writeView 채팅 입력창 뷰
 * @property chatEditText 채팅 입력창
 * @property liveChatViewModel 라이브 채팅 뷰 모델
 */
internal class ShoppingLiveViewerLiveChatWriteViewController(
    private val binding: LayoutShoppingLiveViewerLiveBinding,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {
    /**
     * TAG is the logger tag used by the text watcher's debug output.
     */
    companion object {
        val TAG: String = ShoppingLiveViewerLiveChatWriteViewController::class.java.simpleName
        private const val MAX_INPUT_LENGTH = 100
    }

    /**
     * These are resolved lazily from binding on first use. Controls from both the chat and notice
     * layouts are looked up and wired, whichever input is chosen later.
     */
    private val tvChatSend: TextView by lazy { binding.liveChatEditLayout.layoutEtChat.tvChatSend }
    private val ivQuestionToggle: ImageView by lazy { binding.liveChatEditLayout.layoutEtChat.ivQuestionToggle }
    private val tvNoticeSend: TextView by lazy { binding.liveChatEditLayout.layoutEtNotice.tvNoticeSend }
    private val ivNoticePin: ImageView by lazy { binding.liveChatEditLayout.layoutEtNotice.ivNoticePin }
    private val spaceForKeyboardHeight: Space by lazy { binding.liveChatEditLayout.spaceForKeyboardHeight }
    /**
     * Root of whichever input layout initWriteViews last selected; its visibility follows
     * isWriteChatMode.
     */
    private var writeView: View? = null
    /**
     * The EditText inside writeView, reassigned on each isAgreementRequiredLive emission.
     */
    private var chatEditText: BackKeyEventEditText? = null
    /**
     * Obtained through viewModelStoreOwner, so anything sharing that owner gets the same ViewModel
     * instance.
     */
    private val liveChatViewModel: ShoppingLiveViewerLiveChatViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerLiveChatViewModel::class.java]
    }

    /**
     * The click lambdas set in initViews only touch liveChatViewModel when clicked, so the lazy
     * ViewModel is first created inside initObservers.
     */
    init {
        initViews()
        initAccessibility()
        initObservers()
    }

    private fun initAccessibility() {
        tvChatSend.apply {
            contentDescription = getStringOrEmpty(R.string.shopping_live_viewer_accessibility_chat_edit_tv_comment_send)
            setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_chat_edit_tv_comment_send_hint
            )
        }
        // Matches the toggle's description to its current selected state before any isQuestionMediatorLive value
        // arrives.
        updateQuestionToggleAccessibility(ivQuestionToggle.isSelected)
    }

    private fun initObservers() {
        liveChatViewModel.apply {
            // The notice pin's selection mirrors isQuestionToggledLive, while ivQuestionToggle
            // follows isQuestionMediatorLive below. Clicking the pin calls onClickQuestionToggle,
            // whereas clicking the toggle calls onClickQuestion.
            isQuestionToggledLive.observeNonNullValues(viewLifecycleOwner) { select ->
                ivNoticePin.isSelected = select
            }
            // True focuses the field and opens the keyboard; false hides the keyboard.
            isFoldedLive.observeNonNullValues(viewLifecycleOwner) { isStart ->
                toggleKeyboard(isStart)
            }
            isWriteChatMode.observeNonNullValues(viewLifecycleOwner) { isWriteChatMode ->
                updateWriteChatMode(isWriteChatMode)
            }
            // The emitted value is ignored: any non-null emission empties the field.
            clearLive.observeNonNullValues(viewLifecycleOwner) {
                clearInput()
            }
            isQuestionMediatorLive.observeNonNullValues(viewLifecycleOwner) { isQuestionToggled ->
                applyQuestionToggle(isQuestionToggled)
            }
            // The emitted value is passed on as isManager. True selects the notice layout and
            // false the chat layout.
            isAgreementRequiredLive.observeNonNullValues(viewLifecycleOwner) { isManager ->
                initWriteViews(isManager)
            }
        }
    }

    private fun initViews() {
        ivQuestionToggle.setOnClickDebounced {
            liveChatViewModel.onClickQuestion()
        }
        // The chat and notice send buttons both call onClickSendChat, so sending works the same for either
        // role.
        tvChatSend.setOnClickDebounced {
            liveChatViewModel.onClickSendChat()
        }
        tvNoticeSend.setOnClickDebounced {
            liveChatViewModel.onClickSendChat()
        }
        ivNoticePin.setOnClickDebounced {
            liveChatViewModel.onClickQuestionToggle()
        }
    }

    /**
     * If the input still has focus when the owner stops, the ViewModel is told through setWriteChatMode(false).
     */
    override fun onStop(owner: LifecycleOwner) {
        if (chatEditText?.hasFocus() == true) {
            liveChatViewModel.setWriteChatMode(false)
        }
    }

    /**
     * Clearing also fires the TextWatcher, so setChatText("") is reported and the active send button becomes
     * disabled. Selection 0 is the only valid position in empty text.
     */
    private fun clearInput() {
        chatEditText?.apply {
            setText("")
            setSelection(0)
        }
    }

    /**
     * Keeps the toggle's selected state, its spoken description and the input hint in step. The
     * hint is only set once an input has been chosen.
     */
    private fun applyQuestionToggle(isQuestionToggled: Boolean) {
        ivQuestionToggle.isSelected = isQuestionToggled
        updateQuestionToggleAccessibility(isQuestionToggled)
        chatEditText?.setHint(
            if (isQuestionToggled) {
                R.string.shopping_live_comment_question_hint
            } else {
                R.string.shopping_live_comment_hint
            }
        )
    }

    /**
     * Shows or hides the write layout and sizes the spacer to match. For example, with a keyboard
     * height of 800 the spacer becomes 800 while writing and goes back to 0 when write mode ends.
     */
    private fun updateWriteChatMode(isWriteChatMode: Boolean) {
        setWriteViewVisible(isWriteChatMode)
        spaceForKeyboardHeight.setHeight(if (isWriteChatMode) ShoppingLiveViewerKeyboardHelper.getKeyboardHeight() else 0)
    }

    private fun setWriteViewVisible(isWriteChat: Boolean) {
        writeView?.setVisibleOrGone(isWriteChat)
    }

    private fun toggleKeyboard(isStart: Boolean) {
        chatEditText?.apply {
            if (isStart) {
                // Puts the cursor at the end before focusing. For example, with the text "hello"
                // the selection becomes 5; a null text gives 0.
                setSelection(text?.length ?: 0)
                requestFocus()
                showKeyboard()
            } else {
                hideKeyboard()
            }
        }
    }

    /**
     * Selected means question mode is on, as applyQuestionToggle sets it from isQuestionToggled.
     * In that case the description and hint announce switching back to chatting; when unselected,
     * they announce switching to question.
     */
    private fun updateQuestionToggleAccessibility(isSelected: Boolean) {
        ivQuestionToggle.apply {
            if (isSelected) {
                contentDescription = getStringOrEmpty(
                    R.string.shopping_live_viewer_accessibility_chat_edit_iv_toggle_to_chatting
                )
                setTypedAccessibilityDelegate(
                    AccessibilityDelegateTypes.BUTTON,
                    R.string.shopping_live_viewer_accessibility_chat_edit_iv_toggle_to_chatting_hint
                )
            } else {
                contentDescription = getStringOrEmpty(
                    R.string.shopping_live_viewer_accessibility_chat_edit_iv_toggle_to_question
                )
                setTypedAccessibilityDelegate(
                    AccessibilityDelegateTypes.BUTTON,
                    R.string.shopping_live_viewer_accessibility_chat_edit_iv_toggle_to_question_hint
                )
            }
        }
    }

    /**
     * Runs on every isAgreementRequiredLive emission. A manager gets the notice input; everyone else gets the
     * chat input. Until this runs, chatEditText and writeView stay null and the keyboard,
     * clear, hint and visibility handlers do nothing.
     */
    private fun initWriteViews(isManager: Boolean) {
        binding.apply {
            chatEditText = if (isManager) {
                writeView = liveChatEditLayout.layoutEtNotice.root
                liveChatEditLayout.layoutEtNotice.etNotice
            } else {
                writeView = liveChatEditLayout.layoutEtChat.root
                liveChatEditLayout.layoutEtChat.etChat
            }
            chatEditText?.apply {
                // Sets the plain text class without replacing the transformation method, which is
                // assigned further down.
                setRawInputType(EditorInfo.TYPE_CLASS_TEXT)
                // The keyboard's send action goes through the same onClickSendChat call as the send buttons.
                // Other actions return false so the default handling still runs.
                setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        liveChatViewModel.onClickSendChat()
                        true
                    } else false
                }
                // Assigning a new array replaces any filters the EditText already had, so only
                // this filter applies to typed and pasted text.
                filters = arrayOf(DoubleSpaceAndNewLineInputFilter())
                addTextChangedListener(object : TextWatcher {
                    // Text and cursor position captured just before each change, then handed to
                    // the length check in onTextChanged.
                    private var lastString = ""
                    private var lastSelectionStart = 0

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        Logger.debug(TAG, "[beforeTextChanged] > s.length:${s?.length} > selectionStart:${this@apply.selectionStart} \ns:$s")
                        lastString = s.toString()
                        lastSelectionStart = this@apply.selectionStart
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        Logger.debug(
                            TAG,
                            "[onTextChanged] > before:$before > s.length:${s?.length} > selectionStart:${this@apply.selectionStart} \n" +
                                "lastString:$lastString > lastSelectionStart:$lastSelectionStart \ns:$s"
                        )
                        // Given the current text, the limit 400, the snapshot from
                        // beforeTextChanged and the number of replaced characters. The text sent
                        // on is then read back from the field itself rather than from s.
                        StringLengthChecker.checkMaxLength(this@apply, s?.toString(), 400, lastString, lastSelectionStart, before)
                        val newText = this@apply.text.toString()
                        // Every change reaches the ViewModel, including programmatic ones such as
                        // clearInput, and then re-evaluates the send buttons.
                        liveChatViewModel.setChatText(newText)
                        // Only one of these two calls acts, depending on the isManager captured
                        // when this watcher was attached.
                        checkDisableTvNoticeSend(newText, isManager)
                        checkDisableTvChatSend(newText, isManager)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
                // A transformation method changes how the text is displayed, not the text read by
                // getText and sent through setChatText.
                transformationMethod = WordBreakTransformationMethod
                // The back key pressed while typing goes to the ViewModel through requestCloseWriteChat.
                setBackKeyClickListener(object : BackKeyEventEditText.BacKeyClickListener {
                    override fun onBackKeyClick() {
                        liveChatViewModel.requestCloseWriteChat()
                    }
                })
            }
        }
    }

    /**
     * Applies to chat users only. Empty text, as after clearInput, disables the button and uses
     * the invalid color; any character, for example "a", enables it with the valid color.
     */
    private fun checkDisableTvChatSend(newText: String, isManager: Boolean) {
        if (isManager) return
        tvChatSend.apply {
            isEnabled = if (newText.isEmpty()) {
                setTextColorRes(R.color.shopping_live_comment_send_invalid)
                false
            } else {
                setTextColorRes(R.color.shopping_live_comment_send_valid)
                true
            }
        }
    }

    /**
     * Counterpart of checkDisableTvChatSend for managers, using the notice send colors on
     * tvNoticeSend.
     */
    private fun checkDisableTvNoticeSend(newText: String, isManager: Boolean) {
        if (!isManager) return
        tvNoticeSend.apply {
            isEnabled = if (newText.isEmpty()) {
                setTextColorRes(R.color.shopping_live_chat_notice_send_invalid)
                false
            } else {
                setTextColorRes(R.color.shopping_live_chat_notice_send_valid)
                true
            }
        }
    }
}
