/*
 * Hosts a WebView for a page URL passed in by intent extras, loading it by POST with account
 * parameters, by GET with extra query parameters, or as it is. The chrome client hands
 * file-chooser requests here: the WebView's ValueCallback is stored in filePathCallback, a bottom
 * menu offers gallery or camera, and onActivityResult answers the callback with the chosen URIs or
 * null. The flags isMenuSelect and isImageSelect decide whether closing the menu or resuming the
 * activity cancels that callback. A JavaScript bridge lets the page open the payment URL in an
 * outside browser, start an out link and read userId, which checkEncId fills from preferences or
 * through the presenter's setUserId. Links that carry a target URL in a query parameter open a new
 * instance of this activity through openWebView.
 */
package com.dalritix.dalritix.view.cashdoc.webview

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.annotation.ColorRes
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityHealthPointWebViewBinding
import com.dalritix.dalritix.dialog.BottomMenuDialog
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.model.BottomMenuInfo
import com.dalritix.dalritix.util.permissionRx.DalritixRx2Permission
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.preference.SSP
import com.brilalio.core.util.Utils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class CashdocDetailWebActivity : BaseViewBindingActivity<ActivityHealthPointWebViewBinding>(),
  BottomMenuDialog.OnMenuItemClickListener,
  CashdocDetailWebContract.View,
  StatusBarLayout,
  com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor {

  /**
   * Read on every access: white when the EXTRA_STATUS_BAR_COLOR_CHANGE extra is true, otherwise
   * colorPrimaryDark.
   */
  @get:ColorRes
  override val statusBarColorResId: Int? get() = if (isWhiteStatusBarColor()) {
    R.color.white
  } else
    R.color.colorPrimaryDark

  /**
   * Always true, because isStatusBarLightValue is a constant val.
   */
  override val isStatusBarLight: Boolean? get() = isStatusBarLightValue

  /**
   * Created on first use; in this class only checkEncId uses it, and only when no encrypted id is
   * stored.
   */
  private val presenter by lazy { CashdocDetailWebPresenter(this) }

  /**
   * Callback the WebView is waiting on for picked files, kept between showChooserPopup and the
   * activity result; answering it with null tells the page the pick was cancelled.
   */
  private var filePathCallback: ValueCallback<Array<Uri>>? = null
  /**
   * Set true once a gallery result arrives and false when the gallery opens; onResume keeps
   * filePathCallback only while this is true.
   */
  private var isImageSelect = false
  /**
   * Becomes true when the user picks a menu entry, so onBottomDialogDismiss can tell a pick from a
   * plain dismissal.
   */
  private var isMenuSelect = false

  companion object {
    /**
     * Request code for the gallery chooser.
     */
    private const val FILE_CHOOSER_REQ_CODE = 2000

    /**
     * Read by initIntent and written by openWebView when it starts a new instance.
     */
    const val EXTRA_HEALTH_POINT_URL = "EXTRA_HEALTH_POINT_URL"
    const val EXTRA_HEALTH_POINT_TITLE = "EXTRA_HEALTH_POINT_TITLE"
    const val EXTRA_HEALTH_POINT_TITLE_IS_GONE = "EXTRA_HEALTH_POINT_TITLE_IS_GONE"
    const val EXTRA_STATUS_BAR_COLOR_CHANGE = "EXTRA_STATUS_BAR_COLOR_CHANGE"
    const val EXTRA_TITLE = "EXTRA_TITLE"
    const val EXTRA_URL = "EXTRA_URL"

    /**
     * Used as the request code for the camera intent, not compared against result codes.
     */
    private const val RESULT_CAMERA_FINISH = 3000
  }

  /**
   * 결제를 위해여 외부 브라우저로 열어줘야하는 URL
   */
  private val paymentUrl = "https://web.nicepay.co.kr/v3/v3Payment.jsp"
  /**
   * Encrypted user id, sent to the page through the bridge and added as a query parameter; stays
   * empty until checkEncId or setUserId sets it.
   */
  private var userId = ""
  /**
   * Absolute path of the file the camera is told to write; set in onCamera and read when
   * RESULT_CAMERA_FINISH returns.
   */
  private var picturePath = ""

  enum class TopicState(val state: String) {
    ON("on"),
    OFF("off")
  }

  /**
   * Ordinals serve as the menu item types that onListClick compares.
   */
  enum class ChooserType {
    BOTTOM_MENU_GALLERY,
    BOTTOM_MENU_CAMERA
  }

  override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
  private val isStatusBarLightValue = true

  override fun setBinding(layoutInflater: LayoutInflater): ActivityHealthPointWebViewBinding {
    return ActivityHealthPointWebViewBinding.inflate(layoutInflater)
  }

  /**
   * initView runs before initIntent so the clients and the bridge are attached before the first
   * load, and checkEncId runs first so a stored id is in userId when query parameters are built.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    checkEncId()
    initView()
    initIntent()
    showProgressBar()
  }
  override fun onClickAppBarBackBtn() {
    finish()
  }

  override fun onResume() {
    super.onResume()

    // onResume runs after onActivityResult, so a gallery result is delivered before this check; in
    // any other case the pending callback is dropped.
    if (!isImageSelect) {
      filePathCallback = null
    }
  }

  override fun onBackPressed() {
    // Steps back through WebView history before closing the activity.
    if (canGoBack()) {
      goBack()
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Blanks, pauses and destroys the WebView after finishing; initIntent calls this for an empty
   * URL, so it can run during onCreate.
   */
  override fun finish() {
    super.finish()
    val wv = binding.wvHealthPointCommon
    wv.loadUrl("about:blank")
    wv.onPause()
    wv.removeAllViews()
    wv.destroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)

    if (resultCode == RESULT_OK) {
      when (requestCode) {
        FILE_CHOOSER_REQ_CODE -> {
          isImageSelect = true

          // isImageSelect is set first so the following onResume keeps the callback; the field is
          // not cleared here.
          chooseFileUriParseToSend(resultCode, intent, filePathCallback)
        }

        RESULT_CAMERA_FINISH -> {
          // The photo is read from picturePath rather than from the returned intent; a missing
          // file leaves the callback unanswered before it is cleared.
          val file = File(picturePath)

          if (file.exists()) {
            filePathCallback?.onReceiveValue(arrayOf(file.toUri()))
          }

          filePathCallback = null
        }
        else -> {
          // Other request codes with RESULT_OK answer any pending callback with null but leave the
          // field set.
          filePathCallback?.onReceiveValue(null)
        }
      }
    } else if (requestCode == FILE_CHOOSER_REQ_CODE || requestCode == RESULT_CAMERA_FINISH) {
      filePathCallback?.onReceiveValue(null)
      filePathCallback = null
    }
  }

  override fun showErrorMessage() {
    getString(R.string.error_network).toToast(this)
  }

  /**
   * Called by the presenter with the id fetched in checkEncId.
   */
  override fun setUserId(responseEncryptId: String) {
    this.userId = responseEncryptId
  }

  private fun isWhiteStatusBarColor() = intent?.getBooleanExtra(EXTRA_STATUS_BAR_COLOR_CHANGE, false) == true

  override fun initStatusBarLayout() {
    if (isWhiteStatusBarColor()) {
      setStatusBarColorWhite(this, window)
    }
  }

  private fun initView() {
    setBackButtonImage(R.drawable.ic_close_black)

    with(binding.wvHealthPointCommon.settings) {
      setGeolocationEnabled(true)
      // -1 is WebSettings.LOAD_DEFAULT.
      cacheMode= -1
      // The marker is appended directly, with no space, to the existing user agent so the page can
      // detect this WebView.
      userAgentString = "${userAgentString}AOS_DALRITIX_YEOGIYA_WEBVIEW"
    }

    setWebViewClient()
    setJavascriptInterface()
  }

  private fun setWebViewClient() {
    val webViewClient = CashdocDetailWebViewClient(
      onPageFinished = ::hideProgressBar,
      setAppBarTitle = ::setAppBarTitle,
      openWebView = ::openWebView
    )

    // The chrome client receives the view client; a file-chooser request stores the callback
    // before the menu opens, so the menu handlers can answer it.
    binding.wvHealthPointCommon.webChromeClient = CashdocDetailWebChromeClient(
      context = this@CashdocDetailWebActivity,
      detailWebViewClient = webViewClient,
      onShowFileChooser = {
        this@CashdocDetailWebActivity.filePathCallback = it

        showChooserPopup()
      },
      onLocationPermissionDenied = {
        binding.wvHealthPointCommon.post { showLocationPermissionDeniedDialog() }
      },
      onGpsNotAvailable = {
        requestGPSDialog()
      }
    )

    binding.wvHealthPointCommon.webViewClient = webViewClient
  }

  private fun setJavascriptInterface() {
    val cashdocBridge = CashdocBridge(object : CashdocBridge.EventListener {
      override fun onReceiveUrl(url: String?) {
        url ?: return

        // JavaScript interface methods run on a background thread, so the work is posted to the UI
        // thread.
        binding.wvHealthPointCommon.post {
          if(url.startsWith("http") || url.startsWith("https")) {
            try {
              // Only URLs containing paymentUrl open in an outside browser; any other URL is
              // ignored.
              if(url.contains(paymentUrl)) {
                val targetUri = url.toUri()

                OutLink.startOutBrowser(this@CashdocDetailWebActivity, targetUri)
              }
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }
      }

      override fun onMoveToCashdocApp(dynamicLink: String) {
        OutLink.start(this@CashdocDetailWebActivity, dynamicLink)
      }

      // Returns userId as it is now, which is empty if the presenter has not yet answered.
      override fun onUserId(): String {
        return userId
      }
    })

    // The page reaches the bridge as window.__DALRITIX_APP__.
    binding.wvHealthPointCommon.addJavascriptInterface(cashdocBridge, "__DALRITIX_APP__")
  }

  private fun checkEncId() {
    // Without a token nothing is requested and userId stays empty.
    val userToken = SSP.getString("TOKEN", null) ?: return
    val encId = SSP.getString("TOKEN_ENCRYPT", null)

    // A stored id is used directly; a missing or blank one is fetched and arrives later through
    // setUserId.
    if (encId.isNullOrBlank()) {
      presenter.requestUserEncId(userToken)
    } else {
      userId = encId
    }
  }

  private fun initIntent() {
    intent?.let {
      // Hides the title frame when the extra asks for it.
      if (it.getBooleanExtra(EXTRA_HEALTH_POINT_TITLE_IS_GONE, false)) {
        binding.flHealthPoint.gone()
      }

      val title = it.getStringExtra(EXTRA_HEALTH_POINT_TITLE)
      // Falls back to the hospital event title when no title extra is given.
      setAppBarTitle(if (title.isNullOrEmpty()) DalriTixApp.string(R.string.home_menu_hospital_event_title) else title)
      val url = it.getStringExtra(EXTRA_HEALTH_POINT_URL).orEmpty()

      when {
        url.toUri().host == "home.health-partner.example" -> {
          val param = arrayOf(
            "dalritixAccessToken" to SSP.getString("TOKEN", ""),
            "dalritixDevice" to "android",
            "dalritixUserAppVersion" to KotlinUtils.getVersionName(),
            "referralCode" to SSP.getString("CODE", "")
          ).postDataEncodeOf()

          // Posts the token, device, app version and referral code as form-encoded data instead of
          // a GET.
          binding.wvHealthPointCommon.postUrl(url, param)
        }

        url.contains("receipt") || url.contains("reserve") -> {
          val baseUrl = url.toUri()
          val updateUrl = Utils.updateQueryParams(baseUrl, "system" to "dalritix", "userId" to userId)

          binding.wvHealthPointCommon.loadUrl(updateUrl.toString())
        }

        url.isEmpty() -> {
          finish()
        }

        else -> {
          binding.wvHealthPointCommon.loadUrl(url)
        }
      }
    }
  }

  private fun showLocationPermissionDeniedDialog() {
    val title = DalriTixApp.string(R.string.hospital_event_location_permission_title)
    val message = DalriTixApp.string(R.string.hospital_event_location_permission_desc)
    val negativeBtnText = DalriTixApp.string(R.string.cancel)
    val positiveBtnText = DalriTixApp.string(R.string.do_setting)

    DialogUtils.showDialog(
      supportFragmentManager,
      title,
      message,
      negativeBtnText,
      positiveBtnText,
      object : CommonDialog.TwoButtonClickListener {
        override fun onClick(dialogFragment: CommonDialog, buttonNegative: Boolean) {
          // Only the positive button opens the app's settings screen; the dialog is dismissed
          // either way.
          if (!buttonNegative) {
            PermissionUtils.startSettingActivityForResult(this@CashdocDetailWebActivity)
          }

          try {
            // Dismissal allows state loss and is guarded, so a dialog that is no longer added is
            // only logged.
            if (dialogFragment.isAdded) {
              dialogFragment.dismissAllowingStateLoss()
            }
          } catch (e: Exception) {
            CLog.e("dismissAllowingStateLoss, dialogFragment is Not Added")
          }
        }
      },
      "showLocationPermissionDeniedDialog"
    )
  }

  private fun requestGPSDialog() {
    val message = DalriTixApp.string(R.string.hospital_event_request_enable_gps_desc)
    val negativeBtnText = DalriTixApp.string(R.string.cancel)
    val positiveBtnText = DalriTixApp.string(R.string.do_setting)

    DialogUtils.showDialog(
      supportFragmentManager,
      message,
      negativeBtnText,
      positiveBtnText,
      object : CommonDialog.TwoButtonClickListener {
        override fun onClick(dialogFragment: CommonDialog, buttonNegative: Boolean) {
          if (buttonNegative) {
            dialogFragment.dismiss()
          } else {
            // The positive button opens the system location settings.
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)

            dialogFragment.dismiss()
          }
        }
      },
      "showRequireGpsDialog"
    )
  }

  fun openWebView(currentUrl: String, queryParam: String) {
    // If currentUrl has no queryParam parameter, nothing opens.
    val query = currentUrl.toUri().getQueryParameter(queryParam) ?: return
    val targetUrl = if (query.contains("receipt") || query.contains("reserve")) {
      val baseUrl = query.toUri()
      val updateUrl = Utils.updateQueryParams(baseUrl, "system" to "dalritix", "userId" to userId)
      updateUrl.toString()
    } else {
      query
    }

    val intent = Intent(this, CashdocDetailWebActivity::class.java).apply {
      putExtra(EXTRA_HEALTH_POINT_URL, targetUrl)
      putExtra(EXTRA_HEALTH_POINT_TITLE, currentUrl.toUri().getQueryParameter("title"))

      if (currentUrl.toUri().getQueryParameter("hiddenbar") == "true") {
        putExtra(EXTRA_HEALTH_POINT_TITLE_IS_GONE, true)
      } else {
        putExtra(EXTRA_HEALTH_POINT_TITLE_IS_GONE, false)
      }
    }

    startActivity(intent)
  }

  private fun canGoBack(): Boolean {
    return binding.wvHealthPointCommon.canGoBack()
  }

  private fun goBack() {
    binding.wvHealthPointCommon.goBack()
  }

  /*
   *  insuranceClaim 관련 함수
   */
  private fun showChooserPopup() {
    // Entry 0 of the string array labels the gallery item and entry 1 the camera item, so the
    // array needs at least two entries.
    val menuList = ArrayList<BottomMenuInfo>()
    val bottomMenuList = resources.getStringArray(R.array.insurance_claim_picture)

    menuList.add(BottomMenuInfo(bottomMenuList[0], null, ChooserType.BOTTOM_MENU_GALLERY.ordinal))
    menuList.add(BottomMenuInfo(bottomMenuList[1], null, ChooserType.BOTTOM_MENU_CAMERA.ordinal))

    // Reset on every showing so a plain dismissal cancels the pending callback.
    isMenuSelect = false

    BottomMenuDialog.newInstance().apply {
      setOnClickListener(this@CashdocDetailWebActivity)
      setMenuList(menuList, DalriTixApp.string(R.string.cashClinic_input_data_type_select))
      show(supportFragmentManager, "lotto_file_upload")
    }
  }

  override fun onListClick(type: Int) {
    if (type == ChooserType.BOTTOM_MENU_GALLERY.ordinal) {
      isMenuSelect = true
      showGalleryPick()
    } else if (type == ChooserType.BOTTOM_MENU_CAMERA.ordinal) {
      isMenuSelect = true
      // Camera permission is requested before capture; a denial or an error cancels the pending
      // callback.
      DalritixRx2Permission.with(this)
        .setPermissions(Manifest.permission.CAMERA)
        .request()
        .subscribe({ permission ->
          CLog.d("CashdocPermission isGranted : ${permission.isGranted}")
          if (permission.isGranted) {
            CLog.d("CashdocPermission 11")
            onCamera()
          } else {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
          }
        }, { error ->
          CLog.e("CashdocPermission error : ${error.localizedMessage}")
          filePathCallback?.onReceiveValue(null)
          filePathCallback = null
        })
    }
  }

  override fun onBottomDialogDismiss() {
    // Dismissal without a pick answers the page with null so the chooser can be opened again.
    if (!isMenuSelect) {
      filePathCallback?.onReceiveValue(null)
      filePathCallback = null
    }
  }

  private fun showGalleryPick() {
    // Cleared so an earlier gallery result does not keep a later callback alive through onResume.
    isImageSelect = false
    val intent = Intent().apply {
      type = "image/*"
      action = Intent.ACTION_GET_CONTENT
      addCategory(Intent.CATEGORY_OPENABLE)
      // Multiple selection returns its items through clipData, which chooseFileUriParseToSend
      // checks first.
      putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    startActivityForResult(Intent.createChooser(intent, getString(R.string.hotdeal_gallery_pick)), FILE_CHOOSER_REQ_CODE)
  }

  private fun chooseFileUriParseToSend(resultCode: Int, data: Intent?, filePathCallback: ValueCallback<Array<Uri>>?) {
    // Without a stored callback there is no one to answer.
    filePathCallback ?: return

    if (data == null) {
      filePathCallback.onReceiveValue(null)
      return
    }

    if (resultCode != RESULT_OK) {
      filePathCallback.onReceiveValue(null)
      return
    }

    // Several picks come as clipData; a single pick comes as data.
    if (data.clipData != null) {
      val clipData = data.clipData
      val count = clipData?.itemCount ?: 0

      if (count > 0) {
        val uris = arrayListOf<Uri>()

        for (position in 0 until count) {
          clipData?.getItemAt(position)?.uri?.let {
            uris.add(it)
          }
        }

        // If no item had a URI, control falls through to the final null answer.
        if (uris.size > 0) {
          filePathCallback.onReceiveValue(uris.toTypedArray())
          return
        }
      }
    } else {
      if (data.data != null) {
        // parseResult turns the single data URI into the array the callback expects.
        filePathCallback.onReceiveValue(
          WebChromeClient.FileChooserParams.parseResult(resultCode, data)
        )
        return
      }
    }

    filePathCallback.onReceiveValue(null)
  }

  private fun onCamera() {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    try {
      val photoFile = createImageFile()

      intent.putExtra(
        MediaStore.EXTRA_OUTPUT,
        FileProvider.getUriForFile(applicationContext, "com.dalritix.dalritix.fileprovider", photoFile))

      picturePath = photoFile.absolutePath

      startActivityForResult(intent, RESULT_CAMERA_FINISH)
    } catch (e: IOException) {
      CLog.e(e.localizedMessage)
    } catch (e: Exception) {
      CLog.e(e.localizedMessage)
    }
  }

  @Throws(IOException::class)
  private fun createImageFile(): File {
    val folderName = "dalritix"
    val imageFileName = folderName + SimpleDateFormat("HHmmss").format(Date())
    val storageDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName)

    if (!storageDir.exists()) {
      storageDir.mkdirs()
    }

    return File.createTempFile(
      imageFileName,  /* prefix */
      ".jpg",  /* suffix */
      storageDir      /* directory */
    )
  }
}
