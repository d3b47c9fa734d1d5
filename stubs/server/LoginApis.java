/*
 * Stand-in for the shop's sign-in service (not the real one): any account name with a non-empty
 * password signs in and no check code is ever asked. getAppToken hands out the public half of an RSA
 * key that this stand-in keeps; login decrypts the password with the private half. A nick of a
 * data.json user gets that user; any other account name gets a new user id, kept for the run.
 * autoLogin signs in again from the token that login answered; getUserInfo answers from the session.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginApis {

    private final ApiServer server;
    private final RSAPublicKey publicKey;
    private final RSAPrivateKey privateKey;
    /** Users by nick: the data file's, then those that signed in first in this run. */
    private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
    /** The account name that asked for each app token. */
    private final Map<String, String> appTokens = new HashMap<String, String>();
    /** The nick of each auto-login token. */
    private final Map<String, String> loginTokens = new HashMap<String, String>();
    /** Past every user id of the data file (its users and the shops' sellers). */
    private long nextUserId;

    public LoginApis(ApiServer server) {
        this.server = server;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(512);
            KeyPair pair = generator.generateKeyPair();
            publicKey = (RSAPublicKey) pair.getPublic();
            privateKey = (RSAPrivateKey) pair.getPrivate();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement user : server.data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("nick").getAsString(), user.getAsJsonObject());
            nextUserId = Math.max(nextUserId, user.getAsJsonObject().get("userId").getAsLong() + 1);
        }
        for (JsonElement shop : server.data.getAsJsonArray("shops")) {
            nextUserId = Math.max(nextUserId, shop.getAsJsonObject().get("sellerId").getAsLong() + 1);
        }

        server.api("com.taobao.client.sys.getAppToken", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            appTokens.put(token, r.str("key"));
            JsonObject data = new JsonObject();
            // the form RSAUtil.generateRSAPublicKey reads: the modulus, a line break, the exponent
            data.addProperty("pubKey", publicKey.getModulus() + "\n" + publicKey.getPublicExponent());
            data.addProperty("token", token);
            return data;
        });
        server.api("com.taobao.client.sys.login", r -> {
            String name = r.str("username");
            if (name == null || name.isEmpty() || appTokens.remove(r.str("token")) == null) {
                throw new ApiServer.ApiError("ERROR_TOKEN_INVALID", "登录已过期，请重新登录");
            }
            if (password(r.str("password")).isEmpty()) {
                throw new ApiServer.ApiError("ERROR_PASSWORD_EMPTY", "请输入密码");
            }
            return signIn(user(name), true);
        });
        server.api("com.taobao.client.sys.autoLogin", r -> {
            String nick = loginTokens.get(r.str("token"));
            if (nick == null) {
                throw new ApiServer.ApiError("ERR_TOKEN_EXPIRED", "自动登录已过期");
            }
            return signIn(users.get(nick), false);
        });
        server.api("com.taobao.wireless.user.getUserInfo", r -> userInfo(r.login()));
    }

    /** The signed-in user's nick, counts of their orders by state and the fields the data gives them. */
    private static JsonObject userInfo(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("nick", user.get("nick").getAsString());
        for (String field : new String[] {"logo", "vipLevel", "taobaoCoin", "tmallPoint", "rateNum"}) {
            if (user.has(field)) {
                data.add(field, user.get(field));
            }
        }
        long all = 0, toPay = 0, paid = 0, toConfirm = 0, success = 0;
        for (JsonElement order : user.getAsJsonArray("orders")) {
            String status = order.getAsJsonObject().get("status").getAsString();
            all++;
            toPay += "WAIT_BUYER_PAY".equals(status) ? 1 : 0;
            paid += "WAIT_SELLER_SEND_GOODS".equals(status) ? 1 : 0;
            toConfirm += "WAIT_BUYER_CONFIRM_GOODS".equals(status) ? 1 : 0;
            success += "TRADE_FINISHED".equals(status) ? 1 : 0;
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("all", all);
        trade.addProperty("toPayBiz", toPay);
        trade.addProperty("hasPaid", paid);
        trade.addProperty("toConfirmBiz", toConfirm);
        trade.addProperty("successBiz", success);
        data.add("trade", trade);
        return data;
    }

    private JsonObject user(String nick) {
        JsonObject user = users.get(nick);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", String.valueOf(nextUserId++));
            user.addProperty("nick", nick);
            user.add("addresses", new JsonArray());
            user.add("orders", new JsonArray());
            users.put(nick, user);
        }
        return user;
    }

    /** A new session of the user: sid, ecode, the user's id and nick, and a token for auto-login. */
    private JsonObject signIn(JsonObject user, boolean newToken) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(sid, user);
        JsonObject data = new JsonObject();
        data.addProperty("sid", sid);
        data.addProperty("ecode", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        data.addProperty("userId", user.get("userId").getAsString());
        data.addProperty("nick", user.get("nick").getAsString());
        data.addProperty("topSession", sid);
        data.addProperty("ssoToken", UUID.randomUUID().toString().replace("-", "")); // shared on the device, for messaging
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        data.addProperty("time", now);
        data.addProperty("logintime", now);
        if (newToken) {
            String token = UUID.randomUUID().toString().replace("-", "");
            loginTokens.put(token, user.get("nick").getAsString());
            data.addProperty("token", token);
        }
        JsonArray cookies = new JsonArray();
        String expires = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss", java.util.Locale.US)
                .format(new Date(System.currentTimeMillis() + 86400000L)) + " GMT";
        cookies.add("sid=" + sid + "; Domain=.taobao.com; Path=/; Expires=" + expires);
        data.add("cookies", cookies);
        return data;
    }

    /** The password that RSAUtil.encrypt wrote: hex of the key-sized blocks, each the RSA of a piece in its PKCS#1 padding. */
    private String password(String hex) {
        if (hex == null || hex.isEmpty()) {
            return "";
        }
        int block = (publicKey.getModulus().bitLength() + 7) / 8 * 2;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i + block <= hex.length(); i += block) {
            BigInteger plain = new BigInteger(hex.substring(i, i + block), 16)
                    .modPow(privateKey.getPrivateExponent(), privateKey.getModulus());
            byte[] bytes = plain.toByteArray();
            int start = 0;
            while (start < bytes.length && bytes[start] == 0) {
                start++;
            }
            // a PKCS#1 block (0x02, random non-zero bytes, 0x00, the message) keeps only its message
            if (bytes.length - start == block / 2 - 1 && bytes[start] == 2) {
                while (start < bytes.length && bytes[start] != 0) {
                    start++;
                }
                start++;
            }
            out.append(new String(bytes, start, bytes.length - start, StandardCharsets.UTF_8));
        }
        return out.toString();
    }
}
