/*
 * Base activity that builds its screen from a view binding supplied by the subclass and, where the
 * root also fits the shared image-and-menu app bar layout, wires that bar's back and menu buttons
 * to abstract handlers. onCreate runs in a fixed order: inflate and set content (this fills
 * binding and appBarBinding), apply lock-screen flags, read the drawer extra, load the toast
 * animations, then attach app bar clicks. All app bar setters go through appBarBinding and do
 * nothing when it is null. The same activity also offers a sliding text toast, centred snackbars
 * and a lazily built progress overlay that blocks touches while shown.
 */
package com.dalritix.dalritix

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.dalritix.dalritix.databinding.LayoutAppbarImageMenuViewBindingBinding
import com.dalritix.dalritix.v2.util.CLog
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * Subclasses supply the binding through setBinding; binding is assigned during onCreate, so
 * reading it earlier throws.
 */
abstract class BaseViewBindingActivity <B: ViewBinding>: AppCompatActivity() {
    lateinit var binding: B
    /**
     * Stays null when the root does not contain the app bar views, which silently disables every
     * app bar method below.
     */
    private var appBarBinding: LayoutAppbarImageMenuViewBindingBinding? = null

    private var mProgressBar: ProgressBar? = null
    private var mUpAnimation: Animation? = null
    private var mDownAnimation: Animation? = null
    private var mIsOpenedForDrawer = false

    /**
     * Intent extra key read by checkOpenedForDrawer; a true value makes finish report RESULT_OK.
     */
    val IS_OPENED_DRAWER = "IS_OPENED_DRAWER"

    val DRAWER_REQUEST_CODE = 1421

    /**
     * Read once in onCreate, so a subclass must change it before super.onCreate runs for it to
     * take effect.
     */
    var lockFlag = true //잠금화면 허용 유무

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getInflatedLayout(layoutInflater))
        if (lockFlag) {
            //Activity가 Lock Screen 혹은 keyguard 위에 올라오도록 한다.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                val brand = Build.BRAND
                // LG devices keep the window-flag path even on API 27 and above; every other brand
                // uses setShowWhenLocked.
                if (brand.lowercase(Locale.getDefault()).startsWith("lg")) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                } else {
                    setShowWhenLocked(true)
                }
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            }
        }
        checkOpenedForDrawer()
        initToastAnimation()
        setClickEvent()
        CLog.d(javaClass.name)
    }

    /**
     * Both animations are shared by every showSnackbarCustom call and must be loaded before it is
     * used.
     */
    private fun initToastAnimation() {
        mUpAnimation = AnimationUtils.loadAnimation(DalriTixApp.getGlobalApplicationContext(), R.anim.slide_in_top)
        mDownAnimation = AnimationUtils.loadAnimation(DalriTixApp.getGlobalApplicationContext(), R.anim.slide_out_top)
    }

    private fun checkOpenedForDrawer() {
        val intent = this.intent
        if (intent != null) {
            mIsOpenedForDrawer = intent.getBooleanExtra(IS_OPENED_DRAWER, false)
        }
    }

    fun getIsOpenedForDrawer(): Boolean {
        return mIsOpenedForDrawer
    }

    /**
     * Slides the view in, holds it, slides it out and hides it; each call replaces both animation
     * listeners.
     */
    fun showSnackbarCustom(snackBarView: TextView, msg: String?) {
        snackBarView.clearAnimation()
        snackBarView.text = msg
        // The slide-out waits 1000 ms after it is started, so the message stays readable for about
        // a second after sliding in.
        mDownAnimation!!.startOffset = 1000L
        snackBarView.visibility = View.VISIBLE
        snackBarView.startAnimation(mUpAnimation)
        mUpAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                snackBarView.startAnimation(mDownAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        mDownAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                snackBarView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    override fun finish() {
        // Without the drawer extra the result is left as it was.
        if (getIsOpenedForDrawer()) {
            this.setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    fun showSnackbarCenterText(msg: String?) {
        val view =
            this.findViewById<View>(android.R.id.content)
        val mSnackbar =
            Snackbar.make(view, msg!!, Snackbar.LENGTH_LONG)
        val textMsg =
            mSnackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textMsg.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        //안드로이드 4 이하 버전에서는 snackbar가 보이지 않는 현상으로 인해 Delay처리 해줌
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            // A zero delay still defers show until the current message on the main looper has
            // finished.
            Handler().postDelayed({ mSnackbar.show() }, 0)
        } else {
            mSnackbar.show()
        }
    }

    /**
     * The first call builds a transparent full-screen RelativeLayout with a centred, accent-tinted
     * spinner and adds it to the content view; later calls reuse it.
     */
    fun showProgressBar() {
        if (mProgressBar == null) {
            mProgressBar =
                ProgressBar(this, null, android.R.attr.progressBarStyle)
            mProgressBar!!.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(this, R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY
            )
            mProgressBar!!.setBackgroundResource(android.R.color.transparent)
            val layout = RelativeLayout(this)
            layout.gravity = Gravity.CENTER
            layout.setBackgroundResource(android.R.color.transparent)
            layout.addView(mProgressBar)
            val params =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            this.findViewById<ViewGroup>(android.R.id.content)
                .addView(layout, params)
            mProgressBar!!.isIndeterminate = true
        }
        // Every call makes the whole window ignore touches until hideProgressBar clears the flag.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        mProgressBar!!.visibility = View.VISIBLE
    }

    /**
     * Only the spinner is hidden; the transparent overlay stays attached. Calling this before
     * showProgressBar does nothing.
     */
    fun hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar!!.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * ViewBinding Start
     * */

    abstract fun setBinding(layoutInflater: LayoutInflater): B

    private fun getInflatedLayout(inflater: LayoutInflater): View {
        // binding must be set before bind, because bind inspects binding.root.
        binding = setBinding(inflater)

        try {
            // Generated bind throws NullPointerException when a required app bar view is missing,
            // so screens without the app bar end up with a null appBarBinding.
            appBarBinding = LayoutAppbarImageMenuViewBindingBinding.bind(binding.root)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return binding.root
    }

    /**
     * ViewBinding End
     * */


    /**
     * AppBar Layout
     */
    private fun setClickEvent() {
        appBarBinding?.toolbarBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onClickAppBarBackBtn()
            }
        })
        appBarBinding?.toolbarMenu?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onClickAppBarMenuBtn()
            }
        })
    }

    abstract fun onClickAppBarBackBtn()

    abstract fun onClickAppBarMenuBtn()

    fun setAppBarTitle(title: Int) {
        appBarBinding?.toolbarTitle?.setText(title)
    }

    fun setAppBarTitle(title: String?) {
        appBarBinding?.toolbarTitle?.text = title
    }

    /**
     * AppBar Title Text Size
     */
    fun setAppBarTitleTextSize(size: Int) {
        // The value is interpreted as scaled pixels, e.g. 18 gives 18sp.
        appBarBinding?.toolbarTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }


    fun setAppBarMenuImage(menu: Int) {
        // Setting an image also makes the menu button visible.
        appBarBinding?.toolbarMenu?.let {
            it.setImageResource(menu)
            setAppbarMenuVisible(View.VISIBLE)
        }
    }

    /**
     * AppBar Menu Visibility
     */
    fun setAppbarMenuVisible(visibility: Int) {
        appBarBinding?.toolbarMenu?.visibility = visibility
    }

    /**
     * News AppBar Title Visibility
     * */
    fun setVisibilityNewsIcon(isOn: Boolean) {
        // Exactly one of the two title views is visible after either branch.
        if (isOn) {
            appBarBinding?.toolbarNewsTitle?.visibility = View.VISIBLE
            appBarBinding?.toolbarTitle?.visibility = View.GONE
        } else {
            appBarBinding?.toolbarNewsTitle?.visibility = View.GONE
            appBarBinding?.toolbarTitle?.visibility = View.VISIBLE
        }
    }
}
