/*
 * A second account's client of the messaging stand-in (ImServer), for a run's other party: it signs in
 * with a password and sends text messages in the channel's framing, as the app's channel does.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ImClient implements AutoCloseable {

    private final Socket socket;
    private final DataOutputStream out;
    private final DataInputStream in;
    private int seq;

    /** Signs the account in; throws when the server refuses it. */
    public ImClient(int port, String account, String password) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), port);
        out = new DataOutputStream(socket.getOutputStream());
        in = new DataInputStream(socket.getInputStream());
        ByteArrayOutputStream login = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(login);
        ImServer.str(d, account);
        ImServer.str(d, account);
        d.writeInt(0);
        ImServer.str(d, password);
        for (int i = 0; i < 6; i++) {
            ImServer.str(d, ""); // token, sso, auth code, app key, os type, os version
        }
        d.writeByte(0);
        d.writeByte(0);
        if (call(ImServer.LOGIN, login.toByteArray()) != 0) {
            throw new IOException("login refused: " + account);
        }
    }

    /** Sends a text (one MessageBody item of subtype 0); answers the server's return code. */
    public int send(String to, String text) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream b = new DataOutputStream(body);
        b.writeInt(1);
        b.writeByte(0);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        b.writeInt(data.length);
        b.write(data);
        ImServer.str(b, null);
        b.writeInt(0);
        b.writeInt(0);
        ImServer.str(b, null);
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        DataOutputStream r = new DataOutputStream(request);
        r.writeLong(System.currentTimeMillis());
        ImServer.str(r, to);
        r.writeByte(1);
        r.writeByte(0);
        r.writeInt(body.size());
        r.write(body.toByteArray());
        r.writeByte(0);
        r.writeInt(0);
        return call(ImServer.SEND_MESSAGE, request.toByteArray());
    }

    /** Writes a request frame and reads frames up to its answer (pushes before it are skipped). */
    private int call(int service, byte[] data) throws IOException {
        int id = ++seq;
        out.writeInt(28 + data.length);
        out.writeInt(id);
        out.writeInt(service);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeLong(0);
        out.write(data);
        out.flush();
        while (true) {
            int len = in.readInt();
            int answered = in.readInt();
            in.readInt();
            in.readInt();
            in.readInt();
            int code = in.readInt();
            in.readLong();
            in.readFully(new byte[len - 28]);
            if (answered == id) {
                return code;
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
