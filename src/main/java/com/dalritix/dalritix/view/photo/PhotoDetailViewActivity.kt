/*
 * Shows one image, given either as a URL or as a resource id in the launching intent, and loads it
 * with Glide into the photo view. onCreate reads the extras before it builds the view. Every exit
 * goes through onBackPressed, which finishes the screen without a transition animation. The status
 * bar stays on a fixed dark colour.
 */
package com.dalritix.dalritix.view.photo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityPhotoDetailBinding
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class PhotoDetailViewActivity : AppCompatActivity(), HandleEdgeToEdgeWithColor {
    companion object {
        const val EXTRA_IMAGE_URL = "EXTRA_COURSE_IMAGE_URL"
        const val EXTRA_IMAGE_RESOURCE = "EXTRA_IMAGE_RESOURCE"
    }

    private var imageUrl: String? = null
    /**
     * -1 means no resource was passed, and it matches the default given to getIntExtra below.
     */
    private var imageResource: Int = -1

    override val isStatusBarLight: Boolean? = false
    override val statusBarColorResId = R.color.c_111111

    override val applyLegacySystemBarStyle = { window.statusBarColor = ContextCompat.getColor(this, R.color.c_111111) }

    private lateinit var binding: ActivityPhotoDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the opening transition, matching the close in onBackPressed.
        overridePendingTransition(0, 0)
        binding = ActivityPhotoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
        initView()
    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, 0) // 액티비티 전환 애니메이션 제거
    }

    private fun initData() {
        imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)
        imageResource = intent.getIntExtra(EXTRA_IMAGE_RESOURCE, -1)
    }

    private fun initView() {
        // Exactly one source must be given. With both or with neither, the screen closes at once.
        // For example, a URL with resource 5 closes, while a URL with resource -1 loads the URL.
        if (!imageUrl.isNullOrEmpty() && imageResource != -1) {
            onBackPressed()
        } else if (!imageUrl.isNullOrEmpty()) {
            Glide.with(this).load(imageUrl).into(binding.photoView)
        } else if (imageResource != -1) {
            Glide.with(this).load(imageResource).into(binding.photoView)
        } else {
            onBackPressed()
        }

        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
    }
}
