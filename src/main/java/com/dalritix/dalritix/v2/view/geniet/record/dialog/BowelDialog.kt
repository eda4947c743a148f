/*
 * Shows a dialog for viewing and editing one day's bowel count, driven by the RecordBowelState
 * values that bowelManager.bowelData emits. createDialog registers the observer, and the
 * UnInitialized state then sets the date label, wires the clicks and fetches the count for that
 * date. Loading, Error and the three success states toggle the progress dialog and refresh the
 * view. The date label's text is the date for every getBowel, postBowel and putBowel call, and the
 * count label's text is what gets saved. initBowelCount holds the stored value, or null when there
 * is none, and chooses between post and put; dataChanged is passed to the page's refetchView
 * script when the dialog closes.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietBowelBinding
import com.dalritix.dalritix.v2.view.geniet.record.manager.BowelManager
import com.dalritix.dalritix.v2.view.geniet.record.util.showErrorDialog
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordBowelState

class BowelDialog(
    private val bowelManager: BowelManager,
    private val date:String,
    private val webView: WebView,
    private val activity: FragmentActivity
) {
    companion object {
        private const val TAG = "BowelDialog"
    }

    /**
     * Becomes true after any successful post or put and then stays true; it is sent to refetchView
     * on close.
     */
    private var dataChanged: Boolean = false
    /**
     * Working count shown in tvBowelCount, kept within 0..99 by the plus and minus handlers and
     * their enabled states.
     */
    private var bowelCount = 0
    /**
     * Count last stored on the server for the current date; null means none (or zero) was stored,
     * so saving posts instead of putting. Example: a fetch returning 3 sets it to 3 and the button
     * reads edit.
     */
    private var initBowelCount: Int? = null
    private val binding by lazy { DialogGenietBowelBinding.inflate(activity.layoutInflater) }
    /**
     * Not cancellable, so the user cannot interact while a request is running; it is shown on
     * Loading and dismissed on every later state.
     */
    private val progressDialog by lazy {
        GenietProgressBasicDialog(activity).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * The observer must be attached before the dialog is used, because the UnInitialized state is
     * what sets up the view.
     */
    fun createDialog(): GenietAdCommonDialog {
        val dialog = GenietAdCommonDialog.newInstance()
        initListener()
        // On close, tells the hosting web page whether anything was saved; the boolean appears in
        // the script as the literal true or false.
        dialog.setCloseListener {
            webView.loadUrl("javascript:refetchView($dataChanged)")
        }
        return dialog.add(
            GenietAdCommonDialog.Components.Layout(binding.root)
        )
    }

    private fun initListener() {
        // With the activity as lifecycle owner, callbacks pause while it is stopped and the
        // observer is removed when it is destroyed.
        bowelManager.bowelData.observe(activity) { data ->
            when (data) {
                is RecordBowelState.UnInitialized -> {
                    // 초기 설정 및 버튼 클릭 리스너 설정
                    initView()
                    initClickListener()
                    // Reads the date that initView just set, so initView must run first.
                    bowelManager.getBowel(binding.tvBowelDateDetail.text.toString())
                }
                is RecordBowelState.Loading -> {
                    progressDialog.show()
                }
                is RecordBowelState.Error -> {
                    progressDialog.dismiss()
                    // The retry callback refetches the date currently shown.
                    activity.showErrorDialog(data.errorCode) {
                        bowelManager.getBowel(binding.tvBowelDateDetail.text.toString())
                    }
                }
                is RecordBowelState.SuccessBowelGetData -> {
                    progressDialog.dismiss()
                    binding.tvBowelCount.text = data.getData.pee.toString()
                    // A stored zero is treated the same as no record, so the next save posts.
                    if (data.getData.pee != 0) {
                        initBowelCount = data.getData.pee
                        bowelCount = data.getData.pee
                    } else {
                        initBowelCount = null
                        bowelCount = 0
                    }
                    // Button text and icons depend on initBowelCount, so it is set first;
                    // checkBowelUpdateButton runs last, and its icons, which follow the enabled
                    // states, are the ones that remain.
                    initButtonText()
                    bowelPlusMinusButtonCheck()
                    checkBowelUpdateButton()
                }
                is RecordBowelState.SuccessBowelPostData -> {
                    progressDialog.dismiss()
                    Toast.makeText(binding.root.context, R.string.save_success, Toast.LENGTH_SHORT).show()
                    successBowelData()
                }
                is RecordBowelState.SuccessBowelPutData -> {
                    progressDialog.dismiss()
                    Toast.makeText(binding.root.context, R.string.edit_success, Toast.LENGTH_SHORT).show()
                    successBowelData()
                }
            }
        }
    }

    private fun successBowelData() {
        // Takes the saved value from the label, so saving the same count again is disabled and
        // later saves use put. Example: after posting 2, initBowelCount is 2 and the button reads
        // edit.
        initBowelCount = binding.tvBowelCount.text.toString().toInt()
        initButtonText()
        checkBowelButton()
        dataChanged = true
    }

    private fun initClickListener() {
        binding.tvBowel.setOnClickListener {
            // Sends the label's count rather than bowelCount; updateBowelCountText keeps the two
            // equal.
            if (initBowelCount == null) {
                bowelManager.postBowel(binding.tvBowelDateDetail.text.toString(), binding.tvBowelCount.text.toString().toInt())
            } else {
                bowelManager.putBowel(binding.tvBowelDateDetail.text.toString(), binding.tvBowelCount.text.toString().toInt())
            }
        }

        binding.ivBowelCountPlus.setOnClickListener {
            // There is no bound check here; at 99 the plus button is disabled by
            // checkBowelUpdateButton.
            bowelCount++
            updateBowelCountText(binding.tvBowelCount)
            checkBowelUpdateButton()
        }

        binding.ivBowelCountMinus.setOnClickListener {
            // The guard keeps the count from going negative even if a click still arrives.
            if (bowelCount > 0) {
                bowelCount--
                updateBowelCountText(binding.tvBowelCount)
            }
            checkBowelUpdateButton()
        }

        binding.tvBowelDateDetail.setOnClickListener {
            val dialog = CalendarDialog()

            dialog.setPositiveListener { year, month, dayOfMonth ->
                binding.tvBowelDateDetail.text = String.format("%d-%02d-%02d", year, month, dayOfMonth)
                bowelManager.getBowel(binding.tvBowelDateDetail.text.toString())
            }
            dialog.setNegativeListener { }
            dialog.isCancelable = false
            dialog.dialog?.apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }

            // commitAllowingStateLoss lets the picker open even after state was saved, at the cost
            // of it not being restored with that state.
            activity.supportFragmentManager.beginTransaction()
                .add(dialog, TAG)
                .commitAllowingStateLoss()
        }
    }

    private fun initView() {
            binding.tvBowel.text = getString(R.string.s_save)
            binding.tvBowelDateDetail.text = date
    }

    private fun initButtonText() {
        binding.tvBowel.text = if (initBowelCount == null) {
            getString(R.string.s_save)
        } else {
            getString(R.string.s_edit)
        }
    }

    /**
     * Icons are chosen only from the stored value: nothing stored greys minus, and a stored 99
     * greys plus.
     */
    private fun bowelPlusMinusButtonCheck() {
        if (initBowelCount == null) {
            binding.ivBowelCountPlus.setImageResource(R.drawable.plus_active)
            binding.ivBowelCountMinus.setImageResource(R.drawable.minus_disabled)
        } else if (initBowelCount != 99) {
            binding.ivBowelCountPlus.setImageResource(R.drawable.plus_active)
            binding.ivBowelCountMinus.setImageResource(R.drawable.minus_active)
        } else {
            binding.ivBowelCountPlus.setImageResource(R.drawable.plus_disabled)
            binding.ivBowelCountMinus.setImageResource(R.drawable.minus_active)
        }
    }

    private fun buttonFalseClickable(button: View) {
        button.isEnabled = false
        button.setBackgroundResource(R.drawable.shape_rect30_dddddd)
    }

    private fun buttonTrueClickable(button: View) {
        button.isEnabled = true
        button.setBackgroundResource(R.drawable.shape_rect30_48c2c5)
    }

    /**
     * Save is enabled only when there is something to send. For a new record the count must be
     * above zero; for an existing one it must differ from the stored value. Example: stored 3 and
     * shown 3 leaves it disabled, while shown 4 enables it.
     */
    private fun checkBowelButton() {
        if (initBowelCount == null) {
            if (binding.tvBowelCount.text.toString().toInt() > 0) buttonTrueClickable(binding.tvBowel)
            else buttonFalseClickable(binding.tvBowel)
        } else {
            if (binding.tvBowelCount.text.toString().toInt() != initBowelCount) buttonTrueClickable(binding.tvBowel)
            else buttonFalseClickable(binding.tvBowel)
        }
    }

    /**
     * Central refresh after any count change: the enabled states come first, then the save button,
     * then icons that mirror the enabled states.
     */
    private fun checkBowelUpdateButton() {
        binding.ivBowelCountPlus.isEnabled = bowelCount < 99
        binding.ivBowelCountMinus.isEnabled = bowelCount > 0
        checkBowelButton()
        updateBowelCountButton()
    }

    private fun updateBowelCountText(bowelCountText: TextView) {
        bowelCountText.text = bowelCount.toString()
    }

    private fun updateBowelCountButton() {
        if (binding.ivBowelCountPlus.isEnabled) {
            binding.ivBowelCountPlus.setImageResource(R.drawable.plus_active)
        } else {
            binding.ivBowelCountPlus.setImageResource(R.drawable.plus_disabled)
        }

        if (binding.ivBowelCountMinus.isEnabled) {
            binding.ivBowelCountMinus.setImageResource(R.drawable.minus_active)
        } else {
            binding.ivBowelCountMinus.setImageResource(R.drawable.minus_disabled)
        }
    }

    /**
     * Resolves the string through the inflated view's context.
     */
    private fun getString(@StringRes resourceId: Int): String {
        return binding.root.context.getString(resourceId)
    }
}
