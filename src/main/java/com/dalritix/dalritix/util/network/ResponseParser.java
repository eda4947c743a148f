/*
 * Turns server JSON into the app's model objects through independent static methods, each building
 * and returning a new list or object. Optional keys are read only when present and non-null. A
 * parsing error is printed and ends the current try block, so callers get whatever was filled in
 * before it instead of an exception. parseStatList catches errors per element, while the other
 * methods use one try block for the whole object or array. parseUser also puts the agreement flags
 * it finds into SSP as it goes.
 */
package com.dalritix.dalritix.util.network;

import com.dalritix.dalritix.util.network.model.Friend;
import com.dalritix.dalritix.util.network.model.FriendRank;
import com.dalritix.dalritix.util.network.model.Stat;
import com.dalritix.dalritix.util.network.model.User;
import com.dalritix.dalritix.util.network.model.Weather;
import com.dalritix.preference.SSP;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Each array element becomes one Stat. The try sits inside the loop, so an element that fails
     * (an unparsable date or a non-integer record) is left out and the rest still parse. Missing
     * keys leave the Stat's fields at their defaults.
     */
    public static ArrayList<Stat> parseStatList(JSONArray ja) {
        ArrayList<Stat> list = new ArrayList<Stat>();
        for (int i = 0; i < ja.length(); i++) {
            try {
                JSONObject jo = ja.getJSONObject(i);
                ArrayList<Integer> records = new ArrayList<Integer>();
                Stat stat = new Stat();
                if (!jo.isNull("date"))
                    stat.date = new DateTime(jo.getString("date"));
                // The totalScore key is stored in the steps field.
                if (!jo.isNull("totalScore"))
                    stat.steps = jo.getInt("totalScore");
                if (!jo.isNull("records")) {
                    JSONArray rja = jo.getJSONArray("records");
                    // Each record is read through toString, so both 12 and "12" give 12. records
                    // is assigned only when the key is present; otherwise the Stat keeps its
                    // default.
                    for (int j = 0; j < rja.length(); j++)
                        records.add(Integer.valueOf(rja.get(j).toString()));
                    stat.records = records;
                }
                list.add(stat);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * id is read without a null check, so a response without it throws at once and a User with no
     * fields set comes back. Any later failure likewise abandons the remaining keys, leaving only
     * the fields before it set.
     */
    public static User parseUser(JSONObject jo) {
        User parsingUser = new User();
        try {
            parsingUser.uid = jo.getString("id");
            if (!jo.isNull("profileUrl"))
                parsingUser.profileUrl = jo.getString("profileUrl");
            if (!jo.isNull("gender"))
                parsingUser.gender = jo.getString("gender");
            if (!jo.isNull("nickname"))
                parsingUser.nickname = jo.getString("nickname");
            if (!jo.isNull("point"))
                parsingUser.point = jo.getInt("point");
            if (!jo.isNull("height"))
                parsingUser.height = jo.getInt("height");
            if (!jo.isNull("weight"))
                parsingUser.weight = jo.getInt("weight");
            if (!jo.isNull("createdAt"))
                parsingUser.createdAt = new DateTime(jo.getString("createdAt"));
            if (!jo.isNull("birth")) {
                String birthday = jo.getString("birth");
                // birth is read as four year digits, two month digits and two day digits, and
                // anything past eight characters is cut: "1990021500" gives 1990, 2 and 15. Fewer
                // than eight characters throws and ends parsing of the user.
                if (birthday.length() > 8) birthday = birthday.substring(0, 8);
                // The date starts from the current DateTime, so it keeps the time of day at
                // parsing; only year, month and day come from the string.
                parsingUser.birthday = new DateTime().withYear(Integer.parseInt(birthday.substring(0, 4)))
                        .withMonthOfYear(Integer.parseInt(birthday.substring(4, 6)))
                        .withDayOfMonth(Integer.parseInt(birthday.substring(6, 8)));
            }
            if (!jo.isNull("city"))
                parsingUser.city = jo.getString("city");
            if (!jo.isNull("recommendPoint"))
                parsingUser.recommendPoint = jo.getInt("recommendPoint");
            if (!jo.isNull("code"))
                parsingUser.code = jo.getString("code");
            if (!jo.isNull("kakao"))
                parsingUser.kakaoUid = jo.getString("kakao");
            if (!jo.isNull("fb"))
                parsingUser.fbUid = jo.getString("fb");
            if (!jo.isNull("bgImageUrl"))
                parsingUser.bgImageUrl = jo.getString("bgImageUrl");
            if (!jo.isNull("bgHomeImageUrl"))
                parsingUser.bgHomeImageUrl = jo.getString("bgHomeImageUrl");
            if (!jo.isNull("watch"))
                parsingUser.watchAuthTime = new DateTime(jo.getString("watch"));
            if (!jo.isNull("gameItemUpdated"))
                parsingUser.gameItemUpdated = new DateTime(jo.getString("gameItemUpdated"));
            if (!jo.isNull("coachImageUrl"))
                parsingUser.coachImageUrl = jo.getString("coachImageUrl");
            // The response's uid key goes to anonymousId, while the id key read above fills the
            // uid field.
            if (!jo.isNull("uid"))
                parsingUser.anonymousId = jo.getString("uid");
            if (!jo.isNull("phone"))
                parsingUser.phone = jo.getString("phone");
            if (!jo.isNull("countryCode"))
                parsingUser.countryCode = jo.getString("countryCode");
            if (!jo.isNull("requestCount"))
                parsingUser.requestCount = jo.getInt("requestCount");
            if (!jo.isNull("smsAuth"))
                parsingUser.smsAuth = jo.getBoolean("smsAuth");
            if (!jo.isNull("isAuth"))
                parsingUser.isAuth = jo.getBoolean("isAuth");
            if (!jo.isNull("friendCount"))
                parsingUser.friendCount = jo.getInt("friendCount");
            if (!jo.isNull("email"))
                parsingUser.email = jo.getString("email");
            // Each agreement entry is an object whose state flag gives the consent; the entries
            // are read independently and any of them may be absent.
            if (!jo.isNull("agreement")) {
                JSONObject agreement = jo.getJSONObject("agreement");
                if (!agreement.isNull("terms"))
                    parsingUser.isAgreeTosTerms = agreement.getJSONObject("terms").getBoolean("state");
                if (!agreement.isNull("privacyRequire"))
                    parsingUser.isAgreeTosPrivacyRequire = agreement.getJSONObject("privacyRequire").getBoolean("state");
                if (!agreement.isNull("privacyOptional"))
                    parsingUser.isAgreeTosPrivacyOptional = agreement.getJSONObject("privacyOptional").getBoolean("state");
                if (!agreement.isNull("marketing")) {
                    parsingUser.isAgreeTosMarketing = agreement.getJSONObject("marketing").getBoolean("state");
                    parsingUser.tosMarketingDate = agreement.getJSONObject("marketing").getString("updatedAt");
                    // The marketing consent and its updatedAt date, reformatted as yyyy/MM/dd, are
                    // put into SSP under the event-notification keys. If updatedAt cannot be
                    // parsed, this throws after both user fields are set but before the edit is
                    // applied, and the later agreements are skipped.
                    SSP.edit()
                            .put("SETTINGS_EVENT_NOTIFICATION", parsingUser.isAgreeTosMarketing)
                            .put("SETTINGS_EVENT_NOTIFICATION_DATE", new DateTime(parsingUser.tosMarketingDate).toString("yyyy/MM/dd"))
                            .apply();
                }
                if (!agreement.isNull("age"))
                    parsingUser.isAgreeTosAge = agreement.getJSONObject("age").getBoolean("state");
                // Shopping, game, cashwear, friend and faq consents are each stored on the user
                // and put into SSP with their own apply call, so an exception partway leaves the
                // earlier ones applied.
                if (!agreement.isNull("shopping")) {
                    parsingUser.isAgreeTosShopping = agreement.getJSONObject("shopping").getBoolean("state");
                    SSP.edit().put("TOS_AGREEMENT_SHOPPING", parsingUser.isAgreeTosShopping)
                            .apply();
                }
                if (!agreement.isNull("game")) {
                    parsingUser.isAgreeTosGame = agreement.getJSONObject("game").getBoolean("state");
                    SSP.edit().put("TOS_AGREEMENT_GAME", parsingUser.isAgreeTosGame)
                            .apply();
                }
                if (!agreement.isNull("cashwear")) {
                    parsingUser.isAgreeTosCashwear = agreement.getJSONObject("cashwear").getBoolean("state");
                    SSP.edit().put("TOS_AGREEMENT_CASHWEAR", parsingUser.isAgreeTosCashwear)
                            .apply();
                }
                if (!agreement.isNull("friend")) {
                    parsingUser.isAgreeTosFriend = agreement.getJSONObject("friend").getBoolean("state");
                    SSP.edit().put("TOS_AGREEMENT_FRIEND", parsingUser.isAgreeTosFriend)
                            .apply();
                }
                if (!agreement.isNull("faq")) {
                    parsingUser.isAgreeTosFaq = agreement.getJSONObject("faq").getBoolean("state");
                    SSP.edit().put("TOS_AGREEMENT_FAQ", parsingUser.isAgreeTosFaq)
                            .apply();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsingUser;
    }

    /**
     * Every key is required: the grid, wind, precipitation, temperature and sky objects must all
     * exist. The first missing key or non-numeric value ends parsing and leaves later fields at
     * their defaults. Numeric readings arrive as strings and are converted with Double.valueOf.
     */
    public static Weather parseWeather(JSONObject jo) {
        Weather weather = new Weather();
        try {
            weather.city = jo.getJSONObject("grid").getString("city");
            weather.county = jo.getJSONObject("grid").getString("county");
            // The JSON key village is stored in the field named villiage.
            weather.villiage = jo.getJSONObject("grid").getString("village");
            weather.wind = Double.valueOf(jo.getJSONObject("wind").getString("wspd"));
            weather.rain = Double.valueOf(jo.getJSONObject("precipitation").getString("sinceOntime"));
            weather.tempNow = Double.valueOf(jo.getJSONObject("temperature").getString("tc"));
            weather.tempLow = Double.valueOf(jo.getJSONObject("temperature").getString("tmin"));
            weather.tempHigh = Double.valueOf(jo.getJSONObject("temperature").getString("tmax"));
            weather.sky = jo.getJSONObject("sky").getString("name");
            weather.skyCode = jo.getJSONObject("sky").getString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weather;
    }

    /**
     * Reads the result array into Friend items and keeps those that pass the status filter against
     * type. A failure on any element stops the loop, so the returned list holds only the items
     * kept before it.
     */
    public static List<Friend> parseFriendList(JSONObject jsonObject, int type) {
        List<Friend> friendList = new ArrayList<>();
        JSONArray friendArray;
        try {
            friendArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < friendArray.length(); i++) {
                JSONObject friendObject = friendArray.getJSONObject(i);
                Friend item = new Friend();
                // When id is present it becomes fb_id, and the picture URL is built from it with
                // the fb_ prefix removed. Only when id is absent is the response's own profileUrl
                // used.
                if (!friendObject.isNull("id")) {
                    item.fb_id = friendObject.getString("id");
                    item.profileUrl = "https://graph.facebook.com/" + friendObject.getString("id").replace("fb_", "") + "/picture?type=large";
                } else if (!friendObject.isNull("profileUrl"))
                    item.profileUrl = friendObject.getString("profileUrl");
                if (!friendObject.isNull("owner"))
                    item.owner = friendObject.getString("owner");
                if (!friendObject.isNull("friend"))
                    item.friend = friendObject.getString("friend");
                if (!friendObject.isNull("nickname"))
                    item.nickname = friendObject.getString("nickname");
                if (!friendObject.isNull("phone"))
                    item.phone = friendObject.getString("phone");
                if (!friendObject.isNull("realName"))
                    item.realName = friendObject.getString("realName");
                if (!friendObject.isNull("team"))
                    item.team = friendObject.getString("team");
                if (!friendObject.isNull("teamName"))
                    item.teamName = friendObject.getString("teamName");
                // A missing status is recorded on the item as -1.
                if (!friendObject.isNull("status"))
                    item.status = friendObject.getInt("status");
                else
                    item.status = -1;
                // An item without a status is always kept. An item with a status is kept when that
                // status equals type, or when type is -1. For example, type 2 keeps items with
                // status 2 and items with no status, while type -1 keeps every item.
                if (!friendObject.isNull("status"))
                    if (friendObject.getInt("status") == type)
                        friendList.add(item);
                    else if (friendObject.getInt("status") == type)
                        friendList.add(item);
                    else if (friendObject.getInt("status") == type)
                        friendList.add(item);
                    else {
                        if (type == -1)
                            friendList.add(item);
                    }
                else
                    friendList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendList;
    }

    /**
     * Collects the ranks array, then the optional requests array, into one list in that order. If
     * ranks is missing, an empty list comes back. A failure in either loop keeps the rankers added
     * so far.
     */
    public static ArrayList<FriendRank> parseFriendRank(JSONObject rankingResponse) {
        ArrayList<FriendRank> rankers = new ArrayList<>();
        try {
            JSONArray ranks = rankingResponse.getJSONArray("ranks");
            for (int i = 0; i < ranks.length(); i++) {
                JSONObject jo = ranks.getJSONObject(i);
                FriendRank ranker = new FriendRank();
                // In this loop sort_value is always the owner.
                if (!jo.isNull("owner")) {
                    ranker.owner = jo.getString("owner");
                    ranker.sort_value = jo.getString("owner");
                }
                // step and totalStep fall back to 0 when missing, and totalSteps takes precedence
                // over totalStep when both are present.
                if (!jo.isNull("step"))
                    ranker.step = jo.getInt("step");
                else
                    ranker.step = 0;
                if (!jo.isNull("friend"))
                    ranker.friend = jo.getString("friend");
                if (!jo.isNull("totalSteps"))
                    ranker.totalStep = jo.getInt("totalSteps");
                else if (!jo.isNull("totalStep"))
                    ranker.totalStep = jo.getInt("totalStep");
                else
                    ranker.totalStep = 0;
                if (!jo.isNull("nickname"))
                    ranker.nickname = jo.getString("nickname");
                if (!jo.isNull("profileUrl"))
                    ranker.profileUrl = jo.getString("profileUrl");
                if (!jo.isNull("status"))
                    ranker.status = jo.getInt("status");
                if (!jo.isNull("date"))
                    ranker.date = jo.getString("date");
                if (!jo.isNull("team"))
                    ranker.team = jo.getString("team");
                if (!jo.isNull("teamName"))
                    ranker.teamName = jo.getString("teamName");
                rankers.add(ranker);
            }
            // Request entries are parsed the same way as ranks, except that a present friend
            // replaces sort_value, so a request sorts by its friend when one is given and by its
            // owner otherwise.
            if (!rankingResponse.isNull("requests")) {
                ranks = rankingResponse.getJSONArray("requests");
                for (int i = 0; i < ranks.length(); i++) {
                    JSONObject jo = ranks.getJSONObject(i);
                    FriendRank ranker = new FriendRank();
                    if (!jo.isNull("owner")) {
                        ranker.owner = jo.getString("owner");
                        ranker.sort_value = jo.getString("owner");
                    }
                    if (!jo.isNull("step"))
                        ranker.step = jo.getInt("step");
                    else
                        ranker.step = 0;
                    if (!jo.isNull("friend")) {
                        ranker.friend = jo.getString("friend");
                        ranker.sort_value = jo.getString("friend");
                    }
                    if (!jo.isNull("totalSteps"))
                        ranker.totalStep = jo.getInt("totalSteps");
                    else if (!jo.isNull("totalStep"))
                        ranker.totalStep = jo.getInt("totalStep");
                    else
                        ranker.totalStep = 0;
                    if (!jo.isNull("nickname"))
                        ranker.nickname = jo.getString("nickname");
                    if (!jo.isNull("profileUrl"))
                        ranker.profileUrl = jo.getString("profileUrl");
                    if (!jo.isNull("status"))
                        ranker.status = jo.getInt("status");
                    if (!jo.isNull("date"))
                        ranker.date = jo.getString("date");
                    if (!jo.isNull("team"))
                        ranker.team = jo.getString("team");
                    if (!jo.isNull("teamName"))
                        ranker.teamName = jo.getString("teamName");
                    rankers.add(ranker);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankers;
    }
}
