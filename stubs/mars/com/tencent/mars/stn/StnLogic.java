/*
 * Stand-in for Tencent Mars' network engine (com.tencent.mars.stn), native code no registry
 * serves: one TCP long link to the address the app sets. Frames are
 * [int length][int cmdId][int seq][body]; after connecting it identifies with cmd 1001 (uin,
 * token of the app's account), sends each task's request buffer under the task's cmd id with the
 * task id as seq, hands the reply with the same seq to the task, and hands every other frame the
 * server sends (auth result 1002, pushes) to onPush.
 */
package com.tencent.mars.stn;

import com.tencent.mars.app.AppLogic;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StnLogic {

    public static final int CMD_AUTH = 1001;
    /** errType of a task that could not be sent or got no reply because the link failed. */
    public static final int ERR_NETWORK = 1;

    public static class Task {
        public final int taskID = NEXT_ID.incrementAndGet();
        public int cmdID;
        public Object userContext;
    }

    public interface ICallBack {
        byte[] req2Buf(Task task);

        int buf2Resp(Task task, byte[] buffer);

        void onTaskEnd(Task task, int errType, int errCode);

        void onPush(int cmdId, byte[] buffer);
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Map<Integer, Task> RUNNING = new ConcurrentHashMap<>();
    private static final List<Task> WAITING = new ArrayList<>();
    private static ICallBack callBack;
    private static String host;
    private static int port;
    private static Socket socket;
    private static DataOutputStream out;
    private static boolean connecting;

    public static void setCallBack(ICallBack cb) {
        callBack = cb;
    }

    public static void setLonglinkSvrAddr(String longLinkHost, int longLinkPort) {
        host = longLinkHost;
        port = longLinkPort;
    }

    /** Connects in the background unless connected or connecting. */
    public static synchronized void makesureLongLinkConnected() {
        if (socket != null || connecting || host == null) {
            return;
        }
        connecting = true;
        new Thread(StnLogic::connect, "mars-longlink").start();
    }

    public static void startTask(Task task) {
        synchronized (StnLogic.class) {
            if (out == null) {
                WAITING.add(task);
                makesureLongLinkConnected();
                return;
            }
        }
        send(task);
    }

    /** Closes the link; running and waiting tasks end with a network error. */
    public static void reset() {
        Socket s;
        synchronized (StnLogic.class) {
            s = socket;
            socket = null;
            out = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        failAll();
    }

    private static void connect() {
        Socket s = null;
        try {
            s = new Socket(host, port);
            DataOutputStream o = new DataOutputStream(s.getOutputStream());
            AppLogic.AccountInfo account = AppLogic.currentAccount();
            ByteArrayOutputStream auth = new ByteArrayOutputStream();
            DataOutputStream a = new DataOutputStream(auth);
            a.writeLong(account == null ? 0 : account.uin);
            a.writeUTF(account == null || account.userName == null ? "" : account.userName);
            writeFrame(o, CMD_AUTH, 0, auth.toByteArray());
            List<Task> waiting;
            synchronized (StnLogic.class) {
                socket = s;
                out = o;
                connecting = false;
                waiting = new ArrayList<>(WAITING);
                WAITING.clear();
            }
            for (Task t : waiting) {
                send(t);
            }
            read(s);
        } catch (IOException e) {
            synchronized (StnLogic.class) {
                connecting = false;
                if (socket == s) {
                    socket = null;
                    out = null;
                }
            }
            failAll();
        }
    }

    private static void read(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        while (true) {
            int length = in.readInt();
            int cmdId = in.readInt();
            int seq = in.readInt();
            byte[] body = new byte[length - 8];
            in.readFully(body);
            Task task = seq == 0 ? null : RUNNING.remove(seq);
            if (task != null) {
                // The int that buf2Resp returns is ignored, and the task always ends with errType
                // 0. In Mars that value decides whether the task fails or is retried.
                callBack.buf2Resp(task, body);
                callBack.onTaskEnd(task, 0, 0);
            } else {
                callBack.onPush(cmdId, body);
            }
        }
    }

    /**
     * There is no timeout or retry. A task whose reply never comes stays in RUNNING until reset
     * runs or the link fails, whereas Mars gives its tasks timeouts and retries.
     */
    private static void send(Task task) {
        byte[] body = callBack.req2Buf(task);
        RUNNING.put(task.taskID, task);
        try {
            DataOutputStream o;
            synchronized (StnLogic.class) {
                o = out;
            }
            if (o == null) {
                throw new IOException("long link closed");
            }
            writeFrame(o, task.cmdID, task.taskID, body == null ? new byte[0] : body);
        } catch (IOException e) {
            if (RUNNING.remove(task.taskID) != null) {
                callBack.onTaskEnd(task, ERR_NETWORK, -1);
            }
        }
    }

    private static void writeFrame(DataOutputStream o, int cmdId, int seq, byte[] body) throws IOException {
        synchronized (o) {
            o.writeInt(body.length + 8);
            o.writeInt(cmdId);
            o.writeInt(seq);
            o.write(body);
            o.flush();
        }
    }

    private static void failAll() {
        List<Task> ended = new ArrayList<>(RUNNING.values());
        RUNNING.clear();
        synchronized (StnLogic.class) {
            ended.addAll(WAITING);
            WAITING.clear();
        }
        for (Task t : ended) {
            if (callBack != null) {
                callBack.onTaskEnd(t, ERR_NETWORK, -1);
            }
        }
    }
}
