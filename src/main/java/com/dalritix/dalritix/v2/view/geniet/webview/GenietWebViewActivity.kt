/*
 * Hosts the Geniet web pages in a WebView and connects them to native features through a
 * JavaScript interface the page sees as "geniet". At start, intent extras decide whether a diet
 * page is posted with the view model's diet body or a given URL is posted with stored token data.
 * When the page asks for an image, the activity opens the gallery or the camera and sends the
 * picture through UCrop. It then corrects the EXIF rotation, resizes the image, has the view model
 * upload it, and returns the URL to the page through dispatchImageUrl or dispatchSecurityImageUrl.
 * The page can also set back-button state that onBackPressed reads, show snackbars, share images,
 * open new screens or close this one.
 */
package com.dalritix.dalritix.v2.view.geniet.webview

import android.Manifest
import android.content.Intent
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.ActivityGenietWebViewBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.FileUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.activity.BindWebActivity
import com.dalritix.dalritix.v2.base.viewmodel.ViewModel
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.geniet.GenietWebViewClient
import com.dalritix.dalritix.v2.view.geniet.SnackBarCustomUtil
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GenietWebViewActivity : BindWebActivity<ActivityGenietWebViewBinding>(),
    ViewModel<GenietWebViewViewModel>,
    StatusBarLayout, AppBarLayout {

    /**
     * Set from EXTRA_GENIET_CRITERIA in initData; true shows and fills the app bar, false hides
     * it.
     */
    private var criteria = false

    companion object {
        private const val FILE_NAME = "temp_"
        private const val FILE_FORMAT = ".jpg"
        private const val FILE_PROVIDER_NAME = ".fileprovider"

        private const val TYPE_IMAGE = "image/*"
        private const val INPUT_TYPE_GALLERY = "gallery"
        private const val INPUT_TYPE_CAMERA = "camera"

        /**
         * onActivityResult uses these request codes to tell a gallery result from a camera result,
         * while UCrop's own REQUEST_CROP marks the cropped output.
         */
        private const val REQUEST_GALLERY_PICK = 120
        private const val REQUEST_CAMERA_PICK = 121

        const val EXTRA_GENIET_WEBVIEW_URL = "EXTRA_GENIET_WEBVIEW_URL"

        const val EXTRA_GENIET_DIET_WEB_URL = "EXTRA_GENIET_DIET_WEB_URL"
        const val EXTRA_GENIET_DIET_WEB_DATE = "EXTRA_GENIET_DIET_WEB_DATE"
        const val EXTRA_GENIET_DIET_WEB_MEAL_TYPE = "EXTRA_GENIET_DIET_WEB_MEAL_TYPE"
        const val EXTRA_GENIET_DIET_FROM_TAB = "EXTRA_GENIET_DIET_FROM_TAB"

        const val EXTRA_GENIET_CRITERIA = "EXTRA_GENIET_CRITERIA"
    }

    override val viewModel: GenietWebViewViewModel by viewModels<GenietWebViewViewModel>()

    override fun setWebView(): CommonWebView = binding.wvGeniet

    override fun setWebChromeClient(): BaseWebChromeClient = BaseWebChromeClient(this)

    override val progressLayoutRes: Int = R.layout.dialog_geniet_progress
    override val showLoadingView: () -> Unit get() = ::showLoadingView
    override val hideLoadingView: () -> Unit get() = ::hideLoadingView

    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    /**
     * FileProvider content URI handed to the camera as EXTRA_OUTPUT, so the camera app writes the
     * photo through it.
     */
    private var outputFileUri: Uri? = null
    private var croppedImageFile: File? = null

    /**
     * The same photo file in file: URI form, set in openCamera and parsed in onActivityResult as
     * both the crop source and the crop destination.
     */
    private var imagePath: String? = null
    private var imageName: String? = null
    private var resizedImagePath: String? = null

    /**
     * Source tag the page passed to invokeImageInput or invokeSecurityImageInput; it is kept
     * across the picker, crop and upload round trip, and the value DALRITIX_INBODY selects
     * dispatchSecurityImageUrl.
     */
    private var imageUploadSource = ""

    /**
     * Arguments the page set through overrideBackButton, passed back to its onBackbuttonPress
     * after a back press.
     */
    private var overrideBackSource = ""
    private var overrideBackParam = ""

    private var dietUrl: String? = null
    private var dietDate: String? = null
    private var dietMealType: String? = null
    private var fromBottomTab: Boolean? = null

    private var upAnimation: Animation? = null
    private var downAnimation: Animation? = null

    /**
     * Set from the page; while true, a back press neither moves back in the WebView history nor
     * closes the screen.
     */
    private var isIgnoreBackPressed = false
    private var isOverrideBackButton = false


    override fun initView() {
        // The loading view stays up until GenietWebViewClient reports progress complete, or until
        // afterImageUpload receives an empty URL.
        showLoadingView()
        initStatusBarLayout()
        initObserve()
        initSnackBarAnimation()
    }

    override fun initWebView() {
        // Must run first, because it fills the diet fields and the app bar state that are read
        // below.
        initData()

        // initData stores these values with orEmpty, so they are non-null here; the actual choice
        // is the emptiness test further down.
        if (dietUrl != null && dietDate != null && dietMealType != null) {
            webView.run {
                setWebChromeClient(this@GenietWebViewActivity.webChromeClient)
                webViewClient = GenietWebViewClient(
                    context = this@GenietWebViewActivity,
                    onProgressCompleted = { hideLoadingView() },
                )
                with(settings) {
                    setSupportZoom(true)
                    builtInZoomControls = true
                    displayZoomControls = true
                    mediaPlaybackRequiresUserGesture = false
                }

                // Exposes the @JavascriptInterface methods of this activity to page scripts as
                // window.geniet.
                addJavascriptInterface(this@GenietWebViewActivity, "geniet")

                // If both the diet URL and the date are non-empty, the diet page is posted; the
                // meal type may be empty. Otherwise, for example when opened by
                // openDalritixWebview with only EXTRA_GENIET_WEBVIEW_URL, the token body is posted
                // to that URL, and a missing URL becomes an empty string.
                if (dietUrl != "" && dietDate != "") {
                    initDietView(dietDate!!, dietMealType!!)
                } else {
                    postUrl(intent.getStringExtra(EXTRA_GENIET_WEBVIEW_URL).orEmpty(), getCheckPostData())
                }
            }
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun initAppBarLayout() {
        setAppBarTitleText(R.string.geniet_statistics)
        setAppBarTitleTextColor(R.color.black)
        setAppBarBackgroundColor(R.color.white)

        addMenuToLeft(
            AppBarMenu.IconStyle(
                iconResId = R.drawable.ic_back_black,
                onClick = { onBackPressed() }
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK or a UCrop error ends here; a cancel in the gallery, camera or
        // crop step still calls afterImageUpload with an empty URL so the page learns the upload
        // was dropped.
        if (resultCode != RESULT_OK && resultCode != UCrop.RESULT_ERROR) {
            if ((requestCode == REQUEST_GALLERY_PICK) || (requestCode == REQUEST_CAMERA_PICK) || (requestCode == UCrop.REQUEST_CROP)) {
                if (resultCode == RESULT_CANCELED) {
                    afterImageUpload("")
                }
            }
            return
        }
        // A UCrop error is matched by its result code, because its request code would be
        // REQUEST_CROP; every other case is matched by request code. Example: the crop fails,
        // resultCode is RESULT_ERROR, and the last branch runs.
        when (if (resultCode == UCrop.RESULT_ERROR) resultCode else requestCode) {
            REQUEST_GALLERY_PICK -> {
                if (data != null && data.data != null) {
                    try {
                        val contentURI = data.data
                        val options = UCrop.Options().apply {
                            setToolbarColor(ContextCompat.getColor(this@GenietWebViewActivity, R.color.c_48c2c5))
                            setStatusBarColor(ContextCompat.getColor(this@GenietWebViewActivity, R.color.c_48c2c5))
                            setToolbarWidgetColor(ContextCompat.getColor(this@GenietWebViewActivity, R.color.white))
                            setToolbarTitle(getString(R.string.crop))
                        }

                        // Crop output is written to the app's files directory as
                        // <millis>_geniet_crop.jpg; the crop result comes back later under
                        // REQUEST_CROP.
                        croppedImageFile = File(
                            filesDir,
                            System.currentTimeMillis().toString() + "_geniet_crop" + FILE_FORMAT
                        )
                        contentURI?.let {
                            val destinationUri = Uri.fromFile(croppedImageFile)

                            val uCrop = UCrop.of(it, destinationUri).withOptions(options)
                            uCrop.start(this@GenietWebViewActivity)
                        }
                    } catch (e: Exception) {
                        CLog.e("$e")
                        afterImageUpload("")
                    }
                }
            }

            REQUEST_CAMERA_PICK -> {
                try {
                    // The photo is cropped in place, with the same file: URI as source and
                    // destination, so its result arrives as REQUEST_CROP just as on the gallery
                    // path.
                    imagePath.let { path ->
                        val contentURI = Uri.parse(path)
                        val options = UCrop.Options().apply {
                            setToolbarColor(ContextCompat.getColor(this@GenietWebViewActivity, R.color.c_48c2c5))
                            setStatusBarColor(ContextCompat.getColor(this@GenietWebViewActivity, R.color.c_48c2c5))
                            setToolbarWidgetColor(ContextCompat.getColor(this@GenietWebViewActivity, R.color.white))
                            setToolbarTitle(getString(R.string.crop))
                        }

                        contentURI?.let {
                            UCrop.of(it, it).withOptions(options).start(this@GenietWebViewActivity)
                        }
                    }
                } catch (e: Exception) {
                    // If the crop cannot be started, the page receives an empty URL so it stops
                    // waiting.
                    CLog.e("$e")
                    afterImageUpload("")
                }
            }

            UCrop.REQUEST_CROP -> {
                if (data != null) {
                    val resultUri = UCrop.getOutput(data)
                    // FileUtils.getPath turns the result URI into a file path for ExifInterface;
                    // if it returns null, the raw URI path is uploaded without rotation or
                    // resizing.
                    val tempPath = resultUri?.let { FileUtils.getPath(this, it) }
                    try {
                        resizedImagePath = if (tempPath != null) {
                            val exif = ExifInterface(tempPath)
                            val rotation =
                                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                            // The EXIF orientation becomes degrees through exifToDegrees, and
                            // resizeImageFile uses them to return the path of the image to upload.
                            val degree = FileUtils.exifToDegrees(rotation)
                            FileUtils.resizeImageFile(this, tempPath, degree)
                        } else {
                            resultUri?.path
                        }
                    } catch (e: IOException) {
                        // On an I/O error the cropped file is uploaded as it is.
                        resizedImagePath = resultUri?.path
                        e.printStackTrace()
                    }
                    // The view model reports the result through imageUploadUrlKeyLiveData, which
                    // initObserve forwards to the page.
                    viewModel.uploadImage(imageUploadSource, resizedImagePath.orEmpty())
                }
            }

            UCrop.RESULT_ERROR -> {
                // On a crop failure the page gets an empty URL and the snackbar is shown with
                // empty text.
                afterImageUpload("")
                showSnackBar("")
            }
        }
    }

    override fun onBackPressed() {
        // Checks run in order: the ignore flag, then the WebView history, then normal back. Going
        // back in the WebView returns early. In the other two cases, a page-set override still
        // calls onBackbuttonPress 100 ms later, even after super.onBackPressed.
        when (isIgnoreBackPressed) {
            true -> CLog.d("$isIgnoreBackPressed")
            else -> {
                if (canGoBack()) {
                    goBack()
                    return
                } else {
                    super.onBackPressed()
                }
            }
        }

        if (isOverrideBackButton) {
            webView.postDelayed({
                webView.loadUrl("javascript:onBackbuttonPress(\"" + overrideBackSource + "\", \"" + overrideBackParam + "\")")
            }, 100)
        }
    }

    private fun initObserve() {
        with(viewModel) {
            imageUploadUrlKeyLiveData.observe(this@GenietWebViewActivity) { urlKey ->
                val (url, key) = urlKey ?: Pair("", "")
                if (url.isEmpty()) showErrorToast()
                afterImageUpload(url, key)
            }

            imageFilePathLiveData.observe(this@GenietWebViewActivity) { files ->
                if (files != null) {
                    // Files the view model reports after an upload are deleted here.
                    deleteFileAfterUpload(*files)
                }
            }
        }
    }

    private fun initData() {
        dietUrl = intent.getStringExtra(EXTRA_GENIET_DIET_WEB_URL).orEmpty()
        dietDate = intent.getStringExtra(EXTRA_GENIET_DIET_WEB_DATE).orEmpty()
        dietMealType = intent.getStringExtra(EXTRA_GENIET_DIET_WEB_MEAL_TYPE).orEmpty()
        fromBottomTab = intent.getBooleanExtra(EXTRA_GENIET_DIET_FROM_TAB, false)
        criteria = intent.getBooleanExtra(EXTRA_GENIET_CRITERIA, false)

        if (criteria) {
            appBarBinding.root.isVisible = true
            initAppBarLayout()
        } else {
            appBarBinding.root.isVisible = false
        }
    }

    /**
     * Form body for the non-diet page, built by postDataEncodeOf from the stored Geniet token,
     * owner and referral code; missing preferences become empty strings.
     */
    private fun getCheckPostData(): ByteArray = postDataEncodeOf(
        "serviceCode" to "dalritix",
        "app_version" to KotlinUtils.getVersionName(),
        "access_token" to SSP.getString("GENIET_WEB_TOKEN", ""),
        "owner" to SSP.getString("GENIET_WEB_OWNER", ""),
        "externalReferralCode" to SSP.getString("CODE", "")
    )

    private fun showErrorToast() = with(this@GenietWebViewActivity) {
        getString(R.string.error_geniet_network).toToast(context = this)
    }

    private fun showSnackBar(text: String) = with(this@GenietWebViewActivity) {
        SnackBarCustomUtil.showSnackBarCustom(
            activity = this@GenietWebViewActivity,
            snackBarView = binding.tvGenietWebToast,
            msg = text,
            upAnimation = upAnimation,
            downAnimation = downAnimation
        )
    }

    private fun afterImageUpload(url: String, key: String = "") {
        // An empty URL means cancel or failure, and it also closes the loading view.
        if (url.isEmpty()) {
            hideLoadingView()
        }
        // Example: source DALRITIX_INBODY with url u and key k calls dispatchSecurityImageUrl("u",
        // "k", "DALRITIX_INBODY"); any other source calls dispatchImageUrl("u", source) without
        // the key.
        when (imageUploadSource) {
            "DALRITIX_INBODY" -> {
                webView.loadUrl("javascript:dispatchSecurityImageUrl(\"" + url + "\", \"" + key + "\", \"" + imageUploadSource + "\")")
            }

            else -> {
                webView.loadUrl("javascript:dispatchImageUrl(\"" + url + "\", \"" + imageUploadSource + "\")")
            }
        }
    }

    private fun deleteFileAfterUpload(vararg path: String) {
        // Missing files are skipped. An exception stops the loop and is logged, so later paths in
        // the same call stay on disk.
        if (path.isNotEmpty()) {
            try {
                path.forEach {
                    val file = File(it)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            } catch (e: FileNotFoundException) {
                CLog.e("FILE_NOT_FOUND", e.toString())
            } catch (e: Exception) {
                CLog.e("UNKNOWN_EXCEPTION", e.toString())
            }
        }
    }

    private fun initDietView(date: String, mealType: String) {
        with(viewModel) {
            // Posts to the diet URL with the body from viewModel.initPostData; fromBottomTab falls
            // back to false when unset.
            webView.postUrl(
                dietUrl!!,
                initPostData(date, mealType, fromBottomTab ?: false)
            )
        }
    }

    /**
     * The image picker opens only after the image permissions are granted; a denial sends an empty
     * URL to the page. check sets the texts of the permission reason dialog.
     */
    private fun openGallery() = withPermissions(this, *PermissionUtils.IMAGE_PERMISSIONS) {
        if (it.isGranted()) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = TYPE_IMAGE
            }
            startActivityForResult(intent, REQUEST_GALLERY_PICK)
        } else {
            afterImageUpload("")
        }
    }.check {
        setReasonTitle(R.string.common_permission_title)
        setReasonMessage(R.string.common_permission_description)
        setReasonConfirmText(R.string.confirm)
    }

    private fun openCamera() = withPermissions(this, Manifest.permission.CAMERA) {
        if (it.isGranted()) {
            try {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // A null file or an IOException from file creation sends an empty URL to the page
                // instead of starting the camera.
                val imageFile = getImageFile()

                if (imageFile != null) {
                    // The file: form is kept for UCrop in onActivityResult, while the content URI
                    // with read and write grants is what the camera app receives.
                    imagePath = "file:${imageFile.absolutePath}"
                    outputFileUri =
                        FileProvider.getUriForFile(
                            this@GenietWebViewActivity,
                            "com.dalritix.dalritix$FILE_PROVIDER_NAME",
                            imageFile
                        )

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                    startActivityForResult(intent, REQUEST_CAMERA_PICK)
                } else {
                    CLog.e("FileNotCreated: $imageName")
                    afterImageUpload("")
                }
            } catch (e: IOException) {
                CLog.e("$e")
                afterImageUpload("")
            }
        } else {
            afterImageUpload("")
        }
    }.check {
        setReasonTitle(R.string.common_permission_title)
        setReasonMessage(R.string.common_permission_description)
        setReasonConfirmText(R.string.confirm)
    }

    private fun getImageFile(): File? {
        // From Android Q up, the name is temp_<millis>.jpg in the app's files directory, and the
        // camera creates the file. Below Q, the file goes in the public DCIM/Camera folder, made
        // if missing, through createTempFile. That call adds random characters between the prefix
        // and .jpg, creates the file at once and throws IOException on failure.
        val outputFile = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                imageName = FILE_NAME + System.currentTimeMillis() + FILE_FORMAT
                File(filesDir, imageName ?: "")
            }

            else -> {
                imageName = FILE_NAME + System.currentTimeMillis()
                val outputDir = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM
                    ), "Camera"
                )

                if (!outputDir.exists()) {
                    outputDir.mkdir()
                }
                imageName?.let { File.createTempFile(it, FILE_FORMAT, outputDir) }
            }
        }
        return outputFile
    }

    private fun canGoBack(): Boolean = webView.canGoBack()

    private fun goBack() = webView.goBack()

    private fun initSnackBarAnimation() = with(applicationContext) {
        upAnimation = AnimationUtils.loadAnimation(DalriTixApp.getGlobalApplicationContext(), R.anim.slide_in_top)
        downAnimation = AnimationUtils.loadAnimation(DalriTixApp.getGlobalApplicationContext(), R.anim.slide_out_top)
    }

    /********************************************
     *******************JS Interface ************
     ********************************************/

    @JavascriptInterface
    fun goToMergeGeniet() {
        // JavaScript interface calls arrive on a WebView background thread, so this switches to
        // the main thread before opening the outside link built from the stored referral code.
        CoroutineScope(Dispatchers.Main).launch {
            OutLink.start(
                this@GenietWebViewActivity,
                UrlUtils.getGenietDownloadLinkWithCode(SSP.getString("CODE", "")!!)
            )
        }
    }

    @JavascriptInterface
    fun destroyViews() {
        // Returns to MainActivity2 at position 0; CLEAR_TOP finishes any activities above an
        // existing MainActivity2 in the task.
        val intent = Intent(this@GenietWebViewActivity, MainActivity2::class.java)
        intent.putExtra("MAIN_START_POSITION", 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    @JavascriptInterface
    fun destoryView() {
        // Finishes only this screen, on the UI thread.
        webView.post {
            runOnUiThread {
                finish()
            }
        }
    }

    @JavascriptInterface
    fun invokeImageInput(type: String, source: String) {
        CLog.d("$type / $source")
        // The source is stored before the picker opens, so the result later reaches the matching
        // dispatch function. A type other than gallery or camera opens nothing and sends no
        // callback.
        try {
            webView.post {
                runOnUiThread {
                    imageUploadSource = source
                    if (type == INPUT_TYPE_GALLERY) {
                        openGallery()
                    } else if (type == INPUT_TYPE_CAMERA) {
                        openCamera()
                    }
                }
            }
        } catch (e: Exception) {
            CLog.e("$e")
        }
    }

    @JavascriptInterface
    fun invokeSecurityImageInput(type: String, source: String) {
        CLog.d("$type / $source")
        // Same steps as invokeImageInput; the security callback is chosen only by the source value
        // in afterImageUpload.
        try {
            webView.post {
                runOnUiThread {
                    imageUploadSource = source
                    if (type == INPUT_TYPE_GALLERY) {
                        openGallery()
                    } else if (type == INPUT_TYPE_CAMERA) {
                        openCamera()
                    }
                }
            }
        } catch (e: Exception) {
            CLog.e("$e")
        }
    }

    @JavascriptInterface
    fun showTopSnackbar(text: String) {
        CLog.d(" -> $text")
        // Shows the page's text in the top snackbar, on the UI thread.
        webView.post {
            runOnUiThread {
                SnackBarCustomUtil.showSnackBarCustom(
                    activity = this@GenietWebViewActivity,
                    snackBarView = binding.tvGenietWebToast,
                    msg = text,
                    upAnimation = upAnimation,
                    downAnimation = downAnimation
                )
            }
        }
    }

    @JavascriptInterface
    fun openDietViewByDate(url: String, date: String, mealType: String) {
        CLog.d(" -> $url, $date, $mealType")
        // Only URLs on the same host as GENIET_WEBVIEW_URL are posted; the post waits 100 ms on
        // the WebView's message queue.
        if (Uri.parse(url).host != Uri.parse(UrlUtils.GENIET_WEBVIEW_URL).host) return

        webView.postDelayed({
            webView.postUrl(
                url,
                viewModel.initPostData(date, mealType, fromBottomTab ?: false)
            )
        }, 100)
    }

    @JavascriptInterface
    fun ignoreBackButton(isIgnore: Boolean) {
        // Read by onBackPressed on the next back press.
        isIgnoreBackPressed = isIgnore
    }

    @JavascriptInterface
    fun overrideBackButton(isOveride: Boolean, source: String, param: String) {
        CLog.d("-> $isOveride, $source, $param")
        // Stored for onBackPressed, which passes source and param back to the page's
        // onBackbuttonPress.
        isOverrideBackButton = isOveride
        overrideBackSource = source
        overrideBackParam = param
    }

    @JavascriptInterface
    fun openDalritixWebview(url :String) {
        // The new screen posts the stored Geniet token, so only a page of the Geniet web opens there.
        if (Uri.parse(url).host != Uri.parse(UrlUtils.GENIET_WEBVIEW_URL).host) return
        // The new instance gets only the URL extra, so its initData finds empty diet fields and it
        // posts getCheckPostData to this URL with the app bar hidden.
        var intent: Intent = Intent(this@GenietWebViewActivity, GenietWebViewActivity::class.java)
        intent.putExtra(GenietWebViewActivity.EXTRA_GENIET_WEBVIEW_URL, url)
        startActivity(intent)
    }

    @JavascriptInterface
    fun shareImageLink(url: String, option: String) {
        // GenietImageShareManager runs the download and share on this activity's lifecycleScope;
        // on success a snackbar confirms the save.
        GenietImageShareManager(this).shareImageLinkAction(
            url = url,
            option = option,
            lifecycleScope = lifecycleScope,
            listener = object : GenietImageShareManager.OnImageDownloader {
                override fun onImageDownloadSuccess() {
                    showSnackBar(DalriTixApp.string(R.string.geniet_share_save_complete))
                }
            }
        )
        CLog.d(" -> $option: $url")
    }


    override val layoutId = R.layout.activity_geniet_web_view

}
