/*
 * Lets the user search foods and build a list of chosen foods. The search field decides which
 * fragment fills the fcDiet container: the favorites/registration fragment at start, the input
 * fragment when the field is empty, autocomplete while typing, and results after a search. The
 * view model owns the keyword and the selectedFoods state, and sends events that onViewEvent turns
 * into UI changes or into launches of the nutrition, direct-registration and edit screens; their
 * results go back to the view model. Collecting selectedFoods refreshes a chip strip and a save
 * button, and saving returns the list under EXTRA_SELECTED_FOODS. Keyboard and focus handling
 * depend on delayed posts and the isRequestingFocus flag.
 */
package com.dalritix.dalritix.v2.view.healthCare.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityFoodSearchBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.clearFocusOnTouchOutside
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.data.model.healthcare.toDailyFoodDetailInfoList
import com.dalritix.dalritix.v2.extension.getParcelableCompat
import com.dalritix.dalritix.v2.extension.getSerializableOrNull
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationActivity
import com.dalritix.dalritix.v2.view.healthCare.food.edit.EditType
import com.dalritix.dalritix.v2.view.healthCare.food.edit.FoodEditActivity
import com.dalritix.dalritix.v2.view.healthCare.food.nutrition.NutritionDetailActivity
import com.dalritix.dalritix.v2.view.healthCare.search.bottomsheet.ChosenFoodListSheet
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.DietChipAdapter
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.autocomplete.DietSearchAutoCompleteFragment
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.FavoriteRegistrationFragment
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.DietSearchResultFragment
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.search.DietSearchInputFragment
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import kotlinx.coroutines.launch

class DietSearchActivity :
    BindViewModelActivity<ActivityFoodSearchBinding, DietSearchViewModel>(),
    StatusBarLayout,
    HandleEdgeToEdgeWithColor {
    override val layoutId: Int
        get() = R.layout.activity_food_search

    override val viewModel: DietSearchViewModel by viewModels()

    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout

    override val statusBarColorResId: Int? = R.color.white

    override val isStatusBarLight: Boolean? = true

    /**
     * Built once in initDietChipAdapter and reused if initView runs again.
     */
    private var dietChipAdapter: DietChipAdapter? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Kept in a field so initView reuses the same instance and onDestroy can remove it.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Holds the pending focus-clear check so each new insets pass can cancel the previous one
     * before it runs.
     */
    private var clearFocusRunnable: Runnable? = null
    /**
     * True while the field is being focused on purpose; the keyboard-hide check will not clear
     * focus during that time, and resetSearchInput sets it back to false after 500 ms.
     */
    private var isRequestingFocus: Boolean = false

    companion object {
        /**
         * Key of the parcelable list extra in the result Intent sent when the user confirms the
         * selection.
         */
        const val EXTRA_SELECTED_FOODS = "EXTRA_SELECTED_FOODS"
    }

    /**
     * Handles results from NutritionDetailActivity. The three extras are checked on their own, so
     * one result can add a food, refresh favorites and open the favorites editor all at once.
     */
    private val nutritionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data ?: return@registerForActivityResult

                // 일별 식이 추가 시 결과
                if (data.hasExtra("EXTRA_ADD_DAILY_FOOD_DATA")) {
                    val getData = data.getParcelableCompat(
                        "EXTRA_ADD_DAILY_FOOD_DATA",
                        FoodRecord::class.java
                    )
                    // Passes true as a second argument, unlike the chip remove listener, which
                    // calls selectFood with the food only.
                    getData?.also { food -> viewModel.selectFood(food, true) }
                }

                // 즐겨찾기 업데이트
                if (data.getBooleanExtra("EXTRA_IS_UPDATE_FAVORITE", false)) {
                    viewModel.updateFavorites()
                }

                // 즐겨찾기 수정 진입 - 수정화면 이동
                if (data.getBooleanExtra("EXTRA_MOVE_FAVORITES_EDIT", false)) {
                    moveFoodEditActivity(EditType.FAVORITES)
                }
            }
        }

    private val directRegistrationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.updateDirectRegistration()
            }
        }

    /**
     * Favorites are refreshed only when the editor reports a change and the type is FAVORITES; any
     * other OK result, including FAVORITES with no change, refreshes direct registrations. An OK
     * result without EXTRA_EDIT_TYPE is ignored.
     */
    private val editLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val isUpdateFood = it.data?.getBooleanExtra("EXTRA_IS_UPDATE_FOOD", false) ?: false
                val editType = it.data?.getSerializableOrNull("EXTRA_EDIT_TYPE", EditType::class.java) ?: return@registerForActivityResult

                if (isUpdateFood && EditType.FAVORITES == editType) {
                    viewModel.updateFavorites()
                } else {
                    viewModel.updateDirectRegistration()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clearFocusOnTouchOutside()
        clearFocusOnKeyboardHide()
        sendSearchPageViewEvent()
    }

    private fun sendSearchPageViewEvent() {
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams("healthcare_foodsearch_page_view")
        )
    }

    override fun initView() {
        initBackPressedCallback()
        initEditText()
        initGestureDetector()
        initDietChipAdapter()
        // Not added to the back stack, so popping the whole stack always lands here, and with an
        // empty stack back handling falls through to the selection check.
        replaceFragment(FavoriteRegistrationFragment(), false)
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.white)
    }

    private fun initBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The toolbar back icon calls the same callback as system back, so both follow one
        // decision order.
        binding.ivBack.setOnClickListener { backPressedCallback.handleOnBackPressed() }
    }

    private fun initEditText() {
        setSearchClearClickListener()
        setSeachItemClickListener()
        setSearchTouchListener()
        setSearchActionListener()
        setSearchTextChangeListener()
    }

    private fun setSeachItemClickListener() {
        binding.ivSearchIcon.setOnClickListener {
            val keyword = binding.etSearch.text.toString()
            viewModel.searchResults(keyword)
        }
    }

    private fun setSearchClearClickListener() {
        binding.ivSearchClear.setOnClickListener {
            resetSearchInput()
            clearIconVisibilityChanged(false)
            updateSearchIconState(false)
        }
    }

    /**
     * Returning true consumes the tap-up, so EditText's own handling of the tap does not run;
     * resetSearchInput requests focus and shows the keyboard instead.
     */
    private fun setSearchTouchListener() {
        binding.etSearch.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                isRequestingFocus = true
                viewModel.sendSearchInputClickEvent("search")
                resetSearchInput()
                clearIconVisibilityChanged(false)
                return@setOnTouchListener true
            }
            false
        }
    }

    private fun setSearchActionListener() {
        binding.etSearch.apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keyword = text.toString()
                    viewModel.searchResults(keyword)
                    // Only the IME search action sends the "manual" completion event; a click on
                    // the search icon searches without sending it.
                    viewModel.sendSearchCompleteEvent(keyword, "manual")
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    private fun setSearchTextChangeListener() {
        // A local copy that the watcher object captures.
        val binding = binding
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Text changes made while the field has no focus are ignored here: they neither
                // switch fragments nor update the view model keyword.
                if (binding.etSearch.hasFocus()) {
                    val keyword = s?.toString() ?: ""

                    if (keyword.isNotEmpty()) {
                        // replaceFragment skips the change when the same class is already shown,
                        // so typing more letters does not stack extra autocomplete fragments.
                        replaceFragment(DietSearchAutoCompleteFragment())
                    } else {
                        replaceFragment(DietSearchInputFragment())
                    }

                    viewModel.changeKeyword(keyword)
                }
            }
        })
    }

    private fun resetSearchInput() {
        binding.etSearch.apply {
            // Clearing runs before requestFocus: if the field was already focused, the watcher
            // switches to the input fragment and sends an empty keyword; if it was not, the check
            // below adds the input fragment.
            setText(null)
            isRequestingFocus = true
            requestFocus()
            showKeyboard(this)
            if (supportFragmentManager.findFragmentById(R.id.fcDiet) !is DietSearchInputFragment) {
                replaceFragment(DietSearchInputFragment())
            }
            // The flag drops after 500 ms; the keyboard-hide check runs 200 ms after each insets
            // change, so checks from the keyboard opening fall inside this window and leave focus
            // alone.
            postDelayed({
                isRequestingFocus = false
            }, 500)
        }
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // Collects only while resumed and restarts on each resume, so the chips catch up with
            // the latest list after the user comes back from another screen.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.selectedFoods
                    .collect { foods ->
                        addFoodToSheet(foods)
                    }
            }
        }
    }

    private fun addFoodToSheet(list: List<FoodRecord>) {
        // Shown in reverse order and scrolled to position 0, so the last element of selectedFoods
        // appears first and stays in view.
        dietChipAdapter?.setItems(list.reversed())
        binding.rvChipDiet.post { binding.rvChipDiet.scrollToPosition(0) }
        binding.clChoiceSheet.visible(list.isNotEmpty())
        // The button label is formatted with the count, e.g. 3 chosen foods put 3 into the string
        // resource.
        binding.btDietSave.text = String.format(getString(R.string.health_care_choice_button), list.size)

        // The listener is set again on every emission and reads selectedFoods.value at click time,
        // not the list captured here.
        binding.btDietSave.setOnClickListener {
            viewModel.sendFoodSelectionCompletedEvent()
            // Pops every fragment entry before returning the selection and finishing.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val intent = Intent().apply {
                putParcelableArrayListExtra(EXTRA_SELECTED_FOODS, viewModel.selectedFoods.value.toDailyFoodDetailInfoList())
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is DietSearchViewModel.Event.SearchClearIconVisibilityChanged -> {
                clearIconVisibilityChanged(event.isVisible)
            }

            is DietSearchViewModel.Event.SearchIconStateChanged -> {
                updateSearchIconState(event.isEnabled)
            }

            is DietSearchViewModel.Event.SetSearchKeyword -> {
                setSearchKeyword(event.keyword)
            }

            is DietSearchViewModel.Event.MoveSearchResultFragment -> {
                replaceFragment(DietSearchResultFragment())
            }

            is DietSearchViewModel.Event.HideKeyboard -> {
                hideKeyboard()
            }

            is DietSearchViewModel.Event.MoveFoodNutritionDetail -> {
                moveFoodNutritionDetail(event.foodRecord)
            }

            is DietSearchViewModel.Event.MoveDirectRegistration -> {
                moveDirectRegistration()
            }

            is DietSearchViewModel.Event.MoveEditPage -> {
                moveFoodEditActivity(event.type)
            }

            is DietSearchViewModel.Event.ToastFoodAdded -> {
                toastFoodAdded()
            }

            is DietSearchViewModel.Event.ToastFoodRemoved -> {
                toastFoodRemoved()
            }
        }
    }

    /**
     * Order matters: fragment entries are unwound first, then a non-empty selection asks for
     * confirmation, and only then does the activity finish directly.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                supportFragmentManager.backStackEntryCount > 0 -> popDietBackStack()
                viewModel.selectedFoods.value.isNotEmpty() -> showBackPressedPopup()
                else -> finish()
            }
        }
    }

    private fun clearIconVisibilityChanged(isVisible: Boolean) {
        binding.ivSearchClear.visible(isVisible)
    }

    private fun updateSearchIconState(isEnabled: Boolean) {
        val iconResId = if (isEnabled) R.drawable.hc_ic_search_black else R.drawable.hc_ic_search_gray
        binding.ivSearchIcon.setImageResource(iconResId)
    }

    private fun setSearchKeyword(keyword: String) {
        binding.etSearch.setText(keyword.ifEmpty { null })
    }

    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fcDiet)
        // Compares classes, not instances, so a new instance of the fragment type already shown is
        // dropped and the existing fragment keeps its state.
        if (currentFragment?.javaClass != fragment.javaClass) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fcDiet, fragment)
                .apply {
                    if (addToBackStack) addToBackStack(null)
                }
                .commit()
        }
    }

    private fun popDietBackStack() {
        // Any exception from navigation or hiding the keyboard is discarded; if navigation throws,
        // hideKeyboard is skipped.
        runCatching {
            handleBackStackNavigation(
                currentFragment = supportFragmentManager.findFragmentById(R.id.fcDiet),
                backStackEntryCount = supportFragmentManager.backStackEntryCount
            )
            hideKeyboard()
        }
    }

    private fun handleBackStackNavigation(currentFragment: Fragment?, backStackEntryCount: Int) {
        when (currentFragment) {
            is DietSearchInputFragment,
            is DietSearchAutoCompleteFragment,
            is DietSearchResultFragment
            -> {
                // Search screens pop the whole stack in one step, e.g. input, autocomplete and
                // results (three entries) all go at once, back to the root fragment, and the field
                // is emptied.
                if (backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
                binding.etSearch.setText(null) // 텍스트 초기화
                clearIconVisibilityChanged(false)
            }

            else -> {
                // Any other fragment pops one entry only.
                if (backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                }
            }
        }
    }

    private fun showChosenFoodListSheet() {
        ChosenFoodListSheet.newInstance().show(supportFragmentManager, "ChosenFoodListSheet")
    }

    private fun initGestureDetector() {
        gestureDetector = GestureDetector(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true on down is needed for the detector to receive the rest of the
                // gesture and report flings and taps.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    if (e1 == null) return false
                    // Screen y grows downward, so a negative delta means an upward swipe, e.g.
                    // from y 800 to y 600 gives -200 and opens the sheet; the velocity is not
                    // used.
                    val deltaY = e2.y - e1.y
                    return if (deltaY < 0) {
                        showChosenFoodListSheet()
                        true
                    } else {
                        false
                    }
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    showChosenFoodListSheet()
                    return true
                }
            }
        )

        // Both listeners return true and consume every touch, so the chip list does not scroll on
        // its own here; the detector alone decides to open the sheet.
        binding.rvChipDiet.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event)
            true
        }

        binding.clTouchParent.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event)
            true
        }
    }

    private fun initDietChipAdapter() {
        if (dietChipAdapter == null) {
            dietChipAdapter = DietChipAdapter(
                clickRemoveListener = { food ->
                    viewModel.selectFood(food)
                },
                clickDietChipListener = {
                    showChosenFoodListSheet()
                }
            )
        }
        binding.rvChipDiet.adapter = dietChipAdapter
        // The elvis keeps an existing decoration, so a second initView does not create a new one.
        itemDecoration = itemDecoration ?: object : RecyclerView.ItemDecoration() {
            private val Dp8 = Utils.dpToPx(8)
            private val Dp16 = Utils.dpToPx(16)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemCount = parent.adapter?.itemCount ?: 0
                val childAdapterPosition = parent.getChildAdapterPosition(view)

                val lastItemIndex = itemCount - 1

                // The first chip gets a 16 dp left gap, the last a 16 dp right gap, the others 8
                // dp on both sides. A single chip is index 0 and gets 16 left, 8 right. If the
                // position is NO_POSITION (-1) and the adapter is empty, lastItemIndex is also -1,
                // so the last-item branch applies.
                val (left, right) = when (childAdapterPosition) {
                    0 -> Dp16 to Dp8
                    lastItemIndex -> Dp8 to Dp16
                    else -> Dp8 to Dp8
                }

                outRect.apply {
                    this.left = left
                    this.right = right
                }
            }
        }

        binding.rvChipDiet.addItemDecoration(requireNotNull(itemDecoration))
    }

    private fun showBackPressedPopup() {
        // Bold, colored text for the dialog's negative button.
        val msgText = SpannableString(getString(R.string.do_back)).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(getColor(R.color.c_fd9b02)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        DialogUtils.showAllowLossDialog(
            fm = supportFragmentManager,
            description = getString(R.string.health_care_back_pressed_popup_title),
            positiveButtonText = getString(R.string.exit),
            negativeButtonText = msgText,
            clickListener =
            object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // Only the negative (styled) button finishes, with RESULT_OK and no data; the
                    // positive "exit" button only dismisses the dialog.
                    if (isNegative) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    dialog.dismiss()
                }
            }
        )
    }

    private fun moveFoodNutritionDetail(foodRecord: FoodRecord) {
        val intent = NutritionDetailActivity.getIntent(this, foodRecord.id, foodRecord.approved)
        nutritionLauncher.launch(intent)
    }

    private fun moveDirectRegistration() {
        directRegistrationLauncher.launch(
            DirectFoodRegistrationActivity.getIntent(this)
        )
    }

    private fun moveFoodEditActivity(type: EditType) {
        val intent = Intent(this, FoodEditActivity::class.java).apply {
            putExtra("EXTRA_EDIT_TYPE", type)
        }
        editLauncher.launch(intent)
    }

    private fun toastFoodAdded() {
        getString(R.string.health_care_toast_food_added).toToast(this)
    }

    private fun toastFoodRemoved() {
        getString(R.string.health_care_toast_food_removed).toToast(this)
    }

    /**
     * Clears the search field's focus once the keyboard has gone, for example when the user closes
     * it with the system back.
     */
    private fun clearFocusOnKeyboardHide() {
        val rootView = window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            // 이전 Runnable 제거
            clearFocusRunnable?.let { view.removeCallbacks(it) }

            // 새로운 Runnable 생성 및 실행
            clearFocusRunnable = Runnable {
                // Uses the insets of the pass that posted this runnable, not the current ones.
                val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                val etSearch = binding.etSearch
                if (!imeVisible && etSearch.hasFocus() && !isRequestingFocus) {
                    // After this the TextWatcher ignores text changes until the field is focused
                    // again.
                    clearFocus()
                }
            }
            view.postDelayed(clearFocusRunnable!!, 200)

            // Passes the insets on to the default handling so the listener does not swallow them.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    private fun clearFocus() {
        val view = currentFocus as? EditText
        view?.clearFocus()
    }

    private fun showKeyboard(etSearch: EditText) {
        // The 100 ms delay gives the earlier requestFocus time to take effect before the IME is
        // asked; SHOW_IMPLICIT marks the request as not an explicit user request.
        etSearch.postDelayed(
            {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
            },
            100
        )
    }

    private fun hideKeyboard() {
        // Falls back to the search field when nothing has focus, so a window token is still
        // available after focus was cleared.
        val currentFocusView = currentFocus ?: binding.etSearch
        currentFocusView.postDelayed(
            {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                // Hides only when the input method manager reports itself active.
                if (imm?.isActive == true) {
                    imm.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
                }
            },
            100
        )
    }

    override fun onDestroy() {
        try {
            // A failure while removing the decoration is logged and not rethrown, so
            // super.onDestroy still runs.
            itemDecoration?.let {
                binding.rvChipDiet.removeItemDecoration(it)
            }
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }
        super.onDestroy()
    }
}
