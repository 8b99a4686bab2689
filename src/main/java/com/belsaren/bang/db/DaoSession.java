/*
 * Holds one working set of the six DAOs over a shared database. The constructor clones each DAO's
 * config from the map DaoMaster built, gives the clone an identity scope of the requested type,
 * builds the DAO on it and registers it under its entity class, so the session's generic methods
 * can find the DAO for a given entity. The configs stay in fields because clear() must reach the
 * same scopes the DAOs use. The getters return these same DAO instances for the whole life of the
 * session.
 */
package com.belsaren.bang.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept after construction so clear() can empty the identity scope that each DAO reads through
     * its config.
     */
    private final DaoConfig chatConversationDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig chatPeerDaoConfig;
    private final DaoConfig districtDaoConfig;
    private final DaoConfig lastAckMsgDaoConfig;
    private final DaoConfig pushTaskHistoryDaoConfig;

    /**
     * Built once per session, so every getter call returns the same instance.
     */
    private final ChatConversationDao chatConversationDao;
    private final ChatMessageDao chatMessageDao;
    private final ChatPeerDao chatPeerDao;
    private final DistrictDao districtDao;
    private final LastAckMsgDao lastAckMsgDao;
    private final PushTaskHistoryDao pushTaskHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each session works on its own copy of the master's configs, so identity scopes are
        // not shared between sessions.
        chatConversationDaoConfig = daoConfigMap.get(ChatConversationDao.class).clone();
        // The scope has to exist before the DAO is built on this config below; the same
        // clone-then-init step repeats for each of the six configs.
        chatConversationDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        chatPeerDaoConfig = daoConfigMap.get(ChatPeerDao.class).clone();
        chatPeerDaoConfig.initIdentityScope(type);

        districtDaoConfig = daoConfigMap.get(DistrictDao.class).clone();
        districtDaoConfig.initIdentityScope(type);

        lastAckMsgDaoConfig = daoConfigMap.get(LastAckMsgDao.class).clone();
        lastAckMsgDaoConfig.initIdentityScope(type);

        pushTaskHistoryDaoConfig = daoConfigMap.get(PushTaskHistoryDao.class).clone();
        pushTaskHistoryDaoConfig.initIdentityScope(type);

        // DAOs are created only after all six configs are ready, and each receives this session.
        chatConversationDao = new ChatConversationDao(chatConversationDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        chatPeerDao = new ChatPeerDao(chatPeerDaoConfig, this);
        districtDao = new DistrictDao(districtDaoConfig, this);
        lastAckMsgDao = new LastAckMsgDao(lastAckMsgDaoConfig, this);
        pushTaskHistoryDao = new PushTaskHistoryDao(pushTaskHistoryDaoConfig, this);

        // Maps each entity class to its DAO, which the base session's generic insert, update,
        // delete and load methods use to pick the DAO from an entity's class.
        registerDao(ChatConversation.class, chatConversationDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(ChatPeer.class, chatPeerDao);
        registerDao(District.class, districtDao);
        registerDao(LastAckMsg.class, lastAckMsgDao);
        registerDao(PushTaskHistory.class, pushTaskHistoryDao);
    }

    /**
     * Empties the identity scopes, so the next load reads entities from the database again.
     */
    public void clear() {
        // Objects loaded before this call stay with their holders; a later load of the same key
        // builds a new object, so two copies of one row can then coexist.
        chatConversationDaoConfig.clearIdentityScope();
        chatMessageDaoConfig.clearIdentityScope();
        chatPeerDaoConfig.clearIdentityScope();
        districtDaoConfig.clearIdentityScope();
        lastAckMsgDaoConfig.clearIdentityScope();
        pushTaskHistoryDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; it shares this session's identity scope, as do the
     * other getters below.
     */
    public ChatConversationDao getChatConversationDao() {
        return chatConversationDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ChatPeerDao getChatPeerDao() {
        return chatPeerDao;
    }

    public DistrictDao getDistrictDao() {
        return districtDao;
    }

    public LastAckMsgDao getLastAckMsgDao() {
        return lastAckMsgDao;
    }

    public PushTaskHistoryDao getPushTaskHistoryDao() {
        return pushTaskHistoryDao;
    }

}
