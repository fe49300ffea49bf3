/*
 * Result item holding one command parsed by BaseCommand2.parse and exposed as T through getData;
 * two instances match when their commands are both null or equal.
 */
package app.info.model;

import app.command.BaseCommand2;

public class GenericInfo<T extends BaseCommand2> extends ResultItem {
    public GenericInfo() {
        this.data = null;
    }

    private T data;
    @Override
    protected boolean isSameStar(ResultItem info) {
        if (!(info instanceof GenericInfo)) return false;
        GenericInfo gi = (GenericInfo) info;
        return data == null ? gi.data == null : data.equals(gi.data);
    }

    @Override
    protected void loadDetail(String dataStr) {
        // If parse returns null, data keeps its previous value.
        BaseCommand2 base = BaseCommand2.parse(dataStr);
        if (base!=null) {
            try {
                this.data = (T) base;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    public T getData() {
        return data;
    }

}
