package com.dalritix.util.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the backend stand-in (LocalBackend): the fan vote server (the app's FanplusAPI, base "fanplus" when
 * dalritix.server is set) and the tickets that the main server sells for it. Votes are PUT to "votes/<idx>" (the
 * detail's fields with their "STARS"), the tickets on sale to "products/tickets" ({"LIST":[{IDX, SALE_CNT,
 * TOTAL_PRICE}]}), both as another client of the server would. Only this app's sub-media (MEDIA_ID, what the main
 * server's "fanplus" answers) is served.
 *
 * A ticket bought on the main server (LocalAccounts, PUT "fanplus") is a transaction with its own secret key; a
 * vote transaction ("votes/<idx>/transaction") spends it on one star when its check_hash is the HMAC-SHA256, under
 * that key, of user identity + transaction id + ticket idx + vote idx + star idx: the star gains the ticket's
 * SALE_CNT votes. Refusals answer in the transaction's error body: 100006 an unknown transaction or ticket,
 * 100007 a wrong hash, 101062 a transaction already spent, 3 a vote that is not running or has no such star.
 */
final class LocalFanplus {
    static final String MEDIA_ID = "dalritix";

    private final TreeMap<Integer, JsonObject> votes = new TreeMap<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final Map<String, JsonObject> sold = new HashMap<>();
    /** Votes cast per vote, star and user identity. */
    private final Map<String, Integer> userVotes = new HashMap<>();

    /** The ticket on sale with this index, or null. */
    JsonObject ticket(String index) {
        for (JsonObject t : tickets) if (t.get("IDX").getAsString().equals(index)) return t;
        return null;
    }

    /** Keeps a ticket bought on the main server until a vote spends it. */
    void sell(String transId, String secretKey, JsonObject ticket) {
        JsonObject sale = new JsonObject();
        sale.addProperty("secretKey", secretKey);
        sale.add("ticket", ticket);
        sold.put(transId, sale);
    }

    /** The answer (status first) to a request at the vote server; resource is the path after "fanplus/". */
    int handle(String method, String resource, String mediaId, JsonObject fields, JsonObject body, JsonObject answer) {
        String[] parts = resource.split("/");
        if ("PUT".equals(method) && "products/tickets".equals(resource)) {
            tickets.clear();
            for (JsonElement t : body.getAsJsonArray("LIST")) tickets.add(t.getAsJsonObject());
            return ok(answer, "RESULTS", null);
        }
        if ("PUT".equals(method) && parts.length == 2 && "votes".equals(parts[0])) {
            votes.put(Integer.parseInt(parts[1]), body);
            return ok(answer, "RESULTS", null);
        }
        if (!MEDIA_ID.equals(mediaId)) return refuse(answer, "RESULTS", 200, 406, "unknown sub-media");
        if ("GET".equals(method) && "products/tickets".equals(resource)) {
            JsonObject datas = new JsonObject();
            datas.addProperty("TOTAL_CNT", tickets.size());
            JsonArray list = new JsonArray();
            tickets.forEach(list::add);
            datas.add("LIST", list);
            return ok(answer, "RESULTS", datas);
        }
        if ("GET".equals(method) && "votes".equals(resource)) {
            int page = fields.get("page").getAsInt();
            int perPage = Math.max(1, fields.get("per_page").getAsInt());
            List<JsonObject> all = new ArrayList<>(votes.descendingMap().values());
            JsonArray data = new JsonArray();
            for (int i = page * perPage; i < Math.min(all.size(), (page + 1) * perPage); i++) data.add(info(all.get(i)));
            JsonObject datas = new JsonObject();
            datas.add("DATA", data);
            datas.addProperty("PAGE", page);
            datas.addProperty("PER_PAGE", perPage);
            datas.addProperty("RETURN_CNT", data.size());
            return ok(answer, "RESULTS", datas);
        }
        JsonObject vote = parts.length > 1 && parts[1].matches("\\d+") ? votes.get(Integer.parseInt(parts[1])) : null;
        if ("GET".equals(method) && parts.length == 2 && vote != null) {
            JsonObject data = info(vote);
            String user = fields.has("user_identity") ? fields.get("user_identity").getAsString() : "";
            JsonArray stars = ranked(vote);
            for (JsonElement s : stars) {
                JsonObject star = s.getAsJsonObject();
                star.addProperty("VOTE_IDX", parts[1]);
                star.addProperty("USER_VOTE_CNT", userVotes.getOrDefault(parts[1] + "/" + star.get("STAR_IDX").getAsString() + "/" + user, 0));
            }
            data.add("STARS", stars);
            data.addProperty("VOTE_CNT_GAP", stars.size() < 2 ? 0
                    : stars.get(0).getAsJsonObject().get("VOTE_CNT").getAsInt() - stars.get(1).getAsJsonObject().get("VOTE_CNT").getAsInt());
            JsonObject datas = new JsonObject();
            datas.add("DATA", data);
            return ok(answer, "RESULTS", datas);
        }
        if ("POST".equals(method) && parts.length == 3 && "transaction".equals(parts[2])) return vote(vote, parts[1], body, answer);
        return refuse(answer, "RESULTS", 200, 404, "no such vote");
    }

    private int vote(JsonObject vote, String voteIndex, JsonObject form, JsonObject answer) {
        JsonObject sale = sold.get(form.get("customer_transaction_id").getAsString());
        String ticketIndex = form.get("buy_ticket_id").getAsString();
        if (sale == null || !sale.getAsJsonObject("ticket").get("IDX").getAsString().equals(ticketIndex)) {
            return refuse(answer, "results", 400, 100006, "unknown transaction");
        }
        String user = form.get("customer_user_identity").getAsString();
        String star = form.get("target_star_idx").getAsString();
        String signed = user + form.get("customer_transaction_id").getAsString() + ticketIndex + voteIndex + star;
        if (!hmac(sale.get("secretKey").getAsString(), signed).equals(form.get("check_hash").getAsString())) {
            return refuse(answer, "results", 400, 100007, "wrong check_hash");
        }
        if (sale.has("spent")) return refuse(answer, "results", 400, 101062, "transaction already spent");
        JsonObject target = null;
        if (vote != null && "N".equals(vote.get("STATUS").getAsString())) {
            for (JsonElement s : vote.getAsJsonArray("STARS")) {
                if (s.getAsJsonObject().get("STAR_IDX").getAsString().equals(star)) target = s.getAsJsonObject();
            }
        }
        if (target == null) return refuse(answer, "results", 400, 3, "vote not running or no such star");
        int count = sale.getAsJsonObject("ticket").get("SALE_CNT").getAsInt();
        target.addProperty("VOTE_CNT", (target.has("VOTE_CNT") ? target.get("VOTE_CNT").getAsInt() : 0) + count);
        userVotes.merge(voteIndex + "/" + star + "/" + user, count, Integer::sum);
        sale.addProperty("spent", true);
        JsonObject datas = new JsonObject();
        datas.addProperty("storeTransactionId", form.get("customer_transaction_id").getAsString());
        datas.addProperty("totalPrice", sale.getAsJsonObject("ticket").get("TOTAL_PRICE").getAsInt());
        datas.addProperty("totalTicketCount", count);
        JsonObject results = new JsonObject();
        results.addProperty("error", 0);
        results.add("datas", datas);
        answer.add("results", results);
        return 200;
    }

    /** A vote as the list shows it: its fields, the total and the two leading stars. */
    private static JsonObject info(JsonObject vote) {
        JsonObject info = vote.deepCopy();
        info.remove("STARS");
        JsonArray stars = ranked(vote);
        int total = 0;
        for (JsonElement s : stars) total += s.getAsJsonObject().get("VOTE_CNT").getAsInt();
        info.addProperty("TOTAL_VOTE_CNT", total);
        for (int i = 0; i < Math.min(2, stars.size()); i++) {
            JsonObject star = stars.get(i).getAsJsonObject();
            star.addProperty("STAR_RANK", star.get("RANK").getAsString());
            info.add(i == 0 ? "FIRST_RANK_STAR_INFO" : "SECOND_RANK_STAR_INFO", star);
        }
        return info;
    }

    /** The vote's stars, most votes first, each with its RANK and the group fields the app compares. */
    private static JsonArray ranked(JsonObject vote) {
        List<JsonObject> stars = new ArrayList<>();
        for (JsonElement s : vote.getAsJsonArray("STARS")) {
            JsonObject star = s.getAsJsonObject().deepCopy();
            if (!star.has("VOTE_CNT")) star.addProperty("VOTE_CNT", 0);
            if (!star.has("STAR_GROUP_IDX")) star.addProperty("STAR_GROUP_IDX", "0");
            if (!star.has("STAR_GROUP_NAME")) star.addProperty("STAR_GROUP_NAME", "");
            stars.add(star);
        }
        stars.sort((a, b) -> b.get("VOTE_CNT").getAsInt() - a.get("VOTE_CNT").getAsInt());
        JsonArray ranked = new JsonArray();
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).addProperty("RANK", String.valueOf(i + 1));
            ranked.add(stars.get(i));
        }
        return ranked;
    }

    private static int ok(JsonObject answer, String envelope, JsonObject datas) {
        JsonObject results = new JsonObject();
        results.addProperty("ERROR", 0);
        results.addProperty("MSG", "");
        if (datas != null) results.add("DATAS", datas);
        answer.add(envelope, results);
        return 200;
    }

    private static int refuse(JsonObject answer, String envelope, int status, int code, String message) {
        JsonObject results = new JsonObject();
        results.addProperty(envelope.equals("results") ? "error" : "ERROR", code);
        results.addProperty(envelope.equals("results") ? "message" : "MSG", message);
        answer.add(envelope, results);
        return status;
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
