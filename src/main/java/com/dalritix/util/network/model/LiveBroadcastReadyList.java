/*
 * Holds a parsed JSON reply. Gson fills the "result" key with a list of ReadyInfo broadcast
 * entries and the "error" key with an Error object, matching keys through each SerializedName.
 * Each ReadyInfo keeps the fields it inherits from LiveBroadcast and adds notification, attention
 * and five string fields that outside code can read but not set.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveBroadcastReadyList {
	@SerializedName("result")
	private ArrayList<ReadyInfo> result;

	@SerializedName("error")
	private Error error;

	public LiveBroadcastReadyList() {
	}

	/**
	 * Stores both references as given, with no null checks, so either one may be null, just as
	 * when its key is missing from the parsed JSON.
	 */
	public LiveBroadcastReadyList(ArrayList<ReadyInfo> result, Error error) {
		this.result = result;
		this.error = error;
	}

	public ArrayList<ReadyInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<ReadyInfo> result) {
		this.result = result;
	}

	public Error getError() {
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}

	/**
	 * This is a non-static inner class, so building one in code needs an enclosing
	 * LiveBroadcastReadyList instance, as in outer.new ReadyInfo().
	 */
	public class ReadyInfo extends LiveBroadcast {
		@SerializedName("notification")
		private int notification;	// 알림설정

		@SerializedName("attention")
		private long attention;		// 관심도

		/**
		 * These five fields have getters only, and no constructor assigns them, so they hold
		 * values only when Gson fills them from JSON and stay null otherwise.
		 */
		@SerializedName("type")
		private String type;
		@SerializedName("imageUrl")
		private String imageUrl;
		@SerializedName("jamImageUrl")
		private String jamImageUrl;
		@SerializedName("broadcastTime")
		private String broadcastTime;
		@SerializedName("jamEpisodeId")
		private String jamEpisodeId;

		public ReadyInfo() {

		}

		/**
		 * Sets only the two local numbers; the inherited fields and the five getter-only strings
		 * keep their defaults.
		 */
		public ReadyInfo(int notification, long attention) {
			this.notification = notification;
			this.attention = attention;
		}

		/**
		 * Passes the first 24 arguments to the LiveBroadcast constructor in the same order and
		 * keeps the last two here; the five getter-only strings stay null.
		 */
		public ReadyInfo(String id, String networkMediator, String name, long startTime, long endTime, String thumbnail, int status, int viewerCount, String nickname, String profileImg, String shortIntro, String introMsg, String associatedAccount, String country, String os, String TID, String recordDate, String billingType, String billingGoods, String isHot, String state, String isMock, String mockImg, String mockID, int notification, long attention) {
			super(id, networkMediator, name, startTime, endTime, thumbnail, status, viewerCount, nickname, profileImg, shortIntro, introMsg, associatedAccount, country, os, TID, recordDate, billingType, billingGoods, isHot, state, isMock, mockImg, mockID);
			this.notification = notification;
			this.attention = attention;
		}

		public int getNotification() {
			return notification;
		}

		public void setNotification(int notification) {
			this.notification = notification;
		}

		public long getAttention() {
			return attention;
		}

		public void setAttention(long attention) {
			this.attention = attention;
		}

		public String getType() {
			return type;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getJamImageUrl() {
			return jamImageUrl;
		}

		public String getBroadcastTime() {
			return broadcastTime;
		}

		public String getJamEpisodeId() {
			return jamEpisodeId;
		}
	}
}
