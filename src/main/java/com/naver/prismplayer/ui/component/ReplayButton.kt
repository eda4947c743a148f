/*
 * A text view labelled with the replay string that appears only when playback has finished and the
 * finish behavior is REPLAY_VIEW, and that requests a replay when clicked. Construction sets
 * default paddings and icons, lets XML attributes override them, then applies the type, which puts
 * the small icon at the start or the large icon on top. After bind, changes in player state or
 * finish behavior rerun the visibility check, and so do configuration changes. A click sets the
 * video-requested flag before it dispatches the replay request, so no further request is sent
 * while that flag stays true.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.listener.ReplayButtonType
open class ReplayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {

    enum class Type {
        SMALL,
        LARGE
    }

    private var uiContext: PrismUiContext? = null

    private var largeDrawablePadding = 0
    private var smallDrawablePadding = 0
    private var largeImageDrawable: Drawable? = null
    private var smallImageDrawable: Drawable? = null

    /**
     * Assigning a type swaps the icon slot: SMALL puts the small image at the start with its
     * padding, LARGE puts the large image on top with its padding. The paddings and drawables are
     * read when the value is assigned, so they must already be set.
     */
    var type: Type = Type.SMALL
        set(value) {
            field = value
            when (value) {
                Type.SMALL -> {
                    compoundDrawablePadding = smallDrawablePadding
                    setCompoundDrawablesWithIntrinsicBounds(smallImageDrawable, null, null, null)
                }
                Type.LARGE -> {
                    compoundDrawablePadding = largeDrawablePadding
                    setCompoundDrawablesWithIntrinsicBounds(null, largeImageDrawable, null, null)
                }
            }
        }

    /**
     * The dp defaults and built-in drawables are set first because the attribute reads below fall
     * back to them.
     */
    init {
        largeDrawablePadding = resources.displayMetrics.dpToPx(1f)
        smallDrawablePadding = resources.displayMetrics.dpToPx(6f)
        largeImageDrawable =
            ContextCompat.getDrawable(context, R.drawable.prismplayer_replay_large_button)
        smallImageDrawable =
            ContextCompat.getDrawable(context, R.drawable.prismplayer_replay_small_button)
        context.obtainStyledAttributes(attrs, R.styleable.ReplayButton).apply {
            // Without the attribute the button starts as LARGE, not the property default SMALL.
            // The stored int indexes Type.values(), so 0 is SMALL and 1 is LARGE.
            val initialType = if (hasValue(R.styleable.ReplayButton_prismplayer_type)) {
                Type.values()[getInt(R.styleable.ReplayButton_prismplayer_type, 0)]
            } else {
                Type.LARGE
            }
            largeDrawablePadding =
                getDimensionPixelSize(
                    R.styleable.ReplayButton_prismplayer_large_drawable_padding,
                    largeDrawablePadding
                )
            smallDrawablePadding =
                getDimensionPixelSize(
                    R.styleable.ReplayButton_prismplayer_small_drawable_padding,
                    smallDrawablePadding
                )
            largeImageDrawable = getDrawable(R.styleable.ReplayButton_prismplayer_replay_large_drawable)
                ?: largeImageDrawable
            smallImageDrawable = getDrawable(R.styleable.ReplayButton_prismplayer_replay_small_drawable)
                ?: smallImageDrawable
            // The type is assigned only after the overrides are read, so the setter applies them.
            // The typed array is recycled last because it must not be used after recycle.
            type = initialType
            recycle()
        }
        text = resources.getString(R.string.prismplayer_player_replay)
        // A plain text view built with the same context gives the default size. If the sizes
        // match, no style or attribute set a text size, so 15sp is applied.
        if (AppCompatTextView(context).textSize == textSize) {
            textSize = 15f
        }
        setTextColor(Color.WHITE)
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.apply {
            // After unbind, uiContext is null, so any later callback from these streams hides the
            // button.
            playerState.subscribe { updateVisibility() }
            videoFinishBehavior.subscribe { updateVisibility() }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        val context = uiContext
        if (context == null) {
            return super.performClick()
        }
        // With no bound context or with a request already pending, the click still runs the normal
        // click handling, but no replay is dispatched.
        if (context.isVideoRequested.value == true) {
            return super.performClick()
        }

        context.isVideoRequested.set(true)
        context.dispatch { onRequestReplay(true, ReplayButtonType.REPLAY) }
        return super.performClick()
    }

    /**
     * Orientation decides which size variant shows, so visibility is recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateVisibility()
    }

    /**
     * The button shows only when the state is FINISHED and the behavior is REPLAY_VIEW. With
     * related items in landscape only SMALL shows, otherwise only LARGE. For example, finished in
     * portrait with related items makes a LARGE button visible and a SMALL one gone.
     */
    private fun updateVisibility() {
        if (uiContext?.playerState?.value == PrismPlayer.State.FINISHED &&
            uiContext?.videoFinishBehavior?.value === VideoFinishBehavior.REPLAY_VIEW
        ) {
            val relatedItems = uiContext?.relatedList?.value?.relatedItems
            if (relatedItems?.isNotEmpty() == true && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                visibility = if (type == Type.SMALL) VISIBLE else GONE
            } else {
                visibility = if (type == Type.LARGE) VISIBLE else GONE
            }
        } else {
            visibility = GONE
        }
    }
}
