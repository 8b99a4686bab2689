/*
 * Fetches messages for the current user over the long connection as command 1005. req2buf asks for
 * up to 100 messages, using the last acknowledged message id stored for this uid as the offset.
 * buf2resp decodes the SyncMsgRsp into mList, and dealNewMsg then passes each message in order to
 * MessageTransferUtil, one every 50 ms on the UI thread. mCurrentIndex and mList are the state
 * shared between the response parse and those delayed steps.
 */
package com.belsaren.bang.mars.task;

import android.os.RemoteException;

import com.belsaren.bang.db.LastAckMsg;
import com.belsaren.bang.db.LastAckMsgDao;
import com.belsaren.bang.mars.remote.AbstractTaskWrapper;
import com.belsaren.bang.observe.MessageTransferUtil;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.tencent.mars.TaskProperty;

import java.util.ArrayList;
import java.util.List;

import protocol.MarsMsgInfo;

@TaskProperty(cmdID = 1005, host = "172.16.5.111", path = "",
        longChannelSupport = true, shortChannelSupport = false)
public class SyncMsgTask extends AbstractTaskWrapper {

    /**
     * Position of the next message dealNewMsg will hand on; it is reset to 0 whenever a new
     * response arrives.
     */
    private int mCurrentIndex=0;
    private List<MarsMsgInfo.Msg> mList=new ArrayList<>();

    @Override
    public byte[] req2buf() throws RemoteException {
        List<LastAckMsg> lastAckMsgList=RunEnvUtil.lastAckMsgDao.queryBuilder().where(LastAckMsgDao.Properties.Current_uid.eq(AccountUtil.getUid())).list();
        long lastMsgId = 0;
        // With no stored row for this uid the offset stays 0; otherwise only the first matching
        // row is used.
        if(CollectionUtil.isEmptyList(lastAckMsgList)){
            lastMsgId = 0;
        } else {
            lastMsgId = lastAckMsgList.get(0).message_id;
        }
        LogUtil.d("sny, lastMsgId===>>"+lastMsgId);
        MarsMsgInfo.SyncMsgReq.Builder bll=MarsMsgInfo.SyncMsgReq.newBuilder();
        bll.setOffset(lastMsgId);
        bll.setLimit(100);
        return bll.build().toByteArray();
    }

    @Override
    public int buf2resp(byte[] buf) throws RemoteException {
        LogUtil.d("SyncMsg，buf2resp===>>");
        try {
            if(buf!=null&&buf.length>0){
                MarsMsgInfo.SyncMsgRsp marsMsgInfo=MarsMsgInfo.SyncMsgRsp.parseFrom(buf);
                if(marsMsgInfo!=null){
                    LogUtil.d("SyncMsgRsp===>>"+marsMsgInfo);
                    mCurrentIndex=0;
                    mList=marsMsgInfo.getListList();
                    if(!CollectionUtil.isEmptyList(mList)) {
                        LogUtil.d("同步消息列表，返回list数量===>>"+mList.size());
                        dealNewMsg();
                    }else {
                        LogUtil.d("同步消息列表，返回list为空===>>");
                    }
                }
            }else {
                LogUtil.d("同步消息列表，返回为空===>>");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Always returns 0, whether the buffer was empty, the list was empty or parsing threw.
        return 0;
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
        LogUtil.d("===>>SyncMsg, onTaskEnd, errType:" + errType + ", errCode:" + errCode);
    }

    private void dealNewMsg() {
        // Stops once the index has passed the last element: with three messages, indexes 0, 1 and
        // 2 are handled and the call at index 3 returns.
        if(mCurrentIndex>mList.size()-1){
            return;
        }
        MarsMsgInfo.Msg marsMsgInfo=mList.get(mCurrentIndex);
        LogUtil.d("处理===>>"+marsMsgInfo.getContent());
        // The flag is true only for the final message, for example index 2 of a list of 3.
        MessageTransferUtil.dealNewMsg(marsMsgInfo,mCurrentIndex==mList.size()-1);
        mCurrentIndex++;
        if(!CollectionUtil.isEmptyList(mList)) {
            // Each next message is scheduled 50 ms later instead of being handled in a direct
            // loop, so a batch of 100 spreads over about five seconds.
            UIThreadUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    dealNewMsg();
                }
            }, 50);
        }
    }

}
