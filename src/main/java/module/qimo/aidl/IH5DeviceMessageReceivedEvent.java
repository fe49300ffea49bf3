/*
 * Defines a binder callback that delivers a device UUID and a message, both as strings, from one
 * process to another. asInterface returns the receiving object directly for an in-process binder
 * and a Proxy otherwise, so callers hold an IH5DeviceMessageReceivedEvent either way. The proxy
 * writes the interface token, uuid and msg in that order. Stub.onTransact reads them back in the
 * same order before calling onH5DeviceMessageReceived; changing the order on one side only would
 * swap the two arguments.
 */
package module.qimo.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IH5DeviceMessageReceivedEvent extends IInterface {

    void onH5DeviceMessageReceived(String uuid, String msg) throws RemoteException;

    public static abstract class Stub extends Binder implements IH5DeviceMessageReceivedEvent {

        private static final String DESCRIPTOR = "module.qimo.aidl.IH5DeviceMessageReceivedEvent";

        /**
         * The only transaction code in this interface; both ends must agree on it.
         */
        static final int TRANSACTION_onH5DeviceMessageReceived = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IH5DeviceMessageReceivedEvent asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object registered under this descriptor but of
            // another type from being returned.
            if (((iin != null) && (iin instanceof IH5DeviceMessageReceivedEvent))) {
                return ((IH5DeviceMessageReceivedEvent) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onH5DeviceMessageReceived: {
                    // Rejects a parcel whose token is not this interface's descriptor by throwing
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.onH5DeviceMessageReceived(_arg0, _arg1);
                    // Marks success, so the proxy's readException returns normally.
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

        private static class Proxy implements IH5DeviceMessageReceivedEvent {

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
            public void onH5DeviceMessageReceived(String uuid, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    _data.writeString(msg);
                    // A blocking call (flags 0). An exception on the receiving side comes back in
                    // the reply, and readException rethrows it here.
                    mRemote.transact(Stub.TRANSACTION_onH5DeviceMessageReceived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }

}
