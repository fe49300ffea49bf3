/*
 * Declares a one-method binder interface that passes a single string, named url, to a receiver
 * that may live in another process. Stub is the receiving end. Its asInterface returns the local
 * object when the binder lives in the same process and otherwise wraps the binder in Proxy. Proxy
 * packs the interface token and the string into a parcel and sends it with code
 * FIRST_CALL_TRANSACTION. Stub.onTransact checks the token, unpacks the string and calls
 * performAction.
 */
package module.qimo.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAction extends IInterface {

    void performAction(String url) throws RemoteException;

    public static abstract class Stub extends Binder implements IAction {
        
        private static final String DESCRIPTOR = "module.qimo.aidl.IAction";
        
        static final int TRANSACTION_performAction = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface find this object for
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        
        public static IAction asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAction))) {
                return ((IAction) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's query for the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_performAction: {
                    // Throws SecurityException when the caller's token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.performAction(_arg0);
                    reply.writeNoException();
                    return true ;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAction {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
            
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void performAction(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    // Flags 0 make the call synchronous: it blocks until the receiver returns.
                    // readException then rethrows any exception reported in the reply.
                    mRemote.transact(Stub.TRANSACTION_performAction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally, so pooled parcels are returned even when the
                    // transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }

}
