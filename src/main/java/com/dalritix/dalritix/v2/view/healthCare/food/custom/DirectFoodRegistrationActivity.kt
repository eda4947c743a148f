/*
 * Runs a form for registering a food by hand, where each of seven text fields reports its raw text
 * to the view model on every edit and then asks it to re-check the input. The view model answers
 * through events that enable the save button, show an API error toast or close the screen with
 * RESULT_OK. Focusing the brand field attaches a shared autocomplete popup that searches brands
 * through the view model and fills the field when a brand is picked. Back presses from the system
 * and from the app bar both go through one callback, which finishes at once when nothing was
 * entered and otherwise asks for confirmation in a dialog.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.custom

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.clearFocusOnTouchOutside
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.view.healthCare.component.AutoCompleteSpinner
import com.dalritix.dalritix.v2.view.healthCare.component.SpinnerItem
import com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel.Event
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.dalritix.databinding.ActivityCustomFoodEditBinding

class DirectFoodRegistrationActivity :
    BindViewModelActivity<ActivityCustomFoodEditBinding, DirectFoodRegistrationModel>(),
    StatusBarLayout, AppBarLayout, HandleEdgeToEdgeWithColor {

    companion object {
        /**
         * Builds a plain intent with no extras, so the screen always opens with an empty form.
         */
        fun getIntent(context: Context) = Intent(context, DirectFoodRegistrationActivity::class.java)
    }
    /**
     * Passes a reference to initStatusBarLayout, so the legacy status bar style uses the same
     * white, light setup as below.
     */
    override val applyLegacySystemBarStyle = ::initStatusBarLayout
    override val statusBarColorResId = R.color.white
    override val isStatusBarLight = true
    /**
     * A getter, so it reads the binding each time and only works once the binding exists.
     */
    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar
    override val layoutId = R.layout.activity_custom_food_edit

    override val viewModel: DirectFoodRegistrationModel by viewModels()

    private val inflater by lazy { LayoutInflater.from(this) }
    /**
     * Created lazily on the first brand field focus and then kept, so every later focus reuses the
     * same popup instance.
     */
    private val spinner by lazy { AutoCompleteSpinner(this, inflater, AutoCompleteSpinner.SpinnerUserBy.USER_AT_REGISTRATION) }

    /**
     * Enabled from the start, and the app bar back button calls handleOnBackPressed directly, so
     * both back paths apply the same empty-input rule.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (viewModel.isEmptyInput()) finish() else showBackPressedPopup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clearFocusOnTouchOutside()
    }

    /**
     * The view model and lifecycle owner go into the binding first, and the view event is sent
     * only after every listener is in place.
     */
    override fun initView() {
        binding.vm = viewModel
        binding.lifecycleOwner = this

        initBackPressedCallback()
        initAppBarLayout()
        initAutoCompleteSpinner()
        initNameStyle()
        initToggleUnit()
        initTextWatcher()

        viewModel.sendDirectRegistrationViewEvent()
    }

    private fun initBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * The highlight's range is found by substring search, so if the text is "AB CD" and the
     * highlight is "CD", the style covers indexes 3 to 5. If the highlight is missing, indexOf
     * returns -1 and the range becomes -1 to length - 1.
     */
    private fun initNameStyle() = with(binding.tvFoodName) {
        val text = getString(R.string.health_care_food_title)
        val highlight = getString(R.string.health_care_food_title_highlight)
        val startIndex = text.indexOf(highlight)
        val endIndex = startIndex + highlight.length
        // The label is needed here because inside with the plain name text refers to the local
        // string, not the TextView's property.
        this@with.text = text
        applyStyle(
            color = DalriTixApp.color(R.color.c_fd9b02),
            startIdx = startIndex,
            endIdx = endIndex,
        )
    }

    /**
     * Every watcher stores the field as a string, turning a null Editable into an empty one, and
     * then calls checkInputValue, so the save state follows each keystroke. Any number parsing is
     * left to the view model.
     */
    private fun initTextWatcher() = binding.run {
        etFoodName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.foodName = s?.toString() ?: ""
                viewModel.checkInputValue()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etBrandName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.brandName = s?.toString() ?: ""
                viewModel.checkInputValue()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etQuantity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.servingAmount = s?.toString() ?: ""
                viewModel.checkInputValue()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etCalorie.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.calorie = s?.toString() ?: ""
                viewModel.checkInputValue()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etCarbohydrate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.carbohydrate = s?.toString() ?: ""
                viewModel.checkInputValue()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etProtein.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.protein = s?.toString() ?: ""
                viewModel.checkInputValue()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etFat.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.fat = s?.toString() ?: ""
                viewModel.checkInputValue()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun initToggleUnit() = with(binding.toggleUnit) {
        // Each change of the unit toggle is passed straight to the view model along with the new
        // unit.
        setOnCountUnitChangedListener {
            viewModel.changeAmountUnit(it)
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.white)
    }

    override fun initAppBarLayout() {
        // The back icon shares the callback's handler, so tapping it shows the same confirmation
        // as the system back.
        setAppBar(
            backgroundColor = R.color.white,
            title = R.string.health_care_custom_direct_add_food_title,
            titleColor = R.color.c_111111,
            backIcon = R.drawable.ic_back_black,
            onBackClick = backPressedCallback::handleOnBackPressed,
        )
    }

    // The brand suggestion popup is only wired up while the brand field has focus.
    private fun initAutoCompleteSpinner() = binding.etBrandName.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            // On each focus gain the anchor, items and listeners are set again on the shared
            // popup.
            spinner.setAnchorView(binding.etBrandName)
            spinner.setItems(viewModel.itemsFlow)
            spinner.setOnQueryUpdateListener {
                // The keyword is stored on the popup before the search runs, so results arriving
                // from itemsFlow can be matched against it.
                spinner.setKeyword(it)
                viewModel.searchBrand(it)
            }
            spinner.setOnItemSelectedListener {
                // Only brand items are handled, and a selection of any other kind is ignored.
                if (it is SpinnerItem.BrandItem) {
                    // Setting the text fires the brand watcher, so brandName and the save state
                    // are updated before setSpinnerItem runs.
                    binding.etBrandName.setText(it.item.second)
                    // Clearing focus also fires the focus listener with hasFocus false, which
                    // hides the popup a second time.
                    setCompleted(binding.etBrandName)
                    viewModel.setSpinnerItem(it)
                }
            }
        } else {
            spinner.hidePopupWindow()
        }
    }

    private fun setCompleted(editText: EditText) {
        spinner.hidePopupWindow()
        editText.clearFocus()
    }

    /**
     * Any other event type is ignored.
     */
    override fun onViewEvent(event: Any) {
        if (event is Event.ToastApiError) {
            toastApiError()
        } else if (event is Event.BackPressed) {
            // A back event from the view model closes the screen with RESULT_OK, just as the
            // dialog's positive button does.
            setResult(RESULT_OK)
            finish()
        } else if (event is Event.EnableSaveButton) {
            enableSaveButton(event.isEnabled)
        }
    }

    /**
     * The button's state depends only on the flag from the view model's event.
     */
    private fun enableSaveButton(isEnabled: Boolean) = binding.tvSave.run { this.isEnabled = isEnabled }

    private fun toastApiError() = getString(R.string.health_care_search_error_toast_message).run {
        toToast(this@DirectFoodRegistrationActivity)
    }

    private fun showBackPressedPopup() {
        val buttonText = SpannableStringBuilder(getString(R.string.do_back)).apply {
            // Both spans cover the whole label from 0 to its length, so the negative button text
            // is bold and tinted in full.
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(getColor(R.color.c_fd9b02)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        DialogUtils.showAllowLossDialog(
            supportFragmentManager,
            description = getString(R.string.health_care_back_pressed_popup_title),
            positiveButtonText = getString(R.string.close),
            negativeButtonText = buttonText,
            clickListener = object : CommonDialog.TwoButtonClickListener {
                override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                    // Only the positive button ends the screen, and the negative one just closes
                    // the dialog, keeping the input.
                    if (!isNegative) {
                        setResult(RESULT_OK)
                        finish()
                    }
                    // Dismiss runs for both buttons, including after finish has been called.
                    dialog.dismiss()
                }
            },
        )
    }
}
