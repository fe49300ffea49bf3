/*
 * Single no-argument callback asking the implementer to refresh its cast view.
 */
package common.interfaces;

public interface IListViewModel {
    void refreshCastView();
}
