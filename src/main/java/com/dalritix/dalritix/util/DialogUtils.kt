/*
 * Builds and shows CommonDialog instances from a few fixed layouts. Each public show method picks
 * one of four private builders by whether a title is given and by listener type, then shows the
 * result on the given FragmentManager with the given tag. The builders only chain add and
 * setButtonListener calls on a fresh CommonDialog. The showDialog and showAllowLossDialog families
 * mirror each other one to one and differ only in the final show call.
 */
package com.dalritix.dalritix.util

import androidx.fragment.app.FragmentManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.dialog.Components

object DialogUtils {

    /**
     * Adds components in the order title, then an 8 margin, then description. Any change to that
     * chain changes the dialog for every titled one-button caller.
     */
    private fun commonDialog (
        title: CharSequence,
        description: CharSequence,
        buttonText: CharSequence,
        clickListener: CommonDialog.OneButtonClickListener
    ) = CommonDialog.newInstance()
        .add(Components.TextTitle(title))
        .add(Components.Margin(8))
        .add(Components.TextDescription(description))
        .setButtonListener(buttonText, clickListener)

    /**
     * Same layout as the titled one-button builder. Only the listener type and the pair of button
     * texts differ, so keep the two layouts in step.
     */
    private fun commonDialog (
        title: CharSequence,
        description: CharSequence,
        negativeButtonText: CharSequence,
        positiveButtonText: CharSequence,
        clickListener: CommonDialog.TwoButtonClickListener
    ) = CommonDialog.newInstance()
        .add(Components.TextTitle(title))
        .add(Components.Margin(8))
        .add(Components.TextDescription(description))
        .setButtonListener(negativeButtonText, positiveButtonText, clickListener)

    /**
     * Titleless layout: no title or margin, just the description. Its color is resolved through
     * DalriTixApp.color each time a dialog is built.
     */
    private fun commonDialog(
        contents: CharSequence,
        buttonText: CharSequence,
        clickListener: CommonDialog.OneButtonClickListener
    ) = CommonDialog.newInstance()
        .add(Components.TextDescription(contents).setColor(DalriTixApp.color(R.color.c_383838)))
        .setButtonListener(buttonText, clickListener)

    /**
     * Two-button counterpart of the titleless builder, with the same description color.
     */
    private fun commonDialog(
        contents: CharSequence,
        negativeButtonText: CharSequence,
        positiveButtonText: CharSequence,
        clickListener: CommonDialog.TwoButtonClickListener
    ) = CommonDialog.newInstance()
        .add(Components.TextDescription(contents).setColor(DalriTixApp.color(R.color.c_383838)))
        .setButtonListener(negativeButtonText, positiveButtonText, clickListener)

    /**
     * Kotlin picks the overload by argument count and listener type. For example, showDialog(fm,
     * "Notice", "Saved", "OK", oneButtonListener) matches here. With a TwoButtonClickListener, the
     * same four texts resolve to the titleless two-button overload.
     */
    @JvmStatic
    fun showDialog(fm: FragmentManager, title: CharSequence, description: CharSequence, buttonText: CharSequence,
              clickListener: CommonDialog.OneButtonClickListener, tag: String = ""): CommonDialog {

        return commonDialog(title, description, buttonText, clickListener).show(fm, tag)
    }

    @JvmStatic
    fun showDialog(fm: FragmentManager, title: CharSequence, description: CharSequence, negativeButtonText: CharSequence,
              positiveButtonText: CharSequence, clickListener: CommonDialog.TwoButtonClickListener, tag: String = ""): CommonDialog {

        return commonDialog(title, description, negativeButtonText, positiveButtonText, clickListener).show(fm, tag)
    }

    /**
     * Titleless one-button form: a description, one button text and a OneButtonClickListener.
     */
    @JvmStatic
    fun showDialog(fm: FragmentManager, description: CharSequence, buttonText: CharSequence,
              clickListener: CommonDialog.OneButtonClickListener, tag: String = ""): CommonDialog {

        return commonDialog(description, buttonText, clickListener).show(fm, tag)
    }

    @JvmStatic
    fun showDialog(fm: FragmentManager, description: CharSequence, negativeButtonText: CharSequence,
              positiveButtonText: CharSequence, clickListener: CommonDialog.TwoButtonClickListener, tag: String = ""): CommonDialog {

        return commonDialog(description, negativeButtonText, positiveButtonText, clickListener).show(fm, tag)
    }

    /**
     * Uses the same builder as the matching showDialog overload. Only
     * showAllowingStateLossAndReturnDialog replaces show, and it still returns the CommonDialog.
     */
    @JvmStatic
    fun showAllowLossDialog(fm: FragmentManager, title: CharSequence, description: CharSequence, buttonText: CharSequence,
                       clickListener: CommonDialog.OneButtonClickListener, tag: String = ""): CommonDialog {

        return commonDialog(title, description, buttonText, clickListener).showAllowingStateLossAndReturnDialog(fm, tag)
    }

    @JvmStatic
    fun showAllowLossDialog(fm: FragmentManager, title: CharSequence, description: CharSequence, negativeButtonText: CharSequence,
                       positiveButtonText: CharSequence, clickListener: CommonDialog.TwoButtonClickListener, tag: String = ""): CommonDialog {

        return commonDialog(title, description, negativeButtonText, positiveButtonText, clickListener).showAllowingStateLossAndReturnDialog(fm, tag)
    }

    @JvmStatic
    fun showAllowLossDialog(fm: FragmentManager, description: CharSequence, buttonText: CharSequence,
                       clickListener: CommonDialog.OneButtonClickListener, tag: String = ""): CommonDialog {

        return commonDialog(description, buttonText, clickListener).showAllowingStateLossAndReturnDialog(fm, tag)
    }

    @JvmStatic
    fun showAllowLossDialog(fm: FragmentManager, description: CharSequence, negativeButtonText: CharSequence,
                       positiveButtonText: CharSequence, clickListener: CommonDialog.TwoButtonClickListener, tag: String = ""): CommonDialog {

        return commonDialog(description, negativeButtonText, positiveButtonText, clickListener).showAllowingStateLossAndReturnDialog(fm, tag)
    }

}
