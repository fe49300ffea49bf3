/*
 * Observer callback; update carries no data, so observers fetch changes themselves.
 */
package common.interfaces;

public interface CacheObserver {

    void update();

}
