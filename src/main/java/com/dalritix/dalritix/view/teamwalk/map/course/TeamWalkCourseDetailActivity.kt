/*
 * Shows one team walk course in detail, taking the title and description from intent extras and
 * leaving the image to TeamWalkCourseDetailPresenter, which answers through the contract's View
 * methods. onCreate reads the extras before setting up the view because initView depends on them.
 * The presenter is attached before it is asked to check the image. Its job is cancelled in
 * onDestroy, so a pending image load ends with the screen.
 */
package com.dalritix.dalritix.view.teamwalk.map.course

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityTeamWalkCourseDetailBinding
import com.dalritix.dalritix.view.photo.PhotoDetailViewActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

/**
 * 팀워크 코스 자세히 보기 화면
 */
class TeamWalkCourseDetailActivity : BaseViewBindingActivity<ActivityTeamWalkCourseDetailBinding>(), TeamWalkCourseDetailContract.View, HandleEdgeToEdgeWithColor {
    /**
     * These stay null until initData runs, and each one stays null if the caller left out that
     * extra.
     */
    private var title: String? = null
    private var contents: String? = null
    private var imageUrl: String? = null

    override fun setBinding(layoutInflater: LayoutInflater) = ActivityTeamWalkCourseDetailBinding.inflate(layoutInflater)

    /**
     * The white status bar matches the white app bar set in initView.
     */
    override val statusBarColorResId: Int?
        get() = R.color.white

    override val isStatusBarLight: Boolean
        get() = true

    override val applyLegacySystemBarStyle: () -> Unit
        get() = ::setWhiteStatusBar

    /**
     * The presenter is created on first use, which is the attachView call in initView.
     */
    private val presenter: TeamWalkCourseDetailPresenter by lazy { TeamWalkCourseDetailPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    private fun initData() {
        title = intent.getStringExtra(EXTRA_COURSE_TITLE)
        contents = intent.getStringExtra(EXTRA_COURSE_CONTENTS)
        imageUrl = intent.getStringExtra(EXTRA_COURSE_IMAGE_URL)
    }

    private fun initView() {
        presenter.attachView(this)
        setAppBarColor(R.color.white)
        setAppBarTitleColor(R.color.c_5e5050)

        // A null or empty title leaves the app bar title as it was.
        if (!title.isNullOrEmpty()) {
            setAppBarTitle(title)
        }

        if (!contents.isNullOrEmpty()) {
            binding.tvCourse.text = contents
        }

        // The activity is passed as the Context along with the raw URL, and the presenter turns a
        // null or empty URL into the placeholder.
        presenter.checkCourseImage(this, imageUrl)
    }

    override fun applyCourseImage(bitmap: Bitmap, dimensionRatio: String) {
        binding.apply {
            // Width fills the parent and height becomes match-constraint, so ConstraintLayout
            // derives the height through the ratio the presenter chose. For example, a 360 dp wide
            // view with "360:240" ends up 240 dp tall.
            ivCourse.layoutParams = (ivCourse.layoutParams as ConstraintLayout.LayoutParams).let{
                it.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                it.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                it.dimensionRatio = dimensionRatio
                it
            }

            Glide.with(this@TeamWalkCourseDetailActivity)
                .load(bitmap)
                .apply(RequestOptions().centerCrop()
                    .placeholder(R.drawable.img_teamwalk_placeholder)
                    .error(R.drawable.img_teamwalk_placeholder))

                .into(binding.ivCourse)

            // The listener is set only after a successful load, so no tap handler is installed
            // here for the placeholder. The viewer receives the original URL under the same extra
            // key, not the decoded bitmap.
            binding.ivCourse.setOnClickListener {
                Intent(this@TeamWalkCourseDetailActivity, PhotoDetailViewActivity::class.java)
                    .apply { putExtra(EXTRA_COURSE_IMAGE_URL, imageUrl) }
                    .run { startActivity(this) }
            }
        }
    }

    override fun applyPlaceHolder() {
        Glide.with(this@TeamWalkCourseDetailActivity).load(R.drawable.img_teamwalk_placeholder).into(binding.ivCourse)
    }

    override fun onDestroy() {
        presenter.jobCancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_COURSE_TITLE: String = "EXTRA_COURSE_TITLE"
        const val EXTRA_COURSE_CONTENTS: String = "EXTRA_COURSE_CONTENTS"
        const val EXTRA_COURSE_IMAGE_URL: String = "EXTRA_COURSE_IMAGE_URL"
    }
}
