/*
 * Shows a time-stamped photo with a template overlay and lets the user save it or share it to a
 * chosen destination. The overridden properties hold the state that the TimeStampPhoto and
 * MindKeyTimeStampShare interface methods read and write: photo paths, the template binding and
 * the saved bitmap. In initView, initData(intent) fills that state. Then the photo is loaded, the
 * template LiveData is observed and the click listeners are attached. Saving and sharing both run
 * only inside a granted branch of withPermissionsCompat.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.share

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMindKeyTimeStampShareBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissionsCompat
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.ripple.RippleEffect
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.view.mindkey.timestamp.MindKeyTimeStampShare
import com.dalritix.dalritix.view.timestamp.TimeStampPhoto
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class MindKeyTimeStampShareActivity : BindActivity<ActivityMindKeyTimeStampShareBinding>(), AppBarLayout, StatusBarLayout, NavigationBarLayout,
    TimeStampPhoto, MindKeyTimeStampShare, View.OnClickListener, HandleEdgeToEdgeWithColor {

    override val statusBarColorResId: Int = R.color.c_ffffff

    override val isStatusBarLight: Boolean = true

    override val navigationBarColorResId: Int = R.color.c_f5f5f5

    override val isNavigationBarLight: Boolean = true

    override val layoutId: Int = R.layout.activity_mind_key_time_stamp_share

    override val progressLayoutRes: Int = R.layout.dialog_mind_key_progress

    /**
     * Set to true only in onBackPressed, just before the activity finishes.
     */
    override var isFinish: Boolean = false

    override var saveBitmap: Bitmap? = null

    override var templateViewBinding: ViewBinding? = null

    override var photoPath: String = ""

    /**
     * Read by initView right after initData(intent). If it stays at the empty default, it does not
     * start with the drawable prefix, so the file-path branch is taken with an empty path.
     */
    override var shareImagePath: String = ""

    override var tabType: Int = -1

    override var savePath: String = ""

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override val photoView: ImageView
        get() = binding.ivPhoto

    /**
     * Half the screen width in pixels, so a 1080 px wide display gives 540.
     */
    override val imageWidth: Int
        get() = resources.displayMetrics.widthPixels / 2

    override val templateParentView: ViewGroup
        get() = binding.clTimeStampShare

    override val templateView: ViewGroup
        get() = binding.clTemplate

    // HandleEdgeToEdge: statusBar, navigationBar 처리 구현부
    override val applyLegacySystemBarStyle: () -> Unit = {
        initStatusBarLayout()
        initNavigationBarLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads binding.appBar, so it is called only after super.onCreate has returned.
        initAppBarLayout()
    }

    override fun initView() {
        initData(intent)

        if (shareImagePath.startsWith("drawable://")) {
            setPhotoImage(this, "drawable://", R.drawable.bg_mk_time_stamp_gallery_default)
        } else {
            setPhotoImage(this,shareImagePath)

        }
        // The template is observed only after the photo is set, and the share buttons are wired
        // last.
        observeTemplateLiveData(this,layoutInflater)
        setListener()
    }

    override fun onBackPressed() {
        isFinish = true
        // RESULT_OK is returned even on a plain back press, including the app bar arrow, which
        // calls this method.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initStatusBarLayout() {
        //MindKey 상태바 설정
        setStatusBarColor(this, window, true, R.color.c_ffffff)
    }

    override fun initNavigationBarLayout() {
        // 네비게이션 바 설정
        setNavigationBarColor(this, window, true, R.color.c_f5f5f5)
    }

    override fun initAppBarLayout() {
        with(binding) {
            appBar.apply {
                setAppBarHeight(44)
                setAppBarBackgroundColor(R.color.c_ffffff)
                setAppBarTitleText(R.string.mind_key_time_stamp_share)//타이틀
                setAppBarTitleTextColor(R.color.c_151515)
                addMenuToLeft(AppBarMenu.IconStyle(R.drawable.ic_mk_arrowback_b,
                    onClick = { onBackPressed() },
                    isVisible = true,
                    ripple = RippleEffect.CustomRipple(R.drawable.ripple_c_ffffff),
                    ))
                // The right-hand text menu is the save action. Its click goes to onClickSaved.
                addMenuToRight(AppBarMenu.TextStyle(R.string.mind_key_time_stamp_saved, 12, true,
                    RippleEffect.CustomRipple(R.drawable.ripple_c_ffffff)
                    , { onClickSaved() }, textSize = 14, textColor = R.color.c_4968ff))
            }
        }
    }

    // 저장버튼 클릭시
    fun onClickSaved() {
        // The photo is saved and the toast shown only when permission is granted.
        withPermissionsCompat(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//로컬저장권한
            maxVersionCode = 28,
            block = { if (it.isGranted()) {
                // The photo is saved first and the success toast follows in the same granted
                // branch.
                saveTimeStampPhoto(this@MindKeyTimeStampShareActivity)
                getString(R.string.time_stamp_image_save_success).toToast(this@MindKeyTimeStampShareActivity)
            }},
            builder = { setReasonTitle(R.string.bottom_sheet_permission_storage_title) }
        )
    }

    private fun setListener() {
        with (binding) {
            clKakao.setOnClickListener(this@MindKeyTimeStampShareActivity)
            clFacebook.setOnClickListener(this@MindKeyTimeStampShareActivity)
            clInstagram.setOnClickListener(this@MindKeyTimeStampShareActivity)
            clMore.setOnClickListener(this@MindKeyTimeStampShareActivity)
        }
    }

    override fun onClick(v: View?) {

        // A null view yields a null id, so no branch matches and the click is ignored.
        when(v?.id) {
            R.id.clKakao, R.id.clFacebook, R.id.clInstagram, R.id.clMore -> {
                withPermissionsCompat(
                    *PermissionUtils.IMAGE_READ_WRITE_PERMISSIONS,
                    maxVersionCode = 29,
                    block = {
                        if (it.isGranted()) {
                            // The view id is resolved inside the callback. For example, clFacebook
                            // passes "facebook".
                            shareTimeStampPhoto(this, getShareType(v.id))
                        }
                    },
                    builder = { setReasonTitle(R.string.bottom_sheet_permission_storage_title) })
            }
        }

    }

    /**
     * Maps each share button id to the destination key passed to shareTimeStampPhoto. clMore and
     * any other id fall to "etc".
     */
    private fun getShareType(viewId : Int): String {
        return when(viewId) {
            R.id.clKakao -> { "kakao" }
            R.id.clFacebook -> { "facebook" }
            R.id.clInstagram -> { "instagram" }
            else -> { "etc" }
        }
    }

}
