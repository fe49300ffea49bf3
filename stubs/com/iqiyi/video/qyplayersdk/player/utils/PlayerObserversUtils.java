/*
 * Replacement for the player SDK's observer helpers: picks observers by module and tells each
 * observer that cares about a state, business event or activity state.
 */
package com.iqiyi.video.qyplayersdk.player.utils;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.player.BasePlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.state.IState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerObserversUtils {

    /** The observers whose module is one of the given ones. */
    public static List<IPlayStateObserver> getPlayStateObservers(List<IPlayStateObserver> observers, String... modules) {
        List<String> wanted = Arrays.asList(modules);
        List<IPlayStateObserver> result = new ArrayList<>();
        for (IPlayStateObserver observer : observers) {
            if (observer instanceof BasePlayStateObserver
                    && wanted.contains(((BasePlayStateObserver) observer).getModule())) {
                result.add(observer);
            }
        }
        return result;
    }

    public static void notifyPlayStateObservers(List<IPlayStateObserver> observers, IState state) {
        if (observers == null || state == null) {
            return;
        }
        for (IPlayStateObserver observer : observers) {
            if (!observer.isCareState(state)) {
                continue;
            }
            switch (state.getStateType()) {
                case StateFactory.PREPARED:
                    observer.onPrepared();
                    break;
                case 5:
                    observer.onPlaying();
                    break;
                case 6:
                    observer.onPaused();
                    break;
                case StateFactory.BUFFER:
                    observer.onBuffer(((StateFactory.Buffer) state).isBuffering());
                    break;
                case StateFactory.PRELOAD_SUCCESS:
                    observer.onPreloadSuccess();
                    break;
                case StateFactory.STOPPED:
                    observer.onStop();
                    break;
                default:
                    break;
            }
        }
    }

    /** Events: 1 movie start, 2 seek (data true when done), 3 ad state change (data the state). */
    public static void notifyBusinessEventObservers(List<IPlayerBusinessEventObserver> observers, int event, Object data) {
        if (observers == null) {
            return;
        }
        for (IPlayerBusinessEventObserver observer : observers) {
            if (!observer.isCareEvent(event)) {
                continue;
            }
            if (event == IPlayerBusinessEventObserver.EVENT_ON_MOVIE_START) {
                observer.onMovieStart();
            } else if (event == IPlayerBusinessEventObserver.EVENT_SEEK) {
                if (Boolean.TRUE.equals(data)) {
                    observer.onSeekComplete();
                } else {
                    observer.onSeekBegin();
                }
            } else if (event == IPlayerBusinessEventObserver.EVENT_AD_STATE_CHANGE && data instanceof CupidAdState) {
                observer.onAdStateChange((CupidAdState) data);
            }
        }
    }

    public static void notifyActivityLifecycleObservers(List<IActivityLifecycleObserver> observers, int activityState) {
        if (observers == null) {
            return;
        }
        for (IActivityLifecycleObserver observer : observers) {
            if (!observer.isCareActivityState(activityState)) {
                continue;
            }
            switch (activityState) {
                case IActivityLifecycleObserver.ACTIVITY_CREATE:
                    observer.onActivityCreate();
                    break;
                case IActivityLifecycleObserver.ACTIVITY_START:
                    observer.onActivityStart();
                    break;
                case IActivityLifecycleObserver.ACTIVITY_RESUME:
                    observer.onActivityResume();
                    break;
                case IActivityLifecycleObserver.ACTIVITY_PAUSE:
                    observer.onActivityPause();
                    break;
                case IActivityLifecycleObserver.ACTIVITY_STOP:
                    observer.onActivityStop();
                    break;
                case IActivityLifecycleObserver.ACTIVITY_DESTORY:
                    observer.onActivityDestory();
                    break;
                default:
                    break;
            }
        }
    }
}
