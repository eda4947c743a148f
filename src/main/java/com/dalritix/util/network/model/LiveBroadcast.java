/*
 * Holds the data shared by live broadcasts: ids, a title, begin and end times, two ints
 * (delayImage and live), and a run of strings for channel, video, signature, chat, quiz, winner,
 * giftcard and mission values. All fields are private with getters only, so subclasses and callers
 * read them through the getters. Values arrive either from Gson or from the all-argument
 * constructor.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The fields that every live broadcast answer shares; the ready, current and detail infos extend it.
 */
public class LiveBroadcast implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("parentsId")
    private String parentsId;
    @SerializedName("title")
    private String title;
    /**
     * Longs, wide enough for epoch-millisecond timestamps; nothing here checks that begin comes
     * before end.
     */
    @SerializedName("begin")
    private long begin;
    @SerializedName("end")
    private long end;
    @SerializedName("copyrightImage")
    private String copyrightImage;
    /**
     * These are ints, not booleans. They read 0 when the key is missing, and any other value is
     * passed through unchanged.
     */
    @SerializedName("delayImage")
    private int delayImage;
    @SerializedName("live")
    private int live;
    @SerializedName("channelInfo")
    private String channelInfo;
    @SerializedName("pcChannelInfo")
    private String pcChannelInfo;
    @SerializedName("videoServer")
    private String videoServer;
    @SerializedName("videoNodeUrl")
    private String videoNodeUrl;
    @SerializedName("signatureUrl")
    private String signatureUrl;
    @SerializedName("signatureNodeUrl")
    private String signatureNodeUrl;
    @SerializedName("signatureExt")
    private String signatureExt;
    /**
     * The Youtube-suffixed strings sit beside their plain counterparts (signature, chat, quiz) as
     * separate keys. Each is read on its own, and none falls back to another.
     */
    @SerializedName("signatureYoutubeUrl")
    private String signatureYoutubeUrl;
    @SerializedName("chat")
    private String chat;
    @SerializedName("chatReadonly")
    private String chatReadonly;
    @SerializedName("chatYoutubeUrl")
    private String chatYoutubeUrl;
    @SerializedName("quiz")
    private String quiz;
    @SerializedName("quizYoutubeUrl")
    private String quizYoutubeUrl;
    @SerializedName("winner")
    private String winner;
    @SerializedName("giftcard")
    private String giftcard;
    @SerializedName("mission")
    private String mission;

    /**
     * Gson uses it to create instances, and subclass constructors call it implicitly through
     * super(). It leaves every field at its default, null or 0.
     */
    public LiveBroadcast() {
    }

    /**
     * Arguments map to fields by position, in declaration order. Most are consecutive Strings, so
     * swapping two compiles without warning and silently mislabels the data, for example passing
     * chat where chatReadonly belongs. begin and end are the only longs, and delayImage and live
     * the only ints.
     */
    public LiveBroadcast(String id, String parentsId, String title, long begin, long end, String copyrightImage, int delayImage, int live, String channelInfo, String pcChannelInfo, String videoServer, String videoNodeUrl, String signatureUrl, String signatureNodeUrl, String signatureExt, String signatureYoutubeUrl, String chat, String chatReadonly, String chatYoutubeUrl, String quiz, String quizYoutubeUrl, String winner, String giftcard, String mission) {
        this.id = id;
        this.parentsId = parentsId;
        this.title = title;
        this.begin = begin;
        this.end = end;
        this.copyrightImage = copyrightImage;
        this.delayImage = delayImage;
        this.live = live;
        this.channelInfo = channelInfo;
        this.pcChannelInfo = pcChannelInfo;
        this.videoServer = videoServer;
        this.videoNodeUrl = videoNodeUrl;
        this.signatureUrl = signatureUrl;
        this.signatureNodeUrl = signatureNodeUrl;
        this.signatureExt = signatureExt;
        this.signatureYoutubeUrl = signatureYoutubeUrl;
        this.chat = chat;
        this.chatReadonly = chatReadonly;
        this.chatYoutubeUrl = chatYoutubeUrl;
        this.quiz = quiz;
        this.quizYoutubeUrl = quizYoutubeUrl;
        this.winner = winner;
        this.giftcard = giftcard;
        this.mission = mission;
    }

    /**
     * There are no setters; fields are set by this constructor or by Gson through reflection.
     */
    public String getId() {
        return id;
    }

    public String getParentsId() {
        return parentsId;
    }

    public String getTitle() {
        return title;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public String getCopyrightImage() {
        return copyrightImage;
    }

    public int getDelayImage() {
        return delayImage;
    }

    public int getLive() {
        return live;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getPcChannelInfo() {
        return pcChannelInfo;
    }

    public String getVideoServer() {
        return videoServer;
    }

    public String getVideoNodeUrl() {
        return videoNodeUrl;
    }

    public String getSignatureUrl() {
        return signatureUrl;
    }

    public String getSignatureNodeUrl() {
        return signatureNodeUrl;
    }

    public String getSignatureExt() {
        return signatureExt;
    }

    public String getSignatureYoutubeUrl() {
        return signatureYoutubeUrl;
    }

    public String getChat() {
        return chat;
    }

    public String getChatReadonly() {
        return chatReadonly;
    }

    public String getChatYoutubeUrl() {
        return chatYoutubeUrl;
    }

    public String getQuiz() {
        return quiz;
    }

    public String getQuizYoutubeUrl() {
        return quizYoutubeUrl;
    }

    public String getWinner() {
        return winner;
    }

    public String getGiftcard() {
        return giftcard;
    }

    public String getMission() {
        return mission;
    }
}
