/*
 * Builds the water-intake dialog for one date and keeps its counter in step with the records held
 * by WaterManager. createDialog subscribes to waterManager.waterData and wraps the inflated layout
 * in a GenietAdCommonDialog. Each arriving state drives the view: the uninitialized state wires
 * the views and requests the day's record, loading shows a blocking progress dialog, and results
 * or errors dismiss it. The server counts quarters, while waterCount and the count text hold the
 * displayed amount. initWaterCount holds the last stored amount, which chooses between post and
 * put and decides whether saving is enabled.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietWaterBinding
import com.dalritix.dalritix.v2.view.geniet.record.manager.WaterManager
import com.dalritix.dalritix.v2.view.geniet.record.util.showErrorDialog
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordWaterState
import java.util.Locale

class WaterDialog(
    private val waterManager: WaterManager,
    private val date: String,
    private val webView: WebView,
    private val activity: FragmentActivity
) {
    /**
     * Amount last loaded or saved for the shown date, or null when the server reported zero; null
     * makes the save button post a new record instead of putting an edit.
     */
    private var initWaterCount: Double? = null
    /**
     * Amount changed by the plus and minus buttons in steps of 0.25; plus is disabled once it
     * reaches 99.75, and minus only subtracts while it is above 0.
     */
    private var waterCount = 0.0
    /**
     * Set once a post or put succeeds and never cleared; the close listener passes it to the
     * page's refetchView script.
     */
    private var dataChanged = false

    private val binding: DialogGenietWaterBinding by lazy {
        DialogGenietWaterBinding.inflate(activity.layoutInflater)
    }

    /**
     * Not cancelable, so the user can't dismiss it while a request runs; every state except
     * UnInitialized and Loading dismisses it.
     */
    private val progressDialog: GenietProgressBasicDialog
            by lazy {
                GenietProgressBasicDialog(activity).apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                }
    }

    companion object {
        private const val TAG = "WaterDialog"
    }

    /**
     * The state observer is wired before the dialog is returned, so the views are filled in only
     * as waterData delivers states.
     */
    fun createDialog(): GenietAdCommonDialog {

        val dialog = GenietAdCommonDialog.newInstance()

        initListener()

        dialog.setCloseListener { webView.loadUrl("javascript:refetchView($dataChanged)") }

        return dialog.add(
            GenietAdCommonDialog.Components.Layout(binding.root)
        )
    }

    private fun initListener() {
        waterManager.waterData.observe(activity) {
            when (it) {
                is RecordWaterState.UnInitialized -> {
                    // Views and click listeners are set up only here, so the buttons do nothing
                    // until an uninitialized state arrives; the fetch uses the date text just
                    // written by initView.
                    initView()

                    initClickListener()

                    waterManager.getWater(binding.tvWaterDateDetail.text.toString())
                }

                is RecordWaterState.Loading -> {
                    progressDialog.show()
                }

                is RecordWaterState.SuccessWaterGetData -> {

                    progressDialog.dismiss()

                    val glass = 0.25

                    val waterGlass = it.getData.water * glass

                    binding.tvWaterCount.text = waterGlass.toString()

                    // A zero count is treated as no record yet, so the next save posts rather than
                    // puts.
                    if (it.getData.water != 0) {
                        initWaterCount = waterGlass
                        waterCount = waterGlass
                    } else {
                        initWaterCount = null
                        waterCount = 0.0
                    }

                    initButtonText()

                    waterPlusMinusButtonCheck()

                    // Runs after waterPlusMinusButtonCheck, resets the icons from waterCount and
                    // decides whether the save button is enabled.
                    checkWaterUpdateButton()
                }

                is RecordWaterState.SuccessWaterPostData -> {

                    progressDialog.dismiss()

                    Toast.makeText(binding.root.context, R.string.save_success, Toast.LENGTH_SHORT)
                        .show()

                    waterDataSuccess()
                }

                is RecordWaterState.SuccessWeightPutData -> {

                    progressDialog.dismiss()

                    Toast.makeText(binding.root.context, R.string.edit_success, Toast.LENGTH_SHORT)
                        .show()

                    waterDataSuccess()
                }

                is RecordWaterState.Error -> {

                    progressDialog.dismiss()

                    // The retry reloads whatever date the dialog currently shows.
                    activity.showErrorDialog(errorCode = it.errorCode) {
                        waterManager.getWater(binding.tvWaterDateDetail.text.toString())
                    }
                }
            }
        }
    }

    /**
     * After a save the shown amount becomes the stored one, so the button reads edit and stays
     * disabled until the count changes again.
     */
    private fun waterDataSuccess() {
        initWaterCount = binding.tvWaterCount.text.toString().toDouble()

        initButtonText()

        checkWaterButton()

        dataChanged = true
    }

    private fun initView() {

        binding.tvWater.text = getString(R.string.s_save)

        binding.tvWaterDateDetail.text = date
    }

    private fun initClickListener() {

        binding.tvWater.setOnClickListener {

            val glass = 0.25

            // Converts the shown amount back to quarters: 1.75 / 0.25 gives 7.0, which is sent as
            // 7.
            val waterGlass = binding.tvWaterCount.text.toString().toFloat() / glass

            // Null means the date had no stored amount, so a new record is posted; otherwise the
            // existing one is replaced.
            if (initWaterCount == null) {
                waterManager.postWater(
                    binding.tvWaterDateDetail.text.toString(),
                    waterGlass.toInt()
                )
            } else {
                waterManager.putWater(
                    binding.tvWaterDateDetail.text.toString(),
                    waterGlass.toInt()
                )
            }
        }

        binding.tvWaterDateDetail.setOnClickListener {
            CalendarDialog().apply {
                setPositiveListener { year, month, date ->

                    binding.tvWaterDateDetail.text =
                        String.format("%d-%02d-%02d", year, month, date)

                    // Reloading the new date's record resets initWaterCount, waterCount and the
                    // buttons for that day when its result arrives.
                    waterManager.getWater(binding.tvWaterDateDetail.text.toString())
                }

                setNegativeListener { }

                isCancelable = false

            }.let { dialogFragment ->
                activity.supportFragmentManager.beginTransaction()
                    .add(dialogFragment, TAG)
                    .commitAllowingStateLoss()
            }
        }

        binding.ivWaterCountPlus.setOnClickListener {

            waterCount += 0.25

            updateWaterCountText(binding.tvWaterCount)

            checkWaterUpdateButton()
        }

        binding.ivWaterCountMinus.setOnClickListener {

            // Minus only subtracts while the count is above zero, so it can't go negative; the
            // button state is refreshed either way.
            if (waterCount > 0) {
                waterCount -= 0.25

                updateWaterCountText(binding.tvWaterCount)
            }

            checkWaterUpdateButton()
        }
    }

    private fun initButtonText() {
        binding.tvWater.text =
            if (initWaterCount == null) getString(R.string.s_save) else getString(R.string.s_edit)
    }

    /**
     * Icons follow the stored amount; 99.75 is 399 quarters and is exact in a double, so the
     * equality test matches.
     */
    private fun waterPlusMinusButtonCheck() {

        when {
            initWaterCount == null -> {
                binding.ivWaterCountPlus.setImageResource(R.drawable.plus_active)
                binding.ivWaterCountMinus.setImageResource(R.drawable.minus_disabled)
            }

            initWaterCount == 99.75 -> {
                binding.ivWaterCountPlus.setImageResource(R.drawable.plus_disabled)
                binding.ivWaterCountMinus.setImageResource(R.drawable.minus_active)
            }
            else -> {
                binding.ivWaterCountPlus.setImageResource(R.drawable.plus_active)
                binding.ivWaterCountMinus.setImageResource(R.drawable.minus_active)
            }
        }
    }

    /**
     * Applied to the save text view; disabling blocks clicks and swaps its background.
     */
    private fun buttonFalseClickable(button: View) {
        button.isEnabled = false
        button.setBackgroundResource(R.drawable.shape_rect30_dddddd)
    }

    private fun buttonTrueClickable(button: View) {
        button.isEnabled = true
        button.setBackgroundResource(R.drawable.shape_rect30_48c2c5)
    }

    private fun updateWaterCountText(waterCountText: TextView) {
        waterCountText.text = String.format(Locale.US, "%.2f", waterCount)
    }

    private fun checkWaterUpdateButton() {
        // These enabled flags then pick the icons in updateWaterCountButton.
        binding.ivWaterCountPlus.isEnabled = waterCount < 99.75

        binding.ivWaterCountMinus.isEnabled = waterCount > 0.0

        updateWaterCountButton()

        checkWaterButton()
    }

    /**
     * With no stored amount, saving needs a positive count; with one, saving needs the shown count
     * to differ from it, so an unchanged value can't be resubmitted.
     */
    private fun checkWaterButton() {
        if (initWaterCount == null) {
            if (binding.tvWaterCount.text.toString().toDouble() > 0)
                buttonTrueClickable(binding.tvWater)
            else
                buttonFalseClickable(binding.tvWater)
        } else {
            if (binding.tvWaterCount.text.toString()
                    .toDouble() != initWaterCount
            )
                buttonTrueClickable(binding.tvWater)
            else
                buttonFalseClickable(binding.tvWater)
        }
    }

    private fun updateWaterCountButton() {

        if (binding.ivWaterCountPlus.isEnabled)
            binding.ivWaterCountPlus.setImageResource(R.drawable.plus_active)
        else
            binding.ivWaterCountPlus.setImageResource(R.drawable.plus_disabled)

        if (binding.ivWaterCountMinus.isEnabled)
            binding.ivWaterCountMinus.setImageResource(R.drawable.minus_active)
        else
            binding.ivWaterCountMinus.setImageResource(R.drawable.minus_disabled)

    }

    /**
     * Resolves strings through the inflated layout's context, which forces the lazy binding.
     */
    private fun getString(resourceId: Int) = binding.root.context.getString(resourceId)

}
