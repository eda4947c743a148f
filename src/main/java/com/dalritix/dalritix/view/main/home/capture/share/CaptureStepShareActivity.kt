/*
 * Shows a step count, its derived calories, time and distance, and a date over a background image,
 * and lets the user save or share a capture of that layout. onCreate reads the screen width, sets
 * fixed icons, fills the step views from intent extras and then picks a background source from the
 * SHARE_IMAGE extra. The app bar menu button saves clShareImageParent as a JPEG, through
 * MediaStore on Android Q and later or a direct file write before that. The share buttons go
 * through onClickShareButton, which checks the network and then hands a capture of the same layout
 * to Share.
 */
package com.dalritix.dalritix.view.main.home.capture.share

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.BaseViewBindingActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityCaptureStepShareBinding
import com.dalritix.dalritix.util.ImageUrlCache
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.Utils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import com.dalritix.preference.SSP
import org.joda.time.DateTime

class CaptureStepShareActivity : BaseViewBindingActivity<ActivityCaptureStepShareBinding>() {

    /**
     * Screen width in pixels, set in onCreate; the file and remote image loads decode at half of
     * it.
     */
    private var imageWidth = 0
    /**
     * Step count from the SHARE_STEP extra; stays 0 when the intent has no extras.
     */
    private var steps = 0


    override fun setBinding(inflater: LayoutInflater): ActivityCaptureStepShareBinding {

        return ActivityCaptureStepShareBinding.inflate(inflater)
    }


    companion object {
        /**
         * Keys of the intent extras that this screen reads in initLayoutDate and
         * setBackgroundImage.
         */
        const val SHARE_DATE = "SHARE_DATE"
        const val SHARE_STEP = "SHARE_STEP"
        const val SHARE_IMAGE = "SHARE_IMAGE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarTitle(DalriTixApp.string(R.string.main_share_image_share))
        setAppBarMenuImage(R.drawable.ic_download_brown)

        // Must be set before setBackgroundImage, whose override(imageWidth/2) would otherwise be
        // 0.
        imageWidth = resources.displayMetrics.widthPixels

        initLayouts()
        initLayoutDate()

        setBackgroundImage()


        DalriTixApp.firebase("homescreen", "main_menu", "share")
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onClickAppBarMenuBtn() {
        // The 17-digit timestamp goes down to milliseconds, so quick repeated saves get distinct
        // file names.
        val timeFormat = DateTime().toString("yyyyMMddHHmmssSSS")
        if (createFileToPicture(binding.clShareImageParent, "dalritix_capture_$timeFormat.jpg")) {
            showSnackbarCustom(binding.tvCustomToast, DalriTixApp.string(R.string.main_share_image_save_success))
        }
    }

    /**
     * Requires v to be laid out. createBitmap throws on zero width or height, so this cannot run
     * before the first layout pass. Returns false when the picture could not be written.
     */
    private fun createFileToPicture(v: View, fileName: String): Boolean {

        // Read before the bitmap is made; these sizes fix the capture to the view's current
        // on-screen bounds.
        val width: Int = v.width
        val height: Int = v.height

        // 캡처하려는 영역의 초점을 제거한다. (EditText처럼 사용자가 입력을 할 수 있는 UI 요소들 때문에 필요)
        v.clearFocus()
        v.isPressed = false
        v.invalidate() // 뷰가 다시 그려지게

        // 뷰를 Bitmap 으로 만들기
        val captureView = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val captureCanvas = Canvas(captureView)
        v.draw(captureCanvas)

        // From Q on, the file goes in through MediaStore under Pictures/dalritix/ instead of a raw
        // file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/dalritix/")
                // IS_PENDING 1 keeps the new entry hidden from other apps until writing is done.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            val url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            try {
                val fos = if (url != null) contentResolver.openOutputStream(url) else null
                // Quality 100 is the highest JPEG setting.
                fos.use { captureView.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            } catch (e: IOException) {
                e.printStackTrace()
                // Drops the half-made MediaStore row so no empty entry is left after a failed
                // write.
                if (url != null) contentResolver.delete(url, null, null)
                return false
            }

            // Clearing IS_PENDING and updating the row makes the finished image visible to gallery
            // apps.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            if (url != null) {
                contentResolver.update(url, contentValues, null, null)
            }

            contentValues.clear()
        } else { // Q 버전 이전
            try {
                // Before Q the image is written straight into a Pictures/dalritix folder under the
                // path from Utils.getSdRootPath.
                val directoryPath = "${Utils.getSdRootPath()}/Pictures/dalritix"
                val dirFile = File(directoryPath)
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }

                val file = File(dirFile, fileName)
                FileOutputStream(file).use { fos ->
                    captureView.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }

                // Asks the media scanner to index the new file so it shows up in the gallery.
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return false
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }
        }
        return true
    }


    private fun initLayoutDate() {

        // Runs only when extras exist; without SHARE_STEP the step views show 0.
        intent?.extras?.also {
            binding.tvRightDate.text = it.getString(SHARE_DATE)
            steps = it.getInt(SHARE_STEP, 0)
            setLayoutStepData(steps)
        }
    }

    private fun setBackgroundImage() {
        val imgUrl = intent?.extras?.getString(SHARE_IMAGE)

        when {
            // With no SHARE_IMAGE extra, index 0 is passed to Utils.getBackgroundImage.
            imgUrl == null -> {
                Glide.with(this)
                    .load(Utils.getBackgroundImage(0))
                    .apply(RequestOptions().centerCrop())
                    .into(binding.ivShareImage)
            }

            imgUrl.contains("sns_") -> {
                // Every "sns_" is removed and the rest is turned into an int with 0 as the second
                // argument, e.g. "sns_3" becomes 3.
                val imgUrlTemp = KotlinUtils.valueInt(imgUrl.replace("sns_", ""),0)
                Glide.with(this)
                    .load(Utils.getBackgroundImage(imgUrlTemp))
                    .apply(RequestOptions().centerCrop())
                    .into(binding.ivShareImage)
            }

            imgUrl.contains("file://") -> {
                // Caches are skipped for local and remote images, so a changed image at the same
                // address is shown fresh each time.
                Glide.with(this)
                    .load(Uri.parse(imgUrl))
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .centerCrop()
                            .override(imageWidth/2))
                    .into(binding.ivShareImage)
            }


            imgUrl.contains("camera://") -> {
                val user = imgUrl.replace("camera://", "")
                Glide.with(this)
                    .load(user)
                    .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                    .into(binding.ivShareImage)
            }


            else -> {
                // Any other value is looked up in ImageUrlCache, and the result is loaded at half
                // the screen width.
                Glide.with(this)
                    .load(ImageUrlCache.getInstance().getImageUrl(imgUrl))
                    .apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .override(imageWidth/2))
                    .into(binding.ivShareImage)
            }
        }

    }




    private fun initLayouts() {

        // Sets the fixed overlay, logo, share and stat icons in code; none of them depend on the
        // intent.
        binding.ivShareImageDim.setImageResource(R.drawable.img_dim)
        binding.ivInstagram.setImageResource(R.drawable.img_share_insta)
        binding.ivFacebook.setImageResource(R.drawable.img_share_facebook)
        binding.ivKakao.setImageResource(R.drawable.img_share_kakao)
        binding.ivMore.setImageResource(R.drawable.img_share_more)
        binding.ivLogoText.setImageResource(R.drawable.img_textlogo_dalritix_white)
        binding.ivLogoIcon.setImageResource(R.drawable.img_logo_image_white)
        binding.ivIconKcal.setImageResource(R.drawable.ic_kcal_white)
        binding.ivIconMin.setImageResource(R.drawable.ic_timer_white)
        binding.ivIconMeter.setImageResource(R.drawable.ic_distance_white)
    }


    @SuppressLint("SetTextI18n")
    private fun setLayoutStepData(steps: Int) {
        // Calories come from steps alone; distance uses the stored "HEIGHT" preference, 0 if
        // unset, and time is derived from distance.
        val kcal = KotlinUtils.getKcal(steps)
        val meter = KotlinUtils.getMeter(SSP.getInt("HEIGHT", 0), steps)
        val minute = KotlinUtils.getMin(meter)

        // Minutes are shown as hours and minutes, e.g. 75 gives "01:15"; 0 or less gives "00:00".
        val minString = if (minute > 0) {
            String.format("%02d:%02d", minute / 60, minute % 60)
        } else {
            "00:00"
        }

        // Entries 0 and 1 of the returned array are joined with no space between them in
        // tvStepMeter.
        val meterUnit = KotlinUtils.getMeterTextWithUnitArray(meter)

        binding.tvStep.text = steps.toString()
        // The progress view gets the raw step count, not a ratio.
        binding.cpvProgress.setValue(steps)
        binding.tvStepKcal.text = "${kcal}kcal"
        binding.tvStepMin.text = minString
        binding.tvStepMeter.text = "${meterUnit[0]}${meterUnit[1]}"
    }

    private fun onClickInstagramButton() {
        Share(this).also { share ->
            when (!Utils.isNotInstalledApp(this, "com.instagram.android")) {
                true -> {
                    Utils.capturedViewWithCanvas(binding.clShareImageParent).also { drawable ->
                        share.setNeedInstallMessage(false).also {
                            it.toInstagramIntentImage(drawable)
                        }
                    }
                    DalriTixApp.firebase("homescreen", "recodeshot", "insta")
                }

                false -> {
                    // When the app is not installed, only a snackbar is shown and no analytics
                    // event is sent.
                    showSnackbarCustom(binding.tvCustomToast, DalriTixApp.string(R.string.share_install_instagram))
                }
            }
        }
    }

    private fun onClickFacebookButton() {
        Share(this).also { share ->
            when (!Utils.isNotInstalledApp(this, "com.facebook.katana")) {
                true -> {
                    Utils.capturedViewWithCanvas(binding.clShareImageParent).also { drawable ->
                        share.setNeedInstallMessage(false).also {
                            // Unlike the Instagram and Kakao paths, this one turns the captured
                            // drawable into a Bitmap before handing it over.
                            it.toFacebookSDKImage(Utils.getBitmap(drawable))
                        }
                    }
                    DalriTixApp.firebase("homescreen", "recodeshot", "fb")
                }

                false -> {
                    showSnackbarCustom(binding.tvCustomToast, DalriTixApp.string(R.string.share_install_facebook))
                }
            }
        }
    }

    private fun onClickKakaoButton() {
        Share(this).also { share ->
            when (!Utils.isNotInstalledApp(this, "com.kakao.talk")) {
                true -> {
                    Utils.capturedViewWithCanvas(binding.clShareImageParent).also { drawable ->
                        share.setNeedInstallMessage(false).also {
                            // Same flow as Instagram: capture clShareImageParent, pass false to
                            // setNeedInstallMessage, send the drawable.
                            it.toKakaoIntentImage(drawable)
                        }
                    }
                    DalriTixApp.firebase("homescreen", "recodeshot", "kakao")
                }

                false -> {
                    showSnackbarCustom(binding.tvCustomToast, DalriTixApp.string(R.string.share_install_kakao))
                }
            }
        }
    }

    private fun onClickMoreButton() {

        // The generic share does not check for any app and always captures and hands off.
        Utils.capturedViewWithCanvas(binding.clShareImageParent).also {
            Share(this).toEtcIntent(it)
            DalriTixApp.firebase("homescreen", "recodeshot", "etc")
        }
    }

    /**
     * Public, and takes the clicked View, so the four share buttons can all use this one handler.
     */
    fun onClickShareButton(view: View) {
        // With no network, none of the share paths runs, including the generic one.
        if (!Utils.isNetworkConnected(view.context)) {
            showSnackbarCustom(binding.tvCustomToast, DalriTixApp.string(R.string.main_share_error_network))
            return
        }

        // Any id other than the four buttons does nothing.
        when (view.id) {
            R.id.bt_instagram -> onClickInstagramButton()
            R.id.bt_facebook -> onClickFacebookButton()
            R.id.bt_kakao -> onClickKakaoButton()
            R.id.bt_more -> onClickMoreButton()
        }
    }
}
