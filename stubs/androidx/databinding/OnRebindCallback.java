// Small replacement for the data binding runtime: told before and after a binding pass; a false
// answer from onPreBind holds the pass back (bindingcollectionadapter2 uses this).
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {

    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
