/*
 * Drives a dialog for viewing and editing the eyes-body photos of one day, turning repository
 * results into Event objects passed to viewEvent. getEyesBodyImage loads the day's server images
 * into fileMap by position and keeps a snapshot of them in origin. addImage and removeFile then
 * edit fileMap as the user picks or drops photos. uploadBodyImages walks fileMap, uploads each
 * local File through a fetched upload URL and posts the full key list for the date; origin then
 * decides whether the result counts as a first save or an update. Analytics events are sent on
 * popup view and on first save.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.body

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.healthcare.EyesBodyImageUploadUrl
import com.dalritix.dalritix.v2.data.model.healthcare.EyesBodyImages.ImageInfo
import com.dalritix.dalritix.v2.data.model.healthcare.Participants
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepository
import com.dalritix.dalritix.v2.data.repository.healthcare.HealthCareRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.preference.SSP
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class BodyRecordViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {
    private val healthCareRepository: HealthCareRepository = HealthCareRepositoryImpl.getInstance()
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val bearerToken: String = userRepository.bearerToken
    /**
     * Null when the caller put no HealthCarePage under this key; both analytics methods then
     * report the "record" traffic source.
     */
    val page = stateHandle.get<HealthCarePage>("EXTRA_SOURCE_FRAGMENT")

    // YYYY-MM-DD
    val date: String = stateHandle.get<String>("EXTRA_DATE").orEmpty().ifEmpty { getNowTime() }

    /**
     * Maps a slot position to its content: an ImageInfo already on the server, a local File picked
     * by the user, or null; uploadBodyImages also accepts an EyesBodyImageUploadUrl. Keys are
     * positions, so removing one leaves a gap rather than shifting the rest.
     */
    private val fileMap = hashMapOf<Int, Any?>()

    private val _images = mutableListOf<String>()
    val images: List<String> get() = _images
    /**
     * Images known to be saved on the server, used after a post to tell a first save from an
     * update.
     */
    private val origin = mutableListOf<ImageInfo>()

    /**
     * Set after the first popup-view event, so that event is sent at most once per ViewModel.
     */
    private var shouldSendEvent = false
    var dataChanged = false

    /**
     * Persisted in SSP and defaults to true until sendSaveRecordEvent clears it.
     */
    private var firstRecordPopup: Boolean
        get() = SSP.getBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", true)
        set(value) { SSP.edit().putBoolean("HEALTH_CARE_FIRST_RECORD_POPUP_OPEN", value).apply() }

    /**
     * Because date falls back to today's date, this check passes in practice and the view is asked
     * to start loading for that date.
     */
    fun init() {
        if (date.isNotEmpty()) {
            viewEvent(Event.UnInitialized(date))
        }
    }

    fun getEyesBodyImage(date: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                healthCareRepository.getEyesBodyImage(bearerToken, date)
            }.result({ dto ->
                val attachments = mutableListOf<ImageInfo>()
                // Only the first load that finds origin empty fills it, with copies, so reloading
                // doesn't add duplicates.
                if (origin.isEmpty()) {
                    val attachmentCopies = dto.attachments?.map { it.copy() } ?: emptyList<ImageInfo>()
                    origin.addAll(attachmentCopies)
                }
                // Server images take slots 0 to n-1, so two attachments fill keys 0 and 1 and
                // replace any File already placed there.
                dto.attachments?.forEachIndexed { index, imageInfo ->
                    fileMap[index] = imageInfo
                }
                dto.attachments?.forEach {
                    attachments.add(it)
                }
                val list: List<String> = attachments.mapNotNull {
                    it.url
                }
                viewEvent(Event.InitNoonBodyImages(list))
                val isEmpty = list.isEmpty()
                // isSaveMode is true when the day has no images yet, so the button shows the save
                // state rather than the update state.
                viewEvent(Event.SetButtonState(isEmpty))
                // Nothing has changed since loading, so the button starts disabled.
                viewEvent(Event.EnabledButton(false))
                // Passes whether date is today and whether the server returned an empty attachment
                // list; a null list counts as not empty. For example, today with an empty list
                // gives first_open 0 in sendPopupShowEvent.
                sendPopupShowEvent(date == getNowTime(), dto.attachments?.isEmpty() == true)
            },{
                val errorCode = it.code
                val errorMessage = it.message
                CLog.e("getEyesBodyImage error : errorCode: $errorCode, errorMessage: $errorMessage")
            })
        }
    }

    fun addImage(file: File?, position: Int) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // A null file still occupies the slot but is dropped from the list below.
            fileMap[position] = file
            // Sorting the keys gives display order: {2: File "/a.jpg", 0: ImageInfo with url "u"}
            // yields ["u", "/a.jpg"], so the button is enabled. It is disabled only when no slot
            // yields a path or URL. The list itself is not sent to the view.
            fileMap.keys.sorted().mapNotNull { fileMap[it] }
                .mapNotNull {
                when(it) {
                    is File -> it.path
                    is ImageInfo -> it.url
                    else -> null
                }
            }.also {
                withContext(Dispatchers.Main){
                    viewEvent(Event.EnabledButton(it.isNotEmpty()))
                }
            }
        }
    }

    fun removeFile(position: Int) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Negative positions are ignored; removing a key that isn't present still marks the
            // data changed and enables the button.
            if (position >= 0) {
                fileMap.remove(position)
                dataChanged = true
                viewEvent(Event.EnabledButton(true))
            }
        }
    }

    fun uploadBodyImages(date: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val uploadUrlList = mutableListOf<EyesBodyImageUploadUrl>()
            // Entries are processed one at a time, each File waiting for its URL and upload before
            // the next.
            fileMap.forEach { (_, file) ->
                val uploadUrlDTO = when (file) {
                    is File -> {
                        // If no upload URL can be obtained, the whole save stops here and nothing
                        // is posted for the date.
                        val uploadUrlInfo = uploadEyesBodyImagesRecursive() ?: return@launch
                        // The returned value isn't read; the key is added to the list once this
                        // call returns.
                        uploadEyesBodyImagesWithKey(file, uploadUrlInfo)
                        uploadUrlInfo
                    }
                    is ImageInfo -> {
                        // Images already on the server are kept by resending only their key.
                        EyesBodyImageUploadUrl(key = file.key)
                    }
                    is EyesBodyImageUploadUrl -> {
                        file
                    }
                    else -> null
                }
                if (uploadUrlDTO != null) {
                    uploadUrlList.add(uploadUrlDTO)
                }
            }
            // Null slots were skipped, so the posted list covers only slots with content.
            uploadEyesBodyImagesKey(date, uploadUrlList.toList())
        }
    }

    /**
     * Bridges the callback-style result into a suspending call. The continuation gets the upload
     * URL info on success, null on an error result, and null through the exception handler if the
     * coroutine throws, so the caller resumes in each of these cases.
     */
    private suspend fun uploadEyesBodyImagesRecursive(): EyesBodyImageUploadUrl? = suspendCancellableCoroutine<EyesBodyImageUploadUrl?> { continuation ->
        launch(Dispatchers.IO, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, _ ->
            continuation.resume(null)
        }) {
            healthCareRepository.getEyesBodyUploadUrl(
                bearerToken,
                "EYES_BODY",
                "image/*"
            ).suspendResult({
                continuation.resume(it)
            }, { err ->
                val errorCode = err.code
                val errorMessage = err.message
                CLog.e("uploadEyesBodyImagesRecursive error : errorCode: $errorCode, errorMessage: $errorMessage")
                continuation.resume(null)
            })
        }
    }

    /**
     * Same bridging for the file PUT: resumes with the repository's result value, or with null
     * when the key or URL is missing, the request fails or the coroutine throws.
     */
    private suspend fun uploadEyesBodyImagesWithKey(file: File, uploadUrlInfo: EyesBodyImageUploadUrl): String? = suspendCancellableCoroutine<String?> { continuation ->
        launch(Dispatchers.IO, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, _ ->
            continuation.resume(null)
        }) {
            val key = uploadUrlInfo.key
            val url = uploadUrlInfo.uploadUrl
            // Without both a key and a destination URL there is nothing to PUT, so no request is
            // made.
            if (key == null || url == null) {
                continuation.resume(null)
                return@launch
            }
            healthCareRepository.putEyesBody(url, key, file).suspendResult({
                continuation.resume(it)
            }, { err ->
                val errorCode = err.code
                val errorMessage = err.message
                CLog.e("uploadEyesBodyImagesWithKey error : errorCode: $errorCode, errorMessage: $errorMessage")
                continuation.resume(null)
            })
        }
    }

    private suspend fun uploadEyesBodyImagesKey(date: String, uploadUrlList: List<EyesBodyImageUploadUrl>) {
        // Entries without a key are dropped; the post carries every key the day should keep,
        // including unchanged server images.
        val keyList = uploadUrlList.mapNotNull {
            it.key
        }
        withContext(Dispatchers.IO) {
            healthCareRepository.postEyesBody(bearerToken, date, keyList)
        }.result({
            viewEvent(Event.EnabledButton(false))
            // An empty origin means the day had no saved images before, so this success is a first
            // save.
            if (origin.isEmpty()) {
                viewEvent(Event.ToastSaveImage)
                viewEvent(Event.SetButtonState(false))
                // origin now records what was posted, so the next save on this instance is treated
                // as an update.
                val postedImages = uploadUrlList.map { ImageInfo(it.key, null, it.uploadUrl) }
                origin.addAll(postedImages)
                sendSaveRecordEvent()
            } else {
                viewEvent(Event.ToastUpdateImage)
                // Posting an empty key list clears the day, so origin is emptied and the button
                // returns to save mode.
                if (keyList.isEmpty()) {
                    origin.clear()
                    viewEvent(Event.SetButtonState(true))
                } else {
                    viewEvent(Event.SetButtonState(false))
                }
            }
            // Set only on success; errors are just logged.
            dataChanged = true
        },{
            val errorCode = it.code
            val errorMessage = it.message
            CLog.e("uploadEyesBodyImagesKey error : errorCode: $errorCode, errorMessage: $errorMessage")
        })
    }

    /**
     * today decides whether first_open is added at all; when it is, savedRecord true gives 0 and
     * false gives 1.
     */
    private fun sendPopupShowEvent(today: Boolean, savedRecord: Boolean) {
        if (shouldSendEvent.not()) {
            val trafficSource = if (page == HealthCarePage.HOME) {
                "homescreen"
            } else {
                "record"
            }
            FirebaseEventUtils.event(
                "healthcare_event",
                FirebaseEventUtils.createParams("healthcare_general_popup_view",
                    bundleOf(
                        "category" to "eyesbody",
                        "traffic_source" to trafficSource
                    ).apply {
                        if (today) {
                            putInt("first_open", if (savedRecord) 0 else 1)
                        }
                    }
                )
            )
            shouldSendEvent = true
        }
    }

    private fun sendSaveRecordEvent() {
        // Gives 1 until the first recorded save on this device and 0 afterwards, because
        // firstRecordPopup is cleared below.
        val firstRecord = if (firstRecordPopup) {
            1
        } else {
            0
        }
        val trafficSource = if (page == HealthCarePage.HOME) {
            "homescreen"
        } else {
            "record"
        }
        FirebaseEventUtils.event(
            "healthcare_event",
            FirebaseEventUtils.createParams("healthcare_record_popup_complete",
                bundleOf(
                    "category" to "eyesbody",
                    "type" to 0,
                    "first_open" to firstRecord,
                    "traffic_source" to trafficSource
                )
            )
        )
        firstRecordPopup = false
    }

    /**
     * Formats the current time in the device's default time zone as yyyy-MM-dd; Locale.US keeps
     * the digits ASCII whatever the user's locale.
     */
    private fun getNowTime(): String {
        val mNow = System.currentTimeMillis()
        val date = Date(mNow)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return simpleDateFormat.format(date)
    }

    /**
     * Only the success path is handled here: on success the participant count is sent to the view.
     */
    fun getNumberOfRecordedParticipants() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                healthCareRepository.getParticipants(
                    bearerToken,
                    Participants.Type.EYES_BODY.value
                )
            }
            .suspendResult({ participants ->
                viewEvent(Event.DisplayRecordedParticipants(participants.participants))
            })
        }
    }

    /**
     * One-shot messages to the view. SetButtonState switches between save and update modes, while
     * EnabledButton only toggles whether the button can be pressed.
     */
    interface Event {
        data class InitNoonBodyImages(val images: List<String>): Event
        object ToastSaveImage: Event
        object ToastUpdateImage: Event
        data class UnInitialized(val date: String): Event
        data class SetButtonState(val isSaveMode: Boolean): Event
        data class EnabledButton(val isEnabled: Boolean): Event
        data class DisplayRecordedParticipants(val numbers: Int): Event
    }
}
