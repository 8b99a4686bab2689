/*
 * Part of the backend stand-in (see Backend): the long-link port the Mars stand-in dials. Frames
 * are [int length][int cmdId][int seq][body]. 1001 identifies the connection (uid, token) and is
 * answered by a 1002 AuthRsp push; 1005 SyncMsgReq gets 1006 SyncMsgRsp with the user's messages
 * after the offset; 1007 MsgAckReq gets 1008 MsgAckRsp; every new message of an online user is
 * pushed as 2002.
 */
package backend;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import protocol.MarsMsgInfo;

class LongLink {

    private final Backend b;
    private final ServerSocket serverSocket;
    private final AtomicLong msgIds = new AtomicLong(1000);
    /** Each user's messages, oldest first. */
    final Map<Long, List<MarsMsgInfo.Msg>> inbox = new ConcurrentHashMap<>();
    final Map<Long, Long> acked = new ConcurrentHashMap<>();
    final Map<Long, List<Long>> syncOffsets = new ConcurrentHashMap<>();
    private final Map<Long, List<DataOutputStream>> online = new ConcurrentHashMap<>();

    LongLink(Backend b) throws IOException {
        this.b = b;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "longlink-accept");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    long newMessageId() {
        return msgIds.incrementAndGet();
    }

    /** Stores a message for the user (a new id unless it has one) and pushes it if the user is online; its id. */
    long deliver(long uid, MarsMsgInfo.Msg.Builder msg) {
        MarsMsgInfo.Msg m = (msg.getId() == 0 ? msg.setId(newMessageId()) : msg).build();
        inbox.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(m);
        push(uid, m);
        return m.getId();
    }

    void push(long uid, MarsMsgInfo.Msg m) {
        for (DataOutputStream out : online.getOrDefault(uid, new ArrayList<>())) {
            write(out, 2002, 0, m.toByteArray());
        }
    }

    boolean isOnline(long uid) {
        return !online.getOrDefault(uid, new ArrayList<>()).isEmpty();
    }

    private void accept() {
        while (true) {
            try {
                Socket s = serverSocket.accept();
                Thread t = new Thread(() -> serve(s), "longlink-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        long uid = 0;
        DataOutputStream out = null;
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int length = in.readInt();
                int cmdId = in.readInt();
                int seq = in.readInt();
                byte[] body = new byte[length - 8];
                in.readFully(body);
                if (cmdId == 1001) {
                    uid = auth(body, out);
                    if (uid == 0) {
                        return;
                    }
                    online.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(out);
                } else if (uid == 0) {
                    return;
                } else if (cmdId == 1005) {
                    MarsMsgInfo.SyncMsgReq req = MarsMsgInfo.SyncMsgReq.parseFrom(body);
                    syncOffsets.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(req.getOffset());
                    MarsMsgInfo.SyncMsgRsp.Builder rsp = MarsMsgInfo.SyncMsgRsp.newBuilder();
                    for (MarsMsgInfo.Msg m : inbox.getOrDefault(uid, new ArrayList<>())) {
                        if (m.getId() > req.getOffset() && rsp.getListCount() < req.getLimit()) {
                            rsp.addList(m);
                        }
                    }
                    write(out, 1006, seq, rsp.build().toByteArray());
                } else if (cmdId == 1007) {
                    acked.merge(uid, MarsMsgInfo.MsgAckReq.parseFrom(body).getId(), Math::max);
                    write(out, 1008, seq, MarsMsgInfo.MsgAckRsp.newBuilder().setCode(0).build().toByteArray());
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (uid != 0) {
                online.getOrDefault(uid, new ArrayList<>()).remove(out);
            }
        }
    }

    /** Checks the uid and token the link identifies with; the uid, or 0 after refusing. */
    private long auth(byte[] body, DataOutputStream out) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        long uin = in.readLong();
        String token = in.readUTF();
        Backend.Session s = b.sessions.get(token);
        MarsMsgInfo.AuthRsp.Builder rsp = MarsMsgInfo.AuthRsp.newBuilder();
        if (s == null || s.uid != uin) {
            rsp.setCode(Backend.TOKEN_INVALID).setMessage("登录已失效，请重新登录");
        } else if (s.revokedCode != 0) {
            rsp.setCode(s.revokedCode).setMessage("账号已在其他设备登录");
        } else {
            rsp.setCode(0).setMessage("ok");
        }
        write(out, 1002, 0, rsp.build().toByteArray());
        return rsp.getCode() == 0 ? uin : 0;
    }

    private static void write(DataOutputStream out, int cmdId, int seq, byte[] body) {
        synchronized (out) {
            try {
                out.writeInt(body.length + 8);
                out.writeInt(cmdId);
                out.writeInt(seq);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // the client went away: its reader ends the connection
            }
        }
    }
}
