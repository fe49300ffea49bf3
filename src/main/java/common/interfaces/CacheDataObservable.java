/*
 * Observer subject: registers, removes and notifies CacheObserver instances on change.
 */
package common.interfaces;

public interface CacheDataObservable {

    void registerObserver(CacheObserver observer);

    void unRegisterObserver(CacheObserver observer);

    void notifyCacheObservers();

}
