/*
 * Shows a date's eyes-body images in a pager inside a common dialog, with a single action button
 * whose text, background and enabled state follow the manager's LiveData. createDialog registers
 * the observers and wraps the inflated layout. An uninitialized result fetches images for the
 * given date. A fetched list fills the pager and button. A successful save shows a toast and runs
 * refetchView in the WebView.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogGenietNoonbodyBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.view.geniet.record.dialog.adapter.NoonBodyViewPagerAdapter
import com.dalritix.dalritix.v2.view.geniet.record.manager.NoonBodyManager
import kotlinx.coroutines.launch

class NoonBodyDialog(
    private val layoutInflater: LayoutInflater,
    private val noonBodyManager: NoonBodyManager,
    private val activity: FragmentActivity,
    private val webView: WebView,
    private val date: String
) {
    /**
     * Inflated on first use, so every createDialog call on this instance reuses the same view
     * tree.
     */
    private val binding by lazy {
        DialogGenietNoonbodyBinding.inflate(layoutInflater)
    }

    fun createDialog(): GenietAdCommonDialog {
        initObserve()
        return GenietAdCommonDialog.newInstance().add(
            *arrayOf(
                GenietAdCommonDialog.Components.Layout(binding.root),
                GenietAdCommonDialog.Components.Margin(200)
            )
        )
    }

    private fun initObserve() {
        // Both observers are bound to the activity's lifecycle, not the dialog's, so they keep
        // receiving until the activity is destroyed.
        activity.lifecycleScope.launch {
            noonBodyManager.imageUploadResultLiveData.observe(activity) {
                when (it) {
                    is NoonBodyManager.ImageUploadUiType.UnInitialized -> {
                        binding.tvNoonBodyDateDetail.text = date
                        noonBodyManager.getEyesBodyImage(date)
                    }
                    is NoonBodyManager.ImageUploadUiType.SuccessSaveImage -> {
                        activity.getString(R.string.save_success).toToast(activity)
                        setButtonState(ButtonState.SAVE_SUCCESS)
                        webView.loadUrl("javascript:refetchView(true)")
                    }
                    is NoonBodyManager.ImageUploadUiType.SuccessGetNoonBodyImages -> {
                        val images = it.imageList
                        val enable = !images.isEmpty()

                        // initView picks the text from the manager's images value, then
                        // setButtonEnabled sets enabled state and background from this result's
                        // list, so an empty list leaves the button disabled and grey.
                        initView()
                        initRecyclerViews(images)
                        setButtonEnabled(enable)
                    }
                }
            }
        }

        // Keeps the button's enabled state in step with every change to the image list, apart from
        // upload results.
        noonBodyManager.images.observe(activity) {
            setButtonEnabled(!it.isEmpty())
        }
    }

    private fun initView() {
        this@NoonBodyDialog.initClickListener()

        // A null value counts as zero, which picks the save text; any other size picks the edit
        // text.
        val enable = noonBodyManager.images.value?.size ?: 0

        if (enable == 0) {
            setButtonState(ButtonState.SAVE)
        } else {
            setButtonState(ButtonState.EDIT)
        }

        binding.tvNoonBodyDateDetail.setOnClickListener {
            // Each tap adds a new CalendarDialog; commitAllowingStateLoss lets the add go through
            // even after the activity saved its state.
            CalendarDialog()
                .apply {
                    // Month 3 and day 5 become 03 and 05; the label is read back as the date when
                    // saving.
                    setPositiveListener { year: Int?, month: Int?, dayOfMonth: Int? ->
                        val date = String.format("%d-%02d-%02d", year, month, dayOfMonth)
                        //year, month, dayOfMonth 선택을 통한 날짜 입력
                        binding.tvNoonBodyDateDetail.text = date
                        noonBodyManager.getEyesBodyImage(date)
                    }

                    setNegativeListener {
                    }
                }
                .also { dialog ->
                    dialog.isCancelable = false
                    // The fragment's dialog may not exist yet, so these window flags are set only
                    // if it does.
                    dialog.dialog?.apply {
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                    }
                }
                .also { dialog ->
                    activity.supportFragmentManager.beginTransaction()
                        .add(dialog, TAG)
                        .commitAllowingStateLoss()
                }
        }
    }

    private fun initRecyclerViews(imageList: List<String>) {
        val adapter = NoonBodyViewPagerAdapter(this@NoonBodyDialog.activity, imageList)

        binding.vpNoonBody.adapter = adapter
    }

    private fun initClickListener() {
        binding.tvNoonBody.setOnClickListener(::noonBodyClickHandler)
    }

    private fun noonBodyClickHandler(noonBodyTextView: View) {
        // Disabled at once so repeated taps don't post again; a later setButtonState call turns it
        // back on.
        noonBodyTextView.setEnabled(false)
        val images = noonBodyManager.images.value
        val selectedDate = binding.tvNoonBodyDateDetail.text.toString()
        // Exactly one image posts with 1; a null list, an empty one or two or more post through
        // the array call with 2.
        if (images != null && images.size == 1) {
            noonBodyManager.postNoonBodyImage("eyes-body", 1, selectedDate)
        } else {
            noonBodyManager.postNoonBodyArrayImage("eyes-body", 2, selectedDate)
        }
    }

    /**
     * ENABLED and DISABLED set enabled state and background, SAVE and EDIT set enabled state and
     * text, and SAVE_SUCCESS sets all three, so callers layer them.
     */
    private fun setButtonState(buttonState: ButtonState) {
        when (buttonState) {
            ButtonState.ENABLED -> {
                binding.tvNoonBody.apply {
                    isEnabled = true
                    setBackgroundResource(R.drawable.shape_rect30_48c2c5)
                }
            }
            ButtonState.DISABLED -> {
                binding.tvNoonBody.apply {
                    isEnabled = false
                    setBackgroundResource(R.drawable.shape_rect30_dddddd)
                }
            }
            ButtonState.SAVE -> {
                binding.tvNoonBody.apply {
                    isEnabled = true
                    text = context.getString(R.string.s_save)
                }
            }
            ButtonState.SAVE_SUCCESS -> {
                binding.tvNoonBody.apply {
                    isEnabled = false
                    text = context.getString(R.string.s_edit)
                    setBackgroundResource(R.drawable.shape_rect30_dddddd)
                }
            }
            ButtonState.EDIT -> {
                binding.tvNoonBody.apply {
                    isEnabled = true
                    text = context.getString(R.string.s_edit)
                }
            }
        }
    }

    private fun setButtonEnabled(isEnabled: Boolean) {
        setButtonState(
            if (isEnabled) ButtonState.ENABLED
            else ButtonState.DISABLED
        )
    }

    enum class ButtonState {
        ENABLED, DISABLED, SAVE, SAVE_SUCCESS, EDIT
    }

    companion object {
        private const val TAG = "NoonBodyDialog"
    }
}
