/*
 * Replacement for the answer to a query of which goods the user has made favourites: the answer's
 * code and, by goods id, whether each one is a favourite.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.viewpoint;

import java.util.HashMap;

public class ViewPointFavourQueryResults {
    private String code;
    private HashMap<String, Boolean> queryResults;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public HashMap<String, Boolean> getQueryResults() {
        return queryResults;
    }

    public void setQueryResults(HashMap<String, Boolean> queryResults) {
        this.queryResults = queryResults;
    }
}
