package com.dalritix.util.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's backend servers, which can't be had here: a small HTTP server on localhost.
 * UrlUtils.getServerUrl answers "<dalritix.server>/<version>/" when the system property dalritix.server is
 * set, so every Retrofit client of API talks to this server instead.
 *
 * It keeps what the app sends per resource (the request path without its version segment and query):
 * POST adds the sent fields (form or JSON) as one item of the resource's list and answers {"result":true};
 * PUT and PATCH merge them into the resource's object; DELETE drops the resource. GET answers the list (or
 * the object) in the envelope the app's models parse, {"result":...}, an object's fields at the top level too (the
 * models that read them there); a resource that nothing was sent to
 * answers 404 with {"error":{"type","code","message"}}, the error envelope that ErrorInterceptor maps.
 *
 * The eye-body photos: "healthcare/eyes-body/upload-url" answers a fresh key and an upload address on this server,
 * where a PUT keeps the photo; a day's eye-body record answers its "attachmentKeys" as "attachments" (key and address).
 *
 * The team-walk photo stamps: "teamWalk/challenge/<id>/proofshot-url" answers a fresh upload address on this server
 * (presignedUrl, where a PUT keeps the photo, and url); a stamp POSTed to ".../proofshot" or ".../proofshot-v2" (its
 * "url", and "slotId") is kept in that resource's list and answered with its new id.
 *
 * A running record POSTed to "runningcrew/record" is answered with its new id as the result (the record id that
 * the running screens read); "runningcrew/myrecord" answers the records tab's view of the caller's runs (those
 * POSTed with the caller's access token or bearer): the runs on each day of this week (Monday first), the longest
 * run and the runs newest first; asked with a "year" and "month", the runs of that month, newest first ("recordList").
 *
 * Health-care records ("healthcare/..." resources) are kept per day: a POST or PUT whose fields hold a "date"
 * merges them into that day's record, and a GET with a "date" query answers the record both at the top level and
 * under "result" (the two shapes the health-care models read), or only the asked "date" and {"result":null} for a
 * day with no record. Blood sugar is kept per day and meal slot ("state"), and its by-date read answers the day's
 * slots as a bare array, as its model reads it. One
 * kept without a day (the weight goal) answers its latest entry at the top level beside the list.
 *
 * Under the base "ad-manager" it stands in for the mediation's ad manager (MediationNetworkClient): an
 * inventory's order is PUT to "ad-manager/mediation/inventories/<id>", and GET answers the object bare and a
 * missing one with its error bare, as the mediation's models parse them. The base "settings" stands in for the
 * settings bucket (UrlUtils.IMAGE_S3_SETTING_BUCKET_URL): a file PUT there as a JSON object is answered bare too.
 * The ad center (UrlUtils.AD_CENTER_BASE_URL) comes here too; its banners are kept per position ("banner/<position>").
 * So do the app's other fixed hosts (UrlUtils.standInUrl), each under its own base: "images" (the image bucket's
 * version files, and the image host's pictures: the uploads by their keys, and pictures PUT to it), "version_bucket"
 * (whose text files, at "dalritix-settings/", are served as they were PUT),
 * "cashdoc", "cash_review", "geniet", "messenger", "cashtalk", "mogitok", "mogitok_analytics", "inspect_auth",
 * "firmware", "cashwatch", "google" (geocoding) and "tenor" (GIFs).
 * So is the base "every_main_mediation" (the challenge pages' banner orders at its root and their backfill
 * banners at "backfill", each a list POSTed item by item).
 * So is the base "fanmaum" (the fan vote partner's API: the tickets on sale POSTed to "v1/products" are listed bare,
 * and a vote POSTed to "votes/<id>/voting" is answered bare as kept).
 * So are the base "mind_key" (the mind care API) and the "user/fairy/" resources (the app-usage cashback's cash
 * and history), whose responses carry their fields at the top level: "user/fairy/log" lists the caller's cashbacks reported there
 * (by its member code, as "user/fairy/cash"; none yet, an empty list; newest first), "user/fairy/{transactionId}" answers one of them (404 for an unknown id), and
 * "user/fairy/cash" sums the caller's (its member code is their userId) by status. The
 * mind care writes whose answers the app reads (its notification settings, a share, a like) and its tokens (the mind
 * care token and the community token) are LocalMindKey's part.
 *
 * The partner codes ("partner") are kept per member: a code POSTed there is listed to the caller that sent it alone,
 * by its member code (none yet, not found).
 *
 * The scale's measurement PUT to "inbody" merges into what is kept there and is answered with it under "result"
 * (the trainer, advice and quest count the scale's screen reads).
 *
 * The city picker's list, "user/cities", asks for no token: it is answered bare as it was PUT ({"result":["서울",...]}).
 *
 * Under "mind_key", a channel subscribed (POST "me/subscribing/channels/<id>") joins the subscribed channels that
 * the settings list reads ("me/notification-preference/subscribing/channels"), with the channel's fields kept at
 * "channels/<id>"; a DELETE there takes it out again.
 *
 * The accounts and what the main server keeps for each (sign-in, profile, SMS check, points, the shop, coupons,
 * raffles, the roulette, walk records) are LocalAccounts' part; it answers before the plain store. The benefits tab
 * (advantages, attendance, the welcome reward) and the live broadcasts' reminders and past list are LocalBenefits'.
 * The meals of health care and the running crew's runs, ranking and cheers are LocalHealth's part.
 *
 * The food database: the foods registered by hand (POSTed to "daily-food/diet/draft") are what the food search
 * ("daily-food/diet/search", query "q") finds by name, answered bare as {"diets":[...]}; the typing suggestions answer the
 * same foods as {"result":{"foods"}} (".../search/autocomplete") and their brand names that contain "q" as
 * {"result":{"brands":[{brand_id, brand_name_kr}]}} (".../search/brand/autocomplete"); "daily-food/diet/<id>"
 * answers a food's nutrition in {"code", "result"}, scaled to the asked "amount" of its serving. GET "daily-food/diet/draft"
 * answers those foods, and "daily-food/diet/favorite" those of them POSTed there (their "dietId"), as {"result":{"diets"}}.
 *
 * The base "exercises" stands in for the home-training (com.dalritix.cashhomt) API, whose models read the
 * {"code", "result"} envelope: what is PUT as JSON (the common files, a program, a movement's way) is answered
 * as it is, other content (the resource zips) is answered with its bytes, and a training log POSTed to
 * "exercises/<serviceCode>/logs" is kept and answered with whether it completed the program (as many movements
 * as the program holds) and whether that owner had already completed it. Its share's "images?owner=" (POST, at the root)
 * answers a fresh key's {"imageUrl","uploadUrl"} on the image host.
 *
 * A quiz answer POSTed to "quiz/answer" is checked against the quiz kept at "quiz/<quizId>" (what the quiz
 * detail reads, {"quiz":{...}}): its "answerText" is the right answer, its "point", "pointType" and "coupons"
 * the reward. A locked quiz answers error 133, a quiz this access token already won 252, a wrong answer 132;
 * a right one answers the reward and marks the quiz participated.
 *
 * The base "fanplus" is the fan vote server (LocalFanplus); the friends and the fan vote tickets sold for points
 * are LocalAccounts' part.
 */
public final class LocalBackend {
    public static final String PROPERTY = "dalritix.server";
    public static final String AD_MANAGER = "ad-manager";
    public static final String HEALTH_CARE = "healthcare/";
    public static final String BLOOD_SUGAR = "healthcare/blood-sugar";
    public static final String EXERCISES = "exercises";
    public static final String RUNNING_RECORD = "runningcrew/record";
    public static final String FOOD_DRAFTS = "daily-food/diet/draft";
    public static final String FOOD_SEARCH = "daily-food/diet/search";
    public static final String FOOD_FAVORITES = "daily-food/diet/favorite";
    public static final String RUNNING_MY_RECORD = "runningcrew/myrecord";
    public static final String SETTINGS = "settings";
    public static final String MIND_KEY = "mind_key";
    public static final String FAIRY = "user/fairy/";
    public static final String CITIES = "user/cities";
    private static final String SUBSCRIBING = "me/subscribing/channels/";
    private static final String SUBSCRIBED = "me/notification-preference/subscribing/channels";
    public static final String LIVE_VIEWER = "live-viewer";
    public static final String EYES_BODY_UPLOAD = "healthcare/eyes-body/upload-url";
    private static final String PROOFSHOT = "teamWalk/challenge/\\d+/proofshot";
    private static final String UPLOADS = "/uploads/";
    /** The image host (ImageUrlCache: "images/<key>"), which answers the pictures kept here under their keys. */
    private static final String IMAGES = "/images/";
    /** The video ad order (AdAPI.getAdVideoOrder) of the ad center. */
    private static final String AD_VIDEO = "ad/video";
    /** The version files of the version bucket (UrlUtils.VERSION_BASE_URL; VersionAPI reads them as text). */
    private static final String VERSION_FILES = "/dalritix-settings/";
    /** The fan vote server's base (UrlUtils.FANPLUS_BASE_URL when dalritix.server is set): LocalFanplus answers it. */
    public static final String FANPLUS = "fanplus";
    public static final String EVERY_MAIN_MEDIATION = "every_main_mediation";
    /** The fan vote partner's API (UrlUtils.SERVER_BASE_URL_FANMAUM): its tickets on sale ("v1/products") are read bare. */
    public static final String FANMAUM = "fanmaum";
    /** The scale's measurement (PUT), answered with what is kept for it: the trainer's advice and the quest count. */
    public static final String INBODY = "inbody";

    private final HttpServer server;
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private final Map<String, JsonObject> objects = new HashMap<>();
    private final Map<String, JsonObject> days = new HashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final Map<String, JsonElement> exercises = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonElement> viewer = new HashMap<>();
    /** The live viewer's media files (type and bytes), kept as they were PUT. */
    private final Map<String, Map.Entry<String, byte[]>> viewerMedia = new HashMap<>();
    /** The live viewer's signed-in users (accountType, id, userId, validNickName), by the access token given for them. */
    private final Map<String, JsonObject> viewerUsers = new HashMap<>();
    private final Gson gson = new Gson();
    private final LocalAccounts accounts = new LocalAccounts(this);
    private final LocalBenefits benefits = new LocalBenefits(accounts);
    private final LocalHealth health = new LocalHealth();

    private LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of this machine and points the app at it through dalritix.server. */
    public static LocalBackend start() throws IOException {
        LocalBackend backend = new LocalBackend(0);
        System.setProperty(PROPERTY, backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/" + EXERCISES + "/")) {
            handleExercises(exchange, path.substring(1).replaceAll("/+$", ""));
            return;
        }
        if (path.startsWith("/" + LIVE_VIEWER + "/")) {
            handleLiveViewer(exchange, path.substring(LIVE_VIEWER.length() + 2).replaceAll("/+$", ""));
            return;
        }
        if (path.startsWith("/" + FANPLUS + "/")) {
            String method = exchange.getRequestMethod();
            JsonObject body = "GET".equals(method) ? new JsonObject() : body(exchange);
            JsonObject answer = new JsonObject();
            int status;
            synchronized (this) {
                status = accounts.fanplus.handle(method, path.substring(FANPLUS.length() + 2).replaceAll("/+$", ""),
                        exchange.getRequestHeaders().getFirst("X-Sub-Media-Id"), query(exchange), body, answer);
            }
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        // The image host answers an uploaded key ("images/uploads/...") and the pictures PUT to it (the wallpaper presets).
        String file = path.startsWith(IMAGES) ? path.substring(IMAGES.length() - 1) : path;
        String sentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        boolean keptImage;
        synchronized (this) {
            keptImage = files.containsKey(file);
        }
        if (file.startsWith(UPLOADS) || path.startsWith(VERSION_FILES)
                || path.startsWith(IMAGES) && (keptImage || "PUT".equals(exchange.getRequestMethod()) && sentType.startsWith("image/"))) {
            // The images PUT to the upload URLs that LocalAccounts hands out ("v1/image/array/{type}") and the eye-body
            // upload addresses (the photo part of their form), and the version files, kept and served as they were sent.
            byte[] image;
            synchronized (this) {
                if ("PUT".equals(exchange.getRequestMethod())) files.put(file, photo(sentType, exchange.getRequestBody().readAllBytes()));
                image = files.get(file);
            }
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(image == null ? 404 : 200, image == null || "PUT".equals(exchange.getRequestMethod()) ? -1 : image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (image != null && !"PUT".equals(exchange.getRequestMethod())) out.write(image);
            }
            return;
        }
        // "/v1/notice/main" keeps "notice/main": the version segment names the base, not the resource.
        // The stock community's token server (domino_moneple_token) hands out the partner token the same way.
        String resource = path.matches("/+(" + LocalAccounts.PARTNER_TOKEN + "|domino_moneple_token)/*") ? LocalAccounts.PARTNER_TOKEN
                : path.replaceFirst("^/+[^/]*/+", "").replaceAll("/+$", "");
        // The messenger's API (base "cashtalk") names its version after the base: "/cashtalk/v1/friendNew/search" keeps "friendNew/search".
        if (path.startsWith("/cashtalk/")) resource = resource.replaceFirst("^v\\d+/", "");
        String method = exchange.getRequestMethod();
        boolean bare = (path.startsWith("/" + AD_MANAGER + "/") || path.startsWith("/" + SETTINGS + "/")
                || path.startsWith("/" + EVERY_MAIN_MEDIATION + "/")
                || path.startsWith("/" + MIND_KEY + "/") || path.startsWith("/" + FANMAUM + "/") || resource.startsWith(FAIRY) || CITIES.equals(resource)
                || LocalHealth.RECENT_FOODS.equals(resource)) && "GET".equals(method);
        JsonObject answer = new JsonObject();
        int status = 200;
        JsonObject request = "GET".equals(method) ? new JsonObject() : body(exchange);
        JsonElement date = "GET".equals(method) ? query(exchange).get("date") : request.get("date");
        JsonObject fields = query(exchange);
        for (Map.Entry<String, JsonElement> e : request.entrySet()) fields.add(e.getKey(), e.getValue());
        // The ad center's banners are kept per position: GET "banner?position=p" answers what was POSTed to "banner/p".
        if ("GET".equals(method) && "banner".equals(resource) && fields.has("position")) resource = "banner/" + fields.get("position").getAsString();
        int own;
        JsonElement sentBare = null;
        synchronized (this) {
            // A member's partner codes are its own: "partner" is kept and listed under the caller's member code.
            JsonObject partnerOwner = "partner".equals(resource) ? accounts.account(fields, exchange.getRequestHeaders().getFirst("Authorization")) : null;
            if (partnerOwner != null) resource = "partner/" + partnerOwner.get("code").getAsString();
            own = accounts.handle(method, resource, fields, exchange.getRequestHeaders().getFirst("Authorization"), lists, objects, answer);
            if (own == 0) own = benefits.handle(method, resource, fields, exchange.getRequestHeaders().getFirst("Authorization"), lists, objects, answer);
            if (own == 0) own = health.handle(method, resource, fields, exchange.getRequestHeaders().getFirst("Authorization"), lists, objects, answer);
            if (own == 0 && path.startsWith("/" + MIND_KEY + "/")) own = LocalMindKey.handle(method, resource, request, objects, answer);
            if (own == 0) own = LocalMindKey.token(path, exchange.getRequestHeaders().getFirst("Authorization"),
                    accounts.account(new JsonObject(), exchange.getRequestHeaders().getFirst("Authorization")), objects, answer);
        }
        if (own != 0) status = own;
        else synchronized (this) {
            if (resource.startsWith(HEALTH_CARE) && date != null) method = "DAY";
            if ("GET".equals(method) && EYES_BODY_UPLOAD.equals(resource)) method = "UPLOAD_URL";
            if ("GET".equals(method) && resource.matches(PROOFSHOT + "-url")) method = "PROOFSHOT_URL";
            if ("POST".equals(method) && "/images".equals(resource)) method = "HOMT_IMAGE_URL";
            if (FOOD_SEARCH.equals(resource) || (FOOD_SEARCH + "/autocomplete").equals(resource) || "GET".equals(method) && (FOOD_DRAFTS.equals(resource) || FOOD_FAVORITES.equals(resource))) method = "FOOD_SEARCH";
            if ((FOOD_SEARCH + "/brand/autocomplete").equals(resource)) method = "FOOD_BRANDS";
            if ("GET".equals(method) && (FAIRY + "cash").equals(resource)) method = "FAIRY_CASH";
            if ("GET".equals(method) && resource.matches(FAIRY + "(?!(log|cash)$)[^/]+")) method = "FAIRY_TRANSACTION";
            if ("GET".equals(method) && resource.matches("daily-food/diet/\\d+")) method = "FOOD";
            if ("POST".equals(method) && "quiz/answer".equals(resource)) method = "QUIZ";
            if (path.startsWith("/" + MIND_KEY + "/") && resource.startsWith(SUBSCRIBING)) method = "SUBSCRIBE:" + method;
            switch (method) {
                case "SUBSCRIBE:POST":
                case "SUBSCRIBE:DELETE": {
                    String channel = resource.substring(SUBSCRIBING.length());
                    JsonObject subscribed = objects.computeIfAbsent(SUBSCRIBED, k -> new JsonObject());
                    if (!subscribed.has("channels")) subscribed.add("channels", new JsonArray());
                    subscribed.addProperty("afterCursor", "");
                    JsonArray channels = subscribed.getAsJsonArray("channels");
                    for (int i = channels.size() - 1; i >= 0; i--) {
                        if (channel.equals(channels.get(i).getAsJsonObject().get("id").getAsString())) channels.remove(i);
                    }
                    if (method.endsWith("POST")) {
                        JsonObject kept = objects.get("channels/" + channel);
                        JsonObject entry = kept == null ? new JsonObject() : kept.deepCopy();
                        entry.addProperty("id", channel);
                        channels.add(entry);
                    }
                    answer.addProperty("id", channel);
                    break;
                }
                case "UPLOAD_URL": {
                    String key = "eyes-body/" + ids.incrementAndGet() + ".jpg";
                    answer.addProperty("key", key);
                    answer.addProperty("uploadUrl", url() + UPLOADS + key);
                    answer.addProperty("objectUrl", url() + UPLOADS + key);
                    break;
                }
                case "HOMT_IMAGE_URL": {
                    // The home-training share's picture: a fresh key on the image host, where its PUT is kept and served.
                    String address = url() + IMAGES + "homt/" + ids.incrementAndGet() + ".jpg";
                    JsonObject urls = new JsonObject();
                    urls.addProperty("imageUrl", address);
                    urls.addProperty("uploadUrl", address);
                    answer.addProperty("code", 200);
                    answer.add("result", urls);
                    break;
                }
                case "PROOFSHOT_URL": {
                    String address = url() + UPLOADS + "proofshot/" + ids.incrementAndGet() + ".jpg";
                    JsonObject urls = new JsonObject();
                    urls.addProperty("presignedUrl", address);
                    urls.addProperty("url", address);
                    answer.add("result", urls);
                    break;
                }
                case "QUIZ": {
                    JsonObject kept = objects.get("quiz/" + request.get("quizId").getAsString());
                    JsonObject quiz = kept == null ? null : kept.getAsJsonObject("quiz");
                    String token = String.valueOf(request.get("access_token"));
                    List<JsonObject> winners = lists.computeIfAbsent(resource + "/" + request.get("quizId").getAsString(), k -> new ArrayList<>());
                    String code = quiz == null ? "100" : quiz.has("lock") && quiz.get("lock").getAsInt() == 1 ? "133"
                            : winners.stream().anyMatch(w -> token.equals(String.valueOf(w.get("access_token")))) ? "252"
                            : !request.get("answer").getAsString().trim().equals(quiz.get("answerText").getAsString()) ? "132" : null;
                    if (code != null) {
                        JsonObject error = new JsonObject();
                        error.addProperty("type", "QuizAnswer");
                        error.addProperty("code", code);
                        error.addProperty("message", "quiz answer refused");
                        answer.add("error", error);
                        break;
                    }
                    winners.add(request);
                    quiz.addProperty("participate", 1);
                    JsonObject reward = new JsonObject();
                    for (String key : new String[]{"point", "pointType", "coupons"}) if (quiz.has(key)) reward.add(key, quiz.get(key));
                    answer.add("result", reward);
                    break;
                }
                case "DAY": {
                    // "healthcare/blood-pressure/by-date" reads what was sent to "healthcare/blood-pressure".
                    String key = resource.replaceFirst("/by-date$", "") + "@" + date.getAsString();
                    if (key.startsWith(BLOOD_SUGAR + "@")) {
                        if ("GET".equals(exchange.getRequestMethod())) {
                            JsonArray slots = new JsonArray();
                            for (Map.Entry<String, JsonObject> e : days.entrySet()) if (e.getKey().startsWith(key + "#")) slots.add(e.getValue());
                            sentBare = slots;
                            break;
                        }
                        key += "#" + request.get("state");
                    }
                    if ("GET".equals(exchange.getRequestMethod())) {
                        JsonObject day = days.get(key);
                        answer.add("date", date);
                        if (day != null) for (Map.Entry<String, JsonElement> e : day.entrySet()) answer.add(e.getKey(), e.getValue());
                        if (day != null && day.has("attachmentKeys")) {
                            JsonArray attachments = new JsonArray();
                            for (JsonElement kept : day.getAsJsonArray("attachmentKeys")) {
                                JsonObject image = new JsonObject();
                                image.add("key", kept);
                                image.addProperty("url", url() + UPLOADS + kept.getAsString());
                                attachments.add(image);
                            }
                            answer.add("attachments", attachments);
                        }
                        answer.add("result", day == null ? JsonNull.INSTANCE : day);
                    } else {
                        JsonObject day = days.computeIfAbsent(key, k -> new JsonObject());
                        for (Map.Entry<String, JsonElement> e : request.entrySet()) day.add(e.getKey(), e.getValue());
                        answer.addProperty("result", true);
                    }
                    break;
                }
                case "FOOD_SEARCH": {
                    String q = fields.has("q") ? fields.get("q").getAsString() : "";
                    JsonArray diets = new JsonArray();
                    for (JsonObject food : lists.getOrDefault(FOOD_DRAFTS, new ArrayList<>())) {
                        if (!food.get("name").getAsString().contains(q) || FOOD_FAVORITES.equals(resource) && lists.getOrDefault(FOOD_FAVORITES, new ArrayList<>())
                                .stream().noneMatch(f -> f.get("dietId").getAsString().equals(food.get("id").getAsString()))) continue;
                        JsonObject item = food.deepCopy();
                        item.addProperty("id", food.get("id").getAsInt());
                        item.addProperty("approved", false);
                        diets.add(item);
                    }
                    JsonObject found = new JsonObject();
                    // The keyword suggestions are the same foods, read as "foods"; all of them come at once (no nextCursor).
                    found.add(resource.endsWith("/autocomplete") ? "foods" : "diets", diets);
                    found.addProperty("totalDietCounts", diets.size());
                    if (FOOD_SEARCH.equals(resource)) sentBare = found;
                    else answer.add("result", found);
                    break;
                }
                case "FOOD_BRANDS": {
                    // The brand names of the foods held that contain the typed text, each numbered in the order its first food came.
                    String q = fields.has("q") ? fields.get("q").getAsString() : "";
                    List<String> names = new ArrayList<>();
                    for (JsonObject food : lists.getOrDefault(FOOD_DRAFTS, new ArrayList<>())) {
                        if (food.has("brandName") && !names.contains(food.get("brandName").getAsString())) names.add(food.get("brandName").getAsString());
                    }
                    JsonArray brands = new JsonArray();
                    for (int i = 0; i < names.size(); i++) {
                        if (!names.get(i).contains(q)) continue;
                        JsonObject brand = new JsonObject();
                        brand.addProperty("brand_id", i + 1);
                        brand.addProperty("brand_name_kr", names.get(i));
                        brands.add(brand);
                    }
                    JsonObject found = new JsonObject();
                    found.add("brands", brands);
                    answer.add("result", found);
                    break;
                }
                case "FAIRY_CASH": {
                    // The caller's (the SDK's user id is the member code) credited ("CONFIRMED") and still to be credited
                    // ("CREATED") cashbacks, as strings as FairyCashResponse reads them.
                    JsonObject account = accounts.account(fields, exchange.getRequestHeaders().getFirst("Authorization"));
                    int accumulated = 0, toBeAccumulated = 0;
                    for (JsonObject cashback : lists.getOrDefault(FAIRY + "log", new ArrayList<>())) {
                        if (account == null || !account.get("code").equals(cashback.get("userId"))) continue;
                        String state = cashback.get("transactionStatus").getAsString();
                        if ("CONFIRMED".equals(state)) accumulated += cashback.get("point").getAsInt();
                        if ("CREATED".equals(state)) toBeAccumulated += cashback.get("point").getAsInt();
                    }
                    JsonObject cash = new JsonObject();
                    cash.addProperty("accumulated", String.valueOf(accumulated));
                    cash.addProperty("toBeAccumulated", String.valueOf(toBeAccumulated));
                    answer.add("result", cash);
                    break;
                }
                case "FAIRY_TRANSACTION": {
                    // One cashback of the history (user/fairy/log) by its transactionId; an unknown one is not found.
                    for (JsonObject cashback : lists.getOrDefault(FAIRY + "log", new ArrayList<>())) {
                        if (cashback.has("transactionId") && resource.equals(FAIRY + cashback.get("transactionId").getAsString())) answer.add("result", cashback);
                    }
                    if (answer.has("result")) break;
                    status = 404;
                    JsonObject error = new JsonObject();
                    error.addProperty("type", "NotFound");
                    error.addProperty("code", "404");
                    error.addProperty("message", "no cashback " + resource.substring(FAIRY.length()));
                    answer.add("error", error);
                    break;
                }
                case "FOOD": {
                    JsonObject food = null;
                    for (JsonObject f : lists.getOrDefault(FOOD_DRAFTS, new ArrayList<>())) {
                        if (resource.endsWith("/" + f.get("id").getAsString())) food = f;
                    }
                    if (food == null) {
                        status = 404;
                        break;
                    }
                    float serving = food.has("servingAmount") ? food.get("servingAmount").getAsFloat() : 1f;
                    float amount = fields.has("amount") ? fields.get("amount").getAsFloat() : serving;
                    float scale = serving > 0 ? amount / serving : 1f;
                    JsonObject result = new JsonObject();
                    result.addProperty("id", food.get("id").getAsInt());
                    result.add("name", food.get("name"));
                    result.add("brandName", food.get("brandName"));
                    result.addProperty("isFavorite", false);
                    result.addProperty("servingAmount", amount);
                    result.add("servingUnit", food.get("servingUnit"));
                    result.addProperty("calorie", (food.has("calories") ? food.get("calories").getAsFloat() : 0f) * scale);
                    JsonObject facts = new JsonObject();
                    for (String nutrient : new String[]{"carbohydrate", "protein", "fat"}) {
                        if (!food.has(nutrient)) continue;
                        JsonObject value = new JsonObject();
                        value.addProperty("amount", food.get(nutrient).getAsFloat() * scale);
                        value.addProperty("unit", "g");
                        facts.add(nutrient, value);
                    }
                    result.add("nutritionFact", facts);
                    answer.addProperty("code", 200);
                    answer.add("result", result);
                    break;
                }
                case "POST": {
                    JsonObject item = request;
                    if (!item.has("id")) item.addProperty("id", String.valueOf(ids.incrementAndGet()));
                    lists.computeIfAbsent(resource, k -> new ArrayList<>()).add(item);
                    if (RUNNING_RECORD.equals(resource) || resource.matches(PROOFSHOT + "(-v2)?")) answer.add("result", item.get("id"));
                    else answer.addProperty("result", true);
                    // The fan vote partner's API answers what it kept, bare (a vote: its star).
                    if (path.startsWith("/" + FANMAUM + "/")) sentBare = item;
                    break;
                }
                case "PUT":
                case "PATCH": {
                    JsonObject object = objects.computeIfAbsent(resource, k -> new JsonObject());
                    for (Map.Entry<String, JsonElement> e : request.entrySet()) object.add(e.getKey(), e.getValue());
                    if (INBODY.equals(resource)) answer.add("result", object);
                    else answer.addProperty("result", true);
                    break;
                }
                case "DELETE": {
                    boolean had = lists.remove(resource) != null | objects.remove(resource) != null;
                    answer.addProperty("result", had);
                    break;
                }
                default: {
                    if (RUNNING_MY_RECORD.equals(resource)) {
                        String month = fields.has("year") && fields.has("month") ? String.format("%04d-%02d", fields.get("year").getAsInt(), fields.get("month").getAsInt()) : null;
                        answer.add("result", myRecord(LocalHealth.caller(fields, exchange.getRequestHeaders().getFirst("Authorization")), month));
                    } else if ((FAIRY + "log").equals(resource)) {
                        // The caller's own cashbacks (its member code is their userId), newest first as the history reads them.
                        JsonObject account = accounts.account(fields, exchange.getRequestHeaders().getFirst("Authorization"));
                        List<JsonObject> kept = lists.getOrDefault(resource, new ArrayList<>());
                        JsonArray mine = new JsonArray();
                        for (int i = kept.size() - 1; i >= 0; i--) if (account != null && account.get("code").equals(kept.get(i).get("userId"))) mine.add(kept.get(i));
                        answer.add("result", mine);
                    } else if (AD_VIDEO.equals(resource) && !objects.containsKey(resource)) {
                        // The video ad order holds the ads PUT to it: none yet, an empty list.
                        JsonObject order = new JsonObject();
                        order.add("ads", new JsonArray());
                        answer.add("result", order);
                    } else if (lists.containsKey(resource)) {
                        List<JsonObject> list = lists.get(resource);
                        answer.add("result", gson.toJsonTree(list));
                        // A health-care record kept without a day (the weight goal) answers its latest entry at the top level.
                        if (resource.startsWith(HEALTH_CARE)) {
                            for (Map.Entry<String, JsonElement> e : list.get(list.size() - 1).entrySet()) answer.add(e.getKey(), e.getValue());
                        }
                    } else if (objects.containsKey(resource)) {
                        answer.add("result", objects.get(resource));
                        // and at the top level, for the models that read their fields there (AdvantageCategoryResponse, S3Version, ...).
                        for (Map.Entry<String, JsonElement> e : objects.get(resource).entrySet()) if (!answer.has(e.getKey()) && !"error".equals(e.getKey())) answer.add(e.getKey(), e.getValue());
                    } else {
                        status = 404;
                        JsonObject error = new JsonObject();
                        error.addProperty("type", "NotFound");
                        error.addProperty("code", "404");
                        error.addProperty("message", "nothing was sent to " + resource);
                        answer.add("result", JsonNull.INSTANCE);
                        answer.add("error", error);
                    }
                }
            }
        }
        // The partner token server answers bare too.
        bare |= LocalAccounts.PARTNER_TOKEN.equals(resource) && "GET".equals(method);
        JsonElement sent = sentBare != null ? sentBare : bare ? answer.get(status == 200 ? "result" : "error") : answer;
        // A 204 (no content) answer has no body.
        byte[] bytes = status == 204 ? new byte[0] : gson.toJson(sent).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The caller's records as the records tab reads them, from the runs the caller POSTed to RUNNING_RECORD; with a
     * month ("yyyy-MM", the year and month asked) the runs of that month, newest first, as "recordList".
     */
    private JsonObject myRecord(String caller, String month) {
        int[] perDay = new int[7];
        JsonArray recent = new JsonArray();
        JsonObject best = null;
        LocalDate monday = LocalDate.now(ZoneOffset.UTC).with(DayOfWeek.MONDAY);
        List<JsonObject> runs = lists.getOrDefault(RUNNING_RECORD, new ArrayList<>());
        for (int i = runs.size() - 1; i >= 0; i--) {
            JsonObject run = runs.get(i);
            if (!run.has("owner") || !caller.equals(run.get("owner").getAsString())) continue;
            String start = run.get("startDateTime").getAsString();
            JsonObject record = new JsonObject();
            record.add("id", run.get("id"));
            record.addProperty("date", start.substring(0, 10));
            record.addProperty("distance", run.get("distance").getAsDouble());
            record.add("startDateTime", run.get("startDateTime"));
            record.add("endDateTime", run.get("endDateTime"));
            record.add("delayDateTime", run.get("delayDateTime"));
            if (month != null && !start.startsWith(month)) continue;
            recent.add(record);
            if (best == null || record.get("distance").getAsDouble() > best.get("distance").getAsDouble()) best = record;
            long day = ChronoUnit.DAYS.between(monday, LocalDate.parse(start.substring(0, 10)));
            if (day >= 0 && day < 7) perDay[(int) day]++;
        }
        JsonArray week = new JsonArray();
        for (int n : perDay) week.add(n);
        JsonObject result = new JsonObject();
        if (month != null) {
            result.add("recordList", recent);
            return result;
        }
        result.add("weeklyRecord", week);
        if (best != null) result.add("bestRecord", best);
        result.add("recentRecord", recent);
        return result;
    }

    /** The query's fields as strings. */
    private static JsonObject query(HttpExchange exchange) throws IOException {
        return fields(exchange.getRequestURI().getRawQuery(), null);
    }

    /** The home-training API: the resource is the whole path, "exercises/..." included. */
    private void handleExercises(HttpExchange exchange, String resource) throws IOException {
        String method = exchange.getRequestMethod();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonElement result = JsonNull.INSTANCE;
        byte[] file = null;
        int code = 200;
        synchronized (this) {
            if ("PUT".equals(method) && (type == null || !type.contains("json"))) {
                files.put(resource, exchange.getRequestBody().readAllBytes());
                result = new JsonPrimitive(true);
            } else if ("PUT".equals(method)) {
                exercises.put(resource, JsonParser.parseString(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                result = new JsonPrimitive(true);
            } else if ("POST".equals(method) && resource.endsWith("/logs")) {
                JsonObject log = body(exchange);
                List<JsonObject> logs = lists.computeIfAbsent(resource, k -> new ArrayList<>());
                JsonElement program = exercises.get(resource.replaceFirst("logs$", "programs/") + log.get("id").getAsString());
                int movements = program != null && program.getAsJsonObject().has("movements")
                        ? program.getAsJsonObject().getAsJsonArray("movements").size() : Integer.MAX_VALUE;
                boolean completed = log.has("movementCount") && log.get("movementCount").getAsInt() >= movements;
                boolean already = false;
                for (JsonObject earlier : logs) {
                    already |= earlier.get("completed").getAsBoolean() && earlier.get("id").equals(log.get("id"))
                            && String.valueOf(earlier.get("owner")).equals(String.valueOf(log.get("owner")));
                }
                log.addProperty("completed", completed);
                logs.add(log);
                JsonObject answer = new JsonObject();
                answer.addProperty("isCompleted", completed);
                answer.addProperty("alreadyDidAllPrograms", already);
                result = answer;
            } else if (files.containsKey(resource)) {
                file = files.get(resource);
            } else if (exercises.containsKey(resource)) {
                result = exercises.get(resource);
            } else if (lists.containsKey(resource)) {
                result = gson.toJsonTree(lists.get(resource));
            } else {
                code = 404;
            }
        }
        byte[] bytes = file;
        if (bytes == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", code);
            answer.add("result", result);
            bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/zip" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The live-shopping viewer's API: the resource is the path after the base, answered bare. */
    private void handleLiveViewer(HttpExchange exchange, String resource) throws IOException {
        String method = exchange.getRequestMethod();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        JsonObject query = query(exchange);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonElement answer;
        int code = 200;
        Map.Entry<String, byte[]> media = null;
        if (query.has("attachmentType") && !"MAIN".equals(query.get("attachmentType").getAsString())) {
            // a live's other products (attachmentType SUB) are a list of their own, PUT with that query
            resource += "?attachmentType=" + query.get("attachmentType").getAsString();
        }
        if ("GET".equals(method) && resource.equals("dthumb") && query.has("src")) {
            // a picture's thumbnail is the picture that src names (in quotes), fetched on its own thread: it may be on this server
            String src = query.get("src").getAsString().replaceAll("^\"|\"$", "");
            new Thread(() -> thumbnail(exchange, src)).start();
            return;
        }
        synchronized (this) {
            JsonObject user = viewerUsers.get(exchange.getRequestHeaders().getFirst("X-EXTERNAL-USER-ACCESS-TOKEN"));
            if ("PUT".equals(method) && (contentType == null || !contentType.contains("json"))) {
                // a media file (a video's stream) is kept as it is, and served back as it was sent
                viewerMedia.put(resource, Map.entry(contentType == null ? "application/octet-stream" : contentType, exchange.getRequestBody().readAllBytes()));
                answer = new JsonObject();
            } else if ("GET".equals(method) && viewerMedia.containsKey(resource)) {
                media = viewerMedia.get(resource);
                answer = null;
            } else if (resource.matches("(.*/)?v1/broadcast/[^/]+/subtitles\\.vtt") && viewer.containsKey(resource.replaceFirst("/subtitles\\.vtt$", ""))) {
                // a broadcast's subtitle track: the cues PUT to its "subtitles" (start and end in ms, text), none by default
                StringBuilder vtt = new StringBuilder("WEBVTT\n");
                JsonElement cues = viewer.get(resource.replaceFirst("\\.vtt$", ""));
                for (JsonElement cue : cues != null && cues.isJsonArray() ? cues.getAsJsonArray() : new JsonArray()) {
                    JsonObject c = cue.getAsJsonObject();
                    vtt.append('\n').append(vttTime(c.get("start").getAsLong())).append(" --> ").append(vttTime(c.get("end").getAsLong()))
                            .append('\n').append(c.get("text").getAsString()).append('\n');
                }
                media = Map.entry("text/vtt", vtt.toString().getBytes(StandardCharsets.UTF_8));
                answer = null;
            } else if ("GET".equals(method) && resource.endsWith("v2/video/hls-url") && query.has("vid")
                    && viewerMedia.containsKey(resource.replaceFirst("v2/video/hls-url$", "video/" + query.get("vid").getAsString()))) {
                // a video's link: the play info of its stream, the file kept under "video/<vid>" on this server
                String vid = query.get("vid").getAsString();
                JsonObject video = JsonParser.parseString("{\"encodingOption\":{\"id\":\"audio\",\"name\":\"audio\"},\"bitrate\":{},\"sourceFrom\":\"" + LIVE_VIEWER + "\"}").getAsJsonObject();
                video.addProperty("id", vid);
                video.addProperty("source", url() + "/" + LIVE_VIEWER + "/" + resource.replaceFirst("v2/video/hls-url$", "video/" + vid));
                JsonObject playInfo = JsonParser.parseString("{\"meta\":{},\"videos\":{\"list\":[]}}").getAsJsonObject();
                playInfo.getAsJsonObject("meta").addProperty("contentId", vid);
                playInfo.getAsJsonObject("videos").getAsJsonArray("list").add(video);
                JsonObject result = new JsonObject();
                result.addProperty("value", gson.toJson(playInfo));
                answer = result;
            } else if (resource.endsWith("token/live-solution/externals/create-token")) {
                // a token for the viewer that the app names: the signed-in user that v1/users and its chat messages give
                JsonObject named = new JsonObject();
                named.addProperty("accountType", "EXTERNAL");
                named.add("id", query.get("userId"));
                named.add("userId", query.get("userId"));
                named.add("validNickName", query.get("nickname"));
                String token = UUID.randomUUID().toString();
                viewerUsers.put(token, named);
                JsonObject result = new JsonObject();
                result.addProperty("accessToken", token);
                result.addProperty("refreshToken", token);
                answer = result;
            } else if ("GET".equals(method) && resource.endsWith("v1/users") && user != null) {
                answer = user;
            } else if ("POST".equals(method) && resource.matches("(.*/)?v1/broadcast/[^/]+/comment")) {
                // a chat message is kept as the chat rows read it: its text, and its sender as the token names them
                JsonObject sent = body(exchange);
                JsonArray chats = viewer.computeIfAbsent(resource, k -> new JsonArray()).getAsJsonArray();
                JsonObject chat = new JsonObject();
                chat.addProperty("commentNo", chats.size() + 1);
                chat.addProperty("createdAtMilli", System.currentTimeMillis());
                chat.add("message", sent.get("contents"));
                chat.add("commentType", sent.get("commentType"));
                chat.add("idNo", user == null ? null : user.get("userId"));
                chat.add("nickname", user == null ? null : user.get("validNickName"));
                chats.add(chat);
                answer = chat;
            } else if ("PUT".equals(method)) {
                answer = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                viewer.put(resource, answer);
            } else if ("POST".equals(method) && resource.endsWith("v2/user/agreement")) {
                JsonElement agreements = viewer.get(resource + "/is-accepted");
                for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                    if (!pair.startsWith("types=") || agreements == null) continue;
                    String type = URLDecoder.decode(pair.substring(6), "UTF-8");
                    for (JsonElement agreement : agreements.getAsJsonArray()) {
                        if (type.equals(agreement.getAsJsonObject().get("type").getAsString())) {
                            agreement.getAsJsonObject().addProperty("accepted", true);
                        }
                    }
                }
                answer = new JsonObject();
            } else if ("POST".equals(method) && resource.endsWith("/like")) {
                // the likes sent add to the count that the live's extras carry
                JsonObject extras = viewer.computeIfAbsent(resource.replaceFirst("v1/(broadcast/[^/]+)/like$", "v3/$1/extras"), k -> new JsonObject()).getAsJsonObject();
                if (!extras.has("extraCount")) extras.add("extraCount", new JsonObject());
                JsonObject counts = extras.getAsJsonObject("extraCount");
                long total = (counts.has("likeCount") ? counts.get("likeCount").getAsLong() : 0) + body(exchange).get("count").getAsLong();
                counts.addProperty("likeCount", total);
                JsonObject result = new JsonObject();
                result.addProperty("totalLikeCount", total);
                answer = result;
            } else if ("POST".equals(method)) {
                answer = body(exchange);
                viewer.computeIfAbsent(resource, k -> new JsonArray()).getAsJsonArray().add(answer);
            } else if (resource.endsWith("/exist-declaration")) {
                answer = new JsonPrimitive(viewer.containsKey(resource.replaceFirst("exist-declaration$", "declaration")));
            } else if (viewer.get(resource) != null && viewer.get(resource).isJsonArray() && query.has("page") && query.has("size")) {
                JsonArray all = viewer.get(resource).getAsJsonArray();
                int page = query.get("page").getAsInt();
                int size = Math.max(1, query.get("size").getAsInt());
                JsonArray list = new JsonArray();
                for (int i = page * size; i >= 0 && i < Math.min(all.size(), (page + 1) * size); i++) list.add(all.get(i));
                JsonObject result = new JsonObject();
                result.add("list", list);
                result.addProperty("page", page);
                result.addProperty("totalCount", all.size());
                result.addProperty("totalPage", Math.max(0, (all.size() + size - 1) / size - 1));
                answer = result;
            } else if (resource.endsWith("/search") && query.has("query") && viewer.get(resource) instanceof JsonObject) {
                // a search finds the lives (or short clips) kept there whose title holds the query
                answer = viewer.get(resource).deepCopy();
                String words = query.get("query").getAsString().toLowerCase();
                for (Map.Entry<String, JsonElement> kind : answer.getAsJsonObject().entrySet()) {
                    if (!kind.getValue().isJsonObject() || !kind.getValue().getAsJsonObject().has("list")) continue;
                    JsonArray found = new JsonArray();
                    for (JsonElement item : kind.getValue().getAsJsonObject().getAsJsonArray("list")) {
                        JsonElement title = item.getAsJsonObject().get("title");
                        if (title != null && title.getAsString().toLowerCase().contains(words)) found.add(item);
                    }
                    kind.getValue().getAsJsonObject().add("list", found);
                }
            } else if (viewer.containsKey(resource)) {
                answer = viewer.get(resource);
            } else {
                code = 404;
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", 404);
                error.addProperty("message", "nothing was sent to " + resource);
                answer = error;
            }
        }
        byte[] bytes = media != null ? media.getValue() : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", media != null ? media.getKey() : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers a thumbnail with the picture at src when it is on this server, else 404. */
    private void thumbnail(HttpExchange exchange, String src) {
        try {
            HttpURLConnection connection = src.startsWith(url() + "/") ? (HttpURLConnection) new URL(src).openConnection() : null;
            int code = connection == null ? 404 : connection.getResponseCode();
            byte[] bytes = code == 200 ? connection.getInputStream().readAllBytes() : new byte[0];
            if (code == 200) exchange.getResponseHeaders().set("Content-Type", connection.getContentType());
            exchange.sendResponseHeaders(code == 200 ? 200 : 404, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static String vttTime(long millis) {
        return String.format("%02d:%02d:%02d.%03d", millis / 3_600_000, millis / 60_000 % 60, millis / 1000 % 60, millis % 1000);
    }

    /** The sent fields: a JSON object body as it is, form fields (body or query) as strings. */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && !text.isEmpty()) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) return json.getAsJsonObject();
            JsonObject wrapped = new JsonObject();
            wrapped.add("value", json);
            return wrapped;
        }
        return fields(exchange.getRequestURI().getRawQuery(), type != null && type.contains("form-urlencoded") ? text : null);
    }

    private static JsonObject fields(String query, String text) throws IOException {
        JsonObject fields = new JsonObject();
        for (String form : new String[]{query, text}) {
            if (form == null || form.isEmpty()) continue;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** A multipart upload (the eye-body photo's form) keeps its "imageFile" part, the photo; any other body stays as sent. */
    private static byte[] photo(String type, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"imageFile\"");
        if (!type.startsWith("multipart/form-data") || part < 0) return body;
        int start = text.indexOf("\r\n\r\n", part) + 4;
        return java.util.Arrays.copyOfRange(body, start, text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start));
    }
}
