/*
 * Part of the stand-in cloud server (see StandInServer): device sharing, under
 * /appsync/group/sharedev/. An owner asks for a share code of his devices (reqqrcode), another user
 * looks it up (scanqrcode) and accepts it (addshare); shares are listed by the owner (querylist
 * share) and the receiver (querylist shared), ended by the owner (delshare) or the receiver
 * (quitshare). The devices are the owner's family devices in the same cloud (BLFamily); codes and
 * shares live in memory. Replies carry status (0 = success), msg and data.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyAllInfo;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;

final class Sharing {
    static final int NOT_OWNER = -2101;
    static final int UNKNOWN_CODE = -2102;
    static final int OWN_DEVICE = -2103;
    static final int NO_SHARE = -2104;

    private final StandInServer server;
    /** share code -> the owner's id and the endpoint ids it shares. */
    private final Map<String, JSONObject> codes = new ConcurrentHashMap<>();
    /** Each share: endpointId, gatewayId, shareFrom (the owner), shareTo (the receiver), shareTime. */
    private final List<JSONObject> shares = new CopyOnWriteArrayList<>();

    Sharing(StandInServer server) {
        this.server = server;
    }

    void register() {
        route("reqqrcode", (user, r) -> requestCode(user, JSON.parseArray(r.text, String.class)));
        route("scanqrcode", (user, r) -> scan(r.json().getString("qrcode")));
        route("addshare", (user, r) -> accept(user, r.json().getString("qrcode")));
        route("querylist", (user, r) -> "share".equals(r.param("querytype"))
                ? sharedBy(user, r.json().getString("endpointId")) : sharedWith(user));
        route("delshare", (user, r) -> end(user, r.json().getString("endpointId"), r.json().getJSONArray("shareTo"), true));
        route("quitshare", (user, r) -> end(r.json().getString("shareFrom"), r.json().getString("endpointId"),
                new JSONArray().fluentAdd(user), false));
    }

    /** Routes a share endpoint that answers only a user with a live session. */
    private void route(String name, BiFunction<String, StandInServer.Request, JSONObject> handler) {
        server.route("/appsync/group/sharedev/" + name, r -> {
            String user = r.user();
            return user == null ? reply(Accounts.NOT_LOGGED_IN, "not logged in") : handler.apply(user, r);
        });
    }

    private JSONObject requestCode(String owner, List<String> endpointIds) {
        if (endpointIds == null || endpointIds.isEmpty()) {
            return reply(NOT_OWNER, "no device to share");
        }
        for (String id : endpointIds) {
            if (endpoint(owner, id) == null) {
                return reply(NOT_OWNER, "not your device: " + id);
            }
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        JSONObject offer = new JSONObject();
        offer.put("owner", owner);
        offer.put("endpointIds", endpointIds);
        codes.put(code, offer);
        JSONObject data = new JSONObject();
        data.put("qrcode", code);
        return withData(data);
    }

    /** The owner's devices that the code offers, as they are now. */
    private JSONArray offered(JSONObject offer) {
        JSONArray list = new JSONArray();
        for (String id : offer.getJSONArray("endpointIds").toJavaList(String.class)) {
            JSONObject device = endpoint(offer.getString("owner"), id);
            if (device != null) {
                JSONObject info = new JSONObject();
                info.put("endpointId", id);
                info.put("gatewayId", device.getString("gatewayId"));
                info.put("productId", device.getString("productId"));
                info.put("name", device.getString("friendlyName"));
                info.put("icon", device.getString("icon"));
                info.put("userId", offer.getString("owner"));
                list.add(info);
            }
        }
        return list;
    }

    private JSONObject scan(String code) {
        JSONObject offer = code == null ? null : codes.get(code);
        return offer == null ? reply(UNKNOWN_CODE, "unknown share code") : withData(offered(offer));
    }

    private JSONObject accept(String user, String code) {
        JSONObject offer = code == null ? null : codes.get(code);
        if (offer == null) {
            return reply(UNKNOWN_CODE, "unknown share code");
        }
        String owner = offer.getString("owner");
        if (owner.equals(user)) {
            return reply(OWN_DEVICE, "the device is your own");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        for (Object item : offered(offer)) {
            JSONObject share = new JSONObject();
            share.put("endpointId", ((JSONObject) item).getString("endpointId"));
            share.put("gatewayId", ((JSONObject) item).getString("gatewayId"));
            share.put("shareFrom", owner);
            share.put("shareTo", user);
            share.put("shareTime", now);
            shares.removeIf(old -> same(old, owner, share.getString("endpointId"), user));
            shares.add(share);
        }
        return reply(0, "ok");
    }

    private JSONObject sharedBy(String owner, String endpointId) {
        JSONArray list = new JSONArray();
        for (JSONObject share : shares) {
            if (owner.equals(share.getString("shareFrom")) && share.getString("endpointId").equals(endpointId)) {
                JSONObject one = share.clone();
                one.remove("shareFrom");
                list.add(one);
            }
        }
        JSONObject data = new JSONObject();
        data.put("shareToOther", list);
        return withData(data);
    }

    private JSONObject sharedWith(String user) {
        JSONArray list = new JSONArray();
        for (JSONObject share : shares) {
            JSONObject device = endpoint(share.getString("shareFrom"), share.getString("endpointId"));
            if (user.equals(share.getString("shareTo")) && device != null) {
                JSONObject one = share.clone();
                one.remove("shareTo");
                one.put("devinfo", device);
                list.add(one);
            }
        }
        JSONObject data = new JSONObject();
        data.put("shareFromOther", list);
        return withData(data);
    }

    /** Ends the owner's shares of the endpoint with the receivers; the caller is the owner or the receiver. */
    private JSONObject end(String owner, String endpointId, JSONArray receivers, boolean byOwner) {
        boolean ended = false;
        for (int i = 0; receivers != null && i < receivers.size(); i++) {
            String receiver = receivers.getString(i);
            ended |= shares.removeIf(share -> same(share, owner, endpointId, receiver));
        }
        return ended ? reply(0, "ok") : reply(NO_SHARE, byOwner ? "not shared with this user" : "no such share");
    }

    private static boolean same(JSONObject share, String owner, String endpointId, String receiver) {
        return share.getString("shareFrom").equals(owner) && share.getString("endpointId").equals(endpointId)
                && share.getString("shareTo").equals(receiver);
    }

    /**
     * The owner's family device of that id as an endpoint (friendlyName and icon from the module that
     * holds it; the device's own fields in the base64 JSON cookie), or null when he has none.
     */
    private static JSONObject endpoint(String owner, String did) {
        for (BLFamilyAllInfo family : BLFamily.familiesOf(owner)) {
            for (BLFamilyDeviceInfo device : family.getDeviceInfos()) {
                if (!device.getDid().equals(did)) {
                    continue;
                }
                JSONObject endpoint = new JSONObject();
                endpoint.put("endpointId", did);
                endpoint.put("gatewayId", "");
                endpoint.put("friendlyName", device.getName());
                endpoint.put("mac", device.getMac());
                endpoint.put("productId", device.getPid());
                endpoint.put("familyid", family.getFamilyInfo().getFamilyId());
                for (BLFamilyModuleInfo module : family.getModuleInfos()) {
                    if (module.getModuleDevs() != null && module.getModuleDevs().stream().anyMatch(d -> did.equals(d.getDid()))) {
                        endpoint.put("friendlyName", module.getName());
                        endpoint.put("icon", module.getIconPath());
                    }
                }
                JSONObject cookie = new JSONObject();
                cookie.put("devtype", device.getType());
                cookie.put("devname", device.getName());
                cookie.put("lock", device.isLock());
                cookie.put("aeskey", device.getAeskey());
                cookie.put("terminalid", device.getTerminalId());
                cookie.put("extend", device.getExtend());
                endpoint.put("cookie", Base64.getEncoder().encodeToString(cookie.toJSONString().getBytes(StandardCharsets.UTF_8)));
                return endpoint;
            }
        }
        return null;
    }

    private static JSONObject reply(int status, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("msg", msg);
        return reply;
    }

    private static JSONObject withData(Object data) {
        JSONObject reply = reply(0, "ok");
        reply.put("data", data);
        return reply;
    }
}
