/*
 * GenericInfo narrowed to ParamsQuery, set up with type code 100.
 */
package app.info.model;

import app.command.ParamsQuery;

public class TypedInfo extends GenericInfo<ParamsQuery> {
    protected TypedInfo(float score) {
        super();
        setTypeAndScore(100, score);
    }
}
