/*
 * Draws the chosen word onto an on-screen template, then shares that template as an image or
 * shares its web link. initView fills shareInfo from the intent and closes the screen if nothing
 * arrives. One click handler sends every button through onClick: most buttons render the template
 * to a bitmap or to a cache PNG, hand it to a Share helper, and then call countShare. The view
 * model reports back through four LiveData streams: a new background picture, the uploaded image
 * and link for KakaoTalk, a Kakao error, and the updated share count. shareInfo is the state the
 * observers and the click handler share, and the background observer changes its imagePath in
 * place.
 */
package com.dalritix.dalritix.v2.view.mindkey.wordshare

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.activity.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMindKeyWordShareBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.databinding.LayoutMindKeyWordShareTemplateBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.ripple.RippleEffect
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType
import com.dalritix.dalritix.v2.extension.sendBroadcastWithPackage
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebViewBroadcastReceiver
import java.io.File
import java.io.FileOutputStream

/**
 * Shares a wise saying or a bible verse that a mind-key page picked: the word drawn over a picture
 * (another random picture on the gallery button), sent as an image to KakaoTalk, Facebook, Instagram
 * or any app, or as its web link. Each share is counted on the server and the new count is
 * broadcast to the mind-key pages.
 */
class MindKeyWordShareActivity : BindViewModelActivity<ActivityMindKeyWordShareBinding, MindKeyWordShareViewModel>(),
    AppBarLayout, StatusBarLayout, NavigationBarLayout, MindKeyWordShare {

    override val layoutId: Int = R.layout.activity_mind_key_word_share

    override val viewModel: MindKeyWordShareViewModel by viewModels()

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    /**
     * templateBitmap renders this view, so the shared image is exactly what the screen shows at
     * the moment of the tap.
     */
    override val templateBinding: LayoutMindKeyWordShareTemplateBinding
        get() = binding.wordShareTemplate

    /**
     * These two fields back the MindKeyWordShare properties and stay null until something sets
     * them. While shareInfo is null, onClick ignores every tap and the background observer does
     * nothing.
     */
    private var shareType: WordShareType? = null
    private var shareInfo: WordShareInfo? = null

    override val wordShareType: WordShareType?
        get() = shareType

    override val wordShareInfo: WordShareInfo?
        get() = shareInfo

    override fun setWordShareType(wordShareType: WordShareType?) {
        shareType = wordShareType
    }

    override fun setWordShareInfo(wordShareInfo: WordShareInfo?) {
        shareInfo = wordShareInfo
    }

    override fun initView() {
        initStatusBarLayout()
        initNavigationBarLayout()
        initAppBarLayout()
        // Nothing else in initView sets shareInfo, so this call is what lets the null check below
        // pass.
        initWordShareInfo(intent)
        // Nothing to share without the word: the screen closes.
        val info = shareInfo ?: return finish()
        // This is the two-argument setWordShareInfo from MindKeyWordShare, not the one-argument
        // setter above. The background observer calls it again to redraw the template.
        setWordShareInfo(this, info)
        with(binding) {
            // All six buttons share one listener, and onClick tells them apart by view id.
            arrayOf(clKakao, clFacebook, clInstagram, clLinkCopy, clMore, clGallery)
                .forEach { it.setOnClickListener(this@MindKeyWordShareActivity) }
        }
    }

    override fun initObserve() {
        // An empty url keeps the current imagePath, but the template is still redrawn. For
        // example, "" leaves imagePath unchanged and then calls setWordShareInfo(this, info).
        viewModel.backgroundImageUrl.observe(this) { url ->
            shareInfo?.let { info ->
                if (url.isNotEmpty()) info.imagePath = url
                setWordShareInfo(this, info)
            }
        }
        // This fires after uploadImageToKakao. The Kakao message uses the uploaded image url from
        // the pair, not the local cache file.
        viewModel.kakaoShareReady.observe(this) { (imageUrl, link) ->
            val info = shareInfo ?: return@observe
            Share(this).toKakaoLink(
                title = info.word,
                description = info.authorName,
                imageUrl = imageUrl,
                buttonText = getString(R.string.mind_key_share_kakao_button),
                shareLink = link
            )
        }
        viewModel.kakaoShareError.observe(this) {
            getString(R.string.trost_generate_one_link_error).toToast(this)
        }
        // The action string must match the one MindKeyWebViewBroadcastReceiver listens for.
        // Otherwise the mind-key pages never receive the new count.
        viewModel.sendBroadcastSyncWordShareCount.observe(this) {
            sendBroadcastWithPackage(Intent("com.dalritix.dalritix.ACTION_SYNC_WORD_SHARE_STATE").apply {
                putExtra(MindKeyWebViewBroadcastReceiver.EXTRA_SYNC_WORD_SHARE_STATE, it)
            })
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.c_ffffff)
    }

    override fun initNavigationBarLayout() {
        setNavigationBarColor(this, window, true, R.color.c_f5f5f5)
    }

    override fun initAppBarLayout() {
        setAppBarHeight(44)
        setAppBarBackgroundColor(R.color.c_ffffff)
        setAppBarTitleText(R.string.mind_key_word_share_title)
        setAppBarTitleTextColor(R.color.c_151515)
        // The back arrow uses the same path as the system back button.
        addMenuToLeft(
            AppBarMenu.IconStyle(
                R.drawable.ic_mk_arrowback_b,
                onClick = { onBackPressed() },
                isVisible = true,
                ripple = RippleEffect.CustomRipple(R.drawable.ripple_c_ffffff),
            )
        )
    }

    override fun onClick(v: View?) {
        val info = shareInfo ?: return
        when (v?.id) {
            // Choosing a new picture is not a share, so it is not counted. The new url comes back
            // through backgroundImageUrl.
            R.id.clGallery -> viewModel.getRandomImageUrl()
            R.id.clLinkCopy -> {
                // Copying the link needs no image, so this works even before the template is laid
                // out.
                Share(this).toLinkCopy(info.webShareUrl, getString(R.string.mind_key_share_link_copy_msg))
                countShare(info)
            }
            // If saveTemplateImage returns null because the template has no size, there is no
            // upload and no count. The count is posted right after the upload starts, before
            // kakaoShareReady or kakaoShareError arrives.
            R.id.clKakao -> saveTemplateImage()?.let {
                viewModel.uploadImageToKakao(it.absolutePath, info.webShareUrl)
                countShare(info)
            }
            // Facebook takes the bitmap itself, so no file is written for it.
            R.id.clFacebook -> templateBitmap()?.let {
                Share(this).toFacebookSDKImage(it)
                countShare(info)
            }
            R.id.clInstagram -> saveTemplateImage()?.let {
                Share(this).toInstagramIntentImage(it.absolutePath)
                countShare(info)
            }
            R.id.clMore -> saveTemplateImage()?.let {
                Share(this).toEtcIntent(it.absolutePath)
                countShare(info)
            }
        }
    }

    /**
     * With no shareType the share happens but is never counted, so no sync broadcast follows.
     */
    private fun countShare(info: WordShareInfo) {
        when (shareType) {
            WordShareType.WISE_SAYING -> viewModel.postWiseSayingShare(info.id)
            WordShareType.BIBLE_VERSE -> viewModel.postBibleVerseShare(info.id)
            null -> Unit
        }
    }

    /** The template as drawn on screen; null before it has been laid out. */
    private fun templateBitmap(): Bitmap? {
        val view = templateBinding.root
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view returns null
        // instead.
        if (view.width == 0 || view.height == 0) return null
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    /** Writes the template to a PNG in the cache folder for the apps that take an image file. */
    private fun saveTemplateImage(): File? {
        val bitmap = templateBitmap() ?: return null
        // The file name is fixed, so each share overwrites the previous image.
        val file = File(cacheDir, "mind_key_word_share.png")
        // PNG is lossless, so the quality value 100 has no effect. use closes the stream even if
        // compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
