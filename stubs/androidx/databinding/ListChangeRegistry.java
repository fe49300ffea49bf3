// Small replacement for the data binding runtime: keeps the list callbacks of an ObservableList
// and tells them what changed (everything, or a range changed, inserted, moved or removed).
package androidx.databinding;

public class ListChangeRegistry extends CallbackRegistry<ObservableList.OnListChangedCallback,
        ObservableList, int[]> {
    private static final int ALL = 0;
    private static final int CHANGED = 1;
    private static final int INSERTED = 2;
    private static final int MOVED = 3;
    private static final int REMOVED = 4;

    private static final NotifierCallback<ObservableList.OnListChangedCallback, ObservableList,
            int[]> NOTIFIER = new NotifierCallback<ObservableList.OnListChangedCallback,
            ObservableList, int[]>() {
        @SuppressWarnings("unchecked")
        @Override
        public void onNotifyCallback(ObservableList.OnListChangedCallback callback,
                ObservableList sender, int operation, int[] range) {
            switch (operation) {
                case CHANGED:
                    callback.onItemRangeChanged(sender, range[0], range[1]);
                    break;
                case INSERTED:
                    callback.onItemRangeInserted(sender, range[0], range[1]);
                    break;
                case MOVED:
                    callback.onItemRangeMoved(sender, range[0], range[2], range[1]);
                    break;
                case REMOVED:
                    callback.onItemRangeRemoved(sender, range[0], range[1]);
                    break;
                default:
                    callback.onChanged(sender);
                    break;
            }
        }
    };

    public ListChangeRegistry() {
        super(NOTIFIER);
    }

    public void notifyChanged(ObservableList list) {
        notifyCallbacks(list, ALL, null);
    }

    public void notifyChanged(ObservableList list, int start, int count) {
        // Each notification gets a new int[] {start, count, to}, where the data binding library
        // takes a range object from a pool. The callbacks receive the same values.
        notifyCallbacks(list, CHANGED, new int[] {start, count, 0});
    }

    public void notifyInserted(ObservableList list, int start, int count) {
        notifyCallbacks(list, INSERTED, new int[] {start, count, 0});
    }

    public void notifyMoved(ObservableList list, int from, int to, int count) {
        notifyCallbacks(list, MOVED, new int[] {from, count, to});
    }

    public void notifyRemoved(ObservableList list, int start, int count) {
        notifyCallbacks(list, REMOVED, new int[] {start, count, 0});
    }
}
