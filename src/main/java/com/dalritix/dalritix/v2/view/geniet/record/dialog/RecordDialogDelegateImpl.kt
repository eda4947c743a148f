/*
 * Opens the record-entry dialogs for a given date on behalf of a fragment, with one open method
 * per dialog kind. Each method launches a coroutine in the fragment's view lifecycle scope and
 * builds a manager bound to that scope. If the fragment still has an activity, it creates the
 * matching dialog from the manager, the date, the shared WebView and the activity. It then shows
 * the dialog in the activity's fragment manager under a tag from RecordDialog.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.extensions.viewLifeCycleScopeOrNull
import com.dalritix.dalritix.v2.view.geniet.record.manager.BmiManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.BowelManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.ConditionManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.NoonBodyManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.WaterManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.WeightManager
import kotlinx.coroutines.launch

class RecordDialogDelegateImpl(
    private val fragment: Fragment,
    private val recordWebView: WebView
) : RecordDialogDelegate {

    /**
     * Each tag is the fragment manager tag its dialog is shown under; PEE maps to the bowel dialog
     * and EYES_BODY to the noon-body dialog.
     */
    enum class RecordDialog(val tag: String) {
        CONDITION("Condition Dialog"),
        PEE("Bowel Dialog"),
        WATER("Water Dialog"),
        EYES_BODY("NoonBody Dialog"),
        BMI("Bmi Dialog"),
        WEIGHT("Weight Dialog"),
    }

    override fun openConditionDialog(date: String) {
        // Unlike the other open methods, this one uses viewLifeCycleScope rather than the
        // OrNull variant.
        fragment.viewLifeCycleScope.launch {
            val viewModel =
                ConditionManager(fragment.viewLifeCycleScope)
            // When activity is null, the manager above has still been created, but no dialog is
            // built or shown.
            fragment.activity?.also { activity ->
                val dialog =
                    ConditionDialog(viewModel, date, recordWebView, activity).createDialog()
                dialog.showAllowingStateLoss(
                    activity.supportFragmentManager,
                    RecordDialog.CONDITION.tag
                )
            }
        }
    }

    override fun openPeeDialog(date: String) {
        // When viewLifeCycleScopeOrNull is null, the safe call launches nothing and the method
        // does nothing; inside the block the scope is read again through the non-null property.
        fragment.viewLifeCycleScopeOrNull?.launch {
            // The manager gets the view lifecycle scope, so its work is tied to the fragment's
            // view rather than to this short launch block.
            val bowelManager = BowelManager(fragment.viewLifeCycleScope)
            fragment.activity?.also { activity ->
                val dialog = BowelDialog(bowelManager, date, recordWebView, activity).createDialog()
                dialog.showAllowingStateLoss(activity.supportFragmentManager, RecordDialog.PEE.tag)
            }
        }
    }

    override fun openWaterDialog(date: String) {
        fragment.viewLifeCycleScopeOrNull?.launch {
            val waterManager = WaterManager(fragment.viewLifeCycleScope)
            fragment.activity?.also { activity ->
                val dialog =
                    WaterDialog(waterManager, date, recordWebView, activity).createDialog()
                dialog.showAllowingStateLoss(
                    activity.supportFragmentManager,
                    RecordDialog.WATER.tag
                )
            }
        }
    }

    override fun openNoonBodyDialog(date: String) {
        fragment.viewLifeCycleScopeOrNull?.launch {
            val noonBodyViewModel = NoonBodyManager(fragment.viewLifeCycleScope)

            fragment.activity?.also { activity ->
                val dialog =
                    NoonBodyDialog(
                        fragment.layoutInflater,
                        noonBodyViewModel,
                        activity,
                        recordWebView,
                        date
                    ).createDialog()
                dialog.showAllowingStateLoss(
                    activity.supportFragmentManager,
                    RecordDialog.EYES_BODY.tag
                )
            }
        }
    }

    override fun openBmiDialog(date: String) {
        fragment.viewLifeCycleScopeOrNull?.launch {
            val viewModel = BmiManager(fragment.viewLifeCycleScope)
            fragment.activity?.also { activity ->
                val bmiDialog = BmiDialog(viewModel, date, recordWebView, activity).createDialog()
                bmiDialog.showAllowingStateLoss(activity.supportFragmentManager, RecordDialog.BMI.tag)
            }
        }
    }

    override fun openWeightDialog(date: String) {
        fragment.viewLifeCycleScopeOrNull?.launch {
            val viewModel = WeightManager(fragment.viewLifeCycleScope)
            fragment.activity?.also { activity ->
                val weightDialog =
                    WeightDialog(viewModel, date, recordWebView, activity).createDialog()
                // The WEIGHT tag is distinct from every other tag in RecordDialog.
                weightDialog.showAllowingStateLoss(
                    activity.supportFragmentManager,
                    RecordDialog.WEIGHT.tag
                )
            }
        }
    }
}
