/*
 * Acknowledges one received message over the long connection as command 1007. req2buf serializes
 * the id passed to the constructor into a MsgAckReq, and buf2resp decodes the MsgAckRsp only to
 * log it. onTaskEnd just logs the error type and code.
 */
package com.belsaren.bang.mars.task;

import android.os.RemoteException;

import com.belsaren.bang.mars.remote.AbstractTaskWrapper;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.tencent.mars.TaskProperty;

import protocol.MarsMsgInfo;

@TaskProperty(cmdID = 1007, host = "172.16.5.111", path = "",
        longChannelSupport = true, shortChannelSupport = false)
public class MsgACKTask extends AbstractTaskWrapper {

    long msgId;
    public MsgACKTask(long pLongId) {
        msgId=pLongId;
    }

    @Override
    public byte[] req2buf() throws RemoteException {

        MarsMsgInfo.MsgAckReq.Builder bll=MarsMsgInfo.MsgAckReq.newBuilder();
        bll.setId(msgId);
        return bll.build().toByteArray();
    }

    @Override
    public int buf2resp(byte[] buf) throws RemoteException {
        try {
            if(buf!=null&&buf.length>0){
                MarsMsgInfo.MsgAckRsp marsMsgInfo=MarsMsgInfo.MsgAckRsp.parseFrom(buf);
                if(marsMsgInfo!=null){
                    LogUtil.d("ack rsp===>>"+ JsonUtil.obj2Json(marsMsgInfo));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
        LogUtil.d("===>>msgAck, onTaskEnd, errType:" + errType + ", errCode:" + errCode);
    }

}
