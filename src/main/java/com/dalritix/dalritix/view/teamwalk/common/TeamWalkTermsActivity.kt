/*
 * Shows a terms screen whose app bar title, heading and HTML body all come from the launching
 * intent. initView runs three steps in a fixed order: read the extras into fields, set up the app
 * bar, then fill the views. The heading goes into a text view and the body into a web view. The
 * status bar is white with light-style icons.
 */
package com.dalritix.dalritix.view.teamwalk.common

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityTeamwalkTermsBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class TeamWalkTermsActivity : BindActivity<ActivityTeamwalkTermsBinding>(), AppBarLayout,
    StatusBarLayout, HandleEdgeToEdgeWithColor {

    private var appBarTitle: String? = null
    private var title: String? = null
    private var contents: String? = null

    override val applyLegacySystemBarStyle: (() -> Unit)? = ::initStatusBarLayout

    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight = true

    override val layoutId: Int = R.layout.activity_teamwalk_terms

    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    /**
     * initData must run first, because the other two steps read the fields it fills; otherwise
     * they would see null and leave the screen blank.
     */
    override fun initView() {
        initData()
        initAppBarLayout()
        initTextView()
    }

    override fun initAppBarLayout() {
        setAppBar(
            R.color.white,
            R.string.team_walk,
            0,
            R.color.c_383838,
            0,
            ::onBackPressed
        )
        // setAppBar first shows the team_walk string, and this replaces it with the intent title;
        // after initData that title is never null.
        appBarTitle?.let {
            setAppBarTitleText(it)
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    private fun initData() {
        // A missing title extra falls back to the same team_walk string, so the app bar always
        // shows text.
        appBarTitle = intent.getStringExtra(EXTRA_TERMS_APPBAR_TITLE) ?: getString(R.string.team_walk)
        title = intent.getStringExtra(EXTRA_TERMS_TITLE)
        contents = intent.getStringExtra(EXTRA_TERMS_CONTENTS)
    }

    private fun initTextView() = with(binding) {
        title?.let {
            tvTitle.text = it
        }

        contents?.let {
            // With a null base URL and history URL, the string is rendered as UTF-8 HTML; a
            // missing extra leaves the web view empty.
            wvContent.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
    }

    /**
     * These are the intent extra keys a caller must use to pass the texts in; any extra left unset
     * is handled above.
     */
    companion object {
        const val EXTRA_TERMS_APPBAR_TITLE = "EXTRA_TERMS_APPBAR_TITLE"
        const val EXTRA_TERMS_TITLE = "EXTRA_TERMS_TITLE"
        const val EXTRA_TERMS_CONTENTS = "EXTRA_TERMS_CONTENTS"
    }
}
