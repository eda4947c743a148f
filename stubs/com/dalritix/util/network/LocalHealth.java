package com.dalritix.util.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (LocalBackend): the meals of health care and the runs of the running crew, kept as the
 * app sends them and answered in the shapes its models read.
 *
 * - "healthcare/daily-food": a POST or PUT {date, type, foodList} keeps that meal's foods for the day (a later one
 *   replaces them); GET with a "date" answers the day's meals as lists ({breakfast, lunch, dinner, other, dailyKcal},
 *   a food's "foodId" as its "id"), and "healthcare/daily-food/overview" each meal in one line ({name: the foods'
 *   names, kcal: their sum}; a meal with no foods is left out). "healthcare/daily-food/recent" answers the foods of
 *   the meals that the caller saved, the latest first, each name once, as a bare list.
 * - "runningcrew/record": a run POSTed is kept with a new id and the caller as its "owner", and answered with the id;
 *   "runningcrew/record/{id}" answers that run with its "goal", the entry with its goalId in the goal list kept at
 *   "runningcrew/default/goal/running_type_id_list" (a goal id the list lacks reads as the app reads an unknown id,
 *   FREE_TIME); PUT (form "id" and the fields changed) updates the run, DELETE (form "id") removes it.
 * - "runningcrew/withrecord": the crew's ranking by the distance run this month, from the kept runs: the caller's
 *   place with its neighbours, the caller's rank this and last month, and "checkCheering" 1 for each runner the caller
 *   has cheered ("runningcrew/cheering", {receiver}); "runningcrew/crew/total" the number of runners ranked this month.
 */
final class LocalHealth {
    private static final String DAILY_FOOD = "healthcare/daily-food";
    static final String RECENT_FOODS = DAILY_FOOD + "/recent";
    private static final String[] MEALS = {"breakfast", "lunch", "dinner", "other"};
    private static final String RECORD = LocalBackend.RUNNING_RECORD;
    private static final String GOALS = "runningcrew/default/goal/running_type_id_list";

    /** The foods of each meal, keyed "date@type". */
    private final Map<String, JsonArray> meals = new HashMap<>();
    /** The foods of the meals each caller saved, the latest last. */
    private final Map<String, List<JsonObject>> recentFoods = new HashMap<>();
    /** The runners each caller has cheered. */
    private final Map<String, Set<String>> cheered = new HashMap<>();
    private long ids;

    /** The caller: the form's or query's access_token, else the Authorization bearer. */
    static String caller(JsonObject fields, String authorization) {
        return fields.has("access_token") ? fields.get("access_token").getAsString()
                : authorization != null ? authorization.replaceFirst("^Bearer\\s+", "") : "";
    }

    /** The answer's status, or 0 when the resource is none of these. */
    int handle(String method, String resource, JsonObject fields, String authorization,
               Map<String, List<JsonObject>> lists, Map<String, JsonObject> objects, JsonObject answer) {
        String caller = caller(fields, authorization);
        List<JsonObject> runs = lists.getOrDefault(RECORD, new ArrayList<>());
        if (DAILY_FOOD.equals(resource) && fields.has("date") && !"GET".equals(method)) {
            meals.put(fields.get("date").getAsString() + "@" + fields.get("type").getAsString(), fields.getAsJsonArray("foodList"));
            List<JsonObject> recent = recentFoods.computeIfAbsent(caller, k -> new ArrayList<>());
            for (JsonElement food : fields.getAsJsonArray("foodList")) {
                recent.removeIf(kept -> kept.get("name").equals(food.getAsJsonObject().get("name")));
                recent.add(food.getAsJsonObject());
            }
            answer.addProperty("result", true);
        } else if (RECENT_FOODS.equals(resource) && "GET".equals(method)) {
            JsonArray foods = new JsonArray();
            List<JsonObject> recent = recentFoods.getOrDefault(caller, new ArrayList<>());
            for (int i = recent.size() - 1; i >= 0; i--) foods.add(recent.get(i));
            answer.add("result", foods);
        } else if ((DAILY_FOOD.equals(resource) || (DAILY_FOOD + "/overview").equals(resource)) && fields.has("date")) {
            JsonObject day = new JsonObject();
            float dayKcal = 0;
            for (String meal : MEALS) {
                JsonArray foods = new JsonArray();
                List<String> names = new ArrayList<>();
                float kcal = 0;
                for (JsonElement kept : meals.getOrDefault(fields.get("date").getAsString() + "@" + meal, new JsonArray())) {
                    JsonObject food = kept.getAsJsonObject().deepCopy();
                    if (food.has("foodId")) food.add("id", food.get("foodId"));
                    foods.add(food);
                    names.add(food.get("name").getAsString());
                    kcal += food.has("kcal") ? food.get("kcal").getAsFloat() : 0;
                }
                dayKcal += kcal;
                if (DAILY_FOOD.equals(resource)) {
                    day.add(meal, foods);
                } else if (!names.isEmpty()) {
                    JsonObject line = new JsonObject();
                    line.addProperty("name", String.join(", ", names));
                    line.addProperty("kcal", kcal);
                    day.add(meal, line);
                }
            }
            if (DAILY_FOOD.equals(resource)) day.addProperty("dailyKcal", dayKcal);
            else day.add("date", fields.get("date"));
            answer.addProperty("code", 200);
            answer.add("result", day);
        } else if (RECORD.equals(resource) && "POST".equals(method)) {
            fields.remove("access_token");
            fields.addProperty("id", ++ids);
            fields.addProperty("owner", caller);
            lists.computeIfAbsent(RECORD, k -> new ArrayList<>()).add(fields);
            answer.add("result", fields.get("id"));
        } else if (RECORD.equals(resource) && ("PUT".equals(method) || "DELETE".equals(method)) && fields.has("id")) {
            JsonObject run = run(runs, fields.get("id").getAsString());
            if (run == null) return notFound(answer);
            if ("DELETE".equals(method)) runs.remove(run);
            else for (Map.Entry<String, JsonElement> e : fields.entrySet()) if (!"id".equals(e.getKey()) && !"access_token".equals(e.getKey())) run.add(e.getKey(), e.getValue());
            answer.addProperty("result", true);
        } else if (resource.startsWith(RECORD + "/") && "GET".equals(method) && run(runs, resource.substring(RECORD.length() + 1)) != null) {
            JsonObject run = run(runs, resource.substring(RECORD.length() + 1)).deepCopy();
            JsonObject goal = null;
            List<JsonElement> goals = new ArrayList<>(lists.getOrDefault(GOALS, new ArrayList<>()));
            if (objects.containsKey(GOALS) && objects.get(GOALS).has("result")) objects.get(GOALS).getAsJsonArray("result").forEach(goals::add);
            for (JsonElement g : goals) if (g.getAsJsonObject().get("id").getAsString().equals(String.valueOf(run.get("goalId")))) goal = g.getAsJsonObject();
            if (goal == null) {
                goal = new JsonObject();
                goal.addProperty("type", "FREE_TIME");
            }
            run.add("goal", goal);
            answer.add("result", run);
        } else if ("runningcrew/cheering".equals(resource) && "POST".equals(method)) {
            cheered.computeIfAbsent(caller, k -> new HashSet<>()).add(fields.get("receiver").getAsString());
            answer.addProperty("result", true);
        } else if ("runningcrew/withrecord".equals(resource) || "runningcrew/crew/total".equals(resource)) {
            LocalDate now = LocalDate.now(ZoneOffset.UTC);
            List<JsonObject> month = ranking(runs, now.toString().substring(0, 7), caller);
            if (resource.endsWith("total")) {
                answer.addProperty("result", month.size());
                return 200;
            }
            int mine = -1;
            for (int i = 0; i < month.size(); i++) if (month.get(i).get("myPosition").getAsInt() == 1) mine = i;
            // The caller with the runner ahead and the one behind (the top three for the first, the last three for the last).
            int from = Math.max(0, Math.min(mine - 1, month.size() - 3));
            JsonArray around = new JsonArray();
            for (int i = from; i < Math.min(month.size(), from + 3); i++) around.add(month.get(i));
            JsonObject result = new JsonObject();
            result.addProperty("totalParticipantCount", month.size());
            result.add("currentRanking", around);
            if (mine >= 0) result.add("myThisMonthRanking", month.get(mine));
            for (JsonObject last : ranking(runs, now.minusMonths(1).toString().substring(0, 7), caller)) {
                if (last.get("myPosition").getAsInt() == 1) result.add("myLastMonthRanking", last);
            }
            answer.add("result", result);
        } else {
            return 0;
        }
        return 200;
    }

    private static JsonObject run(List<JsonObject> runs, String id) {
        for (JsonObject run : runs) if (run.get("id").getAsString().equals(id)) return run;
        return null;
    }

    /** The runners of a month ("yyyy-MM") by the distance they ran, farthest first, as the crew ranking reads them. */
    private List<JsonObject> ranking(List<JsonObject> runs, String month, String caller) {
        Map<String, Double> distances = new LinkedHashMap<>();
        for (JsonObject run : runs) {
            if (!run.has("owner") || !run.get("startDateTime").getAsString().startsWith(month)) continue;
            distances.merge(run.get("owner").getAsString(), run.get("distance").getAsDouble(), Double::sum);
        }
        List<JsonObject> ranked = new ArrayList<>();
        distances.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(e -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("rank", ranked.size() + 1);
            entry.addProperty("distance", e.getValue());
            entry.addProperty("owner", e.getKey());
            entry.addProperty("myPosition", e.getKey().equals(caller) ? 1 : 0);
            entry.addProperty("checkCheering", cheered.getOrDefault(caller, new HashSet<>()).contains(e.getKey()) ? 1 : 0);
            ranked.add(entry);
        });
        return ranked;
    }

    private static int notFound(JsonObject answer) {
        JsonObject error = new JsonObject();
        error.addProperty("type", "NotFound");
        error.addProperty("code", "404");
        error.addProperty("message", "no such run");
        answer.add("error", error);
        return 404;
    }
}
