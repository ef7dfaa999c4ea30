/*
 * Stand-in for the app server's user calls (not the real server): the user's points and the server's time
 * (/api/v3/user), the goods that points are withdrawn as (/api/v3/goods, from goods.json) and the withdrawal
 * (/api/v3/exchange), which takes the goods' points and one of its stock. Encrypted as AppProtocol does; the points
 * are AppApi's, so the lottery draws add to them. State lives in memory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UserApi {
    /** Result codes of the v3 API (NetConstant in the app). */
    static final int INSUFFICIENT_POINTS = 10011;
    static final int OUT_OF_STOCK = 10013;
    static final int LIMITED = 10002;

    private final AppApi app;
    private final JsonArray goods;
    /** uid/goods id of the withdrawals of goods that a user may have once. */
    private final Set<String> taken = new HashSet<>();

    private UserApi(StubServer stub, AppApi app) {
        this.app = app;
        try (Reader reader = new InputStreamReader(UserApi.class.getResourceAsStream("/goods.json"), StandardCharsets.UTF_8)) {
            goods = new Gson().fromJson(reader, JsonArray.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        app.protocol.route(stub, "/api/v3/user", AppProtocol.OK, this::user);
        app.protocol.route(stub, "/api/v3/goods", AppProtocol.OK, request -> goods());
        app.protocol.route(stub, "/api/v3/exchange", AppProtocol.OK, this::exchange);
    }

    public static UserApi register(StubServer stub, AppApi app) {
        return new UserApi(stub, app);
    }

    /** {point, time}: the user's points and the server's time in ms. */
    private Object user(AppProtocol.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("point", app.points(request.uid));
        data.put("time", System.currentTimeMillis());
        return data;
    }

    private synchronized JsonArray goods() {
        return goods.deepCopy();
    }

    /** Body {name, account, goods_id}: the Alipay account to pay and the goods withdrawn. */
    private synchronized Object exchange(AppProtocol.Request request) throws AppProtocol.Failure {
        JsonObject body = request.body(JsonObject.class);
        String name = body.has("name") ? body.get("name").getAsString().trim() : "";
        String account = body.has("account") ? body.get("account").getAsString().trim() : "";
        if (name.isEmpty() || account.isEmpty()) throw new AppProtocol.Failure(400, "请填写支付宝实名和账号");
        JsonObject item = null;
        for (JsonElement each : goods) {
            if (each.getAsJsonObject().get("id").getAsInt() == body.get("goods_id").getAsInt()) item = each.getAsJsonObject();
        }
        if (item == null) throw new AppProtocol.Failure(400, "商品不存在");
        String once = request.uid + "/" + item.get("id").getAsInt();
        if (item.get("newAccountPermission").getAsBoolean() && taken.contains(once)) {
            throw new AppProtocol.Failure(LIMITED, "新手提现仅限一次");
        }
        if (item.get("stock").getAsInt() <= 0) throw new AppProtocol.Failure(OUT_OF_STOCK, "商品已兑完");
        int price = item.get("point_price").getAsInt();
        if (app.points(request.uid) < price) throw new AppProtocol.Failure(INSUFFICIENT_POINTS, "金币不足");
        app.addPoints(request.uid, -price);
        item.addProperty("stock", item.get("stock").getAsInt() - 1);
        taken.add(once);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods_id", item.get("id").getAsInt());
        data.put("point", app.points(request.uid));
        return data;
    }
}
