package com.dalritix.util.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in (LocalBackend): the mind care API's writes whose answers the app reads, each
 * answered with what is kept, at the top level as the mind care models read it. The notification settings
 * (PATCH "me/notification-setting" merges the sent switches; PUT "me/daily-notification-service" turns the daily
 * summary on at the sent minutes of the day, DELETE turns it off) answer the whole settings; a share ("<item>/share")
 * counts on the item's kept "shareCount"; a like ("me/liked/sounds/<id>", POST on, DELETE off) on the sound's
 * "likeCount"; any other PUT or PATCH answers the merged object.
 *
 * Its tokens: POST ISSUE (at the host's root) trades a signed-in account's token for a fresh mind care token
 * ({"accessToken", "accessTokenExpiresInSec"}), and GET COMMUNITY_TOKEN (UrlUtils.COMMUNITY_TOKEN_REQUEST_URL) trades
 * such a mind care token, sent as a bearer, for a fresh community token ({"token"}); a token that was not handed out
 * answers 401.
 */
final class LocalMindKey {
    static final String SETTINGS = "me/notification-setting";
    static final String DAILY = "me/daily-notification-service";
    private static final String LIKED = "me/liked/sounds/";
    static final String ISSUE = "/users/access-token/issue-with-dalritix";
    static final String COMMUNITY_TOKEN = "/mind_key_community/token";
    /** The mind care tokens handed out, each with the id of the account it was issued for. */
    private static final String TOKENS = "mind_key_tokens";
    private static final int TOKEN_SECONDS = 3600;

    private LocalMindKey() {
    }

    /** Answers a write to resource into answer and gives 200, or 0 when the plain store answers it. */
    static int handle(String method, String resource, JsonObject request, Map<String, JsonObject> objects, JsonObject answer) {
        JsonObject kept;
        if (SETTINGS.equals(resource) && "PATCH".equals(method) || DAILY.equals(resource) && !"GET".equals(method)) {
            kept = objects.computeIfAbsent(SETTINGS, k -> new JsonObject());
            if (SETTINGS.equals(resource)) merge(request, kept);
            else kept.addProperty("notifyDailyNotificationSummary", !"DELETE".equals(method));
            if (request.has("offsetMinutes")) kept.add("dailyNotificationOffsetMinutes", request.get("offsetMinutes"));
        } else if (resource.endsWith("/share") && "POST".equals(method)) {
            kept = count(objects, resource.substring(0, resource.length() - "/share".length()), "shareCount", 1);
        } else if (resource.startsWith(LIKED) && ("POST".equals(method) || "DELETE".equals(method))) {
            String soundId = resource.substring(LIKED.length());
            kept = new JsonObject();
            kept.addProperty("soundId", Integer.parseInt(soundId));
            kept.add("likeCount", count(objects, "sounds/" + soundId, "likeCount", "POST".equals(method) ? 1 : -1).get("likeCount"));
        } else if ("PUT".equals(method) || "PATCH".equals(method)) {
            kept = objects.computeIfAbsent(resource, k -> new JsonObject());
            merge(request, kept);
        } else {
            return 0;
        }
        merge(kept, answer);
        return 200;
    }

    /** Answers a token request to path into answer and gives its status, or 0 when path asks for no token. */
    static int token(String path, String authorization, JsonObject account, Map<String, JsonObject> objects, JsonObject answer) {
        boolean issue = ISSUE.equals(path);
        if (!issue && !COMMUNITY_TOKEN.equals(path)) return 0;
        JsonObject tokens = objects.computeIfAbsent(TOKENS, k -> new JsonObject());
        String sent = authorization == null ? "" : authorization.replaceFirst("^Bearer\\s+", "");
        if (issue ? account == null : !tokens.has(sent)) {
            JsonObject error = new JsonObject();
            error.addProperty("type", "Unauthorized");
            error.addProperty("code", "401");
            error.addProperty("message", "no token like this was handed out");
            answer.add("error", error);
            return 401;
        }
        String token = UUID.randomUUID().toString();
        if (issue) {
            tokens.add(token, account.get("id"));
            answer.addProperty("accessToken", token);
            answer.addProperty("accessTokenExpiresInSec", TOKEN_SECONDS);
        } else {
            answer.addProperty("token", token);
        }
        return 200;
    }

    /** The item kept at resource, its count field moved by step (not below 0). */
    private static JsonObject count(Map<String, JsonObject> objects, String resource, String field, int step) {
        JsonObject item = objects.computeIfAbsent(resource, k -> new JsonObject());
        item.addProperty(field, Math.max(0, (item.has(field) ? item.get(field).getAsInt() : 0) + step));
        return item;
    }

    private static void merge(JsonObject from, JsonObject into) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
    }
}
