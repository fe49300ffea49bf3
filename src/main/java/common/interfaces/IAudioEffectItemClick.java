/*
 * Item click callback that carries only the clicked position, nothing else.
 */
package common.interfaces;

public interface IAudioEffectItemClick {
    void onItem(int position);
}
