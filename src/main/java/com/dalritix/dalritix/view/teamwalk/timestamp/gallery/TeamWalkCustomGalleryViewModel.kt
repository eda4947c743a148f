package com.dalritix.dalritix.view.teamwalk.timestamp.gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.util.CLog
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeamWalkCustomGalleryViewModel : BaseViewModel() {
    // 이미지 로딩 중인지 여부
    private var isLoading = false

    // 갤러리에서 가져온 이미지 리스트
    private val _imageList = MutableLiveData<ArrayList<TeamWalkPhotoItem>>()
    val imageList: LiveData<ArrayList<TeamWalkPhotoItem>> = _imageList

    // 현재 페이지 인덱스
    private var currentPage: Int = 1

    // 한 페이지에 보여질 이미지 수
    private val itemsPerPage: Int = 20

    // 마지막 이미지 인덱스
    internal val lastIndex: Int
        get() = currentPage * itemsPerPage

    // 이미지 접근 제한 설정 확인
    fun checkPhotoAccessLimit() {
        launch(start = CoroutineStart.DEFAULT) {
            // True on API 34 and above, where the user can grant access to selected photos only.
            viewEvent(TeamWalkCustomGalleryEvent.PhotoAccessLimit(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE))
        }
    }

    // 접근 제한 설정 버튼 클릭
    fun clickPhotoAccessControl(view: View) {
        launch(start = CoroutineStart.DEFAULT) {
            viewEvent(TeamWalkCustomGalleryEvent.ClickPhotoAccessControl)
        }
    }

    // 선택된 이미지의 접근 제한 확인
    fun checkSelectedImageAccessRestrictions(contentResolver: ContentResolver, isAllImageGranted: Boolean) {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.SIZE
        )
        // "image/%" matches any image MIME type, and SIZE > 0 drops zero-byte entries.
        val selection = "${MediaStore.Images.Media.MIME_TYPE} LIKE ? AND ${MediaStore.Images.Media.SIZE} > ?"
        val selectionArgs = arrayOf("image/%", "0")

        // 이미지 접근 제한 확인 백그라운드 실행
        launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
                // 이미지 접근 제한 확인 결과 처리
                withContext(Dispatchers.Main) {
                    // Under partial access the query sees only the images the user picked, so a
                    // count of zero means none were picked.
                    if (isAllImageGranted || cursor.count > 0) {
                        viewEvent(TeamWalkCustomGalleryEvent.ReLoadGalleryImages)
                    } else {
                        viewEvent(TeamWalkCustomGalleryEvent.NotSelectedImageAccessRestrictions)
                    }
                }
            }
        }
    }

    // 갤러리에서 이미지 데이터 가져오기
    fun getImagesFromGallery(contentResolver: ContentResolver, startIndex: Int) {
        // The flag is cleared only when the launched load finishes, so calls made before then load
        // nothing.
        if (isLoading) return  // 이미지가 로딩 중인 경우 중복 로딩 방지
        isLoading = true

        val imageList = arrayListOf<TeamWalkPhotoItem>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
        )

        val selection = "${MediaStore.Images.Media.MIME_TYPE} LIKE ? AND ${MediaStore.Images.Media.SIZE} > ?"
        val selectionArgs = arrayOf("image/%", "0")
        // Newest first, so the first page holds the most recently modified images.
        val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"

        // 이미지 데이터 가져오기 백그라운드 실행
        launch {
            withContext(Dispatchers.IO) {
                contentResolver.query(
                    uri, projection, selection, selectionArgs, sortOrder
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Pages are a window over the newest-first rows; with 20 per page and
                        // currentPage 1, lastIndex is 20, so rows 0..19 load. Each call scans
                        // again from row 0 up to that window.
                        if (cursor.position >= lastIndex) break  // 한 페이지 이상의 이미지는 로딩하지 않음
                        if (cursor.position < startIndex) continue  // 이전 페이지의 이미지는 로딩하지 않음

                        // Any row whose columns or Exif cannot be read is skipped, so a page may
                        // hold fewer than 20 items.
                        val teamWalkPhotoItem = createTeamWalkPhotoItem(cursor) ?: continue// 이미지 데이터 추출
                        imageList.add(teamWalkPhotoItem)  // 이미지 리스트에 추가
                    }
                }
            }

            // Each post carries only this page's items, not the items of earlier pages.
            _imageList.postValue(imageList)  // 이미지 리스트 업데이트
            // Bumping the page after loading moves lastIndex forward by 20 (20 to 40) for the next
            // call.
            currentPage++  // 다음 페이지의 이미지 데이터 로딩을 위해 페이지 인덱스 증가
            isLoading = false  // 이미지 로딩 중 여부 업데이트
        }
    }

    internal fun createTeamWalkPhotoItem(cursor: Cursor): TeamWalkPhotoItem? {
        return kotlin.runCatching {
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)

// 파일 경로를 통해 Exif 정보 가져오기
            val filePathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

            val id = cursor.getLong(idColumn)
            // DATE_MODIFIED is in seconds while Date takes milliseconds, so 60 becomes 60,000.
            val dateAdded = Date(cursor.getLong(dateAddedColumn) * 1000)
            val exif = ExifInterface(cursor.getString(filePathColumn))
            val uri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id
            )

            TeamWalkPhotoItem(
                id,
                dateAdded,
                uri,
                exif = exif ,
            )
        }.onFailure { CLog.e(it.message, it) }.getOrNull()
    }

    companion object {
        const val ID = MediaStore.Images.Media._ID
        const val IMAGE_SIZE = MediaStore.Images.Media.SIZE
        const val DATA = MediaStore.Images.Media.DATA
        const val MIME_TYPE = MediaStore.Images.Media.MIME_TYPE
        const val DATE_ADDED = MediaStore.Images.Media.DATE_MODIFIED
    }
}
