/*
 * Shows a GPS signal icon inside a custom LinearLayout, choosing between a full and a simplified
 * child layout. Each constructor calls initView, which first reads the styled attributes to set
 * isSimplified and gpsStatus, then inflates the matching layout once and adds it as a child. The
 * child views found there are cached in fields that both changeStatus overloads use. The Int
 * overload turns a satellite count into a GpsStatus. The enum overload picks the drawable.
 */
package com.dalritix.dalritix.v2.util.gps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.R

class GpsStatusView : LinearLayout {

    /**
     * Overridden so the view always reports R.id.gpsStatus, whatever id was set on it in XML or
     * code.
     */
    override fun getId(): Int = R.id.gpsStatus

    private var gpsLayout: View? = null
    private var layoutInflater: LayoutInflater? = null
    private var tvGps: TextView?= null
    private var ivGpsImg: ImageView? = null
    private var clGpsBtn: ConstraintLayout?= null
    /**
     * Set only by initAttributeData, so it must be read before the layout choice in initView.
     */
    private var isSimplified: Boolean = false
    /**
     * Raw attribute integer, later turned into an enum by GpsStatus.convert; stays null when the
     * view is built without attributes.
     */
    private var gpsStatus: Int? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * initAttributeData runs first because isSimplified decides which of the two layouts is
     * inflated.
     */
    private fun initView(context: Context, attrs:AttributeSet? = null, defStyleAttr:Int? = null) {
        initAttributeData(attrs)
        if (isSimplified) {
            initSimplifiedView(context, attrs)
        } else {
            initNormalView(context, attrs)
        }
    }

    private fun initNormalView(
        context: Context,
        attrs: AttributeSet?
    ) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context)
        }

        // Inflated with attachToRoot false and added explicitly below; an existing gpsLayout is
        // reused, so a repeated call does not inflate again.
        val view = gpsLayout ?: layoutInflater!!.inflate(R.layout.layout_gps_status, this as ViewGroup, false).also {
                gpsLayout = it
            }

        // Any exception from the lookups or addView is swallowed here, leaving the fields null, so
        // later changeStatus calls silently change nothing.
        kotlin.runCatching {
            if (clGpsBtn == null) {
                clGpsBtn = view.findViewById(R.id.clGpsBtn)
            }
            if (tvGps == null) {
                tvGps = view.findViewById(R.id.tvGps)
            }
            if (ivGpsImg == null) {
                ivGpsImg = view.findViewById(R.id.ivGpsImg)
            }
            // The index check keeps the same child from being added twice.
            if (indexOfChild(view) < 0) {
                setBackgroundResource(android.R.color.transparent)
                addView(view)
            }
            // initAttributeData always sets gpsStatus when attrs exist, defaulting to WEAK_SIGNAL
            // (2), so a view built from XML starts with the weak icon unless the attribute says
            // otherwise.
            attrs?.let {
                gpsStatus?.let {
                    changeStatus(GpsStatus.convert(gpsStatus!!))
                }
            }
        }
    }

    /**
     * Same steps as initNormalView, but inflates the simplified layout and never looks up tvGps,
     * which stays null in this mode.
     */
    private fun initSimplifiedView(
        context: Context,
        attrs: AttributeSet?
    ) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context)
        }

        val view = gpsLayout ?: layoutInflater!!.inflate(R.layout.layout_gps_status_simplified, this as ViewGroup, false).also {
                gpsLayout = it
            }

        kotlin.runCatching {
            if (clGpsBtn == null) {
                clGpsBtn = view.findViewById(R.id.clGpsBtn)
            }
            if (ivGpsImg == null) {
                ivGpsImg = view.findViewById(R.id.ivGpsImg)
            }
            if (indexOfChild(view) < 0) {
                setBackgroundResource(android.R.color.transparent)
                addView(view)
            }
            attrs?.let {
                gpsStatus?.let {
                    changeStatus(GpsStatus.convert(gpsStatus!!))
                }
            }
        }
    }

    private fun initAttributeData(attrs: AttributeSet?) {
        attrs?.let {
            val context = context ?: return
            // Indices 0 and 1 below are positions in the R.styleable.GpsStatusView array, so they
            // follow the order of the attributes declared there.
            val attr = context.obtainStyledAttributes(attrs, R.styleable.GpsStatusView)
            isSimplified = attr.getBoolean(0, false)
            gpsStatus = attr.getInt(1, GpsStatus.WEAK_SIGNAL())

            // The TypedArray is returned to the pool here and must not be read afterwards.
            attr.recycle()
        }
    }

    /**
     * Each of the four constants has its own drawable; nothing happens if ivGpsImg is still null.
     */
    fun changeStatus(status: GpsStatus) {
        ivGpsImg?.setImageResource(
            when (status) {
                GpsStatus.STRONG_SIGNAL -> R.drawable.ic_gps_full
                GpsStatus.GOOD_SIGNAL -> R.drawable.ic_gps_enought
                GpsStatus.WEAK_SIGNAL -> R.drawable.ic_gps_less
                GpsStatus.NO_SIGNAL -> R.drawable.ic_gps_disconnected
            }
        )
    }

    /**
     * Counts map as 0 or less to NO_SIGNAL, 1–2 to WEAK_SIGNAL, 3–5 to GOOD_SIGNAL, 6 and up to
     * STRONG_SIGNAL; for example, 4 satellites gives GOOD_SIGNAL and ic_gps_enought.
     */
    fun changeStatus(satelliteCount: Int) {
        changeStatus(
            when {
                satelliteCount <= 0 -> GpsStatus.NO_SIGNAL
                satelliteCount <= 2 -> GpsStatus.WEAK_SIGNAL
                satelliteCount <= 5 -> GpsStatus.GOOD_SIGNAL
                else -> GpsStatus.STRONG_SIGNAL
            }
        )
    }

    enum class GpsStatus(private val value: Int) {
        STRONG_SIGNAL(0), GOOD_SIGNAL(1), WEAK_SIGNAL(2), NO_SIGNAL(3);

        /**
         * Lets a constant be called like a function to get its stored integer, e.g. WEAK_SIGNAL()
         * returns 2.
         */
        operator fun invoke(): Int {
            return value
        }

        companion object {
            /**
             * Any value other than 0, 1 or 2, such as 3, 7 or -1, becomes NO_SIGNAL.
             */
            fun convert(value: Int): GpsStatus {
                return when {
                    value == STRONG_SIGNAL() -> STRONG_SIGNAL
                    value == GOOD_SIGNAL() -> GOOD_SIGNAL
                    value == WEAK_SIGNAL() -> WEAK_SIGNAL
                    else -> NO_SIGNAL
                }
            }
        }
    }
}
