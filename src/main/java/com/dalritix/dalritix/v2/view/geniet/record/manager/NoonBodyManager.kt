/*
 * Uploads and fetches body images for a date through GenietRecordRepository, publishing results as
 * LiveData from coroutines launched in the given lifecycle scope. Callers queue local files with
 * addFile before calling postNoonBodyImage or postNoonBodyArrayImage. Each upload first asks the
 * repository for upload paths and file names, then sends file bytes to a path with
 * uploadImageToS3, which adds a JSON entry to the shared jsonArray for each success;
 * uploadImageToGeniet then sends those entries and emits SuccessSaveImage. getEyesBodyImage fills
 * images and the result LiveData with the URLs returned for a date. Failures at every step are
 * only logged, so observers never receive an error state.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestGetEyesBodyImage
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadImageData
import com.dalritix.dalritix.v2.data.api.geniet.request.record.RequestUpLoadSetEyesBody
import com.dalritix.dalritix.v2.data.model.geniet.record.RequestUpLoadImageDataEntity
import com.dalritix.dalritix.v2.data.model.geniet.record.toRequestUpLoadData
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoonBodyManager(private val lifecycleCoroutineScope: LifecycleCoroutineScope) {
    /**
     * States pushed to imageUploadResultLiveData; it starts as UnInitialized and afterwards only
     * ever holds success values.
     */
    sealed class ImageUploadUiType{
        object UnInitialized : ImageUploadUiType()
        object SuccessSaveImage: ImageUploadUiType()
        data class SuccessGetNoonBodyImages(val imageList : List<String>) : ImageUploadUiType()
    }

    /**
     * Every request in this class goes through this one instance.
     */
    private val genietRecordRepository : GenietRecordRepository = GenietRecordRepositoryImpl()

    private val _imageUploadResultLiveData: MutableLiveData<ImageUploadUiType> =
        MutableLiveData(ImageUploadUiType.UnInitialized)

    /**
     * Local files queued for upload, in the order addFile received them.
     */
    private val _file: MutableLiveData<List<File>> = MutableLiveData(listOf())
    /**
     * getEyesBodyImage replaces this list as a whole, and addImage keeps it at two entries.
     */
    private val _images: MutableLiveData<List<String>> = MutableLiveData(listOf())

    /**
     * Collects the entries of the current upload; uploadImageToGeniet sends them and starts a new
     * array, so a later upload sends only its own entries.
     */
    private var jsonArray = JSONArray()


    /**
     * Reads the stored token, empty if none, and passes it through KotlinUtils.formatBearer for
     * the repository calls that take a token.
     */
    private fun getAccessToken(): String {
        val token = SSP.getString("GENIET_WEB_TOKEN", "")
        return KotlinUtils.formatBearer(token)
    }

    private fun getOwner(): String {
        return SSP.getString("GENIET_WEB_OWNER", "")
    }

    val imageUploadResultLiveData: LiveData<ImageUploadUiType>
        get() = _imageUploadResultLiveData

    val file: LiveData<List<File>>
        get() = _file

    val images: LiveData<List<String>>
        get() = _images


    /**
     * Fetches the images recorded for date with snsCondition 0. On success the URLs replace the
     * images list and are also emitted as SuccessGetNoonBodyImages. An error is only logged and
     * leaves both LiveData unchanged.
     */
    fun getEyesBodyImage(date: String): Job = lifecycleCoroutineScope.launch {
        val getImagePostStruct = RequestGetEyesBodyImage(
            owner = getOwner(),
            date = date,
            snsCondition = 0,
        )
        val response = genietRecordRepository.getEyesBodyImage(getAccessToken(), getImagePostStruct)
        response.result(
            onSuccess = { body ->
                val imageUrlList = body.contents.map {
                    it.imgUrl
                }
                _images.value = imageUrlList
                _imageUploadResultLiveData.value = ImageUploadUiType.SuccessGetNoonBodyImages(
                    imageUrlList
                )
            },
            onError = {
                CLog.e("getEyesBodyImage error : errorCode: ${it.code}, errorMessage: ${it.message}")
            }

        )
    }

    fun addFile(file: File){
        // Appends only. Files are never removed here: the single upload takes the newest file, the
        // array upload picks files by position from the start of this list.
        val updatedList = _file.value?.plus(file) ?: listOf(file)
        _file.value = updatedList
    }

    // Keeps at most two images; once two are present, the second one is replaced
    fun addImage(uri: String){
        val updatedList = _images.value?.toMutableList() ?: mutableListOf()
        // With [a, b], adding c gives [a, c], so the first image always stays.
        if (updatedList.size < 2) updatedList.add(uri)
        else updatedList[1] = uri
        // postValue applies the list later on the main thread, so this can be called from any
        // thread.
        _images.postValue(updatedList)
    }


    /**
     * Sends count and owner to postImage for type, then uploads only the newest queued file to the
     * returned path and, if a file existed, sends the collected entry to Geniet.
     */
    fun postNoonBodyImage(type: String, count: Int, date: String): Job =
        lifecycleCoroutineScope.launch {
            val requestImagePostStruct = RequestUpLoadImageDataEntity(
                count = count,
                owner = getOwner(),
            )
            val requestImageStruct: RequestUpLoadImageData =
                requestImagePostStruct.toRequestUpLoadData()
            val response =
                genietRecordRepository.postImage(
                    accessToken = getAccessToken(),
                    type = type,
                    requestUpLoadImageData = requestImageStruct,
                )
            // The suspend uploads run in a new coroutine of the lifecycle scope started from the
            // success callback, so the returned Job completes without waiting for them.
            response.result(
                onSuccess = { body ->
                    lifecycleCoroutineScope.launch {
                        // If there is no file, return@launch also skips uploadImageToGeniet. Only
                        // the newest file is used, even when count is larger.
                        val file = file.value ?: return@launch
                        uploadImageToS3(
                            url = body.uploadPath,
                            fileName = body.filename,
                            date = date,
                            file = file.lastOrNull() ?: return@launch
                        )
                        uploadImageToGeniet(date)
                    }
                },
                onError = {
                    CLog.e("postNoonBodyImage error : errorCode: ${it.code}, errorMessage: ${it.message}")
                }
            )
        }

    /**
     * postArrayImage returns lists of paths and file names, and queued files are matched to them
     * by position from the start of the file list.
     */
    fun postNoonBodyArrayImage(
        type: String,
        count: Int,
        date: String
    ): Job =
        lifecycleCoroutineScope.launch {
            val requestImagePostStruct = RequestUpLoadImageDataEntity(
                count = count,
                owner = getOwner(),
            )
            val requestImageStruct: RequestUpLoadImageData =
                requestImagePostStruct.toRequestUpLoadData()
            val response =
                genietRecordRepository.postArrayImage(
                    accessToken = getAccessToken(),
                    type = type,
                    requestUpLoadImageData = requestImageStruct,
                )
            response.result(
                onSuccess = { body ->
                    lifecycleCoroutineScope.launch {
                        // Index of the next local file, advanced only after an upload
                        var fileIndex = 0
                        // zip stops at the shorter of the two lists. Example: three paths and
                        // names with two queued files upload files 0 and 1, skip the third pair,
                        // then still call uploadImageToGeniet. A failed upload is caught inside
                        // uploadImageToS3, so the index still moves past that file.
                        body.uploadPath.zip(body.filename) { url, fileNames ->
                            val file = file.value ?: return@zip

                            uploadImageToS3(
                                url = url,
                                fileName = fileNames,
                                date = date,
                                file = file.getOrNull(fileIndex) ?: return@zip
                            )
                            fileIndex++
                        }
                        // Runs even when no file was uploaded, sending an empty array in that
                        // case.
                        uploadImageToGeniet(date)
                    }
                },
                onError = {
                    CLog.e("postNoonBodyArrayImage error : errorCode: ${it.code}, errorMessage: ${it.message}")
                }
            )
        }

    private suspend fun uploadImageToS3(
        url: String,
        fileName: String,
        date: String,
        file: File
    ) {
        val imageRequestBody= file.asRequestBody("image/*".toMediaTypeOrNull())
        try {
            genietRecordRepository.uploadImageToS3(url, imageRequestBody)
        } catch (e: Throwable) {
            CLog.e("uploadImageToS3 error : ${e.message}")
            return
        }
        addJsonArrayString(
            createJsonObject(
                imgUrl = fileName,
                timeStamp = date
            )
        )
    }

    private suspend fun uploadImageToGeniet(
        date: String,
    ) {
        // Arguments are positional: the owner read from the same preference as getOwner, date, the
        // constant 1, the entries as a JSON string, 0 and an empty string.
        val requestUploadSetEyesBody = RequestUpLoadSetEyesBody(
            SSP.getString("GENIET_WEB_OWNER", ""),
            date,
            1,
            jsonArray.toString(),
            0,
            "",
        )
        // The array is replaced before the request, so its entries are dropped even if
        // uploadEyesBody fails, and a retry must upload the files again.
        jsonArray = JSONArray()
        try {
            genietRecordRepository.uploadEyesBody(getAccessToken(), requestUploadSetEyesBody)
        } catch (e: Throwable) {
            CLog.e("uploadImageToGeniet error : ${e.message}")
            return
        }
        // Reached only when uploadEyesBody did not throw.
        _imageUploadResultLiveData.value = ImageUploadUiType.SuccessSaveImage
    }

    /**
     * Turns a yyyy-MM-dd date into yyyy.MM.dd HH:mm; the input has no time, so the time part comes
     * out as 00:00. A null parse result falls back to the current time.
     */
    private fun convertDateFormat(input: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())

        val date: Date? = inputFormat.parse(input)
        return if (date != null) {
            outputFormat.format(date)
        } else {
            getCurrentTime()
        }
    }

    private fun addJsonArrayString(jsonObject: JSONObject) {
        jsonArray.put(jsonObject)
    }


    /**
     * Null arguments become an empty imgUrl or the current time; uploadImageToS3 always passes
     * non-null values.
     */
    private fun createJsonObject(
        imgUrl: String?,
        timeStamp: String?,
    ): JSONObject {
        return JSONObject().apply {
            put("imgUrl", imgUrl ?: "")
            put("timeStamp", convertDateFormat(timeStamp ?: getCurrentTime()))
        }
    }

    /**
     * Formats the current time as yyyy.MM.dd HH:mm with the Korean locale, the same pattern
     * convertDateFormat produces.
     */
    private fun getCurrentTime(): String {
        val currentTimeMillis = System.currentTimeMillis()
        val date = Date(currentTimeMillis)
        val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA)
        return dateFormat.format(date)
    }
}
