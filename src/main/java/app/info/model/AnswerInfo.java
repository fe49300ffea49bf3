/*
 * Holds an answer result: loadDetail parses a JSON string into an info type code, the answer text,
 * an optional command parsed by BaseCommand2.parse, and an optional typed body whose class is
 * chosen by that code. The body is one of the InfoBody implementations in the extra package.
 * Parsing is handed to the body's own parseJson, and a body that reports failure is dropped,
 * leaving info null. isSameStar then matches two answers when their type codes agree and their
 * bodies are either both null or equal by the body's own isSameInfo.
 */
package app.info.model;

import app.command.BaseCommand2;
import app.info.model.extra.ActorProfile;
import app.info.model.extra.CalendarInfo;
import app.info.model.extra.LocationInfo;
import app.info.model.extra.RawInfo;
import app.info.model.extra.RelatedInfo;
import app.info.model.extra.StockInfo;
import app.info.model.extra.WeatherForecast;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerInfo extends ResultItem {
    public String answer;
    public int infoType;
    private BaseCommand2 operation;
    public InfoBody info;

    public AnswerInfo(){
        super();
        // Passes type 10 and a default score of 86 to the base class.
        setTypeAndScore(10, 86.0f);
    }

    protected AnswerInfo(float score) {
        setTypeAndScore(10, score);
    }

    @Override
    protected boolean isSameStar(ResultItem info) {
        if (info==null) return false;
        if (!(info instanceof AnswerInfo)) return false;
        AnswerInfo si = (AnswerInfo)info;
        if (si.infoType!=this.infoType) return false;
        // A null body matches only another null body; a non-null body decides through its
        // isSameInfo, which is handed the other body even when that one is null.
        if(this.info == null) {
            if(si.info == null) {
                return true;
            }
        }
        else if(this.info.isSameInfo(si.info)) {
            return true;
        }
        return false;
    }

    @Override
    protected void loadDetail(String dataStr) throws JSONException {
        JSONObject jobj = new JSONObject(dataStr);
        // A missing info_type gives 0, which falls to the default branch and so maps to RawInfo.
        this.infoType = jobj.optInt("info_type", 0);
        // Keeps the current answer when the key is absent.
        this.answer = jobj.optString("answer",this.answer);
        String operStr = jobj.optString("operation", "");
        if (operStr!=null&&!operStr.equals("")) {
            this.operation = BaseCommand2.parse(operStr);
        }
        JSONObject infoObj = jobj.optJSONObject("info");
        if (infoObj!=null) {
            // Types 6 to 9 share LocationInfo and types 1 and 10 share WeatherForecast; any other
            // code, such as 0 or 11, gets RawInfo.
            switch (infoType) {
                case 2:
                    this.info = new CalendarInfo();
                    break;
                case 3:
                    this.info = new StockInfo();
                    break;
                case 4:
                    this.info = new RelatedInfo();
                    break;
                case 5:
                    this.info = new ActorProfile();
                    break;
                case 8:
                case 7:
                case 6:
                case 9:
                    this.info = new LocationInfo();
                    break;
                case 1:
                case 10:
                    this.info = new WeatherForecast();
                    break;
                default:
                    this.info = new RawInfo();
                    break;
            }
            // A false return, for example a LocationInfo without dimensionData, discards the
            // partly filled body.
            if (!this.info.parseJson(infoObj)) {
                this.info = null;
            }
        }
    }

    public interface InfoBody {
        boolean isSameInfo(InfoBody other);
        JSONObject toJson();
        boolean parseJson(JSONObject obj) throws JSONException;
    }
}
