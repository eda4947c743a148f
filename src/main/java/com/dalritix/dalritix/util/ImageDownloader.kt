/*
 * Downloads an image from a URL, decodes it to a Bitmap, saves it as a JPEG in a gallery folder
 * and reports the saved Uri, or null on any failure, through the callback. All of this runs
 * synchronously on whichever thread calls execute. execute opens the connection and decodes the
 * stream, then createFileToPicture does the write. On Android Q and later it writes through
 * MediaStore, and on older versions it writes a file directly and triggers a media scan.
 */
package com.dalritix.dalritix.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import androidx.core.content.FileProvider
import com.dalritix.dalritix.v2.util.CLog
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * URL의 이미지를 내려받아 갤러리에 저장하고, 저장된 Uri(실패 시 null)를 콜백으로 전달한다.
 */
class ImageDownloader(
    private val context: Context?,
    private val callback: ((Uri?) -> Unit)?
) {
    companion object {
        private const val SAVE_FOLDER = "dalritix"
    }

    /**
     * Holds the connection only while execute runs; the finally block disconnects it and resets it
     * to null.
     */
    private var httpURLConnection: HttpURLConnection? = null

    fun execute(url: String) {
        // Without a context nothing can be written, so the callback gets null before any network
        // work.
        if (context == null) {
            callback?.invoke(null)
            return
        }

        val date: Date = Date()
        // Names have one-second resolution, so two downloads in the same second get the same
        // display name.
        val dateString: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(date).toString()

        try {
            val urlConnection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection
            // A non-HTTP connection makes this null, so the !! below throws, and the catch reports
            // null.
            httpURLConnection = urlConnection as? HttpURLConnection
            httpURLConnection?.connect()

            // decodeStream returns null for data it cannot decode; the !! turns that into an
            // exception, so the callback gets null instead of a crash.
            val mBitmap = BitmapFactory.decodeStream(httpURLConnection!!.inputStream)!!
            // A null from createFileToPicture is passed through to the callback unchanged.
            val uri = createFileToPicture(mBitmap, "${dateString}.jpg")
            callback?.invoke(uri)
        } catch (e: Exception) {
            CLog.e("ERROR -> $e")
            callback?.invoke(null)
        } finally {
            httpURLConnection?.disconnect()
            httpURLConnection = null
        }
    }

    private fun createFileToPicture(inImage: Bitmap, fileName: String): Uri? {
        // IS_PENDING set to 1 keeps the new entry hidden from other apps until the bytes are
        // written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //안드로이드 Q(규격에 맞게 함수 변경해주기)
            val values = contentValuesOf(
                MediaStore.Images.Media.DISPLAY_NAME to fileName,
                MediaStore.Images.Media.MIME_TYPE to "image/jpeg",
                MediaStore.Images.Media.RELATIVE_PATH to "Pictures/${SAVE_FOLDER}",
                MediaStore.Images.Media.IS_PENDING to 1
            )

            val contentResolver = context?.contentResolver
            val uri = contentResolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,   //newuri 이므로 파일이 없어야함
                values
            )

            try { //c.f) write(쓰기 작업)할 때는 try-catch문으로 예외처리 꼭 해주기
                if (uri != null) {
                    val image = contentResolver?.openOutputStream(uri)   //byte로 data를 보내는 openOutputStream을 활용
                    if (image != null) {
                        image.use { inImage.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                    }
                }
            } catch (e: Exception) {
                // Deleting the inserted row on a failed write leaves no empty pending entry
                // behind.
                e.printStackTrace()
                if (uri != null) {
                    contentResolver?.delete(uri, null, null)
                }
                return null
            }

            // Clearing IS_PENDING makes the entry visible to other apps. This runs only when the
            // write above did not throw.
            values.put(MediaStore.Images.Media.IS_PENDING, 0)  //다른 곳에서 데이터 사용할 수 있으니 해당 함수로 바꿔줘야함(Complete File)
            if (uri != null) {
                // values still holds the name, type and path, so update re-sends them with
                // IS_PENDING now 0.
                contentResolver?.update(
                    uri, values, null, null
                )  //해당 uri는 이미 생성된뒤이므로 createt가 아닌 update로 global 적용
            }
            values.clear()

            // Null here means insert failed, so nothing was written.
            return uri
        } else {
            var fos: FileOutputStream? = null
            try {   //파일 객체에 담아
                // This path is the storage root plus the folder, not Pictures/dalritix as on Q and
                // later.
                val externalStoragePath: String =
                    Environment.getExternalStorageDirectory().toString() + File.separator + SAVE_FOLDER   //!!!Environment이용하여 절대경로 구하기
                val mediaFile = File(externalStoragePath)
                if (!mediaFile.exists()) {
                    mediaFile.mkdirs()
                }
                val strFilePath = File(mediaFile, fileName)
                fos = FileOutputStream(strFilePath)
                inImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()

                // The scan broadcast gets the gallery to index the file. The returned Uri is a
                // FileProvider content Uri, not the file Uri, and it needs a provider declared
                // with this authority.
                context?.let {
                    //갱신을 통해 즉각 반영(미디어 리프레시)
                    it.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(strFilePath)
                        )
                    )
                    val imgUri = FileProvider.getUriForFile(
                        it, "com.dalritix.dalritix.fileprovider", strFilePath)
                    //File객체->Uri로 변환
                    return imgUri
                }
            } catch (e: FileNotFoundException) {
                // Errors are only logged here; after finally closes the stream, control reaches
                // the final return null.
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                fos?.close()
            }
        }

        return null
    }
}
