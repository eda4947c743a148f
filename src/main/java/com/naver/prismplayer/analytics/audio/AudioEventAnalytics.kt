/*
 * Records audio playback events for one playback and posts them in batches to the media API under
 * the "AudioMediaApi@Event" key. Player callbacks refresh the shared snapshot and call send, which
 * appends a numbered event carrying wall-clock time and position in seconds. Only some event types
 * start a flush; the rest wait in the queue for the next one. flush keeps at most one request in
 * flight, remembers the last delivered event as the previous event of the next payload, and puts a
 * failed batch back at the front. onInit must run first for each playback, since it resets
 * counters, draws a new transaction id and starts the optional skip tracking that onReset stops.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.AudioSource
import com.naver.prismplayer.AudioTokenSource
import com.naver.prismplayer.PlaybackRecord
import com.naver.prismplayer.UriSource
import com.naver.prismplayer.nextSource
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaApiAnalytics
import com.naver.prismplayer.api.sendAudioEvent
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.quiet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * allowSkipTracking lets a load request for an audio source mark the reset as SKIP.
 * experimentalSkipTracking lets other URI loads start a 4 second wait at reset. deviceId defaults
 * to the player id from the global configuration.
 */
class AudioEventAnalytics @JvmOverloads constructor(private val allowSkipTracking: Boolean = false,
                                                    private val experimentalSkipTracking: Boolean = false,
                                                    private val deviceId: String = PrismPlayer.configuration.playerId) :
                                         MediaApiAnalytics() {
  companion object {
    private const val TAG = "AudioEventAnalytics"

    private const val ISO8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    private val DATE_FORMAT = SimpleDateFormat(ISO8601_DATE_FORMAT, Locale.US)
    private fun time(): String {
      // Formats the current wall-clock time and inserts a colon into the trailing four-digit zone
      // offset, so +0900 becomes +09:00.
      return DATE_FORMAT.format(Date()).replace("(\\d\\d)(\\d\\d)$".toRegex(), "$1:$2").replace("(\\d\\d):(\\d\\d):(\\d\\d\\d)".toRegex(), "$1:$2.$3")
    }
  }

  enum class EventType(val value: String) {
    PLAY("PLAY"), PLAYING("PLAYING"), PAUSE("PAUSE"), SEEKING("SEEKING"), SEEKED("SEEKED"), END("END"), ERROR("ERROR"), SKIP(
        "SKIP"),
    STOP("STOP")
  }

  override val apiKey = "AudioMediaApi@Event"
  private var transactionId = ""
  private var contentDuration = 0.0
  private var audioId = ""
  private var cpContentId = ""
  private var cpNo = 0
  private var group = ""
  private var region = ""
  private var partner = ""
  private var playHistoryGroupId = ""

  private var initialPosition = 0.0
  /**
   * Per-playback event counter, reset to 0 in onInit and advanced once per queued event.
   */
  private var sequence = 0
  private var snapshot = EventSnippet()
  /**
   * Newest event of the most recently delivered batch. It is sent as pv in the next payload, and
   * send checks it when the queue is empty.
   */
  private var lastEvent: Event? = null
  private val events = mutableListOf<Event>()
  /**
   * True while a request is in flight. send then only raises hasPendingEvents, and the completion
   * handler flushes again.
   */
  private var sendingInProgress = false
  private var hasPendingEvents = false
  private var skipPlayHistory = false
  private var skipRequested = false
  private var maybeSkipRequested = false
  private val disposeOnReset = CompositeDisposable()
  /**
   * Set on ERROR so that onReset adds no STOP or SKIP after it.
   */
  private var errorSent = false

  override fun onInit(eventSnippet: EventSnippet) {
    // 모든 playback에 대해서 transactionId를 독립적으로 가져간다.
    super.onInit(eventSnippet)
    skipRequested = false
    maybeSkipRequested = false
    errorSent = false
    sendingInProgress = false
    snapshot = eventSnippet
    transactionId = UUID.randomUUID().toString()
    // Duration in seconds, or 0.0 when there is no content media; for example, 215000 ms gives
    // 215.0.
    contentDuration = eventSnippet.contentMedia?.durationInMsec?.asSeconds() ?: 0.0
    val audioParam = AudioAnalyticsParam.from(analyticsInfo?.callbackData)
    audioId = audioParam.audioId
    cpContentId = audioParam.cpContentId
    // A non-numeric cpNo becomes 0, which makePayload sends as a null cno.
    cpNo = audioParam.cpNo.toIntOrNull() ?: 0
    group = audioParam.stg
    region = audioParam.region
    partner = audioParam.partner
    playHistoryGroupId = audioParam.playHistoryGroupId
    skipPlayHistory = audioParam.skipPlayHistory
    sequence = 0

    // 곡 스킵 작업을 추적한다.
    if (allowSkipTracking || experimentalSkipTracking) {
      // The subscription is added to disposeOnReset, so onReset ends it. Each load request seen
      // before then sets the flags that sendStopOrSkip reads.
      disposeOnReset.add(PlaybackRecord.observable.subscribe {
        if (it is PlaybackRecord.LoadRequested) {
          when {
            it.source is AudioSource || it.source is AudioTokenSource -> {
              skipRequested = allowSkipTracking
            }
            // A URI source counts as a skip only when its next source is audio. Otherwise it may
            // still become SKIP through the 4 second check at reset.
            it.source is UriSource -> {
              if (it.source.nextSource is AudioSource || it.source.nextSource is AudioTokenSource) {
                skipRequested = allowSkipTracking
              } else {
                maybeSkipRequested = experimentalSkipTracking
              }
            }
          }
        }
      })
    }

    // PLAY is queued, not flushed, at position 0.0. initialPosition is read after it, so PLAY
    // never carries the start offset.
    send(EventType.PLAY, 0.0)
    initialPosition = eventSnippet.contentMedia?.initialPositionMs?.asSeconds() ?: 0.0
  }

  // initialPosition 이 있을 경우, PlaybackState와 관계없이 SEEKING과 SEEKED를 전송한다.
  private fun sendInitialPosition() {
    // Cleared before sending, so the SEEKING/SEEKED pair goes out only once per playback, at the
    // first PLAYING or PAUSED.
    if (initialPosition > 0.0) {
      initialPosition = 0.0
      send(EventType.SEEKING)
      send(EventType.SEEKED)
    }
  }

  override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
    super.onUpdateSnapshot(eventSnippet)
    this.snapshot = eventSnippet
  }

  override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, exception: PrismPlayerException?) {
    snapshot = eventSnippet
    when (state) {
      PrismPlayer.State.PLAYING -> {
        // On the first PLAYING with a start offset, the queue holds PLAY, SEEKING, SEEKED,
        // PLAYING, and all go out in one request, because SEEKING does not flush unless PLAYING
        // came just before it.
        sendInitialPosition()
        send(EventType.PLAYING)
      }

      PrismPlayer.State.PAUSED -> {
        sendInitialPosition()
        send(EventType.PAUSE)
      }

      PrismPlayer.State.FINISHED -> {
        // END carries the full duration rather than the current position.
        send(EventType.END, eventSnippet.durationMs.asSeconds())
      }
      PrismPlayer.State.ERROR    -> {
        errorSent = true
        send(EventType.ERROR)
      }
      else                       -> {}
    }
  }

  override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {
    snapshot = eventSnippet
    send(EventType.SEEKING)
  }

  override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
    snapshot = eventSnippet
    send(EventType.SEEKED)
  }

  override fun onReset(eventSnippet: EventSnippet) {
    snapshot = eventSnippet
    // Error는 에러로 인한 Stop 전송임으로 부차적으로 스킵 작업을 전송하지는 않는다.
    if (!errorSent) {
      sendStopOrSkip()
    }
    // Clearing ends the skip-tracking subscription. The 4 second wait in sendStopOrSkip is not in
    // this container and runs until it finishes.
    disposeOnReset.clear()
  }

  private fun sendStopOrSkip() {
    if (skipRequested) {
      send(EventType.SKIP)
    } else if (maybeSkipRequested) {
      // 4초 안에 오디오 소스 로드 요청이 오면 SKIP, 아니면 STOP을 전송한다.
      quiet {
        // 먼저 현재 위치를 확보한다.
        val position = snapshot.currentPositionMs.asSeconds()
        // Waits for the next load request. An audio source gives SKIP and any other source gives
        // STOP. If no request comes within 4 seconds, the timeout error path sends STOP. The
        // position is captured at reset, before the wait.
        PlaybackRecord.observable.filter { it is PlaybackRecord.LoadRequested }.timeout(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(1).subscribe({
                                                                                                                                              if (it is PlaybackRecord.LoadRequested && (it.source is AudioSource || it.source is AudioTokenSource)) {
                                                                                                                                                send(EventType.SKIP,
                                                                                                                                                    position)
                                                                                                                                              } else {
                                                                                                                                                send(EventType.STOP,
                                                                                                                                                    position)
                                                                                                                                              }
                                                                                                                                            }, {
                                                                                                                                              send(
                                                                                                                                                  EventType.STOP,
                                                                                                                                                  position)
                                                                                                                                            })
      }
    } else {
      send(EventType.STOP)
    }
  }

  private fun makePayload(): Payload {
    val eventLog = EventLog().apply {
      tid = transactionId
      cid = cpContentId
      aid = audioId
      did = deviceId
      pt = contentDuration
      stg = group
      // A cpNo of 0 or less is sent as null.
      cno = if (cpNo > 0) cpNo else null
      reg = region
      // pv is the last event already delivered; cu holds the queued events in order.
      event.pv = lastEvent
      event.cu.addAll(events)
      extra = Extra(partner, playHistoryGroupId, skipPlayHistory)
    }
    return Payload(logs = listOf(eventLog))
  }

  /**
   * The default time is the snapshot position in seconds, read when send is called.
   */
  private fun send(type: EventType, time: Double = snapshot.currentPositionMs.asSeconds()) {
    val sendNow = when (type) {
      // PAUSE and SEEKING flush only right after PLAYING: the last queued event, or the last
      // delivered one if the queue is empty, must be PLAYING. PLAY and SEEKED never flush on their
      // own.
      EventType.PAUSE, EventType.SEEKING -> (events.lastOrNull() ?: lastEvent)?.e == EventType.PLAYING.value

      EventType.PLAYING, EventType.END, EventType.STOP, EventType.ERROR, EventType.SKIP -> true
      else                                                                               -> false
    }

    Logger.v(TAG, "send: $type #$sequence, time=$time, sendNow? $sendNow")

    // sequence++ numbers the event and then advances. time() is the wall clock, while time is the
    // position.
    events.add(Event(sequence++, time(), type.value, time))
    if (sendNow) {
      if (sendingInProgress) {
        hasPendingEvents = true
      } else {
        flush()
      }
    }
  }

  private fun flush() {
    // Without an API URL nothing is sent, and the queue is kept whole for a later flush.
    val apiUrl = apiUrl ?: return
    val payload = makePayload()
    // The payload is built before the queue is cleared. This copy is kept to restore on failure or
    // to set lastEvent on success.
    val list = events.toList()
    events.clear()
    quiet {
      sendingInProgress = true
      if (Logger.enableLogcat) {
        Logger.d(TAG, "`AudioEvent`: $payload")
      }
      sendAudioEvent(cpContentId, audioId, payload, apiUrl, hmac, extraHeaders.orEmpty()).subscribe({
                                                                                                       sendingInProgress = false
                                                                                                       Logger.d(TAG, "`AudioEvent` success!")
                                                                                                       // lastEvent becomes the newest event of this batch,
                                                                                                       // not of events queued while it was in flight.
                                                                                                       lastEvent = list.lastOrNull()
                                                                                                       // Events that asked to flush during the request go
                                                                                                       // out now.
                                                                                                       if (hasPendingEvents) {
                                                                                                         hasPendingEvents = false
                                                                                                         flush()
                                                                                                       }
                                                                                                     }, {
                                                                                                       sendingInProgress = false
                                                                                                       // Failed events go back in front of any events
                                                                                                       // queued in the meantime, which keeps sequence
                                                                                                       // order. They are retried with the next flush.
                                                                                                       events.addAll(0, list)
                                                                                                       Logger.w(TAG, "Failed to send `AudioEvent` $it")
                                                                                                       if (hasPendingEvents) {
                                                                                                         hasPendingEvents = false
                                                                                                         flush()
                                                                                                       }
                                                                                                     })
    }
  }
}
