/*
 * Provides one lazily created shared instance through double-checked locking on the class; the
 * volatile field lets other threads see it fully built. It holds a private list of database task
 * entries.
 */
package com.belsaren.bang.mars.singin;

import com.belsaren.bang.model.DBTaskInfo;

import java.util.LinkedList;

public class DBTaskSingIn {

    private static volatile DBTaskSingIn instance;
    private DBTaskSingIn() {}
    public static DBTaskSingIn getInstance() {
        if(instance==null) {
            synchronized (DBTaskSingIn.class){
                if(instance==null) {
                    instance=new DBTaskSingIn();
                }
            }
        }
        return instance;
    }
    private LinkedList<DBTaskInfo> mTaskList = new LinkedList<>();
}
