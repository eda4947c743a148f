/*
 * Builds the share page of the step capture screen: a background preview, today's date, step
 * statistics and a grid for choosing a background. The chosen background is kept in
 * galleryBasicPath in one of three forms: "sns_" plus a bundled image index, a file or content URI
 * string, or a key resolved through ImageUrlCache. onCreateView builds the grid, restores the
 * saved background and fills the date and step views. The host CaptureStepImageActivity gets the
 * current path through setShareIntent on each resume and when a background is restored or chosen.
 */
package com.dalritix.dalritix.view.main.home.capture.image.gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.activity.backgroundselect.WallpaperDiffUtil
import com.dalritix.dalritix.adapter.WallpaperRecyclerAdapter
import com.dalritix.dalritix.adapter.decoration.WallpaperGridSpacingItemDecoration
import com.dalritix.dalritix.databinding.FragmentCaptureStepImageGalleryBinding
import com.dalritix.dalritix.util.ImageUrlCache
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper
import com.dalritix.dalritix.view.main.home.capture.image.CaptureStepImageActivity
import com.dalritix.preference.SSP
import org.joda.time.DateTime

class CaptureStepImageGalleryFragment: Fragment() {
	private lateinit var binding: FragmentCaptureStepImageGalleryBinding
	/**
	 * Screen width in pixels, read on first use. Loaded images are decoded at half this size.
	 */
	private val imageWidth by lazy { resources.displayMetrics.widthPixels }

	/**
	 * Stays empty until a background is restored or chosen, and onResume still passes it to the
	 * activity when empty.
	 */
	private var galleryBasicPath = ""

	companion object {
		/**
		 * These are prefixes, not suffixes. A saved "home_5" is rewritten to "sns_5" before use.
		 */
		const val POSTFIX_HOME = "home_"
		const val POSTFIX_SNS = "sns_"

		fun newInstance() = CaptureStepImageGalleryFragment()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = FragmentCaptureStepImageGalleryBinding.inflate(inflater, container, false)
		val window = activity?.window
		// The flags go on the activity's window and are not cleared here, so they stay after this
		// page is gone.
		window?.addFlags(	WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
		setGridImages()
		setBackgroundImage()
		setLayoutByDateTime(DateTime())
		// The activity hands today's count on before the pager makes this page, so the page shows it itself.
		setLayoutStepData(SSP.getInt("steps", 0))
		return binding.root
    }

	override fun onResume() {
		initPermissionRequestOnce()
		(activity as CaptureStepImageActivity).setShareIntent(galleryBasicPath)
		super.onResume()
	}

	private fun initPermissionRequestOnce() {
		(activity as? CaptureStepImageActivity)?.isPermissionRequestOnce = false
	}

    private fun setBackgroundImage() {
		// Null means nothing was saved, so the else branch shows bundled image 0.
		var prevShareBackground = SSP.getString("HOME_SCREEN_SHARE_BACKGROUND_PATH", null)
		if (prevShareBackground != null) {
			if (prevShareBackground.contains(POSTFIX_HOME)) {
				prevShareBackground = prevShareBackground.replace(POSTFIX_HOME, POSTFIX_SNS)
				(activity as CaptureStepImageActivity).setShareIntent(prevShareBackground)
			}

			when {
				prevShareBackground.contains(POSTFIX_SNS) -> {
					// "sns_5" leaves "5", which becomes index 5. 0 is passed as the fallback for
					// text that is not a number.
					val newPosition = KotlinUtils.valueInt(prevShareBackground.replace(POSTFIX_SNS, ""), 0)
					Glide.with(this)
						.load(Utils.getBackgroundImage(newPosition))
						.apply(RequestOptions().centerCrop())
						.into(binding.ivShareImage)
				}

				prevShareBackground.contains("file://") -> {
					// Memory and disk caching are both off, so every load reads the file again.
					Glide.with(this)
						.load(Uri.parse(prevShareBackground))
						.apply(RequestOptions()
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.skipMemoryCache(true)
							.centerCrop()
							.override(imageWidth / 2))
						.into(binding.ivShareImage)
					(activity as CaptureStepImageActivity).setShareIntent(prevShareBackground)
				}

				else -> {
					Glide.with(this)
						.load(ImageUrlCache.getInstance().getImageUrl(prevShareBackground))
						.apply(RequestOptions()
							.centerCrop()
							.override(imageWidth / 2))
						.into(binding.ivShareImage)
					(activity as CaptureStepImageActivity).setShareIntent(prevShareBackground)
				}
			}

			// Stores the rewritten form, so a saved "home_" path is kept here as "sns_".
			galleryBasicPath = prevShareBackground
		} else {
			Glide.with(this)
				.load(Utils.getBackgroundImage(0))
				.apply(RequestOptions().centerCrop())
				.into(binding.ivShareImage)
		}
	}

    //날짜 레이아웃과 오른쪽 하단 레이아웃 셋
    fun setLayoutByDateTime(date: DateTime) {
		// Joda pattern for a four-digit year, month and day joined by dashes.
		binding.tvRightDate.text = date.toString("YYYY-MM-dd")
	}

	fun setLayoutStepData(steps: Int) {
		val kCal = KotlinUtils.getKcal(steps)
		// Distance depends on the stored HEIGHT, which is 0 when never set, and time is then
		// derived from that distance.
		val meter = KotlinUtils.getMeter(SSP.getInt("HEIGHT", 0), steps)
		val time = KotlinUtils.getMin(meter)

		var timeStr = "00:00"
		// Time is in minutes: 135 gives "02:15". Zero or less keeps "00:00".
		if (time > 0) {
			val hour = time / 60
			val min = time % 60
			timeStr = String.format("%02d:%02d", hour, min)
		}

		val arrMeterUnit = KotlinUtils.getMeterTextWithUnitArray(meter)

		binding.tvStep.text = steps.toString()
		binding.cpvProgress.setValue(steps)
		binding.tvStepKcal.text = "${kCal}kcal"
		binding.tvStepMin.text = timeStr
		// The first element is the number and the second its unit, joined with no space.
		binding.tvStepMeter.text = arrMeterUnit[0] + arrMeterUnit[1]
	}


    /**커스텀 배경화면 적용함수  */
    internal fun setWallPaperImage(localImagePosition: Int) {
        Glide.with(this)
            .load(Utils.getBackgroundImage(localImagePosition))
            .apply(RequestOptions().centerCrop())
            .into(binding.ivShareImage)

		// Position 4 gives "sns_4", the same form setBackgroundImage parses on the next creation.
		galleryBasicPath = POSTFIX_SNS+localImagePosition
		(activity as? CaptureStepImageActivity)?.setShareIntent(galleryBasicPath)
    }

	private fun setGridImages() {
		// Without an attached activity the grid is left empty.
		val activity = this.activity ?: return

		binding.rvLocalList.layoutManager = GridLayoutManager(activity, 3)
		// Another decoration is added on each call, and this runs once per view creation.
		binding.rvLocalList.addItemDecoration(
				WallpaperGridSpacingItemDecoration(3, 12, true))

		// position 0 opens the gallery picker, others apply a bundled wallpaper
		val cilkListener: (Int) -> Unit = { position ->
			if(position > 0) setWallPaperImage(position)
			else {
				val intent = Intent()
				intent.type = "image/*"
				intent.action = Intent.ACTION_GET_CONTENT
				intent.addCategory(Intent.CATEGORY_OPENABLE)
				// Started from the activity, so the picked image arrives in the activity's result
				// handler under REQUEST_GALLERY_PICK, not in this fragment.
				activity.startActivityForResult(intent, CaptureStepImageActivity.REQUEST_GALLERY_PICK)
			}
		}
		// The gallery tile always maps to 0. Other tiles carry their index as a string in path,
		// which is parsed back to an Int.
		binding.rvLocalList.adapter =
			WallpaperRecyclerAdapter(WallpaperDiffUtil(), { cilkListener(0) }, { cilkListener(it.path.toInt()) }).apply {
				// The gallery tile first, then each built-in background after the default one, by index.
				submitList(listOf(Wallpaper.Gallery) + (1 until Utils.getBackgroundImageCount()).map {
					Wallpaper.Path("android.resource://${activity.packageName}/${Utils.getBackgroundImage(it)}", it.toString())
				})
			}
	}

	fun changePreviewImage(uri: Uri) {
		Glide.with(this)
			.load(uri)
			.apply(
				RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
					.centerCrop()
					.override(imageWidth/2)
			)
			.into(binding.ivShareImage)

		// Only the field is updated here. The activity receives the URI on the next onResume.
		galleryBasicPath = uri.toString()
	}

}
