/*
 * Stand-in for the messaging (IM) server, which can't be had here; not the real service. It speaks the
 * channel's framing (com.alibaba.mobileim's InetIO) on a loopback port: each frame is length, sequence,
 * service id, app id, biz id, return code, uuid and data; sequence 0 from the server is a push. It holds
 * login and logout, the contacts of an account (the sellers of the data file's shops and whoever the
 * account has talked to), online status, and messages: each is stored, pushed to its receiver when
 * signed in, else kept and pushed at the receiver's next login. All state lives in memory for the run.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ImServer {

    static final int LOGIN = 16777217, LOGOUT = 16777218, APP_TOKEN = 16777222, CHANGE_STATUS = 16777244,
            OFFLINE_MESSAGES = 16777245, SEND_MESSAGE = 16777249, CONTACTS_FLAG = 16777299, NETWORK_STATUS = 16777360,
            SUBSCRIBE = 16781313, CONTACTS = 33554433, GROUPS = 33554438, BLACK_LIST = 33554440, LOGON_INFO = 67108865;
    /** Account ids of the Taobao domain carry this prefix. */
    static final String PREFIX = "cntaobao";
    static final String GROUP = "我的好友";

    /** One message as stored: its body is the MessageBody the sender packed. */
    public static class Message {
        public final long id;
        public final String from;
        public final String to;
        public final long time;
        public final String text;
        final byte[] body;

        Message(long id, String from, String to, byte[] body) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.time = System.currentTimeMillis();
            this.body = body;
            this.text = firstText(body);
        }
    }

    private final JsonObject data;
    private final Map<String, Connection> online = new ConcurrentHashMap<String, Connection>();
    /** Each account's basic status as its client set it (0 online). */
    private final Map<String, Integer> statuses = new ConcurrentHashMap<String, Integer>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, Set<String>> partners = new ConcurrentHashMap<String, Set<String>>();
    private final Map<String, List<Message>> kept = new ConcurrentHashMap<String, List<Message>>();
    /** Every message sent through the server, in order. */
    public final List<Message> messages = new CopyOnWriteArrayList<Message>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private ServerSocket socket;

    /** Its contacts come from the API server's data file; its status services stand on that server. */
    public ImServer(ApiServer api) {
        this.data = api.data;
        new WangwangApis(api, this);
    }

    /** Starts on a free port of the loopback address; answers the port. */
    public int start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread t = new Thread(new Connection(s)::run, "im-connection");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-accept");
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    public int port() {
        return socket.getLocalPort();
    }

    static void log(String line) {
        System.out.println("[im] " + line);
    }

    /** Whether the account is signed in on a connection. */
    public boolean isOnline(String account) {
        return online.containsKey(withPrefix(account));
    }

    static String withPrefix(String account) {
        return account.startsWith(PREFIX) ? account : PREFIX + account;
    }

    /** The contacts of an account: the shops' sellers, then whoever it has talked to. */
    List<String> contacts(String account) {
        Set<String> ids = new LinkedHashSet<String>();
        for (JsonElement shop : data.getAsJsonArray("shops")) {
            JsonElement nick = shop.getAsJsonObject().get("sellerNick");
            if (nick != null) {
                ids.add(withPrefix(nick.getAsString()));
            }
        }
        ids.addAll(partners.getOrDefault(account, Collections.<String>emptySet()));
        ids.remove(account);
        return new ArrayList<String>(ids);
    }

    /** Online status as the status services report it: 1 when signed in with the basic status online (0), else 0. */
    public int status(String account) {
        Integer status = statuses.get(withPrefix(account));
        return status != null && isOnline(account) && status == 0 ? 1 : 0;
    }

    private void store(Message m) {
        messages.add(m);
        partners.computeIfAbsent(m.from, k -> ConcurrentHashMap.newKeySet()).add(m.to);
        partners.computeIfAbsent(m.to, k -> ConcurrentHashMap.newKeySet()).add(m.from);
        log("message " + m.from + " -> " + m.to + ": " + m.text);
        Connection to = online.get(m.to);
        if (to == null || !to.push(m)) {
            kept.computeIfAbsent(m.to, k -> new CopyOnWriteArrayList<Message>()).add(m);
        }
    }

    /** One client connection: frames in, answers and pushes out. */
    class Connection {
        private final Socket s;
        private DataOutputStream out;
        private String account;

        Connection(Socket s) {
            this.s = s;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                while (true) {
                    int len = in.readInt();
                    int seq = in.readInt();
                    int service = in.readInt();
                    int appId = in.readInt();
                    int bizId = in.readInt();
                    in.readInt();
                    long uuid = in.readLong();
                    byte[] body = new byte[len - 28];
                    in.readFully(body);
                    DataInputStream req = new DataInputStream(new ByteArrayInputStream(body));
                    if (service == LOGOUT) {
                        break;
                    }
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    int code = service == LOGIN ? login(req, new DataOutputStream(answer))
                            : account == null ? 2 : answer(service, req, new DataOutputStream(answer));
                    if (code >= 0) {
                        write(seq, service, appId, bizId, code, uuid, answer.toByteArray());
                    }
                    if (service == LOGIN && code == 0) {
                        List<Message> waiting = kept.remove(account);
                        for (Message m : waiting != null ? waiting : Collections.<Message>emptyList()) {
                            push(m);
                        }
                    }
                }
            } catch (IOException e) {
                // the client closed the connection
            } finally {
                if (account != null && online.remove(account, this)) {
                    log("logout " + account);
                }
                try {
                    s.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        /** Login fields as InetIO packs them; any account with a non-empty credential signs in. */
        private int login(DataInputStream in, DataOutputStream out) throws IOException {
            String name = str(in);
            str(in);
            int pwdType = in.readInt();
            String password = str(in);
            String token = str(in);
            String ssoParam = str(in);
            String authCode = str(in);
            boolean ok = name != null && !name.isEmpty()
                    && (pwdType == 0 && !isEmpty(password)
                    || pwdType == 1 && token != null && token.equals(tokens.get(withPrefix(name)))
                    || pwdType == 2 && !isEmpty(ssoParam)
                    || pwdType == 3 && !isEmpty(password) && !isEmpty(authCode));
            if (!ok) {
                log("login refused: " + name + " (credential type " + pwdType + ")");
                return 1;
            }
            account = withPrefix(name);
            Connection old = online.put(account, this);
            if (old != null && old != this) {
                old.close();
            }
            statuses.put(account, 0);
            String issued = UUID.randomUUID().toString();
            tokens.put(account, issued);
            str(out, account);
            str(out, UUID.randomUUID().toString());
            str(out, issued);
            str(out, UUID.randomUUID().toString());
            out.writeLong(System.currentTimeMillis());
            log("login " + account);
            return 0;
        }

        /** Answers a request of a signed-in account; -1 for one that gets no answer. */
        private int answer(int service, DataInputStream in, DataOutputStream out) throws IOException {
            switch (service) {
            case SEND_MESSAGE:
                long clientId = in.readLong();
                String to = str(in);
                in.readByte();
                byte msgType = in.readByte();
                byte[] body = bytes(in);
                if (to == null || body == null || msgType != 0) {
                    out.writeInt(0);
                    return 0; // input status and other notices are not stored
                }
                store(new Message(ids.incrementAndGet(), account, withPrefix(to), body));
                out.writeInt(0);
                return 0;
            case CONTACTS:
                out.writeInt(0);
                out.writeInt((int) (System.currentTimeMillis() / 1000));
                List<String> contacts = contacts(account);
                out.writeInt(contacts.size());
                for (String id : contacts) {
                    str(out, id);
                    str(out, id.substring(PREFIX.length()));
                    str(out, null);
                    out.writeLong(0);
                }
                return 0;
            case GROUPS:
                out.writeInt(0);
                out.writeInt(1);
                out.writeInt(1); // every contact stands in the account's one group
                out.writeLong(0);
                str(out, GROUP);
                out.writeLong(0);
                return 0;
            case BLACK_LIST:
                out.writeInt(0);
                out.writeInt(0);
                out.writeInt(0);
                out.writeInt(0);
                return 0;
            case CHANGE_STATUS:
                statuses.put(account, (int) in.readByte());
                out.writeInt(0);
                return 0;
            case OFFLINE_MESSAGES:
                List<Message> waiting = kept.remove(account);
                waiting = waiting != null ? waiting : Collections.<Message>emptyList();
                out.writeInt(waiting.size());
                for (Message m : waiting) {
                    message(out, m);
                }
                return 0;
            case APP_TOKEN:
                out.writeInt(0);
                out.writeByte(0);
                str(out, tokens.get(account));
                return 0;
            case LOGON_INFO:
            case CONTACTS_FLAG:
            case SUBSCRIBE:
                out.writeInt(0);
                return 0;
            case NETWORK_STATUS:
                return -1;
            default:
                log("no service: " + service);
                return 3;
            }
        }

        synchronized boolean push(Message m) {
            try {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                message(new DataOutputStream(data), m);
                write(0, SEND_MESSAGE, 0, 0, 0, m.id, data.toByteArray());
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        private synchronized void write(int seq, int service, int appId, int bizId, int code, long uuid, byte[] data)
                throws IOException {
            out.writeInt(28 + data.length);
            out.writeInt(seq);
            out.writeInt(service);
            out.writeInt(appId);
            out.writeInt(bizId);
            out.writeInt(code);
            out.writeLong(uuid);
            out.write(data);
            out.flush();
        }

        void close() {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** A message as pushed: sender, id, time in seconds, then its MessageBody. */
    static void message(DataOutputStream out, Message m) throws IOException {
        str(out, m.from);
        out.writeLong(m.id);
        out.writeLong(m.time / 1000);
        out.write(m.body);
    }

    /** The text of a MessageBody's first item (count, then subtype, data, url, size, play time, extra). */
    static String firstText(byte[] body) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
            if (in.readInt() <= 0) {
                return "";
            }
            in.readByte();
            byte[] text = bytes(in);
            return text == null ? "" : new String(text, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static byte[] bytes(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len < 0) {
            return null;
        }
        byte[] b = new byte[len];
        in.readFully(b);
        return b;
    }

    static String str(DataInputStream in) throws IOException {
        byte[] b = bytes(in);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** A string with its length; null has length -1. */
    static void str(DataOutputStream out, String s) throws IOException {
        if (s == null) {
            out.writeInt(-1);
            return;
        }
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }
}
