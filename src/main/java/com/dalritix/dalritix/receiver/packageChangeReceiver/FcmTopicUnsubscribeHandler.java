package com.dalritix.dalritix.receiver.packageChangeReceiver;

import android.text.TextUtils;

import com.dalritix.preference.SSP;
import com.google.firebase.messaging.FirebaseMessaging;

import org.joda.time.DateTime;

import java.util.Locale;

/**
 * Takes the device off the push topics that the old main screen subscribed it to: "dalritix_all" and the bucket
 * topics named by the account's creation time (its millisecond, three digits) and gender. The bucket can only be
 * known from the stored creation time.
 */
public class FcmTopicUnsubscribeHandler {

    public void unsubscribeDeprecatedTopic() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.unsubscribeFromTopic("dalritix_all");

        String created = SSP.getString("CREATED_DATETIME", null);
        if (TextUtils.isEmpty(created)) return;
        String bucket = String.format(Locale.KOREA, "%03d", new DateTime(created).getMillisOfSecond());
        String gender = SSP.getString("GENDER", "m");
        for (String prefix : new String[]{"dalritix_", "dalritix_android_", "dalritix_quiz_", "dalritix_quiz_android_"}) {
            messaging.unsubscribeFromTopic(prefix + bucket);
            messaging.unsubscribeFromTopic(prefix + gender + "_" + bucket);
        }
    }
}
