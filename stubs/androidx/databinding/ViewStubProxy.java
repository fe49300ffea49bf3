// Small replacement for the data binding runtime: stands for a ViewStub in a binding; when the stub
// inflates a bound layout, the proxy binds it and the binding passes of the holder run it.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;

public class ViewStubProxy {
    private ViewStub mViewStub;
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;

    private final ViewStub.OnInflateListener mProxyListener = new ViewStub.OnInflateListener() {
        @Override
        public void onInflate(ViewStub stub, View inflated) {
            mViewDataBinding = DataBindingUtil.bind(
                    mContainingBinding == null ? null : mContainingBinding.mBindingComponent,
                    inflated, stub.getLayoutResource());
            mViewStub = null;
            if (mViewDataBinding != null) {
                mViewDataBinding.setContainingBinding(mContainingBinding);
            }
        }
    };

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener(mProxyListener);
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** The stub, or null once it has inflated. */
    @Nullable
    public ViewStub getViewStub() {
        return mViewStub;
    }

    /** The binding of the inflated layout, or null (not inflated, or not a bound layout). */
    @Nullable
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
