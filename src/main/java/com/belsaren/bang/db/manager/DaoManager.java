/*
 * Keeps a single DaoManager, created lazily with double-checked locking, which opens the database
 * and one DaoSession only when they are first requested. init has to store the context before any
 * other call, since getDaoMaster builds its helper from mContext. initDao, getDaoSession and
 * getDaoMaster call into each other, so whichever runs first opens the database. All three lock
 * the same instance.
 */
package com.belsaren.bang.db.manager;

import android.content.Context;

import com.belsaren.bang.db.DaoMaster;
import com.belsaren.bang.db.DaoSession;
import com.belsaren.bang.util.RunEnvUtil;

/**
 * 数据库管理类: opens bang.db once per process and hands out the shared DaoSession.
 */
public class DaoManager {
    private static final String DB_NAME = "bang.db";

    /**
     * volatile, so a thread that reads sInstance outside the lock never sees a reference to a
     * half-built object.
     */
    private static volatile DaoManager sInstance;

    private Context mContext;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (sInstance == null) {
            synchronized (DaoManager.class) {
                if (sInstance == null) {
                    sInstance = new DaoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must be called before getDaoMaster(); the application context is kept.
     */
    public void init(Context context) {
        // The application context outlives every activity, so the singleton never holds on to a
        // screen.
        mContext = context.getApplicationContext();
    }

    /**
     * Opens the database on first use. DevOpenHelper drops and recreates every table when
     * SCHEMA_VERSION goes up.
     */
    public synchronized DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            mHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        }
        return mDaoMaster;
    }

    /**
     * Creates the session and fills the DAO fields of RunEnvUtil, which nothing else sets.
     */
    public synchronized void initDao() {
        DaoSession session = getDaoSession();
        RunEnvUtil.cityDao = session.getDistrictDao();
        RunEnvUtil.pushTaskHistoryDao = session.getPushTaskHistoryDao();
        RunEnvUtil.peerDao = session.getChatPeerDao();
        RunEnvUtil.lastAckMsgDao = session.getLastAckMsgDao();
        RunEnvUtil.msgDao = session.getChatMessageDao();
        RunEnvUtil.converDao = session.getChatConversationDao();
    }

    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            // Created once from the shared DaoMaster. Calling getDaoMaster while this lock is held
            // reenters the same monitor.
            mDaoSession = getDaoMaster().newSession();
        }
        return mDaoSession;
    }

}
