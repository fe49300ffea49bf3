/*
 * Defines the base of the command family. parse reads an envelope JSON with type, raw, source and
 * detail, picks the subclass for that type code, and lets the subclass fill its own fields from
 * detail. Each subclass constructor calls init with its fixed code, so getType returns the code
 * parse dispatched on. equals checks the type first and then defers to the subclass's matches, and
 * hashCode uses the type alone.
 */
package app.command;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCommand2 {
    /**
     * raw and source are copied from the envelope; neither takes part in equals.
     */
    public String raw;
    public int source;
    public int type;

    /**
     * Compares subclass-specific fields. equals calls it only after the type codes agree.
     */
    protected abstract boolean matches(BaseCommand2 baseCommand2);

    /**
     * Fills subclass fields from the detail string. Throwing JSONException here makes parse reject
     * the whole command.
     */
    protected abstract void parseJson(String str) throws JSONException;

    /**
     * Returns null in several cases: null input, malformed JSON, a type code with no case below,
     * or a detail the subclass fails to parse. Errors are printed, not rethrown. For example, type
     * 4 with a detail that holds only an activity yields an ActivityJump whose intent is empty.
     */
    public static BaseCommand2 parse(String jstr) {
        BaseCommand2 command = null;
        if (jstr == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jstr);
            // A missing type becomes 0, which no case handles, so such input returns null.
            int type = json.optInt("type", 0);
            String raw = json.optString("raw", "");
            int source = json.optInt("source", 0);
            // detail is handed to the subclass as a string. When it is absent it becomes the empty
            // string, which new JSONObject rejects, so parse returns null.
            String detail = json.optString("detail", "");
            switch (type) {
                case 1:
                    command = new ControlCommand(raw, source);
                    break;
                case 2:
                    command = new VideoQuery(raw, source);
                    break;
                case 3:
                    command = new ValueAction(raw, source);
                    break;
                case 4:
                    command = new ActivityJump(raw, source);
                    break;
                case 5:
                    command = new ActivityIntent(raw, source);
                    break;
                case 6:
                    command = new PlotSearch(raw, source);
                    break;
                case 7:
                    command = new DateCityDimensionQuery(raw, source);
                    break;
                case 8:
                    command = new NameTimeQuery(raw, source);
                    break;
                case 9:
                    command = new DateCityQuery(raw, source);
                    break;
                case 10:
                    command = new CategoryQuery(raw, source);
                    break;
                case 11:
                    command = new RelationQuery(raw, source);
                    break;
                case 12:
                    command = new TransferQuery(raw, source);
                    break;
                case 13:
                    command = new ChannelQuery(raw, source);
                    break;
                case 14:
                    command = new JumpQuery(raw, source);
                    break;
                case 15:
                    command = new InfoCard(raw, source);
                    break;
                case 16:
                    command = new SearchQuery(raw, source);
                    break;
                case 17:
                    command = new TransferAction(raw, source);
                    break;
                case 18:
                    command = new DateQuery(raw, source);
                    break;
                case 19:
                    command = new WordMatch(raw, source);
                    break;
                case 20:
                    command = new ChainQuery(raw, source);
                    break;
                case 21:
                    command = new DataQuery(raw, source);
                    break;
                case 22:
                    command = new ExpressionMatch(raw, source);
                    break;
                case 23:
                    command = new MatchedText(raw, source);
                    break;
                case 30:
                    command = new ScheduleQuery(raw, source);
                    break;
                case 100:
                    command = new ParamsQuery(raw, source);
                    break;
            }
            if (command == null) {
                return null;
            }
            // The command is constructed before its detail is parsed, so init has already set
            // type, raw and source.
            command.parseJson(detail);
            return command;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Each subclass constructor calls this with that subclass's own fixed code.
     */
    protected final void init(int type, String raw, int source) {
        this.type = type;
        this.raw = raw;
        this.source = source;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseCommand2)) {
            return false;
        }
        BaseCommand2 o = (BaseCommand2) obj;
        // Different type codes give false at once, so matches only ever sees an object with its
        // own type code.
        if (o.getType() == this.type) {
            return matches(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal commands always share a type, so hashing on it alone keeps hashCode consistent
        // with equals.
        return this.type;
    }
}
