/*
 * Holds the shared string names that the two sides of each bridge must agree on: ids and entry
 * points for three engines, one channel name per screen, the method names sent in each direction,
 * and the keys for view slots. A value only works if the other side uses the identical string, so
 * changing one here breaks that call unless the counterpart changes too. Many method names repeat
 * across sections with the same value, so a receiver can tell them apart only by the channel the
 * call arrived on.
 */
package com.dalritix.dalritix

object FlutterConstants {

    //FlutterEngine
    const val EVERY_MAIN_ENGINE_ID = "every_main_engine_id"
    const val CHAT_ROOM_ENGINE_ID = "chat_room_engine_id"
    const val CHAT_LIST_ENGINE_ID = "chat_list_engine_id"
    /**
     * Only the chat-list entry point uses the conventional name main. The other two name separate
     * functions, so renaming either function requires the same change here.
     */
    const val EVERY_MAIN_ENTRY_POINT = "everyMain"
    const val CHAT_ROOM_ENTRY_POINT = "chatRoomMain"
    const val CHAT_LIST_ENTRY_POINT = "main"

    //Channel
    const val CHANNEL_CHAT_ROOM = "NudgeCh_ChatRoom"
    const val CHANNEL_CHAT_LIST = "NudgeCh_ChatList"
    const val CHANNEL_EVERY_MAIN = "NudgeCh_EveryMain"

    //ChatRoomBridge
    const val BRIDGE_REQUEST_AD = "requestAd"
    const val BRDIGE_REQUEST_AD_MEDIATION_STOP = "requestAdMediationStop"

    const val REPORT_BACKFILL_BANNER_URL = "reportBannerUrl"
    const val REPORT_AD_RESULT = "reportAdResult"

    //EveryMain<->Messenger
    const val REPORT_INFOS = "reportInfos"
    const val REPORT_MESSENGER_INTERSTITIAL_LOAD = "reportInterstitialLoad"
    const val REPORT_MESSENGER_INTERSTITIAL_SHOW = "reportInterstitialShow"
    /**
     * Same value as REPORT_MESSENGER_INTERSTITIAL_LOAD, so both constants produce one method name
     * and only the channel distinguishes the two reports.
     */
    const val REPORT_EVERY_MAIN_INTERSTITIAL_LOAD = "reportInterstitialLoad"
    const val REPORT_EVERY_MAIN_INTERSTITIAL_CLOSED = "reportInterstitialClosed"
    const val REPORT_EVERY_MAIN_INTERSTITIAL_SHOW_FAILED = "reportInterstitialShowFailed"

    //Messenger->EveryMain
    const val REPORT_BECOME_ACTIVE = "reportBecomeActive"
    const val REPORT_CONNECTED = "reportConnected"
    const val REPORT_ENTER_BACKGROUND = "reportEnterBackground"

    //EveryMainBridge
    const val BRIDGE_EVERY_MAIN_REQUEST_STEP = "requestWalkInfo"
    /**
     * Several values in this section recur with the same strings in the chatRoom section:
     * requestInfos, requestOpenStore, requestInterstitialLoad, requestInterstitialShow,
     * requestSendTopicId, requestFirebasePerformance, requestFirebaseEvent and requestUnReadCount.
     * Handlers on different channels therefore receive identical method names.
     */
    const val BRIDGE_EVERY_MAIN_REQUEST_DEVICE_AND_VERSION_INFO = "requestInfos"
    const val BRIDGE_EVERY_MAIN_OPEN_STORE = "requestOpenStore"
    const val BRIDGE_EVERY_MAIN_REQUEST_ONELINK = "requestOnelink"
    const val BRIDGE_EVERY_MAIN_RING_SHUTTER_SOUND = "requestShutterSound"
    const val BRIDGE_EVERY_MAIN_SEND_UNREAD_CHAT_COUNT = "requestUnReadCount"
    const val BRIDGE_EVERY_MAIN_SEND_TOPIC_ID = "requestSendTopicId"
    const val BRIDGE_EVERY_MAIN_SHARE_CHALLENGE_INFO_BY_SNS = "requestSnsShare"
    const val BRIDGE_EVERY_MAIN_REQUEST_IS_FIRST_TIME_USER = "requestIsFirst"
    const val BRIDGE_EVERY_MAIN_REQUEST_LOG_IMPRESSION = "requestLogImpression"
    const val BRIDGE_EVERY_MAIN_FIREBASE_PERFORMANCE = "requestFirebasePerformance"
    const val BRIDGE_EVERY_MAIN_FIREBASE_EVENT = "requestFirebaseEvent"
    const val BRIDGE_EVERY_MAIN_REQUEST_IS_SUBSCRIBE_OF_TOPIC = "requestGetTopicInfo"
    const val BRIDGE_EVERY_MAIN_SUBSCRIBE_TOPICS = "requestTopicSubscribe"
    const val BRIDGE_EVERY_MAIN_UNSUBSCRIBE_TOPICS = "requestTopicUnsubscribe"
    const val BRIDGE_EVERY_MAIN_DELETE_TOPICS = "requestTopicDelete"
    const val BRIDGE_EVERY_MAIN_BRAZE_EVENT = "requestBrazeEvent"
    const val BRIDGE_EVERY_MAIN_REQUEST_ALL_TOPIC_IDS = "requestAllTopicIds"
    const val BRIDGE_EVERY_MAIN_REQUEST_INTERSTITIAL_LOAD = "requestInterstitialLoad"
    const val BRIDGE_EVERY_MAIN_REQUEST_INTERSTITIAL_SHOW = "requestInterstitialShow"
    const val BRIDGE_EVERY_MAIN_SET_ON_OFF_ALL_OF_TOPIC = "requestAllOfTopic"

    //chatList
    const val BRIDGE_MESSENGER_MOVE_CHAT_TAB = "requestMoveChatTab"
    const val BRIDGE_MESSENGER_MOVE_FRIEND_TAB = "requestMoveFriendTab"

    //ChatList<->ChatRoom
    const val BRIDGE_MESSENGER_MOVE_TAB = "reportMoveTab"

    //chatRoom
    const val BRIDGE_MESSENGER_REQUEST_INFOS = "requestInfos"
    const val BRIDGE_MESSENGER_OPEN_STORE = "requestOpenStore"
    const val BRIDGE_MESSENGER_REQUEST_INTERSTITIAL_LOAD = "requestInterstitialLoad"
    const val BRIDGE_MESSENGER_REQUEST_INTERSTITIAL_SHOW = "requestInterstitialShow"
    const val BRIDGE_MESSENGER_REQUEST_TOPIC_ID = "requestSendTopicId"
    const val BRIDGE_MESSENGER_FIREBASE_PERFORMANCE = "requestFirebasePerformance"
    const val BRIDGE_MESSENGER_FIREBASE_EVENT = "requestFirebaseEvent"
    const val BRIDGE_MESSENGER_SOCKET_CONNECTED = "requestSocketConnected"
    const val BRIDGE_MESSENGER_TOKEN_VALID = "requestIsTokenValid"
    const val BRIDGE_MESSENGER_UNREAD_COUNT = "requestUnReadCount"
    const val BRIDGE_MESSENGER_CONNECTED_SNS_DATA = "reportSnsData"
    const val BRIDGE_MESSENGER_REPORT_OPEN_SCREEN = "reportOpenScreen"

    //ViewType
    const val MESSENGER_CHATLIST_TOP_VIEW_TYPE = "cashtalk_chatlist_top"
    const val MESSENGER_CHATLIST_MIDDLE_VIEW_TYPE = "cashtalk_chatlist_middle"
    const val CHAT_ROULETTE_MIDDLE_VIEW_TYPE = "cashtalk_roulette_middle"
    const val MESSENGER_CHATROOM_TOP_VIEW_TYPE = "cashtalk_chatroom_top"
    const val EVERY_MAIN_HOME_MIDDLE_VIEW_TYPE = "mochall_homeTab_middle"
    const val EVERY_MAIN_CHAT_TOP_VIEW_TYPE = "mochall_chatScreen_top"
    const val EVERY_MAIN_CHAT_BOTTOM_VIEW_TYPE = "mochall_chatScreen_bottom"
    const val EVERY_MAIN_TAB_BOTTOM_VIEW_TYPE = "mochall_tab_bottom"
    const val EVERY_MAIN_MY_CHALLENGE_MIDLLE_VIEW_TYPE = "mochall_myChallengeTab_middle"

    /**
     * Follows the same key pattern as the view types above, even though its constant name lacks
     * the _VIEW_TYPE suffix.
     */
    const val MESSENGER_FRIEND_TOP = "cashtalk_friend_top"

    const val BRIDGE_MESSENGER_OPEN_CHAT_ROOM_BY_ID = "requestOpenChatRoomById"
    const val BRIDGE_MESSENGER_OPEN_FRIEND_INVITE = "requestOpenFriendInvite"
    const val BRIDGE_MESSENGER_OPEN_CHANNEL_MSG_LINK = "requestOpenChannelLink"
    const val BRIDGE_MESSENGER_OPEN_MODEL = "requestOpenNativeModal"
    /**
     * Reading and changing the notification status use two separate method names, so each
     * direction needs its own handler rather than one call with a flag.
     */
    const val BRIDGE_MESSENGER_GET_NOTIFICATION_STATUS = "requestGetNotification"
    const val BRIDGE_MESSENGER_SET_NOTIFICATION_STATUS = "requestSetNotification"
    const val BRIDGE_MESSENGER_OPEN_CHANNEL_HOME = "requestGoToChannelHome"
    const val BRIDGE_MESSENGER_CONNECT_SNS = "requestSnsConnection"
    const val BRIDGE_MESSENGER_DEVICE_INFO = "requestDeviceInfo"

    const val BRIDGE_MESSENGER_READ_ALL = "requestReadAll"
    const val BRIDGE_MESSENGER_AUTH_SMS = "requestSmsAuthentication"
    const val BRIDGE_MESSENGER_OPEN_CHAT_ROOM = "requestOpenChatRoom"
    /**
     * Named as the completion report for requestSmsAuthentication. It is the only report-prefixed
     * value in this group; the other three are requests.
     */
    const val BRIDGE_MESSENGER_REPORT_AUTH_SMS_COMPLETE = "reportSmsAuthCompletion"
}
