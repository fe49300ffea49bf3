// Small replacement for the data binding runtime (no registry serves it): the base class of the
// app's generated binding classes. It finds a layout's views from the inflated tree (the root's
// "layout/<name>_0" tag, "binding_<n>" tags on bound views, and ids for the views the binding only
// names), keeps the root linked to its binding, watches the observable fields a binding reads and
// schedules a binding pass on the main thread when one of them or a variable changes.
package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    /**
     * Key of the keyed view tag that holds a root's binding. Package 0x7f with type 0xff: aapt
     * gives out no resource id of that type, so no resource of the app can clash with it.
     */
    private static final int BINDING_TAG_KEY = 0x7fff0001;
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    private static final int REBIND = 1;
    private static final int HALTED = 2;
    private static final int REBOUND = 3;

    /**
     * Every pass is posted to the main thread's Handler here; the library schedules it with a
     * Choreographer frame callback on API 16 and up, so there the pass runs at the next frame.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // Runs the pass at once, whether or not the root is attached; the library's pass first
            // waits, through an attach-state listener, until the root is attached to a window.
            executePendingBindings();
        }
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mRebindHalted;
    private CallbackRegistry<OnRebindCallback, ViewDataBinding, Void> mRebindCallbacks;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private OnStartListener mOnStartListener;

    /**
     * No thread check in this stub; the library's constructor throws IllegalStateException when
     * the calling thread has no Looper.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an"
                    + " instance of DataBindingComponent.");
        }
        return (DataBindingComponent) bindingComponent;
    }

    /** Layouts inside the bound layout that have bindings of their own; this app has none. */
    public static class IncludedLayouts {
    }

    // ---- the generated class's part --------------------------------------------------------

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    // ---- views -----------------------------------------------------------------------------

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(BINDING_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /**
     * Walks the tree under root and returns its views by binding index: the root's
     * "layout/&lt;name&gt;_&lt;n&gt;" tag and a view's "binding_&lt;n&gt;" tag give index n, and a view with
     * no such tag whose id is in viewsWithIds gets the index kept for that id. A view inside that
     * already belongs to another binding, and the tree under a nested layout root, are left out.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // bindingComponent and includes are ignored here; the library uses includes to bind
        // included layouts into bindings of their own, while this walk drops the tree under any
        // nested layout root.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String tagString = (String) tag;
            if (tagString.startsWith(LAYOUT_TAG_PREFIX)) {
                if (!isRoot) {
                    return;
                }
                index = parseTagInt(tagString, tagString.lastIndexOf('_') + 1);
            } else if (tagString.startsWith(BINDING_TAG_PREFIX)) {
                index = parseTagInt(tagString, BINDING_TAG_PREFIX.length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseTagInt(String tag, int start) {
        int value = 0;
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    // ---- binding passes --------------------------------------------------------------------

    /**
     * Schedules a binding pass on the main thread. A binding inside another (a ViewStub's) hands
     * the request to that one; with a lifecycle owner that is not started yet, the pass waits for
     * its start.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null
                && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        UI_HANDLER.post(mRebindRunnable);
    }

    /** Runs the pending binding pass now, on the calling thread. */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        mRebindHalted = false;
        if (mRebindCallbacks != null) {
            mRebindCallbacks.notifyCallbacks(this, REBIND, null);
            if (mRebindHalted) {
                mRebindCallbacks.notifyCallbacks(this, HALTED, null);
            }
        }
        if (!mRebindHalted) {
            executeBindings();
            if (mRebindCallbacks != null) {
                mRebindCallbacks.notifyCallbacks(this, REBOUND, null);
            }
        }
        mIsExecutingPendingBindings = false;
    }

    /** Runs the pending pass of a binding that this one holds (a ViewStub's layout). */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    public void addOnRebindCallback(@NonNull OnRebindCallback listener) {
        if (mRebindCallbacks == null) {
            mRebindCallbacks = new CallbackRegistry<>(
                    new CallbackRegistry.NotifierCallback<OnRebindCallback, ViewDataBinding, Void>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onNotifyCallback(OnRebindCallback callback,
                                ViewDataBinding sender, int mode, Void unused) {
                            switch (mode) {
                                case REBIND:
                                    if (!callback.onPreBind(sender)) {
                                        sender.mRebindHalted = true;
                                    }
                                    break;
                                case HALTED:
                                    callback.onCanceled(sender);
                                    break;
                                case REBOUND:
                                    callback.onBound(sender);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
        mRebindCallbacks.add(listener);
    }

    // ---- lifecycle -------------------------------------------------------------------------

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        // The owner is not handed on to the field listeners here; the library passes it to them so
        // LiveData fields are observed with it, and this stub has no LiveData registration.
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Runs the passes held back while the owner was not started. */
    private static class OnStartListener implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        OnStartListener(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_START) {
                return;
            }
            ViewDataBinding binding = mBinding.get();
            if (binding != null) {
                binding.executePendingBindings();
            }
        }
    }

    // ---- observed fields -------------------------------------------------------------------

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, (Object) observable);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, (Object) observable);
    }

    protected boolean updateRegistration(int localFieldId, ObservableMap observable) {
        return updateRegistration(localFieldId, (Object) observable);
    }

    /**
     * Points the listener of a local field at a new observable. Returns true when the field now
     * watches another object than before.
     */
    private boolean updateRegistration(int localFieldId, Object observable) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (observable == null) {
            if (listener == null) {
                return false;
            }
            listener.unregister();
            mLocalFieldObservers[localFieldId] = null;
            return true;
        }
        if (listener != null) {
            if (listener.mTarget == observable) {
                return false;
            }
            listener.unregister();
        }
        listener = new FieldListener(this, localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        listener.register();
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Watches one observable (field, list or map) for a local field of a binding. It holds the
     * binding weakly, so a watched view model does not keep a dropped layout alive.
     */
    private static final class FieldListener {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        final Object mTarget;
        private Object mCallback;

        FieldListener(ViewDataBinding binding, int localFieldId, Object target) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
        }

        @SuppressWarnings("unchecked")
        void register() {
            if (mTarget instanceof ObservableList) {
                ObservableList.OnListChangedCallback callback =
                        new ObservableList.OnListChangedCallback<ObservableList>() {
                            @Override
                            public void onChanged(ObservableList sender) {
                                changed(sender, 0);
                            }

                            @Override
                            public void onItemRangeChanged(ObservableList sender, int start, int count) {
                                changed(sender, 0);
                            }

                            @Override
                            public void onItemRangeInserted(ObservableList sender, int start, int count) {
                                changed(sender, 0);
                            }

                            @Override
                            public void onItemRangeMoved(ObservableList sender, int from, int to, int count) {
                                changed(sender, 0);
                            }

                            @Override
                            public void onItemRangeRemoved(ObservableList sender, int start, int count) {
                                changed(sender, 0);
                            }
                        };
                mCallback = callback;
                ((ObservableList) mTarget).addOnListChangedCallback(callback);
            } else if (mTarget instanceof ObservableMap) {
                ObservableMap.OnMapChangedCallback callback =
                        new ObservableMap.OnMapChangedCallback<ObservableMap<Object, Object>, Object, Object>() {
                            @Override
                            public void onMapChanged(ObservableMap<Object, Object> sender, Object key) {
                                changed(sender, 0);
                            }
                        };
                mCallback = callback;
                ((ObservableMap) mTarget).addOnMapChangedCallback(callback);
            } else {
                Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        changed(sender, propertyId);
                    }
                };
                mCallback = callback;
                ((Observable) mTarget).addOnPropertyChangedCallback(callback);
            }
        }

        @SuppressWarnings("unchecked")
        void unregister() {
            if (mCallback == null) {
                return;
            }
            if (mTarget instanceof ObservableList) {
                ((ObservableList) mTarget).removeOnListChangedCallback(
                        (ObservableList.OnListChangedCallback) mCallback);
            } else if (mTarget instanceof ObservableMap) {
                ((ObservableMap) mTarget).removeOnMapChangedCallback(
                        (ObservableMap.OnMapChangedCallback) mCallback);
            } else {
                ((Observable) mTarget).removeOnPropertyChangedCallback(
                        (Observable.OnPropertyChangedCallback) mCallback);
            }
            mCallback = null;
        }

        private void changed(Object sender, int fieldId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
                return;
            }
            if (sender == mTarget) {
                binding.handleFieldChange(mLocalFieldId, sender, fieldId);
            }
        }
    }

    // ---- helpers the generated code calls --------------------------------------------------

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view,
                layoutId);
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        // Calls Context.getColor on every API level; the library falls back to Resources.getColor
        // below API 23, where Context.getColor does not exist.
        return view.getContext().getColor(resourceId);
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        // Calls Context.getDrawable on every API level; the library falls back to
        // Resources.getDrawable below API 21, where Context.getDrawable does not exist.
        return view.getContext().getDrawable(resourceId);
    }

    /** The list's item at index, or null for a null list or an index outside it. */
    protected static <T> T getFromList(java.util.List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }
}
