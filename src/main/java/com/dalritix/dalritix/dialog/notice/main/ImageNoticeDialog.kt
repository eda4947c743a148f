/*
 * Shows one image notice in a full-width dialog, picked from a list of notices and remembered
 * across launches as comma-separated id strings in SSP. setNoticeData must run before show: it
 * picks the notice through tiered filters and sets isLastItem and isLastPriority, which show then
 * reads to append the id to a closed list and, when needed, remove that list. onCreate loads the
 * image with Glide. A failed load dismisses the dialog, and a successful one reveals the bottom
 * bar and logs a "view" event. Each handled click dismisses the dialog, and every dismiss sends a
 * package-scoped broadcast.
 */
package com.dalritix.dalritix.dialog.notice.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogImageNoticeBinding
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.preference.SSP
import com.dalritix.util.network.data.source.notice.NoticeRepo
import com.dalritix.util.network.model.NoticeMain
import com.dalritix.util.network.model.NoticeMain.Result

/**
 * activityContext is cast to Activity in initView, so any other Context throws there and the catch
 * only logs it. show() displays the dialog only when the context is a MainActivity2.
 */
class ImageNoticeDialog(private val activityContext: Context) : Dialog(activityContext, R.style.widthFullDialogStyle), View.OnClickListener {
    /**
     * Inflated on first access, which is setContentView in onCreate, using the dialog's own
     * layoutInflater.
     */
    internal val binding: DialogImageNoticeBinding by lazy { DialogImageNoticeBinding.inflate(layoutInflater) }

    private var notice: Result? = null
    /**
     * True when the tier the notice came from held exactly one candidate, so showing it exhausts
     * that tier.
     */
    private var isLastItem: Boolean = false
    /**
     * Set to true once the search reaches the fallback tier, and not cleared afterwards for this
     * instance.
     */
    private var isLastPriority: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Outside touches don't close the dialog, so it closes only through onClick or a failed
        // image load.
        setCanceledOnTouchOutside(false)

        initView()
        initClickListeners()
    }

    private fun initView() {
        try {
            // Stops here before any Glide request is started for an Activity that is already
            // finishing.
            if ((activityContext as Activity).isFinishing) {
                dismiss()
                return
            }
            // With no chosen notice, no image is requested.
            notice?.let { notice ->
                GlideImageUrlUtils.getResizedGlideUrl(binding.ivNoticeImg, notice.image, GlideImageUrlUtils.ResizedBy.Width) { glideUrl ->
                    Glide.with(activityContext as Activity).load(glideUrl)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                binding.llBottomInfo.visibility = View.GONE
                                binding.vDivider.visibility = View.GONE

                                // A notice whose image can't load is closed rather than shown
                                // empty. Returning false lets Glide go on with its default failure
                                // handling on the target.
                                dismiss()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                binding.llBottomInfo.visibility = View.VISIBLE
                                binding.vDivider.visibility = View.VISIBLE

                                // The view is logged only after the image is ready, so a notice
                                // whose image fails never counts as viewed.
                                NoticeRepo.getInstance().postBannerLog("view", notice.id)

                                return false
                            }
                        })
                        .into(binding.ivNoticeImg)
                }
            }
        } catch (e: Exception) {
            CLog.e(e.message)
        }
    }

    private fun initClickListeners() {
        binding.ivNoticeImg.setOnClickListener(this)
        binding.tvNoAgainBtn.setOnClickListener(this)
        binding.tvCloseBtn.setOnClickListener(this)
    }

    /**
     * Call this before show(). It selects the notice and sets both flags that show() relies on.
     */
    fun setNoticeData(noticeList: ArrayList<Result>) {
        notice = getShowNotice(noticeList)
        CLog.i("setNotice = ${notice?.id}")
    }

    private fun checkLastItem(list: List<Result>) {
        // For example, a tier of [A] sets true and a tier of [A, B] sets false.
        isLastItem = list.size == 1
    }

    // Picks the first notice not closed yet, going through the groups by priority
    private fun getShowNotice(noticeList: ArrayList<Result>): Result? {
        // Closed ids are kept as one string of "id, " entries, and eligibility is an exact match
        // against the entries of that string. Each tier returns its first match, and later tiers are read
        // only when earlier ones are empty.
        val highPriorityClosedList = SSP.getString("NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST", "").orEmpty().split(", ")

        // This tier tests isPriority rather than showType. A stored "7, 9, " splits into ["7",
        // "9", ""], so ids 7 and 9 are skipped here.
        val noticePriority = noticeList.filter {
            it.isPriority == 1 &&
                    !highPriorityClosedList!!.contains(it.id)
        }

        if (noticePriority.isNotEmpty()) {
            CLog.i("공지사항 1순위")
            return noticePriority.getOrNull(0)
        }

        // Every tier below this one filters against this shared closed list.
        val normalPriorityClosedList = SSP.getString("NOTICE_DIALOG_CLOSED_LIST", "").orEmpty().split(", ")

        val noticePriority1 = noticeList.filter {
            it.showType == PRIORITY &&
                    it.group == 1 &&
                    !normalPriorityClosedList!!.contains(it.id)
        }

        if (noticePriority1.isNotEmpty()) {
            CLog.i("공지사항 2순위")
            checkLastItem(noticePriority1)
            return noticePriority1.getOrNull(0)
        }

        // PRIORITY notices from groups 2 and 3 form a single tier, while NORMAL notices get a
        // separate tier for each group.
        val noticePriority2 = noticeList.filter {
            it.showType == PRIORITY &&
                    (it.group ==  2 || it.group ==  3) &&
                    !normalPriorityClosedList!!.contains(it.id)
        }

        if (noticePriority2.isNotEmpty()) {
            CLog.i("공지사항 3순위")
            checkLastItem(noticePriority2)
            return noticePriority2.getOrNull(0)
        }

        val noticeNormal1 = noticeList.filter {
            it.showType == NORMAL &&
                    it.group ==  1 &&
                    !normalPriorityClosedList!!.contains(it.id)
        }

        if (noticeNormal1.isNotEmpty()) {
            CLog.i("공지사항 4순위")
            checkLastItem(noticeNormal1)
            return noticeNormal1.getOrNull(0)
        }

        val noticeNormal2 = noticeList.filter {
            it.showType == NORMAL &&
                    it.group ==  2 &&
                    !normalPriorityClosedList!!.contains(it.id)
        }

        if (noticeNormal2.isNotEmpty()) {
            CLog.i("공지사항 5순위")
            checkLastItem(noticeNormal2)
            return noticeNormal2.getOrNull(0)
        }

        val noticeNormal3 = noticeList.filter {
            it.showType == NORMAL &&
                    it.group ==  3 &&
                    !normalPriorityClosedList!!.contains(it.id)
        }

        if (noticeNormal3.isNotEmpty()) {
            CLog.i("공지사항 6순위")
            checkLastItem(noticeNormal3)
            return noticeNormal3.getOrNull(0)
        }

        // Set before filtering, so it stays true even when this tier is empty and null is
        // returned.
        isLastPriority = true
        // The fallback checks isPriority notices against the normal closed list, so a notice
        // already in the high-priority closed list can be picked again here.
        val lastPriorityNotice = noticeList.filter {
            it.isPriority == 1 &&
                    !normalPriorityClosedList!!.contains(it.id)
        }

        if (lastPriorityNotice.isNotEmpty()) {
            CLog.i("공지사항 7순위")
            checkLastItem(lastPriorityNotice)
            return lastPriorityNotice.getOrNull(0)
        }

        // A null result means show() won't display anything.
        return null
    }

    override fun show() {
        if (activityContext is MainActivity2) {
            if (!activityContext.isFinishing && notice != null) {
                super.show()
                notice?.let {
                    // The id is recorded as closed as soon as the dialog is shown, whether or not
                    // the user interacts with it.
                    addClosedData(it.showType, it.id)
                    // This runs after the id is added. When the notice was the last one in its
                    // tier, it removes the closed list that the id was just written to, so that
                    // tier can start over.
                    resetClosedData(showType = it.showType)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when(it.id) {
                R.id.ivNoticeImg -> {
                    notice?.let { notice ->
                        NoticeRepo.getInstance().postBannerLog("click", notice.id)
                        // An image click records the id in the click list, the same as the "no
                        // again" button.
                        addNotExposedData(notice.id)

                        // Overwrites url on the shared Result object itself, not on a copy held by
                        // this method.
                        notice.url = getTrackingParamsUrl(notice.url, notice.fields)

                        var uri = if (notice.quizCategory.isNullOrEmpty()) {
                            Uri.parse(notice.url)
                        } else {
                            Uri.parse(notice.url).buildUpon().appendQueryParameter("type", "COMMON").build()
                        }
                        LinkUtil(activityContext, "notice").startActivityForUrl(uri.toString(), true, notice.webViewLink)
                    }
                }

                R.id.tvNoAgainBtn -> {
                    notice?.let { addNotExposedData(it.id) }
                }
            }

            // Reached for any clicked view, including ids that no branch above handles.
            dismiss()
        }
    }

    private fun getTrackingParamsUrl(url: String?, fields: ArrayList<NoticeMain.Fields>?): String {
        // A null url becomes "". A url with any other scheme, such as an app link, is returned
        // without parameters.
        if (url == null) return ""
        if(fields == null) return url
        if (!url.startsWith("http") && !url.startsWith("https")) return url

        val uriBuilder = Uri.parse(url).buildUpon()
        fields.forEach {
            if (it.value == "CODE") {
                uriBuilder.appendQueryParameter(it.key, SSP.getString("CODE", ""))
            }
        }

        return uriBuilder.toString()
    }

    private fun addNotExposedData(id: String) {
        // Entries are appended with the same ", " separator that getShowNotice splits on. Nothing
        // in this class reads this list back.
        val list = SSP.getString("PREF_NOTICE_DIALOG_CLICK_LIST", "")
        SSP.edit().put("PREF_NOTICE_DIALOG_CLICK_LIST", "$list$id, ").apply()
    }

    private fun addClosedData(showType: String, id: String) {
        // HIGH_PRIORITY notices use their own closed list, except when they were picked in the
        // fallback tier.
        if (showType == HIGH_PRIORITY) {
            if (isLastPriority) {
                val list = SSP.getString("NOTICE_DIALOG_CLOSED_LIST", "")
                SSP.edit().put("NOTICE_DIALOG_CLOSED_LIST", "$list$id, ").apply()
            } else {
                val list = SSP.getString("NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST", "")
                SSP.edit().put("NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST", "$list$id, ").apply()
            }
        } else {
            val list = SSP.getString("NOTICE_DIALOG_CLOSED_LIST", "")
            SSP.edit().put("NOTICE_DIALOG_CLOSED_LIST", "$list$id, ").apply()
        }
    }

    private fun resetClosedData(showType: String) {
        if (isLastItem) {
            if (showType == HIGH_PRIORITY) {
                if (isLastPriority) {
                    SSP.edit().remove("NOTICE_DIALOG_CLOSED_LIST")
                } else {
                    SSP.edit().remove("NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST")
                }
            } else {
                SSP.edit().remove("NOTICE_DIALOG_CLOSED_LIST")
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        val intent = Intent("ACTION_LIVE_BROADCAST_FLOATING_VIEW_SHOW")
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    companion object {
        private const val HIGH_PRIORITY = "HIGH_PRIORITY"
        private const val PRIORITY = "PRIORITY"
        private const val NORMAL = "NORMAL"
    }
}
