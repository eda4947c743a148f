/*
 * Serves as the base activity for screens built on a ViewBinding and sets up their shared app bar,
 * progress overlay and status bar handling. onCreate inflates the layout through the subclass's
 * setBinding, tries to bind the shared app bar layout to the same root, and may let the activity
 * show over the lock screen. It then reads the drawer flag from the intent, loads the slide
 * animations and routes app bar clicks to the open hook methods. Every app bar setter goes through
 * the nullable appBarBinding, so on a layout without the app bar the setters do nothing. The
 * status bar helpers take one path on API 30 and above and another below it.
 */
package com.dalritix.dalritix.base

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutAppbarImageMenuViewBindingBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.firebase.FirebaseCrashManger
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP

import java.util.Locale

/**
 * ViewBinding 기반 Base Activity
 * - 모든 뷰 바인딩된 Activity의 기본 구현 제공
 */
abstract class BaseViewBindingActivity<B : ViewBinding> : AppCompatActivity() {
    // region Properties
    lateinit var binding: B

    /**
     * Intent extra key read by checkOpenedForDrawer; when the extra is true, finish reports
     * RESULT_OK to the caller.
     */
    private val IS_OPENED_DRAWER = "EXTRA_IS_OPENED_DRAWER"
    /**
     * Created on the first showProgressBar call and reused after that; hideProgressBar does
     * nothing while it is still null.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Both animations are loaded in onCreate by initToastAnimation, and showSnackbarCustom
     * dereferences them with !!, so it may only run after onCreate.
     */
    private var downAnimation: Animation? = null
    private var upAnimation: Animation? = null

    /**
     * Read once in onCreate, after super.onCreate, to decide whether the lock-screen flags are
     * applied. A subclass must set it to false before that point, for example in a property
     * initializer, because changing it later has no effect.
     */
    var lockFlag = true

    /**
     * Stays null when the root view lacks the app bar views; all app bar methods use safe calls,
     * so they quietly do nothing in that case.
     */
    var appBarBinding: LayoutAppbarImageMenuViewBindingBinding? = null
        private set

    private var isOpenedForDrawer = false
    // endregion

    // region Lifecycle Methods
    /**
     * Activity 생성 시 초기화
     * - 레이아웃 바인딩
     * - 공통 설정 초기화
     * - 애니메이션 초기화
     * - 클릭 이벤트 설정
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
        // The binding and appBarBinding are both assigned inside getInflatedLayout. That is why
        // this call must come before setClickEvent, which needs appBarBinding.
        setContentView(getInflatedLayout(inflater))

        // LockScreen에 표시되는 기능 설정 적용
        try {
            // Both the lockFlag field and the stored preference must allow it; a missing
            // preference counts as true.
            if (lockFlag && SSP.getBoolean("SETTINGS_SHOW_ON_LOCKSCREEN", true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    // On API 27 and above, brands whose lowercased name starts with "lg" get the
                    // window flags, which also dismiss the keyguard. For example, "LGE" becomes
                    // "lge" and matches, while other brands only get setShowWhenLocked.
                    if (Build.BRAND.lowercase(Locale.getDefault()).startsWith("lg")) {
                        this@BaseViewBindingActivity.window.addFlags(
                            android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                    or android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        )
                    } else {
                        setShowWhenLocked(true)
                    }
                } else {
                    // setShowWhenLocked only exists from API 27, so older versions fall back to
                    // the window flags.
                    this@BaseViewBindingActivity.window.addFlags(
                        android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                or android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure is logged, with an empty message if the exception has none, and onCreate
            // continues.
            FirebaseCrashManger.log(FirebaseCrashManger.Tag.SHOW_WHEN_LOCKED, e.message ?: "")
        }

        // These steps run after setContentView because setClickEvent relies on appBarBinding,
        // which is set during inflation.
        checkOpenedForDrawer()
        initToastAnimation()
        setClickEvent()

        CLog.d(this.javaClass.name)
    }
    // endregion

    // region Snackbar & Toast
    /**
     * 커스텀 스낵바 표시
     * - 지정된 TextView에 메시지 표시
     */
    fun showSnackbarCustom(snackBarView: TextView, msg: String?) {
        runOnUiThread {
            snackBarView.clearAnimation()
            snackBarView.text = msg
            // The slide-out waits 1000 ms after it is started, so the message stays up for about a
            // second once the slide-in ends.
            downAnimation!!.startOffset = 1000
            snackBarView.visibility = View.VISIBLE
            snackBarView.startAnimation(upAnimation)
            // The listener is attached just after startAnimation, but inside the same UI-thread
            // task, so it is in place before the animation ends. Both animations are shared
            // objects, so each call replaces the listeners of any earlier call.
            upAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    snackBarView.startAnimation(downAnimation)
                }
            })
            downAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    snackBarView.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Both animations are loaded from the application context rather than this activity.
     */
    private fun initToastAnimation() {
        upAnimation = AnimationUtils.loadAnimation(
            DalriTixApp.getGlobalApplicationContext(),
            R.anim.slide_in_top
        )
        downAnimation = AnimationUtils.loadAnimation(
            DalriTixApp.getGlobalApplicationContext(),
            R.anim.slide_out_top
        )
    }

    /**
     * True only when setBinding has already run and the activity is not destroyed, which lets
     * delayed callbacks check before they touch views.
     */
    val bindingInitialized: Boolean
        get() = this::binding.isInitialized && !this.isDestroyed
    // endregion

    // region Drawer Handling
    /**
     * 드로어에서 열린 Activity 여부 확인
     */
    private fun checkOpenedForDrawer() {
        val i = intent
        if (i == null) return

        isOpenedForDrawer = i.getBooleanExtra(IS_OPENED_DRAWER, false)
    }

    val DRAWER_REQUEST_CODE = 1421

    /**
     * 드로어에서 열린 경우 결과 코드 설정 후 종료
     */
    override fun finish() {
        // Only activities started with the drawer extra report a result; the others finish without
        // calling setResult.
        if (isOpenedForDrawer)
            setResult(Activity.RESULT_OK)
        super.finish()
    }
    // endregion

    // region Progress Bar
    /**
     * 프로그레스 바 표시
     * - 중앙 정렬된 프로그레스 바 생성 및 표시
     */
    fun showProgressBar() {
        // Built once: the spinner is tinted with colorAccent using MULTIPLY and wrapped in a
        // full-size transparent RelativeLayout that centers it. That layout is added to
        // android.R.id.content so it overlays the screen, and later calls only show it again.
        if (progressBar == null) {
            progressBar = ProgressBar(this, null, android.R.attr.progressBarStyle).apply {
                indeterminateDrawable.setColorFilter(
                    ContextCompat.getColor(this@BaseViewBindingActivity, R.color.colorAccent),
                    PorterDuff.Mode.MULTIPLY
                )
                setBackgroundResource(android.R.color.transparent)
            }

            RelativeLayout(this).apply {
                gravity = Gravity.CENTER
                setBackgroundResource(android.R.color.transparent)
            }.also {
                it.addView(progressBar)
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )

                findViewById<ViewGroup>(android.R.id.content).addView(it, params)
                progressBar?.isIndeterminate = true
            }
        }
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the spinner shows;
        // hideProgressBar is the only place that clears it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        progressBar!!.visibility = View.VISIBLE
    }

    /**
     * 프로그레스 바 숨김
     */
    fun hideProgressBar() {
        // Only the spinner is hidden; its transparent container stays attached to the content
        // view.
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
    // endregion

    // region Layout Setup
    /**
     * 레이아웃 인플레이트 및 바인딩 초기화
     */
    private fun getInflatedLayout(inflater: LayoutInflater): View {
        // Runs inside onCreate, so the subclass's setBinding executes before any code in the
        // subclass's own onCreate that follows super.onCreate.
        binding = setBinding(inflater)

        try {
            // bind looks up the app bar view IDs inside the root and throws NullPointerException
            // when a required one is missing. That exception is caught here, which leaves
            // appBarBinding null.
            appBarBinding = LayoutAppbarImageMenuViewBindingBinding.bind(binding.root)
        } catch (e: NullPointerException) {
            CLog.e("BaseViewBindingActivity getInflatedLayout : " + e.localizedMessage)
        }

        return binding.root
    }

    /**
     * 바인딩 설정
     * @return ViewBinding 인스턴스
     */
    abstract fun setBinding(layoutInflater: LayoutInflater): B
    // endregion

    // region App Bar Setting
    /**
     * 앱바 제목 설정 (문자열)
     */
    fun setAppBarTitle(title: String?) {
        // Showing a text title hides the big title image; the small title image is left as it is.
        appBarBinding?.toolbarTitle?.text = title
        appBarBinding?.ivTitleBigImage?.gone()
    }

    /**
     * 앱바 제목 설정 (리소스)
     */
    fun setAppBarTitle(@StringRes titleRes: Int) {
        appBarBinding?.toolbarTitle?.setText(titleRes)
        appBarBinding?.ivTitleBigImage?.gone()
    }

    /**
     * 앱바 제목 Text Size 설정
     */
    fun setAppBarTitleTextSize(size: Int) {
        // The size is read as sp, so 18 gives 18sp text.
        appBarBinding?.toolbarTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    /**
     * 앱바 큰 이미지 설정
     * - 기존 타이틀과 타이틀 이미지는 숨김 처리
     */
    fun setAppBarTitleBigImage(widthDp: Int? = null, heightDp: Int? = null, drawableRes: Int? = null) {
        // All three arguments are needed to show the big image; if any is missing, it is hidden.
        // Either way the text title and the small title image are hidden. For example, (100, 24,
        // res) sizes the image to Utils.dpToPx(100) by Utils.dpToPx(24).
        if (widthDp != null && heightDp != null && drawableRes != null) {

            appBarBinding?.ivTitleBigImage?.updateLayoutParams {
                width = Utils.dpToPx(widthDp)
                height = Utils.dpToPx(heightDp)
            }

            appBarBinding?.ivTitleBigImage?.setImageResource(drawableRes)

            appBarBinding?.ivTitleBigImage?.visible()

        } else {
            appBarBinding?.ivTitleBigImage?.gone()
        }

        appBarBinding?.toolbarTitle?.gone()
        appBarBinding?.ivTitleImage?.gone()
    }

    /**
     * 앱바 배경 설정 (색상 리소스)
     */
    fun setAppBarBackgroundColor(@ColorRes colorId: Int) {
        // Both the background color and the tint list come from the same resource, so the tint
        // cannot give a different color.
        appBarBinding?.tbImageMenu?.setBackgroundColor(ContextCompat.getColor(this@BaseViewBindingActivity, colorId))

        appBarBinding?.tbImageMenu?.backgroundTintList =
            ContextCompat.getColorStateList(this@BaseViewBindingActivity, colorId)
    }

    /**
     * 앱바 제목 이미지 설정
     */
    fun setAppBarTitleImage(icon: Int) {
        appBarBinding?.ivTitleImage?.setImageResource(icon)
        // Showing the small title image hides the big image; the text title keeps its current
        // visibility.
        setAppbarTitleImageVisible(View.VISIBLE)

        appBarBinding?.ivTitleBigImage?.gone()
    }

    private fun setAppbarTitleImageVisible(visible: Int) {
        appBarBinding?.ivTitleImage?.visibility = visible
    }

    /**
     * 앱바 메뉴 이미지 설정
     * - null 값 전달 시 해당 메뉴 숨김 처리
     */
    fun setAppBarMenuImage(
        @DrawableRes menu: Int? = null,
        @DrawableRes subMenu: Int? = null,
        @DrawableRes subMenu2: Int? = null,
    ) {
        // Each slot is handled on its own: a non-null drawable shows it with that image, and null
        // hides it. A call with no arguments hides all three.
        appBarBinding?.toolbarMenu?.let {
            if (menu != null) {
                it.visible()
                it.setImageResource(menu)
            } else {
                it.gone()
            }
        }

        appBarBinding?.toolbarSubMenu?.let {
            if (subMenu != null) {
                it.visible()
                it.setImageResource(subMenu)
            } else {
                it.gone()
            }
        }

        appBarBinding?.toolbarSubMenu2?.let {
            if (subMenu2 != null) {
                it.visible()
                it.setImageResource(subMenu2)
            } else {
                it.gone()
            }
        }
    }

    /**
     * This overload always shows the main and sub menu icons and leaves toolbarSubMenu2 unchanged.
     */
    fun setAppBarMenuImage(menuImage: Int, subMenuImage: Int) {
        appBarBinding?.toolbarMenu?.setImageResource(menuImage)
        setAppbarMenuVisible(View.VISIBLE)

        appBarBinding?.toolbarSubMenu?.setImageResource(subMenuImage)
        setAppbarSubMenuVisible(View.VISIBLE)
    }

    private fun setAppbarMenuVisible(visible: Int) {
        appBarBinding?.toolbarMenu?.visibility = visible
    }

    private fun setAppbarSubMenuVisible(visible: Int) {
        appBarBinding?.toolbarSubMenu?.visibility = visible
    }

    /**
     * 앱바 메뉴 텍스트 설정
     * - null 값 전달 시 텍스트 메뉴 숨김 처리
     */
    fun setAppBarTextMenu(menuName: String? = null, initView: ((TextView) -> Unit)? = null) {
        // initView runs even when menuName is null and the view was just hidden.
        appBarBinding?.toolbarTextMenu?.let {
            if (menuName != null) {
                it.visible()
                it.text = menuName
            } else {
                it.gone()
            }
            initView?.invoke(it)
        }
    }

    /**
     * Behaves like the String overload but takes a string resource; initView again runs in both
     * branches.
     */
    fun setAppBarTextMenu(@StringRes menuNameRes: Int? = null, initView: ((TextView) -> Unit)? = null) {
        appBarBinding?.toolbarTextMenu?.let {
            if (menuNameRes != null) {
                it.visible()
                it.setText(menuNameRes)
            } else {
                it.gone()
            }

            initView?.invoke(it)
        }
    }

    /**
     * 앱바 메뉴 배지 설정
     * - null 값 전달 시 해당 메뉴의 배지 숨김 처리
     */
    fun setAppBarMenuBadge(
        menuCount: String? = null,
        subMenuCount: String? = null,
        subMenu2Count: String? = null,
    ) {
        // A badge appears only when its icon is visible at the time of the call and the count is
        // non-null, so setAppBarMenuImage should be called first. For example, if toolbarMenu is
        // gone and menuCount is "3", that badge stays hidden.
        appBarBinding?.run {
            if (toolbarMenu.isVisible && menuCount != null) {
                tvToolbarMenuBadge.visible()
                tvToolbarMenuBadge.text = menuCount
            } else {
                tvToolbarMenuBadge.gone()
            }

            if (toolbarSubMenu.isVisible && subMenuCount != null) {
                tvToolbarSubMenuBadge.visible()
                tvToolbarSubMenuBadge.text = subMenuCount
            } else {
                tvToolbarSubMenuBadge.gone()
            }

            if (toolbarSubMenu2.isVisible && subMenu2Count != null) {
                tvToolbarSubMenu2Badge.visible()
                tvToolbarSubMenu2Badge.text = subMenu2Count
            } else {
                tvToolbarSubMenu2Badge.gone()
            }
        }
    }

    /**
     * 앱바 색상 설정
     */
    fun setAppBarColor(@ColorRes colorRes: Int?) {
        // Null leaves the current color in place. Unlike setAppBarBackgroundColor, this method
        // does not change the tint list.
        if (colorRes == null) return

        appBarBinding?.tbImageMenu?.setBackgroundColor(
            ContextCompat.getColor(this, colorRes)
        )
    }

    /**
     * 앱바 제목 색상 설정
     */
    fun setAppBarTitleColor(@ColorRes colorRes: Int?) {
        // Null leaves the title color unchanged.
        if (colorRes == null) return

        appBarBinding?.toolbarTitle?.setTextColor(
            ContextCompat.getColor(this, colorRes)
        )
    }

    /**
     * 백 버튼 이미지 설정
     * - null 값 전달 시 백 버튼 숨김 처리
     */
    fun setBackButtonImage(@DrawableRes icon: Int? = null) {
        // A non-null icon shows the back button with that image, and null hides it; click handling
        // stays with onClickAppBarBackBtn.
        appBarBinding?.toolbarBack?.let {
            if (icon != null) {
                it.setImageResource(icon)

                it.visible()
            } else {
                it.gone()
            }
        }
    }

    private fun setClickEvent() {
        // Listeners are set once in onCreate and only call the open hooks below, which do nothing
        // unless a subclass overrides them.
        appBarBinding?.run {
            toolbarBack.setOnClickListener {
                onClickAppBarBackBtn()
            }

            toolbarMenu.setOnClickListener {
                onClickAppBarMenuBtn()
            }

            toolbarSubMenu.setOnClickListener {
                onClickAppBarSubMenuBtn()
            }

            toolbarSubMenu2.setOnClickListener {
                onClickAppBarSubMenu2Btn()
            }

            toolbarTextMenu.setOnClickListener {
                onClickAppBarTextMenuBtn()
            }
        }
    }

    /**
     * 앱바 텍스트 메뉴 설정
     */
    fun initAppBarTextMenu(block: (TextView) -> Unit) {
        // Does nothing when the layout has no app bar.
        appBarBinding?.toolbarTextMenu?.let {
            block(it)
        }
    }

    /**
     * App bar Back button click event
     */
    open fun onClickAppBarBackBtn() {}

    /**
     * App bar Menu icon click event
     */
    open fun onClickAppBarMenuBtn() {}

    /**
     * App bar Sub Menu icon click event
     */
    open fun onClickAppBarSubMenuBtn() {}

    /**
     * App bar Sub Menu2 icon click event
     */
    open fun onClickAppBarSubMenu2Btn() {}

    /**
     * App bar Text Menu click event
     */
    open fun onClickAppBarTextMenuBtn() {}

    /**
     * Takes one of the View visibility constants and applies it to the app bar container, not to
     * its children one by one.
     */
    fun setAppbarVisible(visibility: Int) {
        appBarBinding?.run {
            tbImageMenu.visibility = visibility
        }
    }

    fun setWhiteStatusBar(){
        try {
            // API 30 and above switches to dark status bar icons through insetsController, and
            // older versions OR in the light-status-bar flag. Both paths set a white status bar,
            // and any exception is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.setSystemBarsAppearance(
                    APPEARANCE_LIGHT_STATUS_BARS,
                    APPEARANCE_LIGHT_STATUS_BARS
                )
                window.statusBarColor = ContextCompat.getColor(this, R.color.white)
            } else {
                // The light-status-bar flag is added to the flags already set.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = ContextCompat.getColor(this, R.color.white)
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    /**
     * Passing false for isLight does not clear a light appearance set earlier; only the color
     * changes.
     */
    fun setStatusBarColor(isLight: Boolean, colorResource: Int) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if(isLight) {
                    window.insetsController?.setSystemBarsAppearance(
                        APPEARANCE_LIGHT_STATUS_BARS,
                        APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
                window.statusBarColor =
                    ContextCompat.getColor(this, colorResource)
            } else {
                // The light-status-bar flag is added to the flags already set.
                if(isLight) {
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                window.statusBarColor =
                    ContextCompat.getColor(this, colorResource)
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    fun setFullScreen(rootView: View, isLight: Boolean, statusBarColorResource: Int) {
        try {

            window.run {
                // Drawing system bar backgrounds is needed for statusBarColor to take effect, and
                // clearing the translucent flag lets that color show.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Content is drawn behind the system bars. The listener below then adds back the
                // left, bottom and right insets as margins, leaving the top under the status bar.
                window.setDecorFitsSystemWindows(false)

                if(isLight){
                    window.insetsController?.setSystemBarsAppearance(
                        APPEARANCE_LIGHT_STATUS_BARS,
                        APPEARANCE_LIGHT_STATUS_BARS
                    )
                }


                window.statusBarColor = ContextCompat.getColor(this, statusBarColorResource)

                ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                    val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // rootView must have FrameLayout.LayoutParams. This cast runs later, inside
                    // the listener, so an exception from it is not caught by the try here.
                    val params = view.layoutParams as FrameLayout.LayoutParams
                    params.leftMargin = systemBarsInsets.left
                    params.bottomMargin = systemBarsInsets.bottom
                    params.rightMargin = systemBarsInsets.right
                    view.layoutParams = params
                    // Returning CONSUMED stops these insets from being passed on to the children
                    // of rootView.
                    WindowInsetsCompat.CONSUMED
                }
            } else {
                if(isLight) {
                    // Below API 30 this replaces all systemUiVisibility flags, but only when
                    // isLight is true. With false, no layout flags are set, so the content is not
                    // drawn behind the status bar.
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                window.statusBarColor = ContextCompat.getColor(this, statusBarColorResource)
            }
        } catch (e: Exception) {
            // Exceptions from the window calls are logged, and the screen keeps whatever settings
            // were applied before the failure.
            CLog.e(e.message)
        }
    }
// endregion
}
