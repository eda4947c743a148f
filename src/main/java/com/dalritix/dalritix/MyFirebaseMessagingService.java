/*
 * Receives Firebase Cloud Messaging tokens and data messages. It turns each message into a local
 * notification, a background data change, an analytics event or a topic subscription change. Braze
 * pushes go to the Braze handler and stop there. Every other message is routed by its type field
 * in onMessageReceived to one private handler. Most handlers check an on/off flag in the SSP store
 * that defaults to true, build an Intent with extras for the screen to open, and post through
 * NotificationHelper on a named channel. Handlers that change points finish with refreshPoint,
 * which reloads the balance from the server into the same store.
 */
package com.dalritix.dalritix;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeFirebaseMessagingService;
import com.dalritix.dalritix.data.room.coinbox.quiz.QuizScheduleDataBase;
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase;
import com.dalritix.dalritix.data.source.user.UserRepo;
import com.dalritix.dalritix.data.source.user.UserSource;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.NotificationHelper;
import com.dalritix.dalritix.util.StringUtils;
import com.dalritix.util.network.model.User;
import com.dalritix.dalritix.v2.data.db.everymain.EveryMainDatabase;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.FirebaseTopicUtils;
import com.dalritix.dalritix.v2.view.everymain.EveryMainActivity;
import com.dalritix.dalritix.v2.view.everymain.EveryMainViewModel;
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity;
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage;
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity;
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity;
import com.dalritix.dalritix.v2.view.messenger.main.chat.MessengerChatRoomActivity;
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity;
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity;
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity;
import com.dalritix.dalritix.view.runningCrew.RunningPushType;
import com.dalritix.dalritix.view.splash.SplashActivity;
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import org.joda.time.DateTime;

/**
 * The platform calls onNewToken and onMessageReceived. Every other method here is private and is
 * reached from those two entry points or from each other.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Group key passed to NotificationHelper by the friend and chat notifications. Each of those
     * notifications still gets its own id from getRandomId or from the owner id.
     */
    private static final String CASHTALK_NOTIFICATION_GROUP_KEY = "CASHTALK_NOTIFICATION_GROUP_KEY";
    private static final int CASHTALK_NOTIFICATION_GROUP_ID = -1;

    /**
     * Singleton that supplies the access token used by the messenger, challenge and refresh code.
     * It also holds the locally cached point balance that sendNotificationRecommendation
     * increments.
     */
    private final UserRepository userRepository = UserRepositoryImpl.getInstance();

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        SSP.edit().put("PUSH_ID", token).apply();
        Braze.getInstance(this).setRegisteredPushToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Braze pushes are recognised first and never reach the type switch. When the event
        // notification setting is off they are dropped instead of shown, and the method returns
        // either way.
        if (BrazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)) {
            if (SSP.getBoolean("SETTINGS_EVENT_NOTIFICATION", true)){
                BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage);
            }
            return;
        }

        // Every field below is read up front from the data payload. Any of them is null when the
        // sender omits that key, and each handler deals with nulls on its own.
        Map<String, String> data = remoteMessage.getData();

        // 푸시 타입
        String type = data.get("type");

        String nickname = data.get("nickname"); // 친구 닉네임
        String body = data.get("body"); // 캐쉬톡용
        String authorId = data.get("user"); // 메시지 작성자 id
        String point = data.get("point"); // 포인트

        String title = data.get("title"); // title
        String message = data.get("message"); // 메시지

        // 이벤트 알림
        String eventId = data.get("eventId");

        // topicId and owner are used by both the messenger and the challenge chat cases. The
        // deeplink value feeds the receipt, challenge and community handlers.
        String channelId = data.get("topicId"); // 메신저 토픽 id
        String channelOwnerId = data.get("owner"); // 메신저 메시지 작성자 id
        String deeplinkId = data.get("deeplink"); // 딥링크

        // Without a type the message cannot be routed, so it is ignored.
        if (type == null) {
            return;
        }

        // Drops echoes of the current user's own messages by comparing the user field with the
        // stored USER_ID. When no id is stored the lookup returns null, equals(null) is false, and
        // nothing is dropped.
        if (authorId != null && authorId.equals(SSP.getString("USER_ID", null))) {
            return;
        }

        // Each case hands off to one handler. Any exception a handler throws on this thread, such
        // as Integer.parseInt on a missing point value, ends in the catch below, which only prints
        // the stack trace and skips the message.
        try {
            switch (type) {
                // 포인트 및 포인트 관련 알림
                case "recommender_point_v2":
                    sendNotificationRecommendation(title, message, point);
                    break;
                case "friend_add":
                    sendNotificationAddFriend(nickname);  // 친구 추가
                    break;
                case "friend_accept":
                    sendNotificationFriendAccept(nickname);  // 친구 수락
                    break;
                // 여기요 알림
                case "hospitalevent_alarm_on": // 여기요 알람 on
                    sendNotificationHospitalEventAlarmOn(title, message, eventId);
                    break;
                case "test_cashreview_exp_group":
                case "cashreview_exp_group": // 캐쉬리뷰 실험군
                case "test_exp_group_subscriber":
                case "exp_group_subscriber": // 캐쉬리뷰 구독자
                case "geniet_exp_event":
                    sendNotificationCashReview(title, body, eventId, type);
                    break;
                case "hospitalevent_alarm_url": // 여기요 URL 알람
                    sendNotificationHospitalEventAlarmUrl(title, message, data.get("url"));
                    break;
                case "cashdoc_receipt":
                    sendNotificationHospitalReceipt(title, message, deeplinkId);
                    break;
                // Both broadcast types clear a stored live-broadcast schedule and its alarm. They
                // differ only in the payload key that holds the episode id: jamEpisodeId here,
                // episodeId for the webview type.
                case "broadcast":
                    String broadcastId = data.get("broadcastId");
                    String jamEpisodeId = data.get("jamEpisodeId");
                    liveBroadcastScheduleDelete(broadcastId, jamEpisodeId);
                    break;
                case "broadcast_webview":
                    broadcastId = data.get("broadcastId");
                    String eventBroadcastEpisodeId = data.get("episodeId");
                    liveBroadcastScheduleDelete(broadcastId, eventBroadcastEpisodeId);
                    break;
                // 퀴즈 알림
                case "quiz":
                    setNotiQuiz(title, message, data.get("quizId"));
                    break;
                // These two types post nothing and only reload the point balance from the server.
                case "point_refresh": // 포인트 이력 갱신
                case "point_minus": // 포인트 사용
                    refreshPoint();
                    break;
                case "remove_quiz": // 퀴즈 남아있으면 삭제
                    // The id is parsed on this thread, so a missing or non-numeric quizId fails
                    // here. The inner catch then stops the database delete from ever starting, and
                    // the delete itself runs on a new thread.
                    try {
                        String quizId = data.get("quizId");
                        long targetId = Long.parseLong(quizId);
                        new Thread(() -> QuizScheduleDataBase.getInstance(this).DAO().deleteFromTargetId(targetId)).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "point_add":// 포인트 적립 noti
                    sendNotiPointAdd(title, message, point);
                    break;
                case "point_cancel":// 포인트 적립 취소 noti
                    sendNotiPointCancel(point);
                    break;
                case "point_add_yeagiya":// 포인트 적립 noti(여기요)
                    sendNotiPointAddYeagiya(point);
                    break;
                case "membership_point_add":
                    sendNotiMembershipPointAdd(point);
                    break;
                // 러닝크루 알림
                case "cheering_crew": // 응원해요 알림
                    sendNotificationRunningCrewCheerUp(data.get("sender"));
                    break;
                case "level_up_crew": // 레벨업 알림
                    sendNotificationRunningCrewLevelUp(data.get("level"));
                    break;
                case "running_goal_achieved": // 목표 달성했을 때
                    String recordId = data.get("savedRecordId");
                    String achievedDate = data.get("achievedDate");
                    String recordGoalId = data.get("savedRecordGoalId");

                    // Ids that are not numeric become -1 instead of failing. The goal id needs the
                    // isEmpty test because TextUtils.isDigitsOnly returns true for an empty
                    // string, while Integer.parseInt("") would throw. A digit string too long for
                    // an int still throws and lands in the outer catch.
                    int targetRecordId = StringUtils.isNumeric(recordId) ? Integer.parseInt(recordId) : -1;
                    int targetGoalId = !TextUtils.isEmpty(recordGoalId) && TextUtils.isDigitsOnly(recordGoalId) ? Integer.parseInt(recordGoalId) : -1;
                    sendNotificationRunningCrewGoalAchieve(targetRecordId, achievedDate, targetGoalId);
                    break;
                // 휴면 계정 알림
                case "term_marketing_notice":
                case "dormant_notice":
                    sendNotificationSplash(title, message, "ch_default");
                    break;
                // 팀 워크 알림
                case "teamwalk_photo_challenge_inspection_end":
                case "teamwalk_challenge_win": // 캐쉬워크팀 챌린지 우승 알림
                case "teamwalk_challenge_open":
                case "teamwalk_payback_challenge_remind": // 팀워크 페이백 챌린지 환급 리마인드
                case "teamwalk_challenge_join":
                    sendNotificationTeamWalkChallengeWin(title, message, data.get("landingURL"));
                    break;
                case "cashdeal_landing_webview":
                    sendNotificationCashDealWebView(title, message, data.get("landingURL"));
                    break;
                case "teamwalk_join_all":
                case "teamwalk_membership_challenge_join": // 팀워크 멤버십 챌린지 참여
                case "teamwalk_channel_subscribe":
                case "teamwalk_membership_subscribe":
                    sendDefaultNotificationFromTeamWalk(title, message);
                    break;
                case "teamwalk_channel_clgopen":
                    sendNotificationTeamWalk(title, message, data.get("url"));
                    break;
                case "mindkey_daily_notification_summary":
                case "mindkey_subscribed_channel":
                case "mindkey_my_activity":
                case "mindkey_home":
                case "mindkey_community_comment_to_post":
                case "mindkey_community_comment_to_comment":
                case "mindkey_community_like_post":
                case "mindkey_community_like_comment":
                    String url = data.get("url");
                    sendNotificationMindKey(type, title, message, url);
                    break;
                case "messengerChat":
                    String messageType = data.get("messageType");
                    String timeStamp = data.get("ts");
                    // The silent flag is read only when the key is present. Any value other than a
                    // case-insensitive true counts as false. A silent message still updates unread
                    // counts in sendNotificationMessenger but shows nothing.
                    if (data.containsKey("silent")) {
                        Boolean silentPush = Boolean.parseBoolean(data.get("silent"));
                        sendNotificationMessenger(title, body, channelId, channelOwnerId, messageType, timeStamp, silentPush);
                    } else {
                        sendNotificationMessenger(title, body, channelId, channelOwnerId, messageType, timeStamp, false);
                    }
                    break;
                case "challenge_page":
                    sendNotificationEveryMain(title, body, deeplinkId);
                    break;
                case "challenge_chat":
                case "challenge_state":
                    messageType = data.get("messageType");
                    String subtitle = data.get("subtitle");
                    sendNotificationEveryMainChat(type, title, subtitle, body, messageType, channelId, deeplinkId, channelOwnerId);
                    break;
                case "challenge_delete_topic":
                    String deleteTopics = data.get("deleteTopics");
                    sendNotificationUnsubscribeEveryMainChallenge(title, body, deleteTopics);
                    break;
                case "challenge_delete_topic_silent":
                    deleteTopics = data.get("deleteTopics");
                    unsubscribeEveryMainChallenge(deleteTopics);
                    break;
                case "my_coupon": // 내 쿠폰 알림
                    sendNotificationMyCoupon(title, message);
                    break;
                case "cashdeal_coupon":
                    String couponWebUrl = data.get("url");
                    String couponLandingUrl = data.get("landingURL");
                    sendNotificationCashDeal(title, message, couponWebUrl, couponLandingUrl);
                    break;
                // Falls through the next two cases. xarvis_point logs the offerwall event, fails
                // the type check below and then shows the point notification.
                // xarvis_allowance_broadcast_point logs only the allowance event before the
                // notification. tapjoy_point only shows the notification.
                case "xarvis_point":
                    trackOfferwallEvent(data.get("campaignId"), data.get("trafficSource"), data.get("tab"), data.get("weight"));
                    // 아래 case로 이어짐
                case "xarvis_allowance_broadcast_point":
                    // xarvis_point also arrives here by fall-through, so this check limits the
                    // allowance event to its own type.
                    if (type.equals("xarvis_allowance_broadcast_point")) {
                        trackAllowanceBroadcastEvent(data.get("campaignId"));
                    }
                    // 아래 case로 이어짐
                case "tapjoy_point":
                    sendNotificationAddOfferWallPoint(title, message);
                    break;
                // createTopic completes the topic name, and these two flags decide which suffixes
                // it appends. Boolean.parseBoolean turns a missing flag into false, which leaves
                // the plain topic name.
                case "subscribeTopic": {
                    String jamStreamTopicName = data.get("topic");
                    boolean needGender = Boolean.parseBoolean(data.get("needGender"));
                    boolean needGroupNum = Boolean.parseBoolean(data.get("needGroupNum"));
                    subscribeTopic(jamStreamTopicName, needGender, needGroupNum);
                    break;
                }
                // Uses the same createTopic rules as subscribing. The unsubscribe therefore
                // reaches the subscribed name only when the gender and group key resolve to the
                // same values they had then.
                case "unsubscribeTopic": {
                    String jamStreamTopicName = data.get("topic");
                    boolean needGender = Boolean.parseBoolean(data.get("needGender"));
                    boolean needGroupNum = Boolean.parseBoolean(data.get("needGroupNum"));
                    unSubscribeTopic(jamStreamTopicName, needGender, needGroupNum);
                    break;
                }
                case "dalritix_community_comment_to_post":
                case "dalritix_community_comment_to_comment":
                    sendNotificationCommunityComment(title, message, deeplinkId);
                    break;
                case "fairy_create":
                    sendNotificationFairyCreate(title, message, data.get("transactionId"), data.get("businessName"));
                    break;
                case "fairy_confirm":
                    sendNotificationFairyConfirm(title, message, data.get("transactionId"), data.get("businessName"));
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the full topic name first, then subscribes, so the suffix rules in createTopic apply
     * to every subscription made here.
     */
    private void subscribeTopic(String topicName, boolean needGender, boolean needGroupNum) {
        String createTopicName = createTopic(topicName, needGender, needGroupNum);
        FirebaseTopicUtils.INSTANCE.subscribeTopic(createTopicName);
    }

    private void unSubscribeTopic(String topicName, boolean needGender, boolean needGroupNum) {
        String createTopicName = createTopic(topicName, needGender, needGroupNum);
        FirebaseTopicUtils.INSTANCE.unsubscribeTopic(createTopicName);
    }

    //메신저 친구 추가
    private void sendNotificationAddFriend(String nickname) {
        // Friend notifications obey the messenger alarm switch, the same flag that silences chat
        // pushes in sendNotificationMessenger.
        if (!SSP.getBoolean("MESSENGER_SETTING_ALARM", true)) {
            return;
        }

        try {
            // getMessengerIntent can return null. Extras and the CLEAR_TOP flag are added only to
            // a real intent, and the helper is called with whatever came back.
            Intent intent = MessengerFlutterActivity.getMessengerIntent(this);
            if (intent != null) {
                intent.putExtra("EXTRA_FROM_NOTIFICATION", true);
                intent.putExtra("EXTRA_MOVE_CLASS", "FCM_FRIEND_ADD");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // A non-empty nickname is formatted into the friend-added text. A null or empty one
            // falls back to a generic string without a name.
            if (nickname != null && !nickname.isEmpty()) {
                nickname = String.format(DalriTixApp.string(R.string.messenger_add_friend), nickname);
            } else {
                nickname = DalriTixApp.string(R.string.noti_add_friend_no_nickname);
            }

            // Uses a random id and the shared messenger group key, and passes the same intent for
            // both intent arguments. The -1 argument is passed through to NotificationHelper
            // unchanged.
            new NotificationHelper(this).send("ch_messenger", getRandomId(), -1, getString(R.string.messenger_push_title), nickname, CASHTALK_NOTIFICATION_GROUP_KEY, intent, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //친구가 추가함
    private void sendNotificationFriendAccept(String nickname) {
        // Has the same structure as sendNotificationAddFriend. Only the EXTRA_MOVE_CLASS value and
        // the formatted text resource differ.
        if (!SSP.getBoolean("MESSENGER_SETTING_ALARM", true)) {
            return;
        }
        try {
            Intent intent = MessengerFlutterActivity.getMessengerIntent(this);
            if (intent != null) {
                intent.putExtra("EXTRA_FROM_NOTIFICATION", true);
                intent.putExtra("EXTRA_MOVE_CLASS", "FCM_FRIEND_ACCEPT");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            if (nickname != null && !nickname.isEmpty()) {
                nickname = String.format(DalriTixApp.string(R.string.noti_friend_accept), nickname);
            } else {
                nickname = DalriTixApp.string(R.string.noti_add_friend_no_nickname);
            }

            new NotificationHelper(this).send("ch_messenger", getRandomId(), -1, getString(R.string.messenger_push_title), nickname, CASHTALK_NOTIFICATION_GROUP_KEY, intent, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 친구 추천
    private void sendNotificationRecommendation(String title, String body, String point) {
        if (!SSP.getBoolean("SETTINGS_POINT_NOTIFICATION", true)) {
            return;
        }

        // With no invite intent the method returns before any analytics, so neither Braze nor
        // Firebase records this push.
        Intent intent = MessengerBlankWebActivity.getInviteIntentOrNull(this);
        if (intent == null) {
            return;
        }

        BrazeProperties property = new BrazeProperties();
        // point must parse as an int. A null or non-numeric value throws here, before any
        // notification is posted, and the outer catch drops the message.
        property.addProperty("cash_earned", Integer.parseInt(point));
        BrazeEventUtil.trackEvent("earning cash - invite friend", property);

        FirebaseEventUtils.event("dalritix_event", "dalritix_invite_push_receive");

        oreoNotification(title, body, "ch_point", intent, new Notification.BigTextStyle().bigText(body));
        // The local balance is bumped only when IS_PASS_AUTH is set; for example, a stored 1000
        // and point "50" give 1050. The package-scoped broadcast then tells in-app receivers of
        // ACTION_RECOMMEND_POINT_REFRESH to reload.
        if (SSP.getBoolean("IS_PASS_AUTH", false)) {
            userRepository.putUserPoint(userRepository.getUserPoint() + Integer.parseInt(point));

            Intent intentRecommendPoint = new Intent("ACTION_RECOMMEND_POINT_REFRESH");
            intentRecommendPoint.setPackage(getPackageName());
            sendBroadcast(intentRecommendPoint);
        }
    }

    private void sendNotiPointAdd(String title, String body, String point) {
        if (!SSP.getBoolean("SETTINGS_POINT_NOTIFICATION", true)) {
            return;
        }

        // Opens the main screen at position 3 with the input-bridge flag. SINGLE_TOP lets an
        // instance already on top receive the intent instead of a new one being created.
        Intent intent = com.dalritix.dalritix.util.Utils.getMainActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MAIN_START_POSITION", 3);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);

        // Payload text is used only when both title and body are present. Otherwise the body
        // becomes the resource text with %s replaced by point (point "30" puts 30 there) under the
        // app-name title.
        if (title != null && body != null) {
            oreoNotification(title, body, "ch_point", intent, new Notification.BigTextStyle().bigText(body));
        } else {
            body = getString(R.string.noti_add_point).replace("%s", point);
            oreoNotification(body, "ch_point", intent, new Notification.BigTextStyle().bigText(body));
        }
        // Reloads the server balance after the notice is posted, whichever branch produced the
        // text.
        refreshPoint();
    }

    //팀워크 캐쉬 멤버십 - 포인트적립알림 (지급결과)
    private void sendNotiMembershipPointAdd(String point) {
        // Checked against the team walk flag rather than the point flag, even though the notice
        // reports points.
        if (!SSP.getBoolean("SETTINGS_TEAM_WALK_NOTIFICATION", true)) {
            return;
        }

        Intent intent = new Intent(this, TeamWalkMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_URL", UrlUtils.getTEAM_WALK_MEMBERSHIP_URL());
        intent.putExtra("EXTRA_IS_DETAIL_PUSH", true);
        intent.putExtra("EXTRA_LANDING_URL", UrlUtils.getTEAM_WALK_MEMBERSHIP_SHOP_URL());

        // getString with a format argument places point into the resource text. If point is null,
        // the result depends on how the resource formats it.
        String pushMessage = getString(R.string.noti_membership_add_point, point);
        oreoNotification(pushMessage, "ch_team_walk", intent, new Notification.BigTextStyle().bigText(pushMessage));
    }

    private void sendNotiPointAddYeagiya(String point) {
        if (!SSP.getBoolean("SETTINGS_POINT_NOTIFICATION", true)) {
            return;
        }
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("EXTRA_HOSPITAL_EVENT_ID", -1);
        // Uses String.format, while sendNotiPointAdd and sendNotiPointCancel use replace; all of
        // them fill the %s slot with point. The notification is posted with the fixed id 0.
        String body = String.format(getString(R.string.noti_add_point), point);
        new NotificationHelper(this).send("ch_point", 0, DalriTixApp.string(R.string.app_name), body, intent);
        refreshPoint();
    }

    private void trackOfferwallEvent(String campaignId, String trafficSource, String tab, String weight) {
        // If parsing fails, the value stays -1. The id is sent even as -1, while a weight of -1 is
        // left out of the bundle, including a weight that really is -1. Braze gets
        // mission_complete, and Firebase gets xarvis_campaign_campaign_complete with the bundle.
        int id = -1;
        int iWeight = -1;
        try {
            id = Integer.parseInt(campaignId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            iWeight = Integer.parseInt(weight);
        } catch (NumberFormatException e) {
        }

        BrazeEventUtil.trackEvent("mission_complete");
        Bundle bundle = new Bundle();
        if (trafficSource != null) bundle.putString("traffic_source", trafficSource);
        if (tab != null) bundle.putString("tab", tab);
        if (iWeight != -1) bundle.putInt("weight", iWeight);
        bundle.putInt("id", id);
        String eventName = "xarvis_campaign_campaign_complete";
        FirebaseEventUtils.event("xarvis_event", FirebaseEventUtils.createParams(eventName, bundle));
    }

    private void trackAllowanceBroadcastEvent(String campaignId) {
        // Parses the campaign id as a long with a -1 fallback and logs it under the xarvis_event
        // category.
        long id = -1;
        try {
            id = Long.parseLong(campaignId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        String eventName = "xarvis_homescreen_broadcast_complete";
        FirebaseEventUtils.event("xarvis_event", FirebaseEventUtils.createParams(eventName, bundle));
    }

    private void sendNotificationAddOfferWallPoint(String title, String body) {
        // Gated by the point notification flag. It opens the main screen at position 0 with the
        // benefit flag set, and refreshes the balance after posting.
        if (!SSP.getBoolean("SETTINGS_POINT_NOTIFICATION", true)) {
            return;
        }

        Intent intent = com.dalritix.dalritix.util.Utils.getMainActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MAIN_START_POSITION", 0);
        intent.putExtra("EXTRA_BENEFIT_IS_FROM_NOTIFICATION", true);

        new NotificationHelper(this).send("ch_point", getRandomId(), title, body, intent);
        refreshPoint();
    }

    private void sendNotiPointCancel(String point) {
        if (!SSP.getBoolean("SETTINGS_POINT_NOTIFICATION", true)) {
            return;
        }

        // Opens the same target as sendNotiPointAdd, position 3 with the input bridge. The body
        // comes from the cancel resource with %s replaced by point, and the balance is reloaded
        // afterwards.
        Intent intent = com.dalritix.dalritix.util.Utils.getMainActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MAIN_START_POSITION", 3);
        intent.putExtra("MAIN_START_INPUT_BRIDGE", true);
        String body = getString(R.string.noti_add_cancel).replace("%s", point);
        oreoNotification(body, "ch_point", intent, new Notification.BigTextStyle().bigText(body));
        refreshPoint();
    }

    private void setNotiQuiz(String title, String body, String quizId) {
        if (!SSP.getBoolean("SETTINGS_QUIZ_NOTIFICATION", true)) {
            return;
        }

        // An empty title or body falls back to resource defaults.
        if (TextUtils.isEmpty(title)) {
            title = DalriTixApp.string(R.string.cpq_notification_default_title);
        }

        // The unsubscribe suffix is appended only to payload text, never to the default message.
        if (TextUtils.isEmpty(body)) {
            body = DalriTixApp.string(R.string.cpq_notification_default_message);
        } else {
            body += DalriTixApp.string(R.string.notification_cash_review_channel_unsubscribe_msg);
        }

        Intent intent = new Intent(this, CpqAndCashDealActivity.class);
        // Long.parseLong throws on a missing or non-numeric quizId. That happens after the text is
        // built but before anything is posted, so the outer catch drops the notification.
        intent.putExtra("EXTRA_QUIZ_ID", Long.parseLong(quizId));
        oreoNotification(title, body, "ch_quiz", intent, new Notification.BigTextStyle().bigText(body));
    }

    private void sendNotificationHospitalEventAlarmOn(String title, String body, String eventId) {
        if (!SSP.getBoolean("SETTINGS_YEOGIYA_NOTIFICATION", true)) {
            return;
        }

        // Fallback order for an empty title or body: first the value stored in the SSP store under
        // the RC_ key, then the string resource.
        if (TextUtils.isEmpty(title)) {
            title = SSP.getString("RC_NOTIFICATION_YEOGIYA_TITLE", DalriTixApp.string(R.string.home_menu_hospital_event_title));
        }

        if (TextUtils.isEmpty(body)) {
            body = SSP.getString("RC_NOTIFICATION_YEOGIYA_MESSAGE", DalriTixApp.string(R.string.notification_default_title_hospital_event));
        }

        // Unlike setNotiQuiz, this appends the unsubscribe suffix to fallback text as well as to
        // payload text.
        body += DalriTixApp.string(R.string.notification_hospital_event_unsubscribe_msg);

        Intent intent = new Intent(this, SplashActivity.class);
        // The event id is parsed only when it is present. A non-numeric value throws and drops the
        // notification through the outer catch.
        if (!TextUtils.isEmpty(eventId)) {
            intent.putExtra("EXTRA_HOSPITAL_EVENT_ID", Integer.parseInt(eventId));
        }
        oreoNotification(title, body, "ch_yeogiya", intent, new Notification.BigTextStyle().bigText(body));
    }

    private void sendNotificationHospitalEventAlarmUrl(String title, String body, String url) {
        if (!SSP.getBoolean("SETTINGS_YEOGIYA_NOTIFICATION", true)) {
            return;
        }

        Intent intent = new Intent(this, CashdocMainActivity.class);
        // The url and tab position 1 are set together, so an empty url opens CashdocMainActivity
        // without either extra.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("EXTRA_HOSPITAL_EVENT_URL", url);
            intent.putExtra("EXTRA_TAB_POSITION", 1);
        }

        new NotificationHelper(this).send("ch_yeogiya", getRandomId(), title, body, intent);
    }

    private void sendNotificationHospitalReceipt(String title, String body, String url) {
        // No settings flag is checked here. The value passed in as url is the payload's deeplink
        // field.
        Intent intent = new Intent(this, SplashActivity.class);

        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("EXTRA_HOSPITAL_RECEIPT_URL", url);
        }

        new NotificationHelper(this).send("ch_hospital_receipt", getRandomId(), title, body, intent);
    }

    private void sendNotificationCashReview(String title, String body, String eventId, String pushType) {
        if (!SSP.getBoolean("SETTINGS_CASH_REVIEW_NOTIFICATION", true)) {
            return;
        }

        // Only the two subscriber types, real and test, get the channel unsubscribe suffix. The
        // experiment and geniet types keep their body as sent.
        if ("exp_group_subscriber".equals(pushType) || "test_exp_group_subscriber".equals(pushType)) {
            body += DalriTixApp.string(R.string.notification_cash_review_channel_unsubscribe_msg);
        }

        Intent intent = new Intent(this, SplashActivity.class);
        // eventId is passed as a string extra without parsing, so it may be null.
        intent.putExtra("EXTRA_CASH_REVIEW_EVENT_ID", eventId);
        new NotificationHelper(this).send("ch_cash_review", getRandomId(), title, body, intent);
    }


    private void sendNotificationTeamWalk(String title, String body, String url) {
        if (!SSP.getBoolean("SETTINGS_TEAM_WALK_NOTIFICATION", true)) {
            return;
        }

        Intent intent = new Intent(this, TeamWalkMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_URL", UrlUtils.getTEAM_WALK_URL());

        intent.putExtra("EXTRA_IS_DETAIL_PUSH", true);
        // An empty url lands on the default team walk page. Otherwise url is appended to the base;
        // for example, "/clg/7" gives the base followed by "/clg/7".
        if (url.isEmpty()) {
            intent.putExtra("EXTRA_DETAIL_PUSH_URL", UrlUtils.getTEAM_WALK_URL());
        } else {
            intent.putExtra("EXTRA_DETAIL_PUSH_URL", UrlUtils.getTEAM_WALK_BASE_URL() + url);
        }
        new NotificationHelper(this).send("ch_team_walk", getRandomId(), title, body, intent);
    }

    private void sendNotificationSplash(String title, String body, String channel) {
        // Checks no settings flag. It posts with the fixed id 0 on the channel the caller chooses
        // and always opens SplashActivity.
        Intent intent = new Intent(this, SplashActivity.class);
        new NotificationHelper(this).send(channel, 0, title, body, intent);
    }

    private void sendNotificationRunningCrewGoalAchieve(int recordId, String achieveDate, int goalId) {
        if (!SSP.getBoolean("SETTINGS_RUNNING_CREW_GOAL_ACHIEVE_NOTIFICATION", true)) {
            return;
        }

        // The extras carry -1 for ids that did not parse. The title and message come only from
        // resources; this handler receives no payload text.
        Intent intent = new Intent(this, HealthCareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_PUSH_TYPE", RunningPushType.ACHIEVE);
        intent.putExtra("EXTRA_RECORD_ID", recordId);
        intent.putExtra("EXTRA_ACHIEVE_DATE", achieveDate);
        intent.putExtra("EXTRA_GOAL_ID", goalId);
        intent.putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal());
        intent.putExtra("EXTRA_SUB_TAB_POSITION", 0);

        String pushTitle = DalriTixApp.string(R.string.running_crew_goal_achieve_push_title);
        String pushMessage = DalriTixApp.string(R.string.running_crew_goal_achieve_push_message);

        new NotificationHelper(this).send("ch_running_crew", getRandomId(), pushTitle, pushMessage, intent);
    }

    private void sendNotificationRunningCrewLevelUp(String levelText) {
        if (!SSP.getBoolean("SETTINGS_RUNNING_CREW_LEVEL_UP_NOTIFICATION", true)) {
            return;
        }

        // The refresh broadcast is sent only after the settings check, so turning level-up
        // notifications off also skips it.
        Intent broadcastIntent = new Intent("RUNNING_RECORD_REFRESH_EVENT");
        broadcastIntent.setPackage(getPackageName());
        sendBroadcast(broadcastIntent);

        Intent intent = new Intent(this, HealthCareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_PUSH_TYPE", RunningPushType.LEVELUP);
        intent.putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal());
        intent.putExtra("EXTRA_SUB_TAB_POSITION", 3);

        // Level defaults to 1 when the payload value is missing or not a number; for example,
        // "abc" shows level 1.
        int level = 1;
        try {
            level = Integer.parseInt(levelText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String pushTitle = String.format(DalriTixApp.string(R.string.running_crew_level_up_push_title), level);
        String pushMessage = DalriTixApp.string(R.string.running_crew_level_up_push_message);
        new NotificationHelper(this).send("ch_running_crew", getRandomId(), pushTitle, pushMessage, intent);
    }

    private void sendNotificationRunningCrewCheerUp(String senderNickname) {
        if (!SSP.getBoolean("SETTINGS_FRIEND_CHEER_NOTIFICATION", true)) {
            return;
        }

        // Uses the running tab with sub tab 0. The sender nickname is formatted into the title
        // only, and the message is a fixed resource.
        Intent intent = new Intent(this, HealthCareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_PUSH_TYPE", RunningPushType.CHEERUP);
        intent.putExtra("EXTRA_TAB_POSITION", HealthCarePage.RUNNING.ordinal());
        intent.putExtra("EXTRA_SUB_TAB_POSITION", 0);

        String pushTitle = String.format(DalriTixApp.string(R.string.running_crew_cheer_up_push_title), senderNickname);
        String pushMessage = DalriTixApp.string(R.string.running_crew_cheer_up_push_message);
        new NotificationHelper(this).send("ch_running_crew", getRandomId(), pushTitle, pushMessage, intent);
    }

    private void sendDefaultNotificationFromTeamWalk(String title, String body) {
        if (!SSP.getBoolean("SETTINGS_TEAM_WALK_NOTIFICATION", true)) {
            return;
        }

        // Shared by the four team walk join and subscribe types. It opens the default team walk
        // URL as a detail push with no landing URL.
        Intent intent = new Intent(this, TeamWalkMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_URL", UrlUtils.getTEAM_WALK_URL());
        intent.putExtra("EXTRA_IS_DETAIL_PUSH", true);
        new NotificationHelper(this).send("ch_team_walk", getRandomId(), title, body, intent);
    }

    private void sendNotificationTeamWalkChallengeWin(String title, String body, String url) {
        if (!SSP.getBoolean("SETTINGS_TEAM_WALK_NOTIFICATION", true)) {
            return;
        }

        // The landing URL is passed through as sent and may be null. The base page is always the
        // default team walk URL.
        Intent intent = new Intent(this, TeamWalkMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_URL", UrlUtils.getTEAM_WALK_URL());
        intent.putExtra("EXTRA_IS_DETAIL_PUSH", true);
        intent.putExtra("EXTRA_LANDING_URL", url);

        new NotificationHelper(this).send("ch_team_walk", getRandomId(), title, body, intent);
    }

    private void sendNotificationMindKey(String type, String title, String message, String url) {
        // mindkey push
        String targetUrl = "";
        int position = 0;
        // mindkey_home reaches this method but matches no case, so it checks no settings flag and
        // opens tab 0 with an empty URL.
        switch (type) {
            case "mindkey_my_activity":
                if (!SSP.getBoolean("MIND_KEY_IS_MY_ACTIVE_PUSH_SETTING", true)) {
                    return;
                }
                position = 0;
                targetUrl = url;
                break;
            case "mindkey_subscribed_channel":
                if (!SSP.getBoolean("MIND_KEY_IS_CHANNEL_PUSH_SETTING", true)) {
                    return;
                }
                position = 0;
                targetUrl = url;
                break;
            case "mindkey_daily_notification_summary":
                if (!SSP.getBoolean("MIND_KEY_IS_SUMMARY_PUSH_SETTING", true)) {
                    return;
                }
                position = 0;
                targetUrl = url;
                break;
            case "mindkey_community_comment_to_post":
            case "mindkey_community_comment_to_comment":
            case "mindkey_community_like_post":
            case "mindkey_community_like_comment":
                if (!SSP.getBoolean("MIND_KEY_IS_COMMUNITY_PUSH_SETTING", true)) {
                    return;
                }
                position = 3;
                // Community types wrap the payload url in a cwapp-scheme URI: applink is set to
                // community and weblink holds the encoded url. A null url leaves targetUrl empty.
                if (url != null) {
                    targetUrl = new Uri.Builder()
                            .scheme("cwapp")
                            .authority("")
                            .appendQueryParameter("applink", "community")
                            .appendQueryParameter("weblink", url)
                            .build().toString();
                }
                break;
        }
        CLog.e("title = " + title + " message = " + message + " url = " + url);
        Intent intent = new Intent(this, MindKeyMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_TAB_POSITION", position);
        intent.putExtra("EXTRA_IS_DETAIL_PUSH", true);
        intent.putExtra("EXTRA_DETAIL_PUSH_URL", targetUrl);
        new NotificationHelper(this).send("ch_mind_key", getRandomId(), title, message, intent);
    }

    private void sendNotificationMyCoupon(String title, String body) {
        // Checks no settings flag. It opens the main screen at position 5, with CLEAR_TOP removing
        // activities above an existing instance.
        Intent intent = com.dalritix.dalritix.util.Utils.getMainActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MAIN_START_POSITION", 5);
        new NotificationHelper(this).send("ch_my_coupon", getRandomId(), title, body, intent);
    }

    private void sendNotificationCashDeal(String title, String body, String couponWebViewUrl, String landingPageUrl) {
        // Passes both URLs in a fixed order, coupon web view first and landing page second. Either
        // may be null.
        String[] deepLinkUrl = new String[]{couponWebViewUrl, landingPageUrl};

        Intent intent = new Intent(this, CpqAndCashDealActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_IS_DETAIL_PUSH", true);
        intent.putExtra("EXTRA_DETAIL_PUSH_URLS", deepLinkUrl);
        new NotificationHelper(this).send("ch_cashdeal", getRandomId(), title, body, intent);
    }

    private void sendNotificationCashDealWebView(String title, String body, String landingPageUrl) {
        Intent intent = new Intent(this, CpqAndCashDealActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_IS_DETAIL_PUSH", true);
        // The same target as sendNotificationCashDeal, but with a one-element URL array holding
        // only the landing page.
        intent.putExtra("EXTRA_DETAIL_PUSH_URLS", new String[]{landingPageUrl});
        new NotificationHelper(this).send("ch_cashdeal", getRandomId(), title, body, intent);
    }

    //메신저 푸쉬
    private void sendNotificationMessenger(String title, String body, String topicId, String channelOwnerId, String messageType, String messageTimeStamp, boolean isSilentPush) {
        // Returns before any counting when checkMessengerNotification rejects the message.
        if (!checkMessengerNotification(topicId, channelOwnerId)) {
            return;
        }

        // Unread counting runs before the silent and alarm checks. Silent pushes and muted users
        // therefore still get the count and last-received timestamp updated. Messages of type
        // action never count.
        boolean shouldIncreaseCount = MessengerFlutterActivity.checkIncreaseMessageCount(messageTimeStamp);
        if (!"action".equals(messageType) && shouldIncreaseCount) {
            MessengerFlutterActivity.incrementMessengerCount(true);
            SSP.edit().putBoolean("MESSENGER_NEED_TO_REFRESH_UNREAD_COUNT", true).putString("CASHTALK_LAST_RECEIVED_MESSAGE_DATE", messageTimeStamp).apply();
        }

        boolean isMessengerPushAlarmOn = SSP.getBoolean("MESSENGER_SETTING_ALARM", true);
        if (isSilentPush || !isMessengerPushAlarmOn) {
            return;
        }

        // Topic ids starting with ch are logged as official channel pushes before the notification
        // is built.
        if (isOfficialChannelPush(topicId)) {
            Bundle bundle = new Bundle();
            if (topicId != null) {
                bundle.putString("id", topicId);
            }
            String eventName = "messenger_officialchat_push_recieve";
            FirebaseEventUtils.event("messenger_event", FirebaseEventUtils.createParams(eventName, bundle));
        }
        Intent intent = MessengerFlutterActivity.getMessengerIntent(this);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXTRA_FROM_NOTIFICATION", true);
            intent.putExtra("EXTRA_PAGE_POSITION", 1);
            intent.putExtra("EXTRA_TOPIC_ID", topicId);
            intent.putExtra("EXTRA_MOVE_TAB_IDX", 1);
        }

        // The notification id is derived from the owner id, so messages from the same owner reuse
        // one id instead of a random one.
        int notificationId = MessengerChatRoomActivity.getMessengerNotificationId(channelOwnerId);
        new NotificationHelper(this).send("ch_messenger", notificationId, -1, title, body, CASHTALK_NOTIFICATION_GROUP_KEY, intent, intent);
    }

    //메신저 푸쉬 노티 전송 여부
    private boolean checkMessengerNotification(String topicId, String channelOwnerId) {
        // Returns true only when all of these hold: the topic differs from the one currently open,
        // the owner is not this user, an access token exists, and the owner id is non-empty. With
        // a non-empty token, a null owner id throws on isEmpty and the outer catch drops the
        // message.
        final String xAuthToken = userRepository.getAccessToken();
        final String userId = SSP.getString("USER_ID", "");
        return !SSP.getString("MESSENGER_CURRENT_TOPIC_ID", "").equals(topicId)
                && !userId.equals(channelOwnerId)
                && !xAuthToken.isEmpty()
                && !channelOwnerId.isEmpty();
    }

    //메신저 : ch로 시작하는 topic Id인지 확인
    private boolean isOfficialChannelPush(String topicId) {
        return topicId.startsWith("ch");
    }

    //단기 챌린지 푸쉬
    private void sendNotificationEveryMain(String title, String body, String deepLinkId) {
        // Checks no settings flag. The deeplink id goes to the main screen as EXTRA_DEEP_LINK.
        Intent intent = com.dalritix.dalritix.util.Utils.getMainActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_IS_FROM_NOTIFICATION", true);
        intent.putExtra("EXTRA_DEEP_LINK", deepLinkId);

        new NotificationHelper(this).send("ch_everymain", getRandomId(), title, body, intent);
    }

    //단기 챌린지-CHAT 알람
    private void sendNotificationEveryMainChat(String type, String title, String subTitle, String body, String messageType, String topicId, String deepLinkId, String channelOwnerId) {
        // Stops early for the open topic, the user's own messages, a missing token or an empty
        // owner, as decided by isInvalidEveryMainNotification.
        if (isInvalidEveryMainNotification(topicId, channelOwnerId)) {
            return;
        }

        // Only challenge_chat raises the chat counter. challenge_state notifies without counting.
        if ("challenge_chat".equals(type)) {
            EveryMainActivity.increaseChatCount();
        }

        Intent intent = com.dalritix.dalritix.util.Utils.getMainActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_IS_FROM_NOTIFICATION", true);
        intent.putExtra("EXTRA_DEEP_LINK", deepLinkId);

        // The notification id comes from the topic. mention messages use the overload that also
        // takes subTitle; a null or any other messageType uses the plain one.
        if (messageType == null) {
            new NotificationHelper(this).send("ch_everymain", EveryMainViewModel.getChatNotificationId(topicId), title, body, intent);
        } else {
            switch (messageType) {
                case "mention":
                    new NotificationHelper(this).send("ch_everymain", EveryMainViewModel.getChatNotificationId(topicId), title, subTitle, body, intent);
                    break;
                default:
                    new NotificationHelper(this).send("ch_everymain", EveryMainViewModel.getChatNotificationId(topicId), title, body, intent);
            }
        }
    }

    //에브리메인 base - 푸쉬 전송이 안되어도 되는 경우인지 여부
    private boolean isInvalidEveryMainNotification(String topicId, String channelOwnerId) {
        final String xAuthToken = userRepository.getAccessToken();
        // The opposite of the messenger check, but null-safe for the stored current topic. It
        // returns true, meaning no notification, when any one condition holds.
        String currentTopicId = SSP.getString("EVERY_MAIN_CURRENT_TOPIC_ID", null);
        final String userId = SSP.getString("USER_ID", "");
        boolean isSameTopicId = (currentTopicId != null) && currentTopicId.equals(topicId);
        boolean isSameUserId = userId.equals(channelOwnerId);
        boolean isEmptyToken = xAuthToken.isEmpty();
        boolean isEmptyOwnerId = channelOwnerId.isEmpty();

        return (isSameTopicId || isSameUserId || isEmptyToken || isEmptyOwnerId);
    }

    //단기 챌린지 Topic 삭제
    private void sendNotificationUnsubscribeEveryMainChallenge(String title, String body, String deleteTopics) {
        Intent intent = com.dalritix.dalritix.util.Utils.getMainActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_IS_FROM_NOTIFICATION", true);
        // Unsubscribes before posting. The notification carries no deep link and checks no
        // settings flag.
        unsubscribeEveryMainChallenge(deleteTopics);

        new NotificationHelper(this).send("ch_everymain", getRandomId(), title, body, intent);
    }

    //단기 챌린지 Topic 삭제(silent)
    private void unsubscribeEveryMainChallenge(String deleteTopics) {
        // Removes the same parsed list from Firebase topic subscriptions first and then from the
        // local database.
        List<String> topics = EveryMainViewModel.topicsToList(deleteTopics);
        FirebaseTopicUtils.unsubscribeTopics(topics);
        EveryMainDatabase.deleteTopics(topics);
    }

    //페어리 - 포인트 적립 요청
    private void sendNotificationFairyCreate(String title, String body, String transactionId, String shoppingMall) {
        // The analytics event is logged before the settings check in sendNotificationFairy, so it
        // is recorded even when fairy notifications are off.
        String eventName = "dalritix_fairy_point_expect";
        Bundle bundle = new Bundle();
        bundle.putString("shopping_mall", shoppingMall);
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams(eventName, bundle));

        sendNotificationFairy(title, body, transactionId);
    }

    //페어리 - 포인트 적립 확정
    private void sendNotificationFairyConfirm(String title, String body, String transactionId, String shoppingMall) {
        String eventName = "dalritix_fairy_point_complete";
        Bundle bundle = new Bundle();
        bundle.putString("shopping_mall", shoppingMall);
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams(eventName, bundle));

        sendNotificationFairy(title, body, transactionId);
        // Reloads points after every confirmation, even when the notification itself is
        // suppressed.
        refreshPoint();
    }

    

    private void sendNotificationFairy(String title, String body, String transactionId) {
        if (!SSP.getBoolean("SETTINGS_FAIRY_NOTIFICATION", true)) {
            return;
        }

        // Opens the main screen at position 0 with the transaction id and a reserves_push source
        // marker.
        Intent intent = com.dalritix.dalritix.util.Utils.getMainActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MAIN_START_POSITION", 0);
        intent.putExtra("EXTRA_TRANSACTION_ID", transactionId);
        intent.putExtra("EXTRA_FROM_SCREEN", "reserves_push");


        new NotificationHelper(this).send("ch_fairy", getRandomId(), title, body, intent);
    }

    private int getRandomId() {
        // Returns a value from 0 to 9999; for example, Math.random() returning 0.12345 gives 1234.
        // Two calls can return the same value.
        return (int) (Math.random() * 10_000);
    }

    private void refreshPoint() {
        String token = userRepository.getAccessToken();
        // Asynchronous: the callback stores POINT when the user loads, and a failure leaves the
        // stored value unchanged. Callers continue without waiting for it.
        UserRepo.getInstance().getUser(token, new UserSource.LoadGetUserCallback() {

            @Override
            public void onLoaded(User.Result user) {
                SSP.edit().putInt("POINT", user.getPoint()).apply();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Variant that uses the app name as the title. Both oreoNotification overloads post with the
     * fixed id 0 and a platform Notification.Style.
     */
    @Deprecated
    private void oreoNotification(String body, String channelId, Intent intent, Notification.Style style) {
        new NotificationHelper(this).send(channelId, 0, DalriTixApp.string(R.string.app_name), body, intent, style);
    }

    @Deprecated
    private void oreoNotification(String title, String body, String channelId, Intent intent, Notification.Style style) {
        new NotificationHelper(this).send(channelId, 0, title, body, intent, style);
    }

    /**
     * Passes no channel id to NotificationHelper and takes a NotificationCompat style; it posts
     * with the fixed id 0 and the app name as the title.
     */
    @Deprecated
    private void commonNotification(String body, Intent intent, NotificationCompat.Style style) {
        new NotificationHelper(this).send(0, DalriTixApp.string(R.string.app_name), body, intent, style);
    }

    @Deprecated
    private void commonNotification(String title, String body, Intent intent, NotificationCompat.Style style) {
        new NotificationHelper(this).send(0, title, body, intent, style);
    }

    private void liveBroadcastScheduleDelete(String broadcastId, String jamEpisodeId){
        // Both deletes run on a new thread. The schedule row is deleted before the episode id is
        // parsed, so a non-numeric episode id still removes the schedule and only logs the
        // alarm-row failure.
        new Thread(
                () -> {
                    try{
                        LiveBroadcastDataBase.getInstance().liveBroadcastScheduleDAO().deleteFromId(broadcastId);
                        LiveBroadcastDataBase.getInstance().liveBroadcastAlarmDAO().deleteFromRequestCode(Integer.parseInt(jamEpisodeId));
                    } catch (Exception e) {
                        CLog.e("onMessageReceived liveBroadcastScheduleDelete error : " + e.getLocalizedMessage());
                    }
                }
        ).start();

        // Cancels the alarm on the calling thread only when both ids are non-empty. Nothing orders
        // this call relative to the background deletes.
        if (!TextUtils.isEmpty(broadcastId) && !TextUtils.isEmpty(jamEpisodeId)) {
            KotlinUtils.cancelLiveBroadcastAlarm(this, broadcastId, jamEpisodeId);
        }
    }

    private String createTopic(String topicName, boolean needGender, boolean needGroupNum) {
        // Joins the parts with underscores and skips empty ones. For example, topic live with a
        // stored gender g and group key 042 gives live_g_042; with both flags false it gives live.
        StringJoiner topicJoiner = new StringJoiner("_").add(topicName);

        if (needGender) {
            String gender = SSP.getString("GENDER", "");
            if (!gender.isEmpty())
                topicJoiner.add(gender);
        }
        if (needGroupNum) {
            String groupKey = getTopicGroupKey();
            if (!groupKey.isEmpty())
                topicJoiner.add(groupKey);
        }
        return topicJoiner.toString();
    }

    private String getTopicGroupKey() {
        // Returns the milliseconds-of-second of the stored create time, zero-padded to three
        // digits, so the value is 000 to 999; a millisecond part of 42 gives 042. Without a stored
        // key it uses the current clock, so the value can differ between calls.
        String createTimeKey = KotlinUtils.getCreateTimeKey();
        int defaultCount;

        if (!TextUtils.isEmpty(createTimeKey)) {
            defaultCount = new DateTime(createTimeKey).getMillisOfSecond();
            return String.format(Locale.KOREA, "%03d", defaultCount);
        } else {
            defaultCount = new DateTime().getMillisOfSecond();
            return String.format(Locale.KOREA, "%03d", defaultCount);
        }
    }

    private void sendNotificationCommunityComment(String title, String body, String url) {
        // Gated by the community flag. The deeplink value arrives as url and goes to the main
        // screen under SINGLE_TOP.
        if (!SSP.getBoolean("SETTINGS_COMMUNITY_NOTIFICATION", true)) {
            return;
        }

        Intent intent = com.dalritix.dalritix.util.Utils.getMainActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_COMMENT_NOTIFICATION_URL", url);
        new NotificationHelper(this).send("ch_community", getRandomId(), title, body, intent);
    }
}
