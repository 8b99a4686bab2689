/*
 * Implements a process-wide event bus: one lazily created instance holds a serialized
 * PublishSubject, post pushes any object into it, and toObservable hands subscribers only the
 * items of a requested class. The static helpers wrap a code and payload in an EventMsg and post
 * it from a Runnable scheduled through UIThreadUtil, either at once or after delayTime.
 */
package com.belsaren.bang.rx;

import com.belsaren.bang.util.UIThreadUtil;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private static volatile RxBus instance;
    /**
     * SerializedSubject serializes onNext calls that come from several threads, and PublishSubject
     * gives a subscriber only the items posted after it subscribed.
     */
    private Subject<Object, Object> bus = new SerializedSubject(PublishSubject.create());


    private RxBus() {
    }


    public static RxBus getDefault() {
        if (instance == null){
            synchronized (RxBus.class){
                instance = new RxBus();
            }
        }
        return instance;
    }


    public void post(Object obj) {
        bus.onNext(obj);
    }


    public <T> Observable toObservable(Class<T> cls) {
        return bus.ofType(cls);
    }


    public static void sendMsg(final int code, final Object obj) {
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                EventMsg msg = new EventMsg(code , obj);
                RxBus.getDefault().post(msg);
            }
        });
    }

    public static void sendMsgDelay(final int code, final Object obj , int delayTime) {
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                EventMsg msg = new EventMsg(code , obj);
                RxBus.getDefault().post(msg);
            }
        }, delayTime);
    }

}
