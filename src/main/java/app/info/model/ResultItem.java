/*
 * Base of all result kinds; each carries a type code, a score and a timestamp. parse reads the
 * outer JSON, picks a subclass from the type code and, when asked, hands the detail text to that
 * subclass's loadDetail. equals requires matching type codes and then defers to the subclass's
 * isSameStar, while hashCode uses only the type code.
 */
package app.info.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultItem {

    private int itemType;

    private float score;

    private long timestamp;

    protected abstract void loadDetail(String json) throws JSONException;

    protected abstract boolean isSameStar(ResultItem another);

    public static ResultItem parseJson(String jsonStr) {
        return parse(jsonStr, true);
    }

    /**
     * Returns null for null input, for an unknown type code, and when a JSONException or
     * NullPointerException occurs while parsing. Example: text with type 4 and score 0.5 builds a
     * LinkItem with score 0.5.
     */
    public static ResultItem parse(String itemStr, boolean details) {
        if (itemStr == null) {
            return null;
        }
        ResultItem result = null;
        try {
            JSONObject obj = new JSONObject(itemStr);
            int type = obj.optInt("type", 0);
            float score = (float)obj.optDouble("score", 0);
            String detailStr = obj.optString("detail", "");

            switch (type) {
                case 99:
                    result = new TagItem(score);
                    break;
                case 1:
                    result = new ScoreItem(score);
                    break;
                case 2:
                    result = new VideoItem(score);
                    break;
                case 3:
                    result = new AlbumListItem(score);
                    break;
                case 4:
                    result = new LinkItem(score);
                    break;
                case 5:
                    result = new ChannelItem(score);
                    break;
                case 6:
                    result = new TopicItem(score);
                    break;
                case 7:
                    result = new SpecialItem(score);
                    break;
                case 8:
                    result = new VideoHint(score);
                    break;
                case 9:
                    result = new RedirectItem(score);
                    break;
                case 10:
                    result = new AnswerInfo(score);
                    break;
                case 11:
                    result = new InfoSetItem(score);
                    break;
                case 12:
                    result = new SearchResult(score);
                    break;
                case 13:
                    result = new EpisodeInfo(score);
                    break;
                case 14:
                    result = new ChannelInfo(score);
                    break;
                case 15:
                    result = new PlayerInfo(score);
                    break;
                case 16:
                    result = new AlbumPageItem(score);
                    break;
                case 100:
                    result = new TypedInfo(score);
                    break;
                default:
                    return null;
            }
            // When details is true and the detail key is missing, the empty string fails
            // JSONObject parsing and the whole result becomes null. When details is false,
            // subclass fields stay at their defaults.
            if (details) {
                result.loadDetail(detailStr);
            }
            // Replaces the construction time set by setTypeAndScore; a missing ts gives 0.
            result.timestamp = obj.optLong("ts", 0);
        } catch (JSONException ex) {
            ex.printStackTrace();
            result = null;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            result = null;
        }
        return result;
    }

    // the source tag to display
    // can be overrided
    public String getSourceTag() {
        // SpecialItem and TopicItem override this to return their target activity name.
        return "_valrovia";
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Subclass constructors call this to set the type code that getItemType and equals read, and
     * to stamp the current time.
     */
    protected final void setTypeAndScore(int type, float score) {
        this.itemType = type;
        this.score = score;
        timestamp = System.currentTimeMillis();
    }

    public final float getScore() {
        return this.score;
    }

    public final int getItemType() {
        return this.itemType;
    }

    /**
     * Items with different type codes are never equal, even when their details would match.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof ResultItem)) {
            return false;
        }
        ResultItem another = (ResultItem)obj;
        if (another.getItemType() != getItemType()) {
            return false;
        }
        return isSameStar(another);
    }

    @Override
    public int hashCode() {
        // Equal items always share a type, so hashing on it alone keeps hashCode consistent with
        // equals.
        return itemType;
    }
}
