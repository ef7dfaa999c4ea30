/*
 * Stand-in for the app's own server (not the real server): the lottery draws of the v3 API and the treasure
 * (夺宝) API, with users, points, entries and winners kept in memory. Lotteries come from lotteries.json and
 * treasure activities from treasures.json (stubs/server/data). The encryption and signature are AppProtocol's.
 *
 * Other areas add their encrypted endpoints with app.protocol.route(stub, path, AppProtocol.OK, handler) and
 * read or add points with app.points(uid) / app.addPoints(uid, n).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AppApi {

    /** Treasure result codes (strings, as the treasure API sends them). */
    static final String TREASURE_OK = "0";
    static final String LOGIN_INVALID = "105";
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600 * 1000;

    public final AppProtocol protocol;
    private final JsonArray lotteries = read("/lotteries.json");
    private final JsonArray treasures = read("/treasures.json");
    private final Random random = new Random();
    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    private final Map<String, Integer> drawCounts = new ConcurrentHashMap<>();
    /** Treasure users by uuid and by token. */
    private final Map<String, User> usersByUuid = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /** Treasure periods (one per activity and day) by id and by activity@day. */
    private final List<Period> periods = new ArrayList<>();
    private final Map<String, Period> periodsByDay = new HashMap<>();

    private static final class User {
        final String userId;
        final String token = UUID.randomUUID().toString();
        final String uuid;

        User(String userId, String uuid) {
            this.userId = userId;
            this.uuid = uuid;
        }
    }

    private static final class Period {
        final int id;
        final JsonObject activity;
        final long start;
        /** Entries in order; each ticket is one entry of one user. */
        final List<User> tickets = new ArrayList<>();
        Integer winner;

        Period(int id, JsonObject activity, long start) {
            this.id = id;
            this.activity = activity;
            this.start = start;
        }

        long openTime() {
            return start + DAY - 1000;
        }
    }

    private AppApi(StubServer stub) {
        protocol = new AppProtocol(stub);
        protocol.route(stub, "/api/v3/lottery", AppProtocol.OK, this::lottery);
        protocol.route(stub, "/api/v3/treasure/exchange", TREASURE_OK, this::exchange);
        stub.route("/api/treasure/login", this::login);
        stub.route("/api/treasure/", this::treasure);
        stub.route("/rule/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/rule/".length());
            InputStream page = name.matches("[a-z_]+\\.html") ? AppApi.class.getResourceAsStream("/rules/" + name) : null;
            if (page == null) return StubServer.Reply.text(404, "no such page");
            try (Scanner in = new Scanner(page, "UTF-8")) {
                return new StubServer.Reply(200, "text/html; charset=utf-8", in.useDelimiter("\\A").next().getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    public static AppApi register(StubServer stub) {
        return new AppApi(stub);
    }

    public int points(String uid) {
        return points.getOrDefault(uid, 0);
    }

    public void addPoints(String uid, int amount) {
        points.merge(uid, amount, Integer::sum);
    }

    // ---- v3 lotteries ----

    /** GET lists every lottery; POST {"id": n} draws one award of lottery n and adds numeric awards to the points. */
    private Object lottery(AppProtocol.Request request) throws AppProtocol.Failure {
        if (request.json == null) return lotteries;
        int id = request.body(JsonObject.class).get("id").getAsInt();
        JsonObject lottery = null;
        for (JsonElement each : lotteries) {
            if (each.getAsJsonObject().get("id").getAsInt() == id) lottery = each.getAsJsonObject();
        }
        if (lottery == null) throw new AppProtocol.Failure(400, "no lottery " + id);
        String total = request.uid + "/" + id;
        String today = total + "/" + dayStart(System.currentTimeMillis());
        if (exceeds(lottery, "max_lottery_count", total) || exceeds(lottery, "max_lottery_count_per_day", today)) {
            throw new AppProtocol.Failure(10014, "lottery count exceeded");
        }
        drawCounts.merge(total, 1, Integer::sum);
        drawCounts.merge(today, 1, Integer::sum);
        JsonArray awards = lottery.getAsJsonArray("awards");
        int sum = 0;
        for (JsonElement award : awards) sum += award.getAsJsonObject().get("weight").getAsInt();
        int pick = random.nextInt(sum);
        JsonObject won = null;
        for (JsonElement award : awards) {
            won = award.getAsJsonObject();
            pick -= won.get("weight").getAsInt();
            if (pick < 0) break;
        }
        String content = won.get("content").getAsString();
        if (content.matches("\\d+")) addPoints(request.uid, Integer.parseInt(content));
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        JsonArray list = new JsonArray();
        list.add(won);
        result.add("awards", list);
        return result;
    }

    private boolean exceeds(JsonObject lottery, String limit, String key) {
        int max = lottery.has(limit) ? lottery.get(limit).getAsInt() : 0;
        return max > 0 && drawCounts.getOrDefault(key, 0) >= max;
    }

    // ---- treasure ----

    private synchronized StubServer.Reply login(HttpExchange exchange) {
        JsonObject body = new Gson().fromJson(new String(StubServer.body(exchange), StandardCharsets.UTF_8), JsonObject.class);
        String uuid = body == null || !body.has("uuid") ? "" : body.get("uuid").getAsString();
        if (uuid.isEmpty()) return AppProtocol.envelope("400", "uuid missing", null);
        User user = usersByUuid.get(uuid);
        if (user == null) {
            user = new User(String.valueOf(100000 + usersByUuid.size()), uuid);
            usersByUuid.put(uuid, user);
            usersByToken.put(user.token, user);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("userId", user.userId);
        data.put("token", user.token);
        return AppProtocol.envelope(TREASURE_OK, "success", data);
    }

    /** The plain treasure calls; the user is the one whose login token the "token" header carries. */
    private synchronized StubServer.Reply treasure(HttpExchange exchange) {
        User user = usersByToken.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        if (user == null) return AppProtocol.envelope(LOGIN_INVALID, "请先登录", null);
        Map<String, String> query = StubServer.query(exchange);
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        long now = System.currentTimeMillis();
        List<Period> list = new ArrayList<>();
        switch (exchange.getRequestURI().getPath()) {
            case "/api/treasure/pool": {
                long day = dayStart(now) + ("2".equals(query.get("type")) ? DAY : 0);
                for (JsonElement activity : treasures) list.add(period(activity.getAsJsonObject(), day));
                return AppProtocol.envelope(TREASURE_OK, "success", page(list, page, user));
            }
            case "/api/treasure/joined": {
                boolean open = "1".equals(query.get("period"));
                for (Period period : newestFirst()) {
                    if (period.tickets.contains(user) && (period.openTime() > now) == open) list.add(period);
                }
                return AppProtocol.envelope(TREASURE_OK, "success", page(list, page, user));
            }
            case "/api/treasure/records": {
                for (Period period : newestFirst()) if (!period.tickets.isEmpty()) list.add(period);
                return AppProtocol.envelope(TREASURE_OK, "success", page(list, page, user));
            }
            case "/api/treasure/gain": {
                JsonObject body = new Gson().fromJson(new String(StubServer.body(exchange), StandardCharsets.UTF_8), JsonObject.class);
                try {
                    return AppProtocol.envelope(TREASURE_OK, "success",
                            enter(user, body.get("activityId").getAsInt(), body.get("gainChannel").getAsString()));
                } catch (AppProtocol.Failure failure) {
                    return AppProtocol.envelope(failure.code, failure.getMessage(), null);
                }
            }
        }
        Period period = periodById(query.get("id"));
        if (period == null) return AppProtocol.envelope("400", "no such activity", null);
        switch (exchange.getRequestURI().getPath()) {
            case "/api/treasure/activity":
                return AppProtocol.envelope(TREASURE_OK, "success", item(period, user));
            case "/api/treasure/users": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (User each : period.tickets) counts.merge(each.userId, 1, Integer::sum);
                List<Map<String, Object>> users = new ArrayList<>();
                for (Map.Entry<String, Integer> each : counts.entrySet()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", each.getKey());
                    row.put("lotteryCount", each.getValue());
                    users.add(row);
                }
                return AppProtocol.envelope(TREASURE_OK, "success", listOf(period, users));
            }
            case "/api/treasure/lotteries": {
                List<Map<String, Object>> tickets = new ArrayList<>();
                for (int i = 0; i < period.tickets.size(); i++) {
                    if (period.tickets.get(i).userId.equals(query.get("userId"))) tickets.add(ticket(period, i));
                }
                return AppProtocol.envelope(TREASURE_OK, "success", tickets);
            }
            case "/api/treasure/winners": {
                List<Map<String, Object>> winners = new ArrayList<>();
                if (period.openTime() <= now && !period.tickets.isEmpty()) {
                    if (period.winner == null) period.winner = random.nextInt(period.tickets.size());
                    winners.add(ticket(period, period.winner));
                }
                return AppProtocol.envelope(TREASURE_OK, "success", listOf(period, winners));
            }
            default:
                return StubServer.Reply.text(404, "no such call");
        }
    }

    /** The encrypted exchange: body {activityCode}, the period and channel in the headers. */
    private Object exchange(AppProtocol.Request request) throws AppProtocol.Failure {
        synchronized (this) {
            User user = usersByUuid.get(request.uid);
            if (user == null) throw new AppProtocol.Failure(LOGIN_INVALID, "请先登录");
            String period = request.exchange.getRequestHeaders().getFirst("activityPeriodId");
            if (request.body(JsonObject.class).get("activityCode") == null || period == null) {
                throw new AppProtocol.Failure("400", "activity missing");
            }
            return enter(user, Integer.parseInt(period), request.exchange.getRequestHeaders().getFirst("gainChannel"));
        }
    }

    /**
     * Records one ticket of user in the period. Channel "1" pays the activity's integral in points, channel
     * "2" (a watched video) is free. Only a running period with tickets left takes entries.
     */
    private Map<String, Object> enter(User user, int periodId, String channel) throws AppProtocol.Failure {
        Period period = periodById(String.valueOf(periodId));
        long now = System.currentTimeMillis();
        if (period == null || period.start > now || period.openTime() <= now) {
            throw new AppProtocol.Failure("10001", "活动未开始或已结束");
        }
        int integral = period.activity.get("integral").getAsInt();
        if ("1".equals(channel) && points(user.uuid) < integral) {
            throw new AppProtocol.Failure("10011", "积分不足");
        }
        if (period.tickets.size() >= period.activity.get("num").getAsInt()) {
            throw new AppProtocol.Failure("10013", "奖券已兑完");
        }
        if ("1".equals(channel)) addPoints(user.uuid, -integral);
        period.tickets.add(user);
        List<Map<String, Object>> tickets = new ArrayList<>();
        tickets.add(ticket(period, period.tickets.size() - 1));
        return listOf(period, tickets);
    }

    private Period period(JsonObject activity, long day) {
        String key = activity.get("id").getAsInt() + "@" + day;
        Period period = periodsByDay.get(key);
        if (period == null) {
            period = new Period(periods.size() + 1, activity, day);
            periods.add(period);
            periodsByDay.put(key, period);
        }
        return period;
    }

    private Period periodById(String id) {
        if (id == null || !id.matches("\\d+")) return null;
        int index = Integer.parseInt(id) - 1;
        return index >= 0 && index < periods.size() ? periods.get(index) : null;
    }

    private List<Period> newestFirst() {
        List<Period> list = new ArrayList<>(periods);
        list.sort((a, b) -> Long.compare(b.start, a.start));
        return list;
    }

    /** ActivityPoolBean: one page of items and the number of pages. */
    private Map<String, Object> page(List<Period> list, int page, User user) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            items.add(item(list.get(i), user));
        }
        Map<String, Object> pool = new LinkedHashMap<>();
        pool.put("list", items);
        pool.put("pages", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return pool;
    }

    /** ActItemBean of a period as the user sees it. */
    private Map<String, Object> item(Period period, User user) {
        int gained = 0;
        for (User each : period.tickets) if (each == user) gained++;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("activityId", period.id);
        item.put("activityName", period.activity.get("name").getAsString());
        item.put("integral", period.activity.get("integral").getAsInt());
        item.put("gainedNum", gained);
        item.put("lotteryRemainNum", period.activity.get("num").getAsInt() - period.tickets.size());
        item.put("medias", new ArrayList<>());
        item.put("startTime", period.start);
        item.put("openTime", period.openTime());
        item.put("period", period.start);
        return item;
    }

    private static Map<String, Object> ticket(Period period, int index) {
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("lotteryCode", String.valueOf(period.id * 100000 + index + 1));
        ticket.put("userId", period.tickets.get(index).userId);
        return ticket;
    }

    private static Map<String, Object> listOf(Period period, List<?> list) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("activityId", period.id);
        bean.put("list", list);
        return bean;
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static JsonArray read(String resource) {
        try (Reader reader = new InputStreamReader(AppApi.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonArray.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
