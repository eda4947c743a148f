/*
 * Shows a full-screen background picker with two parts: the current background, loaded from a path
 * stored in a preference, and a three-column grid of wallpapers fed by the view model's wallpaper
 * list. Tapping a grid item passes its path straight to saveBackgroundImage. The gallery tile
 * starts a gallery pick, which is cropped with UCrop, uploaded, and then saved using the first
 * returned URL. Subclasses supply the preference key, the gallery and crop launches, and what
 * saving does. saveUser sends a User to the server, and on a non-null "result" it runs
 * saveResultAction and finishes.
 */
package com.dalritix.dalritix.activity.backgroundselect

import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.WallpaperRecyclerAdapter
import com.dalritix.dalritix.adapter.decoration.WallpaperGridSpacingItemDecoration
import com.dalritix.dalritix.databinding.ActivityBackgroundSelectBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.ImageUploader
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.network.ResponseHandler
import com.dalritix.dalritix.util.network.RestClient
import com.dalritix.dalritix.util.network.model.User
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.data.model.wallpaper.Wallpaper
import com.dalritix.preference.SSP
import com.yalantis.ucrop.UCrop
import org.json.JSONObject

abstract class BackgroundSelectBaseActivity : BindViewModelActivity<ActivityBackgroundSelectBinding, BackgroundSelectViewModel>() {
  // VIEWMODEL
  override val viewModel: BackgroundSelectViewModel by viewModels()

  /**
   * The first lambda handles the gallery tile and the second handles a wallpaper item; both lead
   * to subclass hooks.
   */
  private val wallpaperAdapter =
    WallpaperRecyclerAdapter(WallpaperDiffUtil(), { onClickWallpaperGallery() }, { onClickWallpaperImage(it) })

  companion object {
    const val REQUEST_PICK = 119
    // IMAGE_WIDTH and IMAGE_HEIGHT are shared companion state, set from the display size in
    // setBackground and used as the Glide target size; they stay 0 until setBackground runs.
    var IMAGE_WIDTH = 0
    var IMAGE_HEIGHT = 0
  }

  override fun initObserve() {
    viewModel.wallpaperList.observe(this) { wallpaperAdapter.submitList(it) }
  }

  override fun onViewEvent(event: Any) {
    // Event 101 shows the network error toast; every other event is left to the base class.
    if (event == 101) {
      DalriTixApp.string(R.string.error_network_dialog).toToast(this)
    } else super.onViewEvent(event)
  }

  override val layoutId: Int = R.layout.activity_background_select

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // These flags let the picker appear over the lock screen, wake the display and keep it on
    // while it is open.
    window.addFlags(
      WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
          or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
          or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
          or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    )

    setBackground()
    setGridImages()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Every non-OK result except a crop error stops here, so a cancelled pick or crop does nothing.
    if (resultCode != RESULT_OK && !(requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR)) return

    // Example: a failed crop arrives with requestCode UCrop.REQUEST_CROP and resultCode
    // UCrop.RESULT_ERROR, so the selector becomes RESULT_ERROR and the error branch runs; an OK
    // gallery result with requestCode 119 selects REQUEST_PICK.
    when (if (resultCode == UCrop.RESULT_ERROR) resultCode else requestCode) {
      REQUEST_PICK -> {
        if (data != null) {
          val selectedUri: Uri? = data.data

          // The crop screen gets the primary color and a title, and these options go to the
          // subclass's requestPick; the crop's result is then handled by the REQUEST_CROP branch
          // below.
          val option = UCrop.Options()
          option.setToolbarColor(resources.getColor(R.color.colorPrimary))
          option.setStatusBarColor(resources.getColor(R.color.colorPrimary))
          option.setToolbarTitle(getString(R.string.crop))

          if (selectedUri != null) {
            requestPick(selectedUri, option)
          }
        }
      }
      UCrop.RESULT_ERROR -> {
        if (data != null) {
          val error = UCrop.getError(data)
          val errorMessage = error?.toString()
          if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
          }
        }
      }
      UCrop.REQUEST_CROP -> {
        if (data != null) {
          val outUri = UCrop.getOutput(data)
          if (outUri != null) {
            // The cropped image is uploaded from the local file path of the crop output URI, under
            // the "background" name.
            ImageUploader("background", outUri.path)
              .setOnUploadListener(object : ImageUploader.OnUploadListener {
                override fun onUploadStart() {

                }

                // Only a 200 response with at least one URL saves the background, using the first
                // URL and ignoring any others; for example, a 200 with an empty list falls through
                // to the error dialog.
                override fun onFinish(response: Int, urls: ArrayList<String>?) {
                  if (response == 200) {
                    if (urls != null && urls.isNotEmpty()) {
                      if (urls.size != 0) {
                        saveBackgroundImage(urls[0])
                        return
                      }
                    }
                  }
                  showErrorDialog()
                }
              }).request()
          }
        }
      }
    }
  }

  // 배경화면 Preference 가져와서 보여주기
  private fun setBackground() {
    val display = windowManager.defaultDisplay

    val size = Point()
    display.getSize(size)

    IMAGE_WIDTH = size.x
    IMAGE_HEIGHT = size.y

    // An unset preference is read as an empty string; whenever Glide fails to load, wallpaper_01
    // is shown, and it also appears while loading.
    val bgPath = KotlinUtils.getBackgroundPath(SSP.getString(getBackgroundPathPreference(), ""))
    Glide.with(this)
      .load(bgPath)
      .apply(
        RequestOptions()
          .centerCrop()
          .override(IMAGE_WIDTH, IMAGE_HEIGHT)
          .error(R.drawable.wallpaper_01)
          .placeholder(R.drawable.wallpaper_01)
      )
      .into(binding.ivBackground)
  }

  // 배경화면 선택 결과 데이터 (User 객체) 서버에 저장
  fun saveUser(user: User) {
    // The request is built with its response handler and then added to the application's request
    // queue; the handler runs when the response comes back.
    val jsonHandler = RestClient.setUser(user, object : ResponseHandler {
      override fun handleResponse(response: JSONObject?) {
        // error
        if (response == null) {
          showErrorDialog()
          return
        }
        try {

          // data error
          if (response.isNull("result")) {
            showErrorDialog()
            return
          }

          // data is ok
          saveResultAction(user)
          finish()
        } catch (e: Exception) {
          // Any exception here, including one thrown by saveResultAction, shows the error dialog
          // instead of finishing.
          e.printStackTrace()
          showErrorDialog()
        }
      }
    })
    (application as DalriTixApp).requestQueue().add(jsonHandler)
  }

  private fun showErrorDialog() {
    KotlinUtils.showAlertOneButtonDialog(
      this, null, DalriTixApp.string(R.string.s_error_network_off), null, R.string.confirm, -1
    )
  }

  // 미리보기 그리드 이미지 설정
  private fun setGridImages() {
    val wallpapers = binding.rvWallpaper
    // The column count 3 appears both here and in the spacing decoration, so change the two
    // together.
    val layoutManager = GridLayoutManager(this, 3)
    wallpapers.layoutManager = layoutManager
    wallpapers.addItemDecoration(WallpaperGridSpacingItemDecoration(3, 12, true))
    wallpapers.adapter = wallpaperAdapter
  }

  // 갤러리에서 이미지 가져오기 처리
  internal fun onClickWallpaperGallery() {
    startGalleryIntent()
  }

  // 그리드 이미지 선택 처리
  internal fun onClickWallpaperImage(item: Wallpaper.Path) {
    // Unlike gallery images, grid wallpapers are not uploaded; their existing path is saved
    // directly.
    saveBackgroundImage(item.path)
  }

  // 배경화면 경로 Preference 키 가져오기
  abstract fun getBackgroundPathPreference(): String

  // 갤러리 인텐트로 이미지를 불러오기 처리
  abstract fun startGalleryIntent()

  // 가지고 온 이미지를 크롭 처리
  abstract fun requestPick(selectedUri: Uri, options: UCrop.Options)

  // 선택한 배경 이미지 저장
  abstract fun saveBackgroundImage(imagePath: String)

  // 서버에 저장 완료 후 결과 처리
  abstract fun saveResultAction(user: User)
}
