/*
 * Runs callbacks on a background HandlerThread. create starts a named thread, with an optional
 * priority, and wraps a Handler on its Looper that passes each message to onMessage. The create
 * without onMessage supplies a dispatcher that unpacks msg.obj by type: Tuple2, Tuple3, Action1,
 * Action0. The send methods hold `lock`, and they skip or return false once releaseData has quit
 * the thread and nulled the handler. getInstance shares one instance on a thread named
 * "DEFAULT_NAME".
 */
package common.utils.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import common.interfaces.IClosable;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.generic.Action3;
import common.utils.generic.Tuple2;
import common.utils.generic.Tuple3;

/**
 * 定义异步线程handler：
 * 1、create（）方法传入线程名称，创建HandlerThread及其handler（多个线程)
 * 2、send方法提供两个参数
 * 2.1、msg.obj:需要执行的对象,如果为runnable或其他,可直接在handleMessage定义
 * 2.2、msg.what:操作参数,如果为Action有区别为多种,可在以上回调
 */
public class ThreadHandlerUtil implements IClosable {
    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static ThreadHandlerUtil instance;

    /**
     * The what used for every send(Action0), so removeMessages(-199) cancels all of them that are
     * still queued.
     */
    private final int DEFAULT_WHAT = -199;
    private static final String DEFAULT_NAME = "default_name";

    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * The first call starts the shared thread with the default priority. releaseData does not
     * clear this field, so after a release getInstance keeps returning the same instance, whose
     * sends then do nothing.
     */
    public static ThreadHandlerUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadHandlerUtil.class) {
                if (instance == null) {
                    instance = create("DEFAULT_NAME");
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param name 线程名称
     * @param onMessage 消息接受
     * @param priority 优先级(线程优先级)
     */
    public static ThreadHandlerUtil create(String name,
                                           Action1<Message> onMessage,
                                           int... priority) {
        // Only priority[0] is used and any further values are ignored; with none, HandlerThread's
        // default priority applies.
        HandlerThread thread;
        if (priority.length == 0) {
            thread = new HandlerThread(name);
        } else {
            thread = new HandlerThread(name, priority[0]);
        }
        // The thread must be started before getLooper, which waits until the thread's Looper
        // exists.
        thread.start();
        @SuppressLint("HandlerLeak")
		Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the background thread for every message, with no type filtering.
                onMessage.invoke(msg);
            }
        };

        return new ThreadHandlerUtil(handler, thread);
    }

    /**
     *
     * @param name 线程名称
     * @param priority 优先级(线程优先级)
     */
    public static ThreadHandlerUtil create(String name, int... priority) {
        // Unlike MainHandleUtil, this dispatcher has no listener step; the callbacks run on the
        // background thread.
        return create(name, msg -> {
            if (msg.obj != null) {
                if (msg.obj instanceof Tuple2) {
                    Tuple2 tuple2 = (Tuple2) msg.obj;
                    if (tuple2 != null && tuple2.v2 != null)
                        ((Action2) tuple2.v2).invoke(tuple2.v1, msg.what);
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
        }, priority);
    }

    /**
     * Returns null after releaseData.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Zero-length array used only as a monitor; it serializes sends with releaseData so none posts
     * to a handler being torn down.
     */
    private byte[] lock = new byte[0];

    private ThreadHandlerUtil(Handler handler, HandlerThread handlerThread) {
        this.handler = handler;
        this.handlerThread = handlerThread;
    }

    /**
     * Returns false after release, or when the Handler rejects the message, for example because
     * its Looper is quitting.
     */
    public final boolean sendMessageDelayed(Message message, long delayTime) {
        synchronized (lock) {
            if (handler != null) {
                return handler.sendMessageDelayed(message, delayTime);
            }
            return false;
        }
    }


    public final boolean sendEmptyMessage(int what) {
        synchronized (lock) {
            // Short-circuits, so after release no send is tried and false is returned.
            return handler != null && handler.sendEmptyMessage(what);
        }
    }


    public final boolean sendMessage(Message message) {
        synchronized (lock) {
            return handler != null && handler.sendMessage(message);
        }
    }

    public void send(int what, Action1<Integer> obj) {
        synchronized (lock) {
            if (handler == null) {
                return;
            }
            // Same packing as MainHandleUtil: the Action1 later receives this what.
            Message msg = handler.obtainMessage(what);
            if (obj != null) {
                msg.obj = obj;
            }
            msg.what = what;
            handler.sendMessage(msg);
        }

    }

    public void send(Action0 obj) {
        synchronized (lock) {
            if (handler == null) {
                return;
            }
            // Uses DEFAULT_WHAT so these posts can be cancelled as a group.
            Message msg = handler.obtainMessage(DEFAULT_WHAT);
            if (obj != null) {
                msg.obj = obj;
            }
            msg.what = DEFAULT_WHAT;
            handler.sendMessage(msg);
        }

    }

    /**
     * Holds the instance monitor and then `lock`, so it also excludes the other synchronized send
     * overload; the callback receives (obj, what).
     */
    public synchronized void send(Object obj, int what, Action2<Object, Integer> onHandle) {
        synchronized (lock) {
            if (handler == null) {
                return;
            }
            Message msg = handler.obtainMessage(what);
            if (onHandle != null) {
                msg.obj = new Tuple2<>(obj, onHandle);
            } else {
                msg.obj = obj;
                msg.what = what;
            }
            handler.sendMessage(msg);
        }

    }

    /**
     * Java overload resolution picks this for Boolean arguments; the dispatcher handles the Tuple2
     * the same way as for Object.
     */
    public synchronized void send(Boolean obj, int what, Action2<Boolean, Integer> onHandle) {
        synchronized (lock) {
            if (handler == null) {
                return;
            }
            Message msg = handler.obtainMessage(what);
            if (onHandle != null) {
                msg.obj = new Tuple2<>(obj, onHandle);
            } else {
                msg.obj = obj;
                msg.what = what;
            }
            handler.sendMessage(msg);
        }

    }


    /**
     * Tuple order is (value, callback, arg1), so the Action3 is called with (obj, arg1, what).
     */
    public void send(Object obj, int what, int arg1, Action3<Object, Integer, Integer> onHandle) {
        synchronized (lock) {
            if (handler == null) {
                return;
            }
            Message msg = handler.obtainMessage(what);
            if (onHandle != null) {
                msg.obj = new Tuple3<>(obj, onHandle, arg1);
            } else {
                msg.obj = obj;
                msg.what = what;
                msg.arg1 = arg1;
            }
            handler.sendMessage(msg);
        }

    }

    /**
     * The delay counts from now; removeMessages(what) cancels it while it is still queued.
     */
    public void sendDelayed(int what, Action1<Integer> obj, int delayedMillis) {
        synchronized (lock) {
            if (handler == null) {
                return;
            }
            Message msg = handler.obtainMessage(what);
            if (obj != null) {
                msg.obj = obj;
            }
            msg.what = what;
            handler.sendMessageDelayed(msg, delayedMillis);
        }

    }


    public final void removeMessages(int what) {
        synchronized (lock) {
            if (handler != null) {
                handler.removeMessages(what);
            }
        }
    }


    /**
     * After release this returns a new Message with no target handler that is not taken from the
     * pool; only what is set.
     */
    public final Message obtainMessage(int what) {
        synchronized (lock) {
            if (handler == null) {
                Message msg = new Message();
                msg.what = what;
                return msg;
            }
            return handler.obtainMessage(what);
        }
    }


    /**
     * Returns a plain new Message after release.
     */
    public final Message obtainMessage() {
        synchronized (lock) {
            return handler == null ? new Message() : handler.obtainMessage();
        }
    }

	@Override
    public void releaseData() {
        // Acts only while the handler, thread and Looper all exist, so a second call does nothing.
        // Looper.quit discards queued messages, and nulling the fields makes later sends skip or
        // return false.
        synchronized (lock) {
            if (handler != null && handlerThread != null
                    && handlerThread.getLooper() != null) {
                handler.removeCallbacks(null);
                handlerThread.getLooper().quit();
                handlerThread.quit();
                handler = null;
                handlerThread = null;
            }
        }
    }

}
