/*
 * Stock answer body with name, code, market, price and change, from which a percentage change is
 * derived. parseJson always succeeds and routes price and change through setPriceChange;
 * isSameInfo matches on name alone.
 */
package app.info.model.extra;

import app.info.model.AnswerInfo;

import com.velreren.cloud.common.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StockInfo implements AnswerInfo.InfoBody {
    public String name;
    public String code;
    private double price;
    private double change;
    private double changeper;
    public String market;

    public StockInfo() {
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("name", this.name);
            obj.put("code", this.code);
            obj.put("price", this.price);
            obj.put("change", this.change);
            obj.put("market", this.market);
            return obj;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }
    public void setPriceChange(double price, double change) {
        this.price = price;
        this.change = change;
        // The previous price is price minus change; when that is 0 the division is avoided and the
        // percentage set to 0. For price 4 and change 1, 10000 / 3 is 3333.33, cut to 3333, giving
        // 33.33.
        double lastday = price - change;
        if (lastday== 0.0D ) {
            this.changeper = 0.0D;
        } else {
            // percentage of change, truncated to two decimals
            this.changeper = (double)((int)(change * 10000.0D / lastday)) / 100.0D;
        }

    }

    @Override
    public boolean isSameInfo(AnswerInfo.InfoBody another) {
        if (another!=null&&another instanceof StockInfo) {
            StockInfo si = (StockInfo) another;
            return StringUtils.stringsEqual(this.name, si.name);
        }
        return false;
    }

    @Override
    public boolean parseJson(JSONObject jobj) {
        this.name = jobj.optString("name", "");
        this.code = jobj.optString("code", "");
        // Missing or non-numeric values become 0, which makes the percentage 0.
        double price = jobj.optDouble("price", 0.0D);
        double change = jobj.optDouble("change", 0.0D);
        this.market = jobj.optString("market", "");
        this.setPriceChange(price, change);
        return true;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable tr) throws E {
        throw (E) tr;
    }
}
