/*
 * Runs callbacks on the Android main thread through a Handler bound to the main Looper. The send
 * methods put the work in msg.obj: a Tuple2 (value, Action2) or Tuple3 (value, Action3, arg1) when
 * a callback is given, otherwise the object itself. handleMessage first calls an optional listener
 * set by addAction. It then unpacks msg.obj by type, checking Tuple2, Tuple3, Action1 and Action0
 * in turn, and passes msg.what. getInstance shares one lazily built instance, create makes
 * independent ones, and releaseData/releaseInstance clear queued messages.
 */
package common.utils.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.generic.Action3;
import common.utils.generic.Tuple2;
import common.utils.generic.Tuple3;

/**
 * 定义主线程handler:
 * 1、mHandler绑定主线程Looper
 * 2、send方法提供两个参数
 * 2.1、msg.obj:需要执行的对象,如果为runnable或其他,可直接在handleMessage定义
 * 2.2、msg.what:操作参数,如果为Action有区别为多种,可在以上回调
 */
public class MainHandleUtil {
    /**
     * Never assigned, so it stays 0; every send(Action0) uses what 0.
     */
    private static int MAIN_WHAT;
    private volatile static MainHandleUtil instance;
    /**
     * Single listener called with every message before the msg.obj dispatch, including messages
     * whose obj matches no known type.
     */
    private Action1<Message> action1;

    public static MainHandleUtil create() {
        synchronized (MainHandleUtil.class) {
            return new MainHandleUtil();
        }
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static MainHandleUtil getInstance() {
        if (instance == null) {
            synchronized (MainHandleUtil.class) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    @SuppressLint("HandlerLeak")
	private MainHandleUtil() {
        // Binding to the main Looper makes handleMessage run on the main thread, whatever thread
        // called send.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (action1 != null) {
                    action1.invoke(msg);
                }
                if (msg.obj != null) {
                    // A Tuple2 carries the value in v1 and the Action2 in v2; the callback gets
                    // (value, what). A Tuple3 carries arg1 in v3 and calls its Action3 with
                    // (value, arg1, what). Any other obj type is ignored apart from the listener.
                    if (msg.obj instanceof Tuple2) {
                        Tuple2 tuple2 = (Tuple2) msg.obj;
                        if (tuple2 != null && tuple2.v2 != null)
                            (( Action2) tuple2.v2).invoke(tuple2.v1, msg.what);
                    } else if (msg.obj instanceof Tuple3) {
                        Tuple3 tuple = (Tuple3) msg.obj;
                        if (tuple.v2 != null)
                            ((Action3) tuple.v2).invoke(tuple.v1, tuple.v3, msg.what);
                    } else if (msg.obj instanceof Action1) {
                        ((Action1) msg.obj).invoke(msg.what);
                    } else if (msg.obj instanceof Action0) {
                        ((Action0) msg.obj).invoke();
                    }

                }
            }
        };
    }

    /**
     * Replaces any earlier listener rather than adding one; null removes it.
     */
    public void addAction(Action1<Message> action) {
        this.action1 = action;
    }

    /**
     *
     * @param obj msg.obj
     * @param what msg.what
     * @param onHandle 对此obj特殊处理
     */
    public synchronized void send(Object obj, int what, Action2<Object, Integer> onHandle) {
        if (mHandler == null) {
            return;
        }
        // obtainMessage(what) already sets what. Without onHandle, obj is sent as is, and
        // handleMessage runs it only if it is an Action1, Action0 or tuple.
        Message msg = mHandler.obtainMessage(what);
        if (onHandle != null) {
            msg.obj = new Tuple2<>(obj, onHandle);
        } else {
            msg.obj = obj;
            msg.what = what;
        }
        mHandler.sendMessage(msg);
    }

    public synchronized void send(Object obj, int what, int arg1, Action3<Object, Integer, Integer> onHandle) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(what);
        if (onHandle != null) {
            // Tuple order is (value, callback, arg1). In this branch msg.arg1 stays unset because
            // arg1 travels in the tuple.
            msg.obj = new Tuple3<>(obj, onHandle, arg1);
        } else {
            msg.obj = obj;
            msg.what = what;
            msg.arg1 = arg1;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * The Action1 is called on the main thread with this what as its argument.
     */
    public synchronized void send(int what, Action1<Integer> obj) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(what);
        if (obj != null) {
            msg.obj = obj;
        }
        msg.what = what;
        mHandler.sendMessage(msg);
    }

    /**
     * The delay counts from now; removeMsg(what) cancels the message if it is still queued.
     */
    public synchronized void sendDelayed(int what, Action1<Integer> obj, int delayedMillis) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(what);
        if (obj != null) {
            msg.obj = obj;
        }
        msg.what = what;
        mHandler.sendMessageDelayed(msg, delayedMillis);
    }

    public synchronized void send(Action0 obj) {
        if (mHandler == null) {
            return;
        }
        // All Action0 posts share what 0, so removeMsg(0) cancels every queued Action0 as well as
        // any other what-0 messages.
        Message msg = mHandler.obtainMessage(MAIN_WHAT);
        if (obj != null) {
            msg.obj = obj;
        }
        msg.what = MAIN_WHAT;
        mHandler.sendMessage(msg);
    }
    
    /**
     * Removes only queued messages with this what that target this instance's handler; other
     * handlers on the main Looper are unaffected.
     */
    public synchronized void removeMsg(int msgWhat) {
    	if (mHandler == null) {
            return;
        }
    	mHandler.removeMessages(msgWhat);
    }


    private Handler mHandler;

    /**
     * Drops this instance's pending messages and its listener. The main Looper is shared, so
     * nothing else is stopped.
     */
    public synchronized void releaseData() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        action1 = null;
    }

    /**
     * Clears the shared instance's queue and drops the reference, so the next getInstance builds a
     * new handler; instances from create are untouched.
     */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            if (instance.mHandler != null) {
                instance.mHandler.removeCallbacksAndMessages(null);
            }
            instance = null;
        }
    }
}
