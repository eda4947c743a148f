/*
 * Shows one coupon passed in the launching intent, draws its pin as a barcode off the main thread,
 * and asks the presenter to check the coupon only when its status is 0. onCreate runs in a fixed
 * order: app bar setup, then initView, which fills couponItem from the intent, then click
 * listeners, then loadData. Both the listeners and loadData read couponItem, so initView must run
 * before them. The presenter reports problems back through couponError, which shows them as a
 * toast. The cash deal area logs an analytics event and opens another screen.
 */
package com.dalritix.dalritix.view.main.coupon.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityCouponDetailBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.loadGlideUrl
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.util.common.ObjectUtils
import com.dalritix.util.network.model.Coupon
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class CouponDetailActivity : BaseViewBindingActivity<ActivityCouponDetailBinding>(),
    CouponDetailContract.View {

    companion object {
        /**
         * Key for the serialized Coupon.Result that the caller must put in the intent; initView
         * casts the extra directly, so a missing extra or one of another type throws.
         */
        const val EXTRA_ITEM = "EXTRA_ITEM"
        /**
         * Compared exactly, case included, with the coupon's provider to decide whether the cash
         * deal area is shown.
         */
        private const val PROVIDER_CASHDEAL = "cashdeal"
    }

    /**
     * The presenter keeps this activity as its view and calls couponError on it from network
     * callbacks.
     */
    private val presenter: CouponDetailContract.Presenter = CouponDetailPresenter(
        this
    )

    /**
     * Assigned only in initView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var couponItem: Coupon.Result

    override fun setBinding(layoutInflater: LayoutInflater): ActivityCouponDetailBinding =
        ActivityCouponDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarTitle(R.string.main_coupon)
        setAppBarMenuImage(R.drawable.ic_faq)
        initView()
        initOnClickListener()

        loadData()
    }

    private fun initView() {
        couponItem = intent.getSerializableExtra(EXTRA_ITEM) as Coupon.Result
        couponItem.apply {
            binding.tvItemName.text = title
            binding.tvBrand.text = affiliate

            // expiredAt is parsed by Joda DateTime and formatted as year-month-day, then the
            // localized "until" string is appended after it.
            val expireDateTime = DateTime(expiredAt)
            val expTime = expireDateTime.toString("yyyy-MM-dd") + getString(R.string.until)
            binding.tvExpire.text = expTime

            binding.tvItemDescription.text = description
            binding.tvBarcodeNumber.text = pinNo
            binding.tvCouponCodeCopy.text = getString(R.string.s_coupon_code_copy)
            Linkify.addLinks(binding.tvItemDescription, Linkify.WEB_URLS)

            // The image is loaded only when the helper returns a non-null URL; otherwise the image
            // view keeps its layout default.
            GlideImageUrlUtils.getAddedImageFormatHeaderGlideUrl(imageUrl)?.let {
                binding.ivItemImage.loadGlideUrl(it)
            }

            // Started here, but the bitmap arrives later, after the main-thread code that follows
            // has already run.
            makeBarcodeImage(pinNo)

            // A non-empty remain other than "0" shows the delay notice and hides the copy button
            // and its underline; when it is empty or "0", only the notice is hidden and the copy
            // controls keep their layout visibility.
            if (!ObjectUtils.isEmpty(remain) && remain != "0") {
                binding.tvDelayItem.visible()
                binding.tvCouponCodeCopy.gone()
                binding.vCouponCodeCopyLine.gone()
            } else {
                binding.tvDelayItem.gone()
            }

            if (provider == PROVIDER_CASHDEAL) {
                binding.clCashDeal.visible()
            } else {
                binding.clCashDeal.gone()
            }
        }
    }
    /**
     * Runs in lifecycleScope, so it is cancelled with the activity; the spinner is toggled on the
     * main thread while the bitmap is built on the Default dispatcher.
     */
    private fun makeBarcodeImage(pinNo: String) {
        lifecycleScope.launch {
            binding.progress.isVisible = true

            val bitmap = generateBarcodeBitmap(pinNo)
            bitmap?.let {
                binding.progress.isVisible = false
                binding.ivItemBarcode.setImageBitmap(it)
            }
        }
    }

    private fun initOnClickListener() {
        binding.tvCouponCodeCopy.setOnClickListener {
            val pinNo = couponItem.pinNo
            // An empty pin copies nothing and shows no toast.
            if (ObjectUtils.isEmpty(pinNo)) return@setOnClickListener

            // The pin number is copied without dashes
            val pinWithoutDashes = if (pinNo.contains("-")) {
                // For example, "1234-5678" becomes "12345678".
                pinNo.replace("-", "")
            } else {
                pinNo
            }

            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The coupon title is used as the clip's label and the cleaned pin as its text.
            val clip = ClipData.newPlainText(couponItem.title, pinWithoutDashes)
            clipboard.setPrimaryClip(clip)
            getString(R.string.s_coupon_copy_complete).toToast(this)
        }
        binding.clCashDeal.setOnClickListener {
            moveCashDealMain()
        }
    }

    override fun loadData() {
        // Only status 0 sends a validity check; any other status makes no request.
        if (couponItem.status == 0) {
            presenter.couponValidCheck(couponItem.id)
        }
    }

    override fun couponError(msg: String) {
        msg.toToast(this)
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onClickAppBarMenuBtn() {
        // Opens the shop FAQ in the shared web view screen, passing the page address and title as
        // the "url" and "title" extras.
        val intent = Intent(this, DalriTixCommonWebviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("url", AppConstants.DALRITIX_SHOP_FAQ_URL)
        intent.putExtra("title", getString(R.string.shop_faq))
        startActivity(intent)
    }

    override fun moveCashDealMain() {
        // The analytics event is sent before the cash deal screen is started, tagged with
        // "exchangepage" as its traffic source.
        FirebaseEventUtils.event(
            "cashdeal_event",
            FirebaseEventUtils.createParams(
                "cashdeal_general_general_enter",
                Pair("traffic_source", "exchangepage")
            )
        )
        val intent = Intent(this, CpqAndCashDealActivity::class.java)
        startActivity(intent)
    }

    /**
     * Encodes the value as CODE_128 into a matrix sized 240 by 120 dp in pixels, then copies it
     * into an RGB_565 bitmap; any exception is recorded to Crashlytics and the function returns
     * null.
     */
    private suspend fun generateBarcodeBitmap(value: String) = withContext(Dispatchers.Default) {
        try {
            val multiFormatWriter = MultiFormatWriter()
            val width = Utils.dpToPx(240)
            val height = Utils.dpToPx(120)
            val bitMatrix = multiFormatWriter.encode(value, BarcodeFormat.CODE_128, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            // Each matrix cell maps to one pixel, black when set and white otherwise, so this
            // makes width times height setPixel calls.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }
}
