package com.dalritix.util.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.BiFunction;

/**
 * Part of the backend stand-in (LocalBackend): the accounts and what the main server keeps per account, as the
 * app's clients call them. An account is found by its sign-in id (kakao, fb or the guest uid) and reached through
 * the token that signing in hands out ("access_token" in the query, form or JSON body, or "Authorization: Bearer").
 *
 * - "user": POST signs in (a new account answers isNew), PUT merges the profile (answered with the birth as sent,
 *   yyyyMMdd), GET answers it (the birth as the date), DELETE drops it;
 *   "user/logout" ends the token; "user/encId" answers the opaque id partner pages know it by (and the partner token servers "gwaminboss_moneple_token" and "domino_moneple_token" hand out as their "token"); "user/history" lists the accounts signed in before with the asked androidID; "agreement" keeps the terms the user agreed to (GET answers them).
 * - "auth/sms": GET keeps a code for the phone (the SMS that can't be sent here: smsCode(phone) reads it), PUT
 *   with that code marks the account SMS-authenticated.
 * - "shop": goods are POSTed to "shop/detail" (seeded), GET "shop/detail?goodsId=" answers one; POST "shop" buys
 *   one with points (accounts that passed the SMS or the PASS check only): the price is taken off, a coupon good for the
 *   goods' "validity" days is kept for "coupon" and "coupon/list", and the use is counted in "point/history".
 * - "raffle/prize/{id}": enters a prize POSTed to "raffle/prizes" for its points (none with a freeTrialType); the
 *   prize's "chance" (0 to 1, 0 when absent) is the draw's odds; a win keeps the prize as a coupon and a winner.
 * - "roulette/intersticial": POST spins (three spins a day): a reward is drawn, the lower the more likely, and
 *   paid into the points; GET answers the spins left; "roulette/winners" lists the paid spins, "raffle/winners" the won prizes.
 * - "point": PUT opens a coin box of the lock screen: one point a box, up to the day's cap (LimitPointError past it).
 * - "record/walk": PUT "record/walk/{steps}" keeps the day's steps, POST "record/walk/sync" a day's list
 *   ({date, total, list}); GET with from and to answers each kept day in that range as {date, totalScore, records}.
 * - "fanplus": GET answers the sub-media id of the fan vote server (LocalFanplus); PUT buys the ticket "FANPLUS_<IDX>"
 *   on sale there for its TOTAL_PRICE in points (227 no such ticket, 401 too few points) and answers the
 *   transaction id and secret key that the vote transaction is signed with, and the points left.
 * - "extern/fanmaum/vote": POST buys the fan vote partner's ticket on sale ("fanmaum" base, "v1/products") named by its
 *   "productId" for its price in points (227 no such ticket, 401 too few points) and answers, at the top level, the
 *   product, its votes and the points it cost ("cash").
 * - "friendNew": "add" sends a friend request to the member named by id or code (accepting theirs when they had
 *   asked first; 140 when already friends or asked, 204 no such member), "update" accepts ("accept") or drops
 *   ("cancel") a pending request, "search" answers a member's card with the status as the caller sees it: "Y"
 *   friends, "MR" asked by the caller, "FR" asking the caller, "N" none. Errors come in a 200 answer. "cheer": POST
 *   keeps a sticker ("message", JSON text) sent to "receiver" and answers its date and the pair's topic; GET lists the
 *   caller's and "receiver"'s cheers sent before "offset" (ms), newest first.
 * - "team": POST creates a team ("name") that its maker joins; PUT "team/{id}" joins it (firstRegister: the member's
 *   first team), DELETE leaves it; "team/my" lists the caller's teams, "team/search" the teams whose name holds "q"
 *   (score: their member count), "team/memberNew" a team's other members with their friend status.
 *   "team/timeline" keeps the stories that members POST (the uploaded "imageUrl" as its
 *   imageUrls) and answers a team's, newest first, 'limit' at a time after the story 'lastId', with the ids of those the
 *   caller liked ("likes"); "team/timeline/detail" answers one story ("like": the caller liked it) and its comments,
 *   newest first. "team/timeline/{id}/like" likes the story, or takes the caller's like back (cancelLike), and counts
 *   its likes; "team/timeline/{id}/comment" keeps a comment ("body") and counts them.
 * - "v1/image/array/{type}": answers "count" upload URLs on this server ("uploads/{type}/..."), where the images are
 *   PUT and kept (LocalBackend).
 * - "townwalk/place" and "townwalk/place/reward": the town walk's around-walk places and their rewards (aroundWalk).
 * - "townwalk/certification": POST certifies the account's area of its "type" (RESIDENCE or ACTIVITY) as its "location",
 *   answered with no content (204); GET answers the certified areas at the top level under their types
 *   ({location, updatedAt}), none before the first.
 * - "game/id": the id that the game pages know the account by (its encId), a string under "result".
 * - "invite/event": a member's invite code entered at sign-up pays the sign-up reward into the points, once an account
 *   (210 no account has the code, 228 a code was used before; errors in a 200 answer).
 * - Dormant accounts (makeDormant: what a year without signing in does): signing in answers 260, and the dormant calls,
 *   which carry no token, restore the account (dormant).
 */
public final class LocalAccounts {
    /**
     * Where the running backend's accounts can be reached for a test's own setup (sentCode, addPoints,
     * passAuthenticated): a JDK function in the system properties, so that each Robolectric sandbox, which loads
     * this class anew, reaches the one server that the first of them started.
     */
    private static final String SETUP = "dalritix.server.accounts";
    /** The gwaminboss partner's token server, reached at its base alone (GET answers {"token"} bare). */
    static final String PARTNER_TOKEN = "gwaminboss_moneple_token";
    /** The fan vote partner's ticket bought for points (FanmaumVoteAPI.buyTicket). */
    static final String FANMAUM_BUY = "extern/fanmaum/vote";

    static final int ROULETTE_SPINS_A_DAY = 3;
    static final int PLACE_SEARCH_METERS = 2000;
    static final int PLACE_REWARDS_A_DAY = 10;
    static final int COIN_BOXES_A_DAY = 100;
    /** How long a dormant account's SMS code holds: the code screen's count-down. */
    static final int DORMANT_CODE_SECONDS = 100;
    private static final String[] ROULETTE = {"reward_1", "reward_100", "reward_1000", "reward_5000", "reward_10000"};
    private static final int[] ROULETTE_POINTS = {1, 100, 1000, 5000, 10000};
    private static final int[] ROULETTE_WEIGHTS = {600, 300, 80, 15, 5};

    /** What a profile update leaves alone: the server's own fields. */
    private static final java.util.Set<String> KEPT = new java.util.HashSet<>(java.util.Arrays.asList(
            "access_token", "id", "code", "point", "isSmsAuth", "isPassAuth", "createdAt", "agreement", "androidID"));

    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<JsonObject, List<JsonObject>> coupons = new IdentityHashMap<>();
    private final Map<JsonObject, TreeMap<String, JsonObject>> walks = new IdentityHashMap<>();
    private final Map<JsonObject, Map<String, Integer>> spins = new IdentityHashMap<>();
    private final Map<JsonObject, Map<String, Integer>> boxes = new IdentityHashMap<>();
    private final List<JsonObject> rouletteWinners = new ArrayList<>();
    private final List<JsonObject> raffleWinners = new ArrayList<>();
    private final Map<JsonObject, JsonObject> histories = new IdentityHashMap<>();
    private final Map<JsonObject, String> encIds = new IdentityHashMap<>();
    private final Map<JsonObject, Map<String, Integer>> placeRewards = new IdentityHashMap<>();
    /** Per account: its certified areas under their types. */
    private final Map<JsonObject, JsonObject> towns = new IdentityHashMap<>();
    /** The accounts that have used an invite code. */
    private final java.util.Set<JsonObject> invited = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    private final Random random = new Random();
    private long ids;
    /** Friend requests ("MR") and friendships ("Y", kept both ways) between account ids, keyed "from>to". */
    private final Map<String, String> friends = new HashMap<>();
    final LocalFanplus fanplus = new LocalFanplus();
    /** Teams by id ({id, name, members: account ids}) and the stories posted to them, oldest first. */
    private final Map<String, JsonObject> teams = new HashMap<>();
    private final List<JsonObject> stories = new ArrayList<>();
    /** Per story id: the account ids that like it, and its comments, oldest first. */
    private final Map<String, java.util.Set<String>> likes = new HashMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** The cheers members have sent each other, oldest first. */
    private final List<JsonObject> cheers = new ArrayList<>();

    /** The account of the request's token ("access_token" or "Authorization: Bearer"), or null. */
    JsonObject account(JsonObject fields, String authorization) {
        String token = fields.has("access_token") ? fields.get("access_token").getAsString()
                : authorization != null ? authorization.replaceFirst("^Bearer\\s+", "") : null;
        return token == null ? null : tokens.get(token);
    }

    /** The answer's status, or 0 when the resource is none of the accounts'. */
    int handle(String method, String resource, JsonObject fields, String authorization,
               Map<String, List<JsonObject>> lists, Map<String, JsonObject> objects, JsonObject answer) {
        String token = fields.has("access_token") ? fields.get("access_token").getAsString()
                : authorization != null ? authorization.replaceFirst("^Bearer\\s+", "") : null;
        JsonObject account = token == null ? null : tokens.get(token);
        if ("user".equals(resource) && "POST".equals(method)) return signIn(fields, answer);
        if ("shop/detail".equals(resource) && "GET".equals(method)) {
            JsonObject goods = find(lists.get(resource), "goodsId", fields.get("goodsId"));
            if (goods == null) return error(answer, 404, "227", "NotFound", "no such goods");
            answer.add("result", goods);
            return 200;
        }
        boolean mine = resource.equals("user") || resource.startsWith("user/") && !resource.startsWith(LocalBackend.FAIRY) && !resource.equals(LocalBackend.CITIES) || resource.equals(PARTNER_TOKEN) || resource.equals("agreement")
                || resource.equals("auth/sms") || resource.equals("shop") || resource.startsWith("coupon")
                || resource.equals("point") || resource.equals("point/history") || resource.startsWith("raffle/prize/")
                || resource.startsWith("roulette/") || resource.equals("raffle/winners") || resource.startsWith("record/walk")
                || resource.equals("fanplus") || resource.equals(FANMAUM_BUY) || resource.startsWith("friendNew/") || resource.equals("team") || resource.startsWith("team/")
                || resource.startsWith("v1/image/array/")
                || resource.equals("townwalk/place") || resource.equals("townwalk/place/reward") || resource.equals("invite/event")
                || resource.equals("townwalk/certification") || resource.equals("game/id");
        if (!mine) return 0;
        if ("user/history".equals(resource)) {
            // The accounts signed in before on this device (its androidID).
            List<JsonObject> seen = new ArrayList<>();
            for (JsonObject a : accounts) if (a.has("androidID") && a.get("androidID").equals(fields.get("androidID"))) seen.add(a);
            answer.add("result", array(seen));
            return 200;
        }
        if ("roulette/winners".equals(resource) || "raffle/winners".equals(resource)) {
            answer.add("result", array(resource.startsWith("roulette") ? rouletteWinners : raffleWinners));
            return 200;
        }
        if (resource.startsWith("v1/image/array/") && "POST".equals(method)) {
            // Upload URLs are handed out without a token, as the image uploader asks for them.
            JsonArray urls = new JsonArray();
            for (int i = 0; i < fields.get("count").getAsInt(); i++) {
                urls.add(System.getProperty(LocalBackend.PROPERTY) + "/uploads/" + resource.substring("v1/image/array/".length()) + "/" + (++ids) + ".jpg");
            }
            answer.add("result", urls);
            return 200;
        }
        if (resource.startsWith("user/dormant")) return dormant(resource, fields, answer);
        if (account == null) return error(answer, 401, "401", "Unauthorized", "no account has this token");
        switch (method + " " + resource.replaceFirst("^(raffle/prize|record/walk)/.+$", "$1/*")
                .replaceFirst("^team/(?!my$|search$|memberNew$|timeline$)[^/]+$", "team/*").replaceFirst("^team/timeline/[^/]+/(like|comment)$", "team/timeline/*/$1")) {
            case "GET user":
                answer.add("result", account);
                return 200;
            case "GET game/id":
                answer.addProperty("result", encId(account));
                return 200;
            case "GET user/encId":
            case "GET " + PARTNER_TOKEN: {
                // The id that partner pages know the account by (and their token server hands out): opaque, and the same on every call.
                JsonObject result = new JsonObject();
                result.addProperty(resource.equals(PARTNER_TOKEN) ? "token" : "id", encId(account));
                answer.add("result", result);
                return 200;
            }
            case "PUT user": {
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    if (!KEPT.contains(e.getKey())) account.add(e.getKey(), value(e.getKey(), e.getValue()));
                }
                // The profile's answer gives the birth as it is sent (yyyyMMdd), the form the sign-up keeps; GET answers the date.
                JsonObject updated = account.deepCopy();
                if (updated.has("birth") && updated.get("birth").isJsonPrimitive()) updated.addProperty("birth", updated.get("birth").getAsString().replaceFirst("^(\\d{4})-(\\d{2})-(\\d{2})$", "$1$2$3"));
                answer.add("result", updated);
                return 200;
            }
            case "DELETE user":
                accounts.removeIf(a -> a == account);
                tokens.values().removeIf(a -> a == account);
                answer.addProperty("result", true);
                return 200;
            case "POST user/logout":
                tokens.remove(token);
                answer.add("result", account);
                return 200;
            case "GET agreement":
                answer.add("result", account.has("agreement") ? account.get("agreement") : new JsonObject());
                return 200;
            case "PUT agreement": {
                JsonObject agreement = account.has("agreement") ? account.getAsJsonObject("agreement") : new JsonObject();
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    if (e.getKey().equals("access_token")) continue;
                    JsonObject state = new JsonObject();
                    state.addProperty("state", e.getValue().getAsBoolean());
                    state.addProperty("updatedAt", now());
                    agreement.add(e.getKey(), state);
                }
                account.add("agreement", agreement);
                answer.addProperty("result", true);
                return 200;
            }
            case "GET auth/sms": {
                if (!fields.has("phone")) return error(answer, 400, "400", "BadRequest", "no phone");
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(token, code);
                account.add("phone", fields.get("phone"));
                smsCodes.put("phone:" + fields.get("phone").getAsString(), code);
                answer.addProperty("result", true);
                return 200;
            }
            case "PUT auth/sms": {
                String code = fields.has("code") ? fields.get("code").getAsString() : null;
                if (code == null || !code.equals(smsCodes.get(token))) return error(answer, 400, "251", "BadRequest", "wrong code");
                smsCodes.remove(token);
                account.addProperty("isSmsAuth", true);
                answer.addProperty("result", "success");
                return 200;
            }
            case "POST shop":
                return buy(account, find(lists.get("shop/detail"), "goodsId", fields.get("goodsId")), answer);
            case "GET coupon":
            case "GET coupon/list":
                answer.add("result", array(coupons.getOrDefault(account, new ArrayList<>())));
                return 200;
            case "PUT point":
                return harvest(account, fields, answer);
            case "GET point/history":
                answer.add("result", history(account));
                return 200;
            case "POST raffle/prize/*":
                return enter(account, find(lists.get("raffle/prizes"), "id", new JsonPrimitive(resource.substring("raffle/prize/".length()))),
                        fields.has("freeTrialType") && !fields.get("freeTrialType").getAsString().isEmpty(), answer);
            case "POST roulette/intersticial":
                return spin(account, today(fields), answer);
            case "GET roulette/intersticial": {
                JsonObject result = new JsonObject();
                result.addProperty("canPlay", ROULETTE_SPINS_A_DAY - spins.getOrDefault(account, new HashMap<>()).getOrDefault(today(fields), 0));
                result.addProperty("isReset", false);
                answer.add("result", result);
                return 200;
            }
            case "PUT record/walk/*": {
                JsonObject day = walkDay(account, today(fields));
                day.addProperty("totalScore", Integer.parseInt(resource.substring("record/walk/".length())));
                answer.addProperty("result", true);
                return 200;
            }
            case "POST record/walk/*": {
                if (!fields.has("date") || fields.get("date").getAsString().isEmpty()) return error(answer, 400, "400", "BadRequest", "no date");
                JsonObject day = walkDay(account, fields.get("date").getAsString());
                day.addProperty("totalScore", fields.get("total").getAsInt());
                JsonArray records = new JsonArray();
                for (String step : fields.get("list").getAsString().split(",")) if (!step.isEmpty()) records.add(Integer.parseInt(step.trim()));
                day.add("records", records);
                answer.addProperty("result", true);
                return 200;
            }
            case "GET record/walk": {
                String from = fields.has("from") ? fields.get("from").getAsString().substring(0, 10) : "0000-00-00";
                String to = fields.has("to") ? fields.get("to").getAsString().substring(0, 10) : "9999-99-99";
                JsonArray days = new JsonArray();
                for (JsonObject day : walks.getOrDefault(account, new TreeMap<>()).subMap(from, true, to, true).values()) days.add(day);
                answer.add("result", days);
                return 200;
            }
            case "GET fanplus": {
                JsonObject result = new JsonObject();
                result.addProperty("subMediaId", LocalFanplus.MEDIA_ID);
                answer.add("result", result);
                return 200;
            }
            case "PUT fanplus": {
                String goods = fields.has("goodsId") ? fields.get("goodsId").getAsString() : "";
                JsonObject ticket = goods.startsWith("FANPLUS_") ? fanplus.ticket(goods.substring("FANPLUS_".length())) : null;
                if (ticket == null) return error(answer, 200, "227", "NotFound", "no such ticket");
                if (!pay(account, ticket.get("TOTAL_PRICE").getAsInt(), "shopUsed")) return error(answer, 200, "401", "NotEnoughPoint", "not enough points");
                String transId = "FP" + (++ids);
                String secretKey = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                fanplus.sell(transId, secretKey, ticket);
                JsonObject result = new JsonObject();
                result.addProperty("transId", transId);
                result.addProperty("goodsId", goods);
                result.addProperty("point", account.get("point").getAsInt());
                result.addProperty("secretKey", secretKey);
                answer.add("result", result);
                return 200;
            }
            case "POST " + FANMAUM_BUY: {
                JsonObject ticket = find(lists.get("v1/products"), "externalProductId", fields.get("productId"));
                if (ticket == null) return error(answer, 200, "227", "NotFound", "no such ticket");
                if (!pay(account, ticket.get("price").getAsInt(), "shopUsed")) return error(answer, 200, "401", "NotEnoughPoint", "not enough points");
                answer.add("productId", fields.get("productId"));
                answer.addProperty("voteCount", ticket.get("votesCount").getAsInt() + ticket.get("additionalVotesCount").getAsInt());
                answer.add("cash", ticket.get("price"));
                return 200;
            }
            case "GET friendNew/search": {
                JsonObject other = member(fields.get("id"));
                if (other == null) return error(answer, 200, "204", "NotFound", "no such member");
                JsonObject card = new JsonObject();
                for (String key : new String[]{"nickname", "profileUrl", "bgImageUrl", "team", "teamName"}) if (other.has(key)) card.add(key, other.get(key));
                String id = other.get("id").getAsString();
                card.addProperty("count", friends.entrySet().stream().filter(e -> e.getKey().startsWith(id + ">") && "Y".equals(e.getValue())).count());
                card.addProperty("status", friendStatus(account, other));
                JsonArray result = new JsonArray();
                result.add(card);
                answer.add("result", result);
                return 200;
            }
            case "POST friendNew/add":
            case "PUT friendNew/update": {
                JsonObject other = member(fields.get("friend"));
                if (other == null || other == account) return error(answer, 200, "204", "NotFound", "no such member");
                String status = friendStatus(account, other);
                String asked = account.get("id").getAsString() + ">" + other.get("id").getAsString();
                String asking = other.get("id").getAsString() + ">" + account.get("id").getAsString();
                boolean add = method.equals("POST");
                if (add && (status.equals("Y") || status.equals("MR"))) return error(answer, 200, "140", "Conflict", "already friends or asked");
                if (!add && !(status.equals("FR") || status.equals("MR") && "cancel".equals(fields.get("type").getAsString()))) {
                    return error(answer, 200, "204", "NotFound", "no such request");
                }
                friends.remove(asked);
                friends.remove(asking);
                if (add && status.equals("N")) friends.put(asked, "MR");
                else if (add || "accept".equals(fields.get("type").getAsString())) {
                    friends.put(asked, "Y");
                    friends.put(asking, "Y");
                }
                answer.addProperty("result", true);
                return 200;
            }
            case "POST friendNew/cheer": {
                JsonObject other = member(fields.get("receiver"));
                if (other == null || other == account) return error(answer, 200, "204", "NotFound", "no such member");
                String[] pair = {account.get("id").getAsString(), other.get("id").getAsString()};
                java.util.Arrays.sort(pair);
                JsonObject cheer = new JsonObject();
                cheer.addProperty("topic", pair[0] + ":" + pair[1]);
                cheer.addProperty("date", System.currentTimeMillis());
                cheer.add("message", com.google.gson.JsonParser.parseString(fields.get("message").getAsString()));
                cheer.add("sender", account.get("id"));
                cheer.add("receiver", other.get("id"));
                if (account.has("profileUrl")) cheer.add("profileUrl", account.get("profileUrl"));
                cheers.add(cheer);
                JsonObject result = new JsonObject();
                result.add("date", cheer.get("date"));
                result.add("topic", cheer.get("topic"));
                answer.add("result", result);
                return 200;
            }
            case "GET friendNew/cheer": {
                // The pair's cheers sent before "offset" (ms), the newest 20.
                String me = account.get("id").getAsString(), friend = fields.has("receiver") ? fields.get("receiver").getAsString() : "";
                long before = fields.has("offset") ? fields.get("offset").getAsLong() : Long.MAX_VALUE;
                List<JsonObject> page = new ArrayList<>();
                for (int i = cheers.size() - 1; i >= 0 && page.size() < 20; i--) {
                    JsonObject cheer = cheers.get(i);
                    String from = cheer.get("sender").getAsString(), to = cheer.get("receiver").getAsString();
                    if ((from.equals(me) && to.equals(friend) || from.equals(friend) && to.equals(me)) && cheer.get("date").getAsLong() < before) page.add(cheer);
                }
                answer.add("result", array(page));
                return 200;
            }
            case "POST team": {
                if (!fields.has("name") || fields.get("name").getAsString().trim().isEmpty()) return error(answer, 200, "400", "BadRequest", "no name");
                JsonObject team = new JsonObject();
                team.addProperty("id", "T" + (++ids));
                team.add("name", fields.get("name"));
                team.add("members", new JsonArray());
                teams.put(team.get("id").getAsString(), team);
                return join(account, team, true, answer);
            }
            case "PUT team/*":
                if (!teams.containsKey(resource.substring(5))) return error(answer, 200, "404", "NotFound", "no such team");
                return join(account, teams.get(resource.substring(5)), false, answer);
            case "DELETE team/*": {
                JsonObject team = teams.get(resource.substring(5));
                if (team == null || !team.getAsJsonArray("members").remove(account.get("id"))) return error(answer, 200, "404", "NotFound", "not a member");
                answer.addProperty("result", true);
                return 200;
            }
            case "GET team/my": {
                JsonArray joined = new JsonArray();
                for (JsonObject team : teams.values()) {
                    if (!team.getAsJsonArray("members").contains(account.get("id"))) continue;
                    JsonObject entry = new JsonObject();
                    entry.add("id", team.get("id"));
                    entry.add("name", team.get("name"));
                    joined.add(entry);
                }
                answer.add("result", joined);
                return 200;
            }
            case "GET team/search": {
                String q = fields.has("q") ? fields.get("q").getAsString() : "";
                JsonArray found = new JsonArray();
                for (JsonObject team : teams.values()) {
                    if (!team.get("name").getAsString().contains(q)) continue;
                    JsonObject entry = new JsonObject();
                    entry.add("id", team.get("id"));
                    entry.add("name", team.get("name"));
                    entry.addProperty("score", String.valueOf(team.getAsJsonArray("members").size()));
                    found.add(entry);
                }
                answer.add("result", found);
                return 200;
            }
            case "GET team/memberNew": {
                JsonObject team = fields.has("team") ? teams.get(fields.get("team").getAsString()) : null;
                if (team == null) return error(answer, 200, "404", "NotFound", "no such team");
                JsonArray members = new JsonArray();
                for (JsonElement id : team.getAsJsonArray("members")) {
                    JsonObject other = member(id);
                    if (other == null || other == account) continue;
                    JsonObject entry = new JsonObject();
                    for (String key : new String[]{"id", "nickname", "profileUrl", "bgImageUrl"}) if (other.has(key)) entry.add(key, other.get(key));
                    entry.addProperty("status", friendStatus(account, other));
                    members.add(entry);
                }
                answer.add("friends", members);
                return 200;
            }
            case "POST team/timeline": {
                JsonObject team = fields.has("team") ? teams.get(fields.get("team").getAsString()) : null;
                if (team == null || !team.getAsJsonArray("members").contains(account.get("id"))) return error(answer, 200, "403", "Forbidden", "not a member of that team");
                if (!fields.has("body") || fields.get("body").getAsString().isEmpty()) return error(answer, 200, "400", "BadRequest", "no body");
                JsonObject story = new JsonObject();
                story.addProperty("id", String.valueOf(++ids));
                story.add("team", team.get("id"));
                story.add("teamName", team.get("name"));
                story.add("owner", account.get("id"));
                for (String key : new String[]{"nickname", "profileUrl"}) if (account.has(key)) story.add(key, account.get(key));
                for (String key : new String[]{"title", "body", "show", "address"}) if (fields.has(key)) story.add(key, fields.get(key));
                JsonArray images = new JsonArray();
                if (fields.has("imageUrl") && !fields.get("imageUrl").getAsString().isEmpty()) images.add(fields.get("imageUrl"));
                story.add("imageUrls", images);
                story.addProperty("date", now());
                for (String count : new String[]{"hitCount", "likeCount", "commentCount"}) story.addProperty(count, "0");
                stories.add(story);
                answer.add("result", story);
                return 200;
            }
            case "GET team/timeline": {
                String team = fields.has("team") ? fields.get("team").getAsString() : "";
                String after = fields.has("lastId") ? fields.get("lastId").getAsString() : "";
                int limit = fields.has("limit") ? fields.get("limit").getAsInt() : 20;
                boolean past = after.isEmpty();
                JsonArray page = new JsonArray();
                for (int i = stories.size() - 1; i >= 0 && page.size() < limit; i--) {
                    JsonObject story = stories.get(i);
                    if (past && story.get("team").getAsString().equals(team)) page.add(story);
                    past |= story.get("id").getAsString().equals(after);
                }
                answer.add("result", page);
                JsonArray liked = new JsonArray();
                for (JsonElement story : page) {
                    String id = story.getAsJsonObject().get("id").getAsString();
                    if (likes.getOrDefault(id, java.util.Collections.emptySet()).contains(account.get("id").getAsString())) liked.add(id);
                }
                answer.add("likes", liked);
                return 200;
            }
            case "GET team/timeline/detail": {
                // One story ("timeline") with its comments, newest first.
                JsonObject story = find(stories, "id", fields.get("timeline"));
                if (story == null) return error(answer, 200, "404", "NotFound", "no such story");
                JsonObject detail = story.deepCopy();
                detail.addProperty("like", likes.getOrDefault(story.get("id").getAsString(), java.util.Collections.emptySet()).contains(account.get("id").getAsString()));
                answer.add("result", detail);
                List<JsonObject> newest = new ArrayList<>(comments.getOrDefault(story.get("id").getAsString(), new ArrayList<>()));
                java.util.Collections.reverse(newest);
                answer.add("comments", array(newest));
                return 200;
            }
            case "POST team/timeline/*/like": {
                JsonObject story = find(stories, "id", new JsonPrimitive(resource.split("/")[2]));
                if (story == null) return error(answer, 200, "404", "NotFound", "no such story");
                java.util.Set<String> likers = likes.computeIfAbsent(story.get("id").getAsString(), k -> new java.util.HashSet<>());
                boolean cancel = !likers.add(account.get("id").getAsString());
                if (cancel) likers.remove(account.get("id").getAsString());
                story.addProperty("likeCount", String.valueOf(likers.size()));
                JsonObject result = new JsonObject();
                result.addProperty("cancelLike", cancel);
                answer.add("result", result);
                return 200;
            }
            case "POST team/timeline/*/comment": {
                JsonObject story = find(stories, "id", new JsonPrimitive(resource.split("/")[2]));
                if (story == null) return error(answer, 200, "404", "NotFound", "no such story");
                if (!fields.has("body") || fields.get("body").getAsString().trim().isEmpty()) return error(answer, 200, "400", "BadRequest", "no body");
                List<JsonObject> kept = comments.computeIfAbsent(story.get("id").getAsString(), k -> new ArrayList<>());
                JsonObject comment = new JsonObject();
                comment.addProperty("id", String.valueOf(++ids));
                comment.add("owner", account.get("id"));
                for (String key : new String[]{"nickname", "profileUrl"}) if (account.has(key)) comment.add(key, account.get(key));
                comment.add("body", fields.get("body"));
                comment.addProperty("date", now());
                kept.add(comment);
                story.addProperty("commentCount", String.valueOf(kept.size()));
                answer.add("result", comment.get("id"));
                return 200;
            }
            case "PUT invite/event": {
                // What the sign-up page promises for a member's invite code: the version's recommendPoint (1000 unpublished).
                if (find(accounts, "code", fields.get("code")) == null) return error(answer, 200, "210", "NotFound", "no account has this code");
                if (!invited.add(account)) return error(answer, 200, "228", "Conflict", "this account used an invite code");
                JsonObject version = objects.get("version");
                earn(account, version != null && version.has("recommendPoint") ? version.get("recommendPoint").getAsInt() : 1000, "recommendPoint");
                answer.addProperty("result", true);
                return 200;
            }
            case "GET townwalk/certification":
                for (Map.Entry<String, JsonElement> e : towns.getOrDefault(account, new JsonObject()).entrySet()) answer.add(e.getKey(), e.getValue());
                return 200;
            case "POST townwalk/certification": {
                JsonObject area = new JsonObject();
                area.add("location", fields.get("location"));
                area.addProperty("updatedAt", OffsetDateTime.now(ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")));
                towns.computeIfAbsent(account, k -> new JsonObject()).add(fields.get("type").getAsString(), area);
                return 204;
            }
            case "GET townwalk/place":
            case "POST townwalk/place/reward":
                return aroundWalk(account, method, fields, lists.getOrDefault("townwalk/places", new ArrayList<>()), answer);
            default:
                return 0;
        }
    }

    /** The opaque id that partner pages and the dormant calls know the account by: the same on every call. */
    private String encId(JsonObject account) {
        return encIds.computeIfAbsent(account, k -> Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
    }

    /**
     * The dormant account's calls: "user/dormant" finds it by kakao, fb or uid and answers what the notice shows
     * (encryptOwner names it in the next calls); "user/dormant/code" sends a 4-digit code to the account's phone
     * (sentCode reads it); "user/dormant/resolve" restores the account, with that code (325 wrong, 333 older than
     * DORMANT_CODE_SECONDS) unless it signs in through kakao or fb and sends none. Errors come in a 200 answer.
     */
    private int dormant(String resource, JsonObject fields, JsonObject answer) {
        JsonObject account = null;
        for (String id : new String[]{"kakao", "fb", "uid"}) {
            if (account == null && fields.has(id) && !fields.get(id).getAsString().isEmpty()) account = find(accounts, id, fields.get(id));
        }
        for (Map.Entry<JsonObject, String> e : encIds.entrySet()) if (fields.has("encryptOwner") && e.getValue().equals(fields.get("encryptOwner").getAsString())) account = e.getKey();
        if (account == null || !account.has("dividedAt")) return error(answer, 200, "404", "NotFound", "no dormant account");
        String phone = account.has("phone") ? account.get("phone").getAsString() : "";
        if (resource.equals("user/dormant")) {
            JsonObject info = new JsonObject();
            info.addProperty("loginType", account.has("kakao") ? "kakao" : account.has("fb") ? "fb" : "uid");
            for (String key : new String[]{"profileUrl", "nickname", "dividedAt", "code"}) info.addProperty(key, account.has(key) ? account.get(key).getAsString() : "");
            info.addProperty("phone", phone);
            info.addProperty("encryptOwner", encId(account));
            answer.add("result", info);
            return 200;
        }
        if (resource.equals("user/dormant/code")) {
            if (phone.isEmpty() || !fields.has("phone") || !phone.equals(fields.get("phone").getAsString())) return error(answer, 200, "324", "BadRequest", "not the account's phone");
            smsCodes.put("phone:" + phone, String.format("%04d", random.nextInt(10_000)));
            smsCodes.put("sentAt:" + phone, String.valueOf(System.currentTimeMillis()));
            answer.addProperty("result", true);
            return 200;
        }
        if (!(account.has("kakao") || account.has("fb")) || fields.has("code")) {
            String code = smsCodes.get("phone:" + phone);
            if (code == null || !fields.has("code") || !code.equals(fields.get("code").getAsString())) return error(answer, 200, "325", "BadRequest", "wrong code");
            if (System.currentTimeMillis() - Long.parseLong(smsCodes.get("sentAt:" + phone)) > DORMANT_CODE_SECONDS * 1000L) return error(answer, 200, "333", "Timeout", "the code is too old");
            smsCodes.remove("phone:" + phone);
        }
        account.remove("dividedAt");
        answer.addProperty("result", true);
        return 200;
    }

    /** Adds the account to the team's members; firstRegister when it was in no team before. */
    private int join(JsonObject account, JsonObject team, boolean made, JsonObject answer) {
        boolean first = teams.values().stream().noneMatch(t -> t.getAsJsonArray("members").contains(account.get("id")));
        if (!team.getAsJsonArray("members").contains(account.get("id"))) team.getAsJsonArray("members").add(account.get("id"));
        JsonObject result = new JsonObject();
        result.add("id", team.get("id"));
        result.add("name", team.get("name"));
        // A new team answers itself (TeamRegister), a join the team's id (TeamJoin).
        answer.add("result", made ? result : team.get("id"));
        answer.addProperty("firstRegister", first);
        return 200;
    }

    /** The member with this account id or member code. */
    private JsonObject member(JsonElement idOrCode) {
        if (idOrCode == null) return null;
        for (JsonObject a : accounts) {
            if (a.get("id").getAsString().equals(idOrCode.getAsString()) || a.get("code").getAsString().equals(idOrCode.getAsString())) return a;
        }
        return null;
    }

    /** How "me" sees "other": "Y" friends, "MR" asked by me, "FR" asking me, "N" none. */
    private String friendStatus(JsonObject me, JsonObject other) {
        String mine = friends.get(me.get("id").getAsString() + ">" + other.get("id").getAsString());
        if (mine != null) return mine;
        return "MR".equals(friends.get(other.get("id").getAsString() + ">" + me.get("id").getAsString())) ? "FR" : "N";
    }

    /**
     * Around walk: the places POSTed to "townwalk/places" within PLACE_SEARCH_METERS of the asked point, nearest
     * first, each with whether this account took its reward today; a reward claimed for a place is paid into the
     * points, once a place a day, until the day's rewards reach PLACE_REWARDS_A_DAY (then error 402). Answered bare.
     */
    private int aroundWalk(JsonObject account, String method, JsonObject fields, List<JsonObject> places, JsonObject answer) {
        Map<String, Integer> taken = placeRewards.computeIfAbsent(account, k -> new HashMap<>());
        String today = "@" + LocalDate.now();
        int rewards = 0;
        for (String key : taken.keySet()) if (key.endsWith(today)) rewards++;
        if ("GET".equals(method)) {
            double latitude = fields.get("latitude").getAsDouble(), longitude = fields.get("longitude").getAsDouble();
            TreeMap<Double, JsonObject> near = new TreeMap<>();
            for (JsonObject place : places) {
                double meters = meters(latitude, longitude, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
                if (meters > PLACE_SEARCH_METERS) continue;
                JsonObject item = place.deepCopy();
                item.addProperty("rewardReceived", taken.containsKey(place.get("id").getAsString() + today) ? 1 : 0);
                near.put(meters, item);
            }
            answer.add("placeList", array(new ArrayList<>(near.values())));
        } else {
            JsonObject place = find(places, "id", fields.get("placeId"));
            if (place == null) return error(answer, 200, "404", "NotFound", "no such place");
            if (taken.containsKey(place.get("id").getAsString() + today)) return error(answer, 200, "409", "Received", "taken today");
            if (rewards >= PLACE_REWARDS_A_DAY) return error(answer, 200, "402", "RewardExceeded", "the day's rewards are taken");
            int reward = place.get("reward").getAsInt();
            taken.put(place.get("id").getAsString() + today, reward);
            earn(account, reward, null);
            rewards++;
            answer.addProperty("reward", reward);
        }
        answer.addProperty("dayRewardLimit", PLACE_REWARDS_A_DAY);
        answer.addProperty("dayRewardCount", rewards);
        return 200;
    }

    /** Distance on the earth's surface (haversine), in metres. */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The backend's lock, which it holds while handling a request. */
    private final Object lock;

    LocalAccounts(Object lock) {
        this.lock = lock;
        System.getProperties().put(SETUP, (BiFunction<String, String, String>) this::setup);
    }

    private String setup(String what, String value) {
        synchronized (lock) {
            switch (what) {
                case "sentCode": return smsCodes.get("phone:" + value);
                case "passAuthenticated": tokens.get(value).addProperty("isPassAuth", true); return null;
                case "makeDormant": {
                    JsonObject account = tokens.get(value);
                    account.addProperty("dividedAt", now());
                    tokens.values().removeIf(a -> a == account);
                    return null;
                }
                default: {
                    String[] tokenAndPoints = value.split(" ");
                    earn(tokens.get(tokenAndPoints[0]), Integer.parseInt(tokenAndPoints[1]), null);
                    return null;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static String reach(String what, Object value) {
        return ((BiFunction<String, String, String>) System.getProperties().get(SETUP)).apply(what, String.valueOf(value));
    }

    /** The code last sent to this phone (what the user reads off the SMS). */
    public static String sentCode(String phone) {
        return reach("sentCode", phone);
    }

    /** What the PASS identity provider (a sign-in service, not rebuilt) tells the server once the user passed its check. */
    public static void passAuthenticated(String token) {
        reach("passAuthenticated", token);
    }

    /** What the server does to an account a year without signing in: keeps it apart as dormant and ends its tokens. */
    public static void makeDormant(String token) {
        reach("makeDormant", token);
    }

    /** Pays points into the account of a token (what walking earns), for a test's own setup. */
    public static void addPoints(String token, int points) {
        reach("addPoints", token + " " + points);
    }

    private int signIn(JsonObject fields, JsonObject answer) {
        // The sign-in id: kakao before fb before the guest uid.
        String id = fields.has("kakao") ? "kakao" : fields.has("fb") ? "fb" : fields.has("uid") ? "uid" : null;
        if (id == null) return error(answer, 400, "400", "BadRequest", "no kakao, fb or uid");
        JsonObject account = find(accounts, id, fields.get(id));
        if (account != null && account.has("dividedAt")) return error(answer, 200, "260", "Dormant", "dormant account");
        boolean isNew = account == null;
        if (isNew) {
            account = new JsonObject();
            account.addProperty("id", String.valueOf(++ids));
            account.addProperty("code", "DT" + (100000 + ids));
            account.addProperty("point", 0);
            account.addProperty("isSmsAuth", false);
            account.addProperty("createdAt", now());
            for (String key : new String[]{"kakao", "fb", "uid", "nickname", "profileUrl", "email", "phone"}) {
                if (fields.has(key)) account.add(key, fields.get(key));
            }
            accounts.add(account);
        }
        if (fields.has("androidID")) account.add("androidID", fields.get("androidID"));
        String token = "token-" + account.get("id").getAsString() + "-" + Long.toHexString(random.nextLong());
        tokens.put(token, account);
        JsonObject result = account.deepCopy();
        result.addProperty("token", token);
        result.addProperty("isNew", isNew);
        result.addProperty("isSMSAuthRequired", false);
        result.addProperty("coinboxCnt", 0);
        JsonObject today = walks.getOrDefault(account, new TreeMap<>()).get(LocalDate.now().toString());
        result.addProperty("step", today == null ? 0 : today.get("totalScore").getAsInt());
        result.add("owner", account);
        answer.add("result", result);
        return 200;
    }

    /**
     * Opens one coin box: one coin is one point, up to the day's cap of coin boxes (100, the 10,000 steps a day the
     * lock screen harvests; 200 for a watch's 20,000). Past it the answer is the limit error that the lock screen
     * reads from a successful reply.
     */
    private int harvest(JsonObject account, JsonObject fields, JsonObject answer) {
        String type = fields.has("type") ? fields.get("type").getAsString() : "STEP";
        Map<String, Integer> days = boxes.computeIfAbsent(account, k -> new HashMap<>());
        int opened = days.getOrDefault(today(fields), 0);
        if (opened >= (type.startsWith("WATCH") ? 2 : 1) * COIN_BOXES_A_DAY) {
            error(answer, 200, "403", "LimitPointError", "today's coin boxes are all open");
            return 200;
        }
        days.put(today(fields), opened + 1);
        earn(account, 1, null);
        JsonObject result = new JsonObject();
        result.addProperty("point", 1);
        result.addProperty("coinboxCnt", opened + 1);
        JsonObject user = new JsonObject();
        user.add("point", account.get("point"));
        answer.add("result", result);
        answer.add("user", user);
        return 200;
    }

    private int buy(JsonObject account, JsonObject goods, JsonObject answer) {
        if (goods == null) return error(answer, 404, "227", "NotFound", "no such goods");
        if (!account.get("isSmsAuth").getAsBoolean() && !account.has("isPassAuth")) return error(answer, 403, "322", "Forbidden", "SMS or PASS authentication needed");
        int price = goods.get("price").getAsInt();
        if (!pay(account, price, "shopUsed")) return error(answer, 402, "402", "NotEnoughPoint", "not enough points");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", String.valueOf(++ids));
        for (String key : new String[]{"title", "affiliate", "imageUrl", "description"}) if (goods.has(key)) coupon.add(key, goods.get(key));
        coupon.addProperty("status", 0);
        coupon.addProperty("itemType", 0);
        coupon.addProperty("date", now());
        coupon.addProperty("expiredAt", OffsetDateTime.now(ZoneOffset.UTC).plusDays(goods.has("validity") ? goods.get("validity").getAsInt() : 30).toString());
        coupon.addProperty("pinNo", String.format("%012d", Math.abs(random.nextLong()) % 1_000_000_000_000L));
        coupons.computeIfAbsent(account, k -> new ArrayList<>()).add(coupon);
        answer.addProperty("result", coupon.get("id").getAsString());
        return 200;
    }

    private int enter(JsonObject account, JsonObject prize, boolean free, JsonObject answer) {
        if (prize == null) return error(answer, 404, "404", "NotFound", "no such prize");
        if (!free && !pay(account, prize.get("point").getAsInt(), "raffleUsed")) {
            return error(answer, 402, "402", "NotEnoughPoint", "not enough points");
        }
        prize.addProperty("participants", (prize.has("participants") ? prize.get("participants").getAsInt() : 0) + 1);
        boolean win = random.nextDouble() < (prize.has("chance") ? prize.get("chance").getAsDouble() : 0);
        JsonObject result = new JsonObject();
        result.addProperty("win", win);
        if (win) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", String.valueOf(++ids));
            coupon.add("title", prize.get("title"));
            if (prize.has("imageUrl")) coupon.add("imageUrl", prize.get("imageUrl"));
            coupon.addProperty("status", 0);
            coupon.addProperty("itemType", 0);
            coupon.addProperty("date", now());
            coupons.computeIfAbsent(account, k -> new ArrayList<>()).add(coupon);
            JsonObject winner = new JsonObject();
            winner.add("nickname", account.get("nickname"));
            winner.add("title", prize.get("title"));
            winner.add("imageUrl", prize.get("imageUrl"));
            winner.addProperty("created", now());
            raffleWinners.add(winner);
            result.add("type", prize.get("type"));
            result.add("coupon", coupon);
            // An event prize (EVENT_IMAGE_URL) is shown as its picture, which leads to its page.
            for (String key : new String[]{"imageUrl", "detailUrl"}) if (prize.has(key)) result.add(key, prize.get(key));
        }
        answer.add("result", result);
        return 200;
    }

    private int spin(JsonObject account, String today, JsonObject answer) {
        Map<String, Integer> days = spins.computeIfAbsent(account, k -> new HashMap<>());
        int played = days.getOrDefault(today, 0);
        if (played >= ROULETTE_SPINS_A_DAY) return error(answer, 403, "403", "Forbidden", "no spins left today");
        days.put(today, played + 1);
        int draw = random.nextInt(1000);
        int slot = 0;
        while (draw >= ROULETTE_WEIGHTS[slot]) draw -= ROULETTE_WEIGHTS[slot++];
        earn(account, ROULETTE_POINTS[slot], "game");
        JsonObject winner = new JsonObject();
        winner.add("nickname", account.get("nickname"));
        winner.addProperty("point", ROULETTE_POINTS[slot]);
        winner.addProperty("imageUrl", account.has("profileUrl") ? account.get("profileUrl").getAsString() : "");
        winner.addProperty("created", now());
        rouletteWinners.add(winner);
        JsonObject result = new JsonObject();
        result.addProperty("type", ROULETTE[slot]);
        result.addProperty("point", ROULETTE_POINTS[slot]);
        result.addProperty("canPlay", ROULETTE_SPINS_A_DAY - played - 1);
        result.addProperty("isReset", false);
        answer.add("result", result);
        return 200;
    }

    /** Takes the points off and counts them under the use's kind; false (nothing taken) when too few. */
    private boolean pay(JsonObject account, int points, String use) {
        int point = account.get("point").getAsInt();
        if (point < points) return false;
        account.addProperty("point", point - points);
        JsonObject history = history(account);
        history.addProperty(use, history.get(use).getAsInt() + points);
        history.addProperty("totalUsed", history.get("totalUsed").getAsInt() + points);
        history.addProperty("currentPoint", point - points);
        return true;
    }

    void earn(JsonObject account, int points, String kind) {
        JsonObject history = history(account);
        account.addProperty("point", account.get("point").getAsInt() + points);
        if (kind != null) history.addProperty(kind, history.get(kind).getAsInt() + points);
        history.addProperty("totalPoint", history.get("totalPoint").getAsInt() + points);
        history.addProperty("currentPoint", account.get("point").getAsInt());
    }

    /** The account's point counters (PointHistory.Result), kept beside the account and not answered with it. */
    private JsonObject history(JsonObject account) {
        return histories.computeIfAbsent(account, k -> {
            JsonObject history = new JsonObject();
            for (String key : new String[]{"currentPoint", "expiredAtNextMonth", "expiredPoint", "totalPoint", "totalUsed", "raffleUsed",
                    "shopUsed", "game", "gameShop", "gameReward", "tnk", "iga", "recommendPoint", "teamRegister"}) history.addProperty(key, 0);
            history.addProperty("currentPoint", account.get("point").getAsInt());
            history.addProperty("totalPoint", account.get("point").getAsInt());
            return history;
        });
    }

    private JsonObject walkDay(JsonObject account, String date) {
        return walks.computeIfAbsent(account, k -> new TreeMap<>()).computeIfAbsent(date, d -> {
            JsonObject day = new JsonObject();
            day.addProperty("date", d);
            day.addProperty("totalScore", 0);
            day.add("records", new JsonArray());
            return day;
        });
    }

    /** The caller's day: its "timezone" offset in minutes when sent, the server's own otherwise. */
    private static String today(JsonObject fields) {
        ZoneOffset offset = fields.has("timezone") ? ZoneOffset.ofTotalSeconds(fields.get("timezone").getAsInt() * 60) : OffsetDateTime.now().getOffset();
        return LocalDate.now(offset).toString();
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).toString();
    }

    /** Form fields come as strings: the profile's numbers are kept as numbers, a birth sent as yyyyMMdd as the date it is. */
    private static JsonElement value(String key, JsonElement value) {
        if (key.equals("birth") && value.isJsonPrimitive() && value.getAsString().matches("\\d{8}")) {
            return new JsonPrimitive(LocalDate.parse(value.getAsString(), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString());
        }
        if ((key.equals("height") || key.equals("weight")) && value.isJsonPrimitive() && value.getAsString().matches("\\d+")) {
            return new JsonPrimitive(Integer.parseInt(value.getAsString()));
        }
        return value;
    }

    private static JsonObject find(List<JsonObject> list, String key, JsonElement value) {
        if (list == null || value == null) return null;
        for (JsonObject item : list) if (item.has(key) && item.get(key).getAsString().equals(value.getAsString())) return item;
        return null;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) array.add(item);
        return array;
    }

    private static int error(JsonObject answer, int status, String code, String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("code", code);
        error.addProperty("message", message);
        answer.add("result", com.google.gson.JsonNull.INSTANCE);
        answer.add("error", error);
        return status;
    }
}
