/*
 * Single callback passing a content id, a content type string and an int buy value.
 */
package common.interfaces;

public interface IContentBuyListener {
    void contentBuyInfoCallback(String content_id,String content_type,int buy);
}
