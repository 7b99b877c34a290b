/*
 * Part of the stand-in cloud server (see StandInServer): the account endpoints. Users, sessions
 * and verify codes live in memory; a password is kept as the hash the client sends; a verify code
 * is random and is handed to tests by StandInServer.lastCode, never to the app.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {
    // The codes the program tells apart: a session the account treats as expired, a failed login,
    // a wrong old password, a wrong verify code, an account already registered; the rest are this
    // stand-in's own.
    static final int NOT_LOGGED_IN = -1000;
    static final int WRONG_CODE = -1002;
    static final int WRONG_PASSWORD = -1006;
    static final int UNKNOWN_USER = -1008;
    static final int WRONG_OLD_PASSWORD = -1010;
    static final int USER_EXISTS = -1003;
    static final int BAD_REQUEST = -1021;

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** phone or email -> user record (userid, phone|email, countrycode, password, nickname, ...). */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** phone or email -> the last code sent to it. */
    final Map<String, String> codes = new ConcurrentHashMap<>();

    Accounts(StandInServer server) {
        this.server = server;
    }

    /**
     * Binds each endpoint path to its handler. The request object gives the parsed body through
     * json() and, through user(), the userid behind the caller's session, or null without one.
     * Handlers that take that userid look it up with byId, so a null or unknown id ends in the
     * not-logged-in reply.
     */
    void register() {
        server.route("/account/registercode", r -> sendCode(r.json(), false));
        server.route("/account/retrievecode", r -> sendCode(r.json(), true));
        // Only this code route checks for a session before sending. Whether the phone or email
        // belongs to the session's user is checked later, in destroy.
        server.route("/account/destroycode", r -> r.user() == null ? notLoggedIn() : sendCode(r.json(), true));
        server.route("/account/register", r -> register(r.json()));
        server.route("/account/login", r -> login(r.json()));
        server.route("/account/retrievepassword", r -> retrievePassword(r.json()));
        server.route("/account/modifypassword", r -> modifyPassword(r.user(), r.json()));
        server.route("/account/modifynickname", r -> modifyNickname(r.user(), r.json()));
        server.route("/account/userinfo", r -> userInfo(r.user(), r.json()));
        server.route("/account/destroy", r -> destroy(r.user(), r.json()));
    }

    /**
     * Phone wins when the body has both, so a body with phone "123" and an email gives "123". With
     * neither, the result is null.
     */
    private static String account(JSONObject body) {
        String phone = body.getString("phone");
        return phone != null ? phone : body.getString("email");
    }

    private static JSONObject notLoggedIn() {
        return StandInServer.reply(NOT_LOGGED_IN, "not logged in");
    }

    /**
     * mustExist is false for registration and true for retrieval and deletion. The check fails
     * when the two booleans differ. For example, a register code asked for a known account gives
     * mustExist false but containsKey true, so the reply is USER_EXISTS.
     */
    private JSONObject sendCode(JSONObject body, boolean mustExist) {
        String account = account(body);
        if (account == null) {
            return StandInServer.reply(BAD_REQUEST, "phone or email missing");
        }
        if (mustExist != users.containsKey(account)) {
            return mustExist ? StandInServer.reply(UNKNOWN_USER, "unknown user") : StandInServer.reply(USER_EXISTS, "user exists");
        }
        // The code is zero-padded to six digits, so 42 becomes "000042". Putting it replaces any
        // earlier code for the account, so only the latest code ever matches.
        codes.put(account, String.format(Locale.US, "%06d", random.nextInt(1000000)));
        return StandInServer.reply(0, "ok");
    }

    /** Takes the code sent to the account when it matches the given one. */
    private boolean takeCode(String account, String code) {
        // Map.remove(key, value) removes the entry only while it maps to exactly this code. A
        // match is used up at once, and a wrong code leaves the stored one in place. A null code
        // returns false before the map is touched.
        return code != null && codes.remove(account, code);
    }

    /**
     * The checks run as missing fields, existing account, then code. The code is taken only after
     * the other checks pass.
     */
    private JSONObject register(JSONObject body) {
        String account = account(body);
        String password = body.getString("password");
        if (account == null || password == null) {
            return StandInServer.reply(BAD_REQUEST, "phone or email and password needed");
        }
        if (users.containsKey(account)) {
            return StandInServer.reply(USER_EXISTS, "user exists");
        }
        if (!takeCode(account, body.getString("code"))) {
            return StandInServer.reply(WRONG_CODE, "wrong verify code");
        }
        JSONObject user = new JSONObject();
        user.put("userid", UUID.randomUUID().toString().replace("-", ""));
        // The account is stored under the key the client sent. Because account() prefers phone, a
        // body with both phone and email is stored under "phone".
        user.put(body.containsKey("phone") ? "phone" : "email", account);
        // These fields are copied as sent, so any the body lacks are stored as null. The password
        // is kept exactly as the client sent it.
        for (String key : new String[]{"countrycode", "nickname", "sex", "companyid", "lid", "password"}) {
            user.put(key, body.getString(key));
        }
        user.put("registerdate", now());
        users.put(account, user);
        // A successful registration also opens a session, as a login would.
        return loggedIn(user);
    }

    private JSONObject login(JSONObject body) {
        // String.valueOf turns a missing account into the text "null". A null key would make
        // ConcurrentHashMap.get throw NullPointerException.
        JSONObject user = users.get(String.valueOf(account(body)));
        if (user == null) {
            return StandInServer.reply(UNKNOWN_USER, "unknown user");
        }
        // The stored password cannot be null here, because register, retrievePassword and
        // modifyPassword each refuse a null one.
        if (!user.getString("password").equals(body.getString("password"))) {
            return StandInServer.reply(WRONG_PASSWORD, "wrong password");
        }
        return loggedIn(user);
    }

    /**
     * The code is checked last, so it is used up only once the user exists and a new password is
     * present. Sessions opened earlier stay valid next to the new one.
     */
    private JSONObject retrievePassword(JSONObject body) {
        String account = String.valueOf(account(body));
        JSONObject user = users.get(account);
        if (user == null) {
            return StandInServer.reply(UNKNOWN_USER, "unknown user");
        }
        if (body.getString("newpassword") == null) {
            return StandInServer.reply(BAD_REQUEST, "new password missing");
        }
        if (!takeCode(account, body.getString("code"))) {
            return StandInServer.reply(WRONG_CODE, "wrong verify code");
        }
        user.put("password", body.getString("newpassword"));
        return loggedIn(user);
    }

    /**
     * A session is enough here and no verify code is needed. A missing oldpassword fails the
     * equals check and gives WRONG_OLD_PASSWORD.
     */
    private JSONObject modifyPassword(String userid, JSONObject body) {
        JSONObject user = byId(userid);
        if (user == null) {
            return notLoggedIn();
        }
        if (!user.getString("password").equals(body.getString("oldpassword"))) {
            return StandInServer.reply(WRONG_OLD_PASSWORD, "wrong old password");
        }
        if (body.getString("newpassword") == null) {
            return StandInServer.reply(BAD_REQUEST, "new password missing");
        }
        user.put("password", body.getString("newpassword"));
        return StandInServer.reply(0, "ok");
    }

    private JSONObject modifyNickname(String userid, JSONObject body) {
        JSONObject user = byId(userid);
        if (user == null) {
            return notLoggedIn();
        }
        user.put("nickname", body.getString("nickname"));
        return StandInServer.reply(0, "ok");
    }

    /**
     * This handler needs only a non-null userid; the caller's own record is never looked up. Ids
     * with no user are skipped, and a body without requserid gives an empty info array.
     */
    private JSONObject userInfo(String userid, JSONObject body) {
        if (userid == null) {
            return notLoggedIn();
        }
        JSONArray info = new JSONArray();
        JSONArray ids = body.getJSONArray("requserid");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject user = byId(ids.getString(i));
            if (user != null) {
                JSONObject one = new JSONObject();
                one.put("userid", user.getString("userid"));
                one.put("nickname", user.getString("nickname"));
                info.add(one);
            }
        }
        JSONObject reply = StandInServer.reply(0, "ok");
        reply.put("info", info);
        return reply;
    }

    private JSONObject destroy(String userid, JSONObject body) {
        JSONObject user = byId(userid);
        if (user == null) {
            return notLoggedIn();
        }
        String account = String.valueOf(account(body));
        // Only the caller's own phone or email is accepted. An account missing from the body
        // becomes "null" and fails this check in the usual case.
        if (!account.equals(user.getString("phone")) && !account.equals(user.getString("email"))) {
            return StandInServer.reply(BAD_REQUEST, "not this user's phone or email");
        }
        if (!takeCode(account, body.getString("code"))) {
            return StandInServer.reply(WRONG_CODE, "wrong verify code");
        }
        users.remove(account);
        // server.sessions maps session to userid (see loggedIn). Removing every entry whose value
        // is this userid ends all of the user's sessions.
        server.sessions.values().removeIf(userid::equals);
        return StandInServer.reply(0, "ok");
    }

    /**
     * Users are keyed by phone or email, so a lookup by userid scans all records. A null userid
     * matches none and gives null.
     */
    private JSONObject byId(String userid) {
        for (JSONObject user : users.values()) {
            if (user.getString("userid").equals(userid)) {
                return user;
            }
        }
        return null;
    }

    /** The user's fields (password left out) with a new login session. */
    private JSONObject loggedIn(JSONObject user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(session, user.getString("userid"));
        JSONObject reply = StandInServer.reply(0, "ok");
        reply.putAll(user);
        reply.remove("password");
        reply.put("loginsession", session);
        reply.put("loginip", "127.0.0.1");
        reply.put("logintime", now());
        return reply;
    }

    /**
     * Gives local time to the second. A new formatter is made on each call because
     * SimpleDateFormat is not thread-safe.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
