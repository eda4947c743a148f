package com.dalritix.util.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in (LocalBackend): the benefits tab, the home-training reward and the live broadcasts' lists,
 * as the app's clients call them. It answers after LocalAccounts, from what was sent to the plain store and the account of the token.
 *
 * - "advantages/cash-badges/count": how many of the advantages PUT to "advantages" (the categories under "default" and
 *   "all") show a cash badge ("count") and how many of these are hidden on Android ("rejectedCount").
 * - "user/welcome-reward": pays the welcome advantage (its clickUrl's applink=welcome) once an account, a draw up to
 *   the "point" that the clickUrl names, answered as "point" at the top level (409 the second time).
 * - "attendance": the attendance check PUT there ("attendanceSteps", "winnerPoint") with the account's "attendanceCount"
 *   of the day; a POST whose "step" reaches the next target counts one and pays a draw up to "winnerPoint" (403 short of
 *   it, 409 when all are done).
 * - "healthcare/cashhomt/point": a POST (a home-training program completed) pays a draw up to HOMT_TOP_POINT, answered
 *   as "receivedPoint" at the top level.
 * - "broadcast": the broadcasts POSTed there, each with the account's reminder as "notification" (1 after a POST to
 *   "broadcast/{id}/notification", 0 after a DELETE there; both answer the broadcast's id); "broadcast/{id}" answers one
 *   of them or of the past ones (the detail) with that reminder too; "broadcast/past" answers the past broadcasts POSTed
 *   there in the window that "limit" names ("first,last", counted from 1).
 */
final class LocalBenefits {
    private static final String ADVANTAGES = "advantages";
    private static final Pattern WELCOME = Pattern.compile("applink=welcome.*?[?&]point=(\\d+)|[?&]point=(\\d+).*?applink=welcome");
    private static final Pattern REMINDER = Pattern.compile("broadcast/([^/]+)/notification");
    private static final String HOMT_POINT = "healthcare/cashhomt/point";
    private static final int HOMT_TOP_POINT = 100;

    private final LocalAccounts accounts;
    private final Random random = new Random();
    private final Map<JsonObject, Boolean> welcomed = new IdentityHashMap<>();
    /** Each account's attendance: the day and the count of that day. */
    private final Map<JsonObject, String> attendances = new IdentityHashMap<>();
    private final Map<JsonObject, Map<String, Integer>> reminders = new IdentityHashMap<>();

    LocalBenefits(LocalAccounts accounts) {
        this.accounts = accounts;
    }

    /** The answer's status, or 0 when the resource is none of these. */
    int handle(String method, String resource, JsonObject fields, String authorization,
               Map<String, List<JsonObject>> lists, Map<String, JsonObject> objects, JsonObject answer) {
        JsonObject account = accounts.account(fields, authorization);
        JsonObject kept = objects.get(ADVANTAGES);
        Matcher reminder = REMINDER.matcher(resource);
        JsonObject detail = "GET".equals(method) ? detail(lists, resource) : null;
        if ("GET".equals(method) && "advantages/cash-badges/count".equals(resource) && kept != null) {
            int count = 0, rejected = 0;
            for (JsonObject advantage : advantages(kept)) {
                if (advantage.has("hideCashBadge") && advantage.get("hideCashBadge").getAsBoolean()) continue;
                count++;
                if (advantage.has("isRejectAndroidHidden") && advantage.get("isRejectAndroidHidden").getAsBoolean()) rejected++;
            }
            answer.addProperty("count", count);
            answer.addProperty("rejectedCount", rejected);
            return 200;
        }
        boolean attendance = "attendance".equals(resource) && !"PUT".equals(method) && !"DELETE".equals(method);
        boolean homt = "POST".equals(method) && HOMT_POINT.equals(resource);
        if (!attendance && !homt && !"user/welcome-reward".equals(resource) && !reminder.matches()
                && !("GET".equals(method) && ("broadcast".equals(resource) || "broadcast/past".equals(resource)) && lists.containsKey(resource))
                && detail == null) {
            return 0;
        }
        if ("broadcast/past".equals(resource)) {
            List<JsonObject> past = lists.get(resource);
            String[] window = fields.has("limit") ? fields.get("limit").getAsString().split(",") : new String[]{"1", String.valueOf(past.size())};
            JsonArray page = new JsonArray();
            for (int i = Integer.parseInt(window[0].trim()) - 1; i >= 0 && i < Math.min(past.size(), Integer.parseInt(window[window.length - 1].trim())); i++) page.add(past.get(i));
            answer.add("result", page);
            return 200;
        }
        Map<String, Integer> reminded = account == null ? new HashMap<>() : reminders.computeIfAbsent(account, k -> new HashMap<>());
        if ("broadcast".equals(resource) || detail != null) {
            JsonArray list = new JsonArray();
            for (JsonObject broadcast : detail == null ? lists.get(resource) : List.of(detail)) {
                JsonObject item = broadcast.deepCopy();
                if (reminded.containsKey(item.get("id").getAsString())) item.addProperty("notification", reminded.get(item.get("id").getAsString()));
                list.add(item);
            }
            answer.add("result", detail == null ? list : list.get(0));
            return 200;
        }
        if (account == null) return error(answer, 401, "401", "Unauthorized", "no account has this token");
        if (reminder.matches()) {
            String id = reminder.group(1);
            if (lists.getOrDefault("broadcast", List.of()).stream().noneMatch(b -> id.equals(b.get("id").getAsString()))) {
                return error(answer, 404, "404", "NotFound", "no such broadcast");
            }
            reminded.put(id, "POST".equals(method) ? 1 : 0);
            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            answer.add("result", result);
            return 200;
        }
        if (homt) {
            int point = draw(HOMT_TOP_POINT);
            accounts.earn(account, point, null);
            answer.addProperty("receivedPoint", point);
            return 200;
        }
        if ("user/welcome-reward".equals(resource)) {
            Matcher welcome = null;
            for (JsonObject advantage : kept == null ? List.<JsonObject>of() : advantages(kept)) {
                Matcher m = WELCOME.matcher(advantage.has("clickUrl") ? advantage.get("clickUrl").getAsString() : "");
                if (welcome == null && m.find()) welcome = m;
            }
            if (welcome == null) return error(answer, 404, "404", "NotFound", "no welcome advantage");
            if (welcomed.containsKey(account)) return error(answer, 200, "409", "Received", "the welcome reward was paid");
            int point = draw(Integer.parseInt(welcome.group(1) != null ? welcome.group(1) : welcome.group(2)));
            welcomed.put(account, true);
            accounts.earn(account, point, null);
            answer.addProperty("point", point);
            return 200;
        }
        JsonObject check = objects.get("attendance");
        if (check == null) return error(answer, 404, "404", "NotFound", "nothing was sent to attendance");
        String today = LocalDate.now().toString();
        String day = attendances.getOrDefault(account, today + " 0");
        int count = day.startsWith(today + " ") ? Integer.parseInt(day.substring(today.length() + 1)) : 0;
        JsonArray steps = check.getAsJsonArray("attendanceSteps");
        if ("POST".equals(method)) {
            if (count >= steps.size()) return error(answer, 200, "409", "Attended", "today's attendance is done");
            if (!fields.has("step") || fields.get("step").getAsInt() < steps.get(count).getAsInt()) return error(answer, 200, "403", "NotEnoughSteps", "the next target is not reached");
            attendances.put(account, today + " " + (count + 1));
            int point = draw(check.get("winnerPoint").getAsInt());
            accounts.earn(account, point, null);
            JsonObject reward = new JsonObject();
            reward.addProperty("point", point);
            answer.add("result", reward);
            return 200;
        }
        JsonObject result = check.deepCopy();
        result.addProperty("attendanceCount", count);
        answer.add("result", result);
        return 200;
    }

    /** The broadcast that a GET "broadcast/{id}" (the detail) asks for, from the broadcasts and the past ones POSTed; else null. */
    private static JsonObject detail(Map<String, List<JsonObject>> lists, String resource) {
        for (String kept : new String[]{"broadcast", "broadcast/past"}) {
            for (JsonObject b : lists.getOrDefault(kept, List.of())) if (resource.equals("broadcast/" + b.get("id").getAsString())) return b;
        }
        return null;
    }

    /** A reward of 1 up to the top point. */
    private int draw(int top) {
        return 1 + random.nextInt(Math.max(1, top));
    }

    /** Every advantage of the categories under "default" and "all". */
    private static List<JsonObject> advantages(JsonObject kept) {
        List<JsonObject> all = new java.util.ArrayList<>();
        for (String key : new String[]{"default", "all"}) {
            if (!kept.has(key)) continue;
            for (JsonElement category : kept.getAsJsonArray(key)) {
                JsonObject c = category.getAsJsonObject();
                if (c.has("advantages")) for (JsonElement advantage : c.getAsJsonArray("advantages")) all.add(advantage.getAsJsonObject());
            }
        }
        return all;
    }

    private static int error(JsonObject answer, int status, String code, String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("code", code);
        error.addProperty("message", message);
        answer.add("error", error);
        return status;
    }
}
