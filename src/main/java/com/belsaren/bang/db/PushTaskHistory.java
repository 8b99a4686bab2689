/*
 * Data class for one push_task_history row whose getters and setters only read or assign the
 * public fields. The full constructor takes values in the table's column order, with the key
 * task_id in third place, which PushTaskHistoryDao.readEntity relies on. The empty constructor
 * leaves numbers at 0 and strings null.
 */
package com.belsaren.bang.db;

/**
 * 发布任务历史记录
 */
public class PushTaskHistory {
    public long current_uid; // 记录的拥有者
    public String current_nick;
    public long task_id; // 任务id, 也是主键
    /**
     * content and current_nick may be null; both map to nullable TEXT columns and come back as
     * null.
     */
    public String content;
    public long create_at; // 毫秒时间戳

    public PushTaskHistory(long current_uid, String current_nick, long task_id, String content,
                           long create_at) {
        this.current_uid = current_uid;
        this.current_nick = current_nick;
        this.task_id = task_id;
        this.content = content;
        this.create_at = create_at;
    }

    public PushTaskHistory() {
    }

    public long getCurrent_uid() {
        return this.current_uid;
    }

    public void setCurrent_uid(long current_uid) {
        this.current_uid = current_uid;
    }

    public String getCurrent_nick() {
        return this.current_nick;
    }

    public void setCurrent_nick(String current_nick) {
        this.current_nick = current_nick;
    }

    public long getTask_id() {
        return this.task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_at() {
        return this.create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }
}
