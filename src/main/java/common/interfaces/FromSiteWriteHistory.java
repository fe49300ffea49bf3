/*
 * Callback that updates history for an album id and video id.
 */
package common.interfaces;

public interface FromSiteWriteHistory {
    void upDateHistory(String albumId, String videoId);
}
