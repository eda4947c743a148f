/*
 * One entry in a cheer list. Each secondary constructor fixes its type: tutorial, date header,
 * received or sent. Property initializers run before any constructor body because there is no
 * primary constructor, so the values the constructors assign are kept. Assigning date also fills
 * monthDay and time through its setter.
 */
package com.dalritix.dalritix.model

import com.dalritix.dalritix.AppConstants

import java.util.UUID

import org.joda.time.DateTime

class FriendCheerInfo {

    enum class CHEER_TYPE{
        RECEIVE,
        SEND,
        DATE,
        TUTORIAL
    }

    var type = CHEER_TYPE.DATE

    /**
     * A fresh random id for each instance, so two entries with identical content still differ.
     */
    val uuId = UUID.randomUUID()

    constructor(date: Long, message: String){
        type = CHEER_TYPE.TUTORIAL
        this.date = date //millisecond
        this.stickerMessage = message
    }
    constructor(date: String, millis: Long){
        type = CHEER_TYPE.DATE
        this.monthDay = date
        this.date = millis
    }

    constructor(stickerMessage: String?, stickerUrl: String?, profileUrl: String?, date: Long){
        type = CHEER_TYPE.RECEIVE
        this.stickerMessage = stickerMessage ?: ""
        this.stickerUrl = stickerUrl ?: ""
        // A non-null profile path is stored with AppConstants.AWS_CLOUD_FRONT_IMG_URL put in front
        // of it.
        this.profileUrl = if (profileUrl == null) "" else AppConstants.AWS_CLOUD_FRONT_IMG_URL + profileUrl
        this.date = date //millisecond
    }

    constructor(stickerMessage: String?, stickerUrl: String?, date: Long, isSending: Boolean){
        type = CHEER_TYPE.SEND
        this.stickerMessage = stickerMessage ?: ""
        this.stickerUrl = stickerUrl ?: ""
        this.date = date //millisecond
        this.isSending = isSending
    }

    var stickerMessage = ""

    var stickerUrl = ""

    var date: Long = 0
        set(value) {
            field = value
            // This uses the default time zone and locale. For example, 0 in a UTC English setting
            // gives "1970.01.01(Thu)" and "00:00".
            monthDay = DateTime(value).toString("yyyy.MM.dd(E)")
            time = DateTime(value).toString("HH:mm")
        }

    var profileUrl = ""

    var monthDay = ""

    var time = ""

    /**
     * Only the SEND constructor sets this, and it stays false for every other type.
     */
    var isSending = false
}
