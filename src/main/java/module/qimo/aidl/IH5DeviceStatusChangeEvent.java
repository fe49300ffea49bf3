/*
 * Defines a Binder callback interface with two notifications, each carrying one string, for a
 * device becoming available or unavailable. Stub is the receiving side: it attaches itself under
 * DESCRIPTOR and, in onTransact, turns each incoming transaction code back into a call on the
 * implementation. Proxy is the calling side: it writes the descriptor token and the string into a
 * parcel and sends it through the remote binder under the matching code. The codes 1 and 2 must
 * stay the same in Stub and Proxy, or calls reach the wrong method.
 */
package module.qimo.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IH5DeviceStatusChangeEvent extends IInterface {
    void onH5DeviceAvailable(String s) throws RemoteException;

    void onH5DeviceUnavailable(String s)throws RemoteException;

    public static abstract class Stub extends Binder
            implements IH5DeviceStatusChangeEvent {
        /**
         * Proxy writes this token into every request and onTransact checks it with
         * enforceInterface, so a parcel built for another interface is rejected.
         */
        private static final String DESCRIPTOR = "module.qimo.aidl.IH5DeviceStatusChangeEvent";
        static final int TRANSACTION_onH5DeviceAvailable = 1;
        static final int TRANSACTION_onH5DeviceUnavailable = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IH5DeviceStatusChangeEvent interface,
         * generating a proxy if needed.
         */
        public static IH5DeviceStatusChangeEvent asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is the Stub itself, so the caller gets the object
            // directly and no parceling happens; any other binder is wrapped in a Proxy.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IH5DeviceStatusChangeEvent))) {
                return ((IH5DeviceStatusChangeEvent) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries from the binder framework without calling the
                // implementation.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onH5DeviceAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read in the same position Proxy wrote it, right after the
                    // interface token.
                    onH5DeviceAvailable(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onH5DeviceUnavailable: {
                    data.enforceInterface(DESCRIPTOR);
                    onH5DeviceUnavailable(data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IH5DeviceStatusChangeEvent {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onH5DeviceAvailable(String deviceInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceInfo);
                    // Flags 0 make this a blocking call that waits until the remote onTransact has
                    // written its reply.
                    mRemote.transact(Stub.TRANSACTION_onH5DeviceAvailable, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Runs on success and on failure, so both pooled parcels always go back to the
                    // pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onH5DeviceUnavailable(String deviceInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceInfo);
                    mRemote.transact(Stub.TRANSACTION_onH5DeviceUnavailable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
