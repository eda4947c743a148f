/*
 * Runs the meal input popup from DietInputViewModel's events. The UnInitialized event sets the
 * title, date, list and save click, and starts the loads. Later events update the save label and
 * state, the food list, the participants banner and the point animation. DietInputAdapter reports
 * edits through the listener methods, which keep the save button in step with adapter.isChanged.
 * On close, the direct-invocation argument chooses whether the activity's view model or the meals
 * popup is told.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietAdCommonBinding
import com.dalritix.dalritix.databinding.DialogHealthCareDietInputBinding
import com.dalritix.dalritix.extensions.SpannableStyle
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.data.model.healthcare.ButtonType
import com.dalritix.dalritix.v2.view.healthCare.component.SpinnerItem
import com.dalritix.dalritix.v2.view.healthCare.dialog.ad.AdCommonDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.DietDialog
import com.dalritix.dalritix.v2.view.healthCare.dialog.diet.FoodCategory
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareViewModel

/**
 * The meal input popup: the foods of one meal on one day, typed or picked from the suggestions, saved
 * through [DietInputViewModel]. Opened from the meals popup ([DietDialog]) and the home tab.
 */
class DietInputDialog : AdCommonDialog<DialogHealthCareDietInputBinding>(), ViewModel<DietInputViewModel>,
    DietInputAdapter.OnInputUpdateListener {

    /**
     * Left null, so this dialog gives no loading-view callbacks.
     */
    override val showLoadingView: (() -> Unit)? = null
    override val hideLoadingView: (() -> Unit)? = null

    override val dialogBinding: DialogHealthCareDietInputBinding by lazy {
        DialogHealthCareDietInputBinding.inflate(layoutInflater)
    }

    /**
     * Shared with the hosting activity; it is used only to refetch when the popup was opened
     * directly.
     */
    private val activityViewModel: HealthCareViewModel by activityViewModels()
    override val viewModel: DietInputViewModel by viewModels()

    /**
     * Read on each access; absent arguments or an absent key mean false, which sends the close to
     * the meals popup as a fragment result.
     */
    private val isDirectInvocation: Boolean
        get() = arguments?.getBoolean("EXTRA_IS_DIRECT_INVOCATION", false) ?: false

    /**
     * Lazy so that viewLifecycleOwner exists when the adapter is first built after the view is
     * created. The hints come from InputData's default items, and the rows follow
     * viewModel.itemsFlow.
     */
    private val adapter: DietInputAdapter by lazy {
        DietInputAdapter(
            viewLifecycleOwner,
            InputData.getDefaultItems().map { it.hint }.toTypedArray(),
            getString(R.string.health_care_diet_input_hint),
            this
        ).apply { setItemsFlow(viewModel.itemsFlow) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is tied to the view's lifecycle owner rather than the fragment's.
        observeViewEvent(viewLifecycleOwner)
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            is DietInputViewModel.Event.UnInitialized -> initView(event.date, event.foodCategory)
            is DietInputViewModel.Event.InitSaveButton -> initSaveButton(event.buttonType)
            is DietInputViewModel.Event.ButtonEnabledState -> dialogBinding.tvDietSave.isEnabled = event.isEnabled
            is DietInputViewModel.Event.SetFoodList -> adapter.updateItems(event.foods)
            is DietInputViewModel.Event.DisplayRecordedParticipants -> displayRecordedParticipants(event.numbers)
            is DietInputViewModel.Event.PlayPointAnimation -> pointAnimation(event.point)
            is DietInputViewModel.Event.ToastSaveComplete -> getString(R.string.save_success).toToast(context)
            is DietInputViewModel.Event.ToastUpdateComplete -> getString(R.string.edit_success).toToast(context)
        }
    }

    /**
     * Sets up the screen for one meal on one date, then asks the view model for the day's foods
     * and rewards and for the participant count.
     */
    private fun initView(date: String, foodCategory: FoodCategory) {
        dialogBinding.tvDietInputTitle.text = when (foodCategory) {
            FoodCategory.BREAKFAST -> getString(R.string.meals_morning_text)
            FoodCategory.LUNCH -> getString(R.string.meals_lunch_text)
            FoodCategory.DINNER -> getString(R.string.meals_dinner_text)
            FoodCategory.OTHER -> getString(R.string.food_snack_text)
        }
        dialogBinding.tvDietDateDetail.text = date
        dialogBinding.rvDietInput.adapter = adapter
        dialogBinding.tvDietSave.setOnClickListener {
            // Sends the adapter's isChanged flag with a new list of its rows, taken at the moment
            // of the click.
            viewModel.updateDailyFood(adapter.isChanged(), adapter.items.toList())
        }
        viewModel.getDailyFoodAndPossibleRewards(date)
        viewModel.getNumberOfRecordedParticipants()
    }

    private fun initSaveButton(buttonType: ButtonType) {
        dialogBinding.tvDietSave.text = getString(
            when (buttonType) {
                // Earning points, a first save and an update each get their own label.
                ButtonType.EARN_POINT -> R.string.health_care_save_and_earn_cach
                ButtonType.SAVE -> R.string.do_save
                ButtonType.UPDATE -> R.string.do_update
            }
        )
    }

    private fun displayRecordedParticipants(numbers: Int) {
        // A participant count of zero or less hides the banner.
        if (numbers <= 0) {
            dialogBinding.clTopBanner.gone()
            return
        }
        with(dialogBinding.tvParticipants) {
            val recordedNumber = Utils.numberFormat(numbers)
            // The spans run from the start of the message to one character past the formatted
            // number's length, e.g. a 5-character number gives styleEnd 6.
            val styleEnd = recordedNumber.length + 1
            text = getString(R.string.health_care_recorded_participants_msg)
                .format(recordedNumber, context.getString(R.string.health_care_meals_title_text))
            applyStyle(
                arrayListOf(
                    SpannableStyle(typeface = Typeface.BOLD, startIdx = 0, endIdx = styleEnd),
                    SpannableStyle(color = context.getColor(R.color.c_fd9b02), startIdx = 0, endIdx = styleEnd)
                )
            )
        }
        dialogBinding.clTopBanner.visible()
    }

    private fun pointAnimation(point: Int) {
        // Skips the animation when KotlinUtils.isValidContext rejects the context.
        if (!KotlinUtils.isValidContext(context)) return
        with(dialogBinding) {
            avPointDialogCoinUp.setAnimation("record_coinget.json")
            avPointDialogCoinUp.repeatCount = 0
            avPointDialogCoinUp.playAnimation()
            tvPoint.text = getString(R.string.health_care_point_msg).format(Utils.numberFormat(point))
            // A new Animation is made for each reward; its listener shows the point banner only
            // while the animation runs.
            val coinAnimation = AnimationUtils.loadAnimation(context, R.anim.coin_toast_animation)
            coinAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    clCoinAnimation.visible()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    clCoinAnimation.gone()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            // Clearing first restarts the banner's animation when another reward arrives while one
            // is still playing.
            clCoinAnimation.clearAnimation()
            clCoinAnimation.startAnimation(coinAnimation)
        }
    }

    override fun hideKeyboard(editText: EditText) {
        editText.hideKeyboard()
    }

    override fun inputKeyword(keyword: String) {
        // The keyword itself is unused; only whether the adapter's rows changed decides the save
        // button's state.
        viewModel.enabledButtonState(adapter.isChanged())
    }

    override fun clickFoodItem(item: SpinnerItem) {
        // Picking a suggestion always enables saving and reports the pick as a search click.
        viewModel.sendClickFoodEvent("search")
        viewModel.enabledButtonState(true)
    }

    override fun changeInputValue(value: String) {
        viewModel.checkInputChange(value)
    }

    override fun showDirectInput(position: Int) {
        // position is unused; a direct-input row is added only when the adapter allows another
        // one.
        if (adapter.canAddDirectInput()) adapter.addDirectInput()
    }

    override fun removeAt(editText: EditText, ndex: Int) {
        // After a removal, the save button again follows adapter.isChanged.
        adapter.removeAt(ndex)
        viewModel.enabledButtonState(adapter.isChanged())
    }

    /**
     * The meals popup hears the close through the fragment result; opened from the home tab, the
     * page is refetched here.
     */
    override fun closeListener() {
        // With an invalid context nothing is sent, so neither the activity nor the meals popup
        // hears about the close.
        if (!KotlinUtils.isValidContext(context)) return
        if (isDirectInvocation) {
            // Passes the view model's page and whether data changed.
            activityViewModel.refetchWebViewPage(viewModel.page, viewModel.dataChanged)
        } else {
            // The meals popup reads this under its own key, with the dataChanged flag in the
            // bundle.
            parentFragmentManager.setFragmentResult(
                DietDialog.EXTRA_INPUT_CLOSE_EVENT_KEY,
                bundleOf(EXTRA_DATA_CHANGED to viewModel.dataChanged)
            )
        }
    }

    /**
     * The shared ad-common layout needs no setup in this dialog.
     */
    override fun DialogGenietAdCommonBinding.onCreateView(view: View) {
    }

    companion object {
        /**
         * Defaults to an empty bundle, in which case isDirectInvocation is false.
         */
        fun newInstance(arguments: Bundle = bundleOf()): DietInputDialog =
            DietInputDialog().apply { this.arguments = arguments }
    }
}
