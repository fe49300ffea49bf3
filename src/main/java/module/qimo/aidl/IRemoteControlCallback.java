/*
 * Carries twenty callback methods across a process boundary through Android Binder, with one
 * integer code per method. On the calling side Proxy writes the interface token, then each
 * argument, into a Parcel in declaration order, sends it with transact and reads the reply. On the
 * receiving side Stub.onTransact checks the token, reads the arguments back in the same order,
 * runs the implementation and writes a no-exception marker followed by any return value. Device
 * arguments travel as a presence int followed by the Device's own parcel form, booleans as 1 or 0
 * ints, and strings through writeString. Both sides must agree on DESCRIPTOR, the codes and the
 * exact write and read order, because a Parcel carries no field names.
 */
package module.qimo.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the cast service tells the app: box states and command results, network changes, and the
 * few things it asks the app (lock screen, background, saved SSIDs). RemoteDispatchEvent is the
 * app's Stub; the service holds a Proxy to it.
 */
public interface IRemoteControlCallback extends IInterface {

    /**
     * A null Device is sent as a single 0 int and reaches the implementation as null.
     * Implementations of this and the other Device methods must therefore accept null.
     */
    void onReceiveResultInfo(Device device) throws RemoteException;

    /**
     * On the wire the arguments go as a presence int, the Device if present, msg, success as 1 or
     * 0, then code. The Stub reads them back in exactly this sequence.
     */
    void onMsgResult(Device device, String msg, boolean success, int code) throws RemoteException;

    /**
     * Both values are plain ints, written netwokType first and networkState second. Nothing labels
     * them, so swapping the order on one side alone silently exchanges their meanings.
     */
    void onWifiConnected(int netwokType, int networkState) throws RemoteException;

    void onWifiConnectedToSoftAp(int networkState) throws RemoteException;

    void onDeviceUpdated(Device device) throws RemoteException;

    void onDeviceRemoved(Device device) throws RemoteException;

    void onDeviceAdded(Device device) throws RemoteException;

    void doVibrate() throws RemoteException;

    void quitMirror() throws RemoteException;

    void launchApp() throws RemoteException;

    /**
     * The boolean comes back as an int in the reply, and the Proxy treats any nonzero value as
     * true.
     */
    boolean getNotifyPanelState() throws RemoteException;

    boolean getLockScreenState() throws RemoteException;

    void sendTrackApi(int uri) throws RemoteException;

    void sendPingBack(String seat, String msg) throws RemoteException;

    /**
     * The string is passed through as is; nothing in this interface parses it or checks that it is
     * JSON.
     */
    void saveSSIDForDeviceJson(String json) throws RemoteException;

    /**
     * The returned String may be null, since writeString and readString carry null through
     * unchanged.
     */
    String getSSIDForDeviceJson() throws RemoteException;

    String getCurDeviceUUID() throws RemoteException;

    void notifyLockscreen(boolean isLock) throws RemoteException;

    void onBleConnectFailure(Device device) throws RemoteException;

    boolean isRunBackground() throws RemoteException;

    /**
     * The receiving side: a Binder that unpacks each call and runs it on the implementation.
     */
    public static abstract class Stub extends Binder implements IRemoteControlCallback {

        /**
         * The same string serves three purposes: the token the Proxy writes at the head of each
         * call, the value enforceInterface checks in every case of onTransact, and the key under
         * which the Stub registers itself for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "module.qimo.aidl.IRemoteControlCallback";

        /**
         * The code and DESCRIPTOR must be the same on both sides, or a call lands on the wrong
         * method or is refused.
         */
        static final int TRANSACTION_onReceiveResultInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onMsgResult = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onWifiConnected = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onWifiConnectedToSoftAp = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onDeviceUpdated = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onDeviceRemoved = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onDeviceAdded = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_doVibrate = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_quitMirror = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_launchApp = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getNotifyPanelState = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getLockScreenState = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_sendTrackApi = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_sendPingBack = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_saveSSIDForDeviceJson = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getSSIDForDeviceJson = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getCurDeviceUUID = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_notifyLockscreen = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_onBleConnectFailure = (IBinder.FIRST_CALL_TRANSACTION + 18);
        /**
         * Offsets 0 to 19 follow the declaration order of the interface methods. Changing an
         * existing code on one side only makes later calls run the wrong method, so a new method
         * takes the next free offset, 20, on both sides.
         */
        static final int TRANSACTION_isRunBackground = (IBinder.FIRST_CALL_TRANSACTION + 19);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it when the caller is in the same process. That path skips the Parcel round
            // trip entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface for a Binder: the object itself when it lives in this process, else a
         * proxy that sends each call through the Binder.
         */
        public static IRemoteControlCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before use.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test stops the cast of a local interface of some other type that
            // answers to this descriptor. Such a binder falls through to a Proxy instead.
            if (((iin != null) && (iin instanceof IRemoteControlCallback))) {
                return ((IRemoteControlCallback) iin);
            }
            // A binder that has no local IRemoteControlCallback ends up here. The Proxy holds it,
            // and every later call becomes a transaction on it.
            return new IRemoteControlCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own Binder, so asBinder() hands the remote side the very object
            // whose onTransact will receive its calls.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case mirrors one Proxy method: token check, arguments read in writing order,
            // the call, the no-exception marker, then any result. Returning true tells Binder the
            // code was handled.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Returns the descriptor string so a caller can learn which interface this
                    // Binder implements. This case reads no token from data.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onReceiveResultInfo: {
                    // enforceInterface consumes the token the Proxy wrote first and rejects the
                    // call when it is not DESCRIPTOR. Arguments are therefore read only from a
                    // parcel meant for this interface.
                    data.enforceInterface(DESCRIPTOR);
                    Device _arg0;
                    // The presence int decides whether Device bytes follow. For a nonzero flag,
                    // CREATOR reads the Device from the next bytes; for 0, nothing more is read
                    // for this argument and null is passed on.
                    if ((0 != data.readInt())) {
                        _arg0 = Device.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onReceiveResultInfo(_arg0);
                    // The marker goes into the reply before anything else because the Proxy's
                    // readException reads it first. Void methods put nothing after it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMsgResult: {
                    data.enforceInterface(DESCRIPTOR);
                    Device _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Device.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String _arg1 = data.readString();
                    // success is decoded from an int: 1 becomes true, 0 becomes false, and any
                    // other nonzero value is also true.
                    boolean _arg2 = (0 != data.readInt());
                    int _arg3 = data.readInt();
                    this.onMsgResult(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onWifiConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order matches the Proxy: the first int is netwokType and the second
                    // is networkState.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onWifiConnected(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onWifiConnectedToSoftAp: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onWifiConnectedToSoftAp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    Device _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Device.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDeviceUpdated(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    Device _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Device.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDeviceRemoved(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDeviceAdded: {
                    data.enforceInterface(DESCRIPTOR);
                    Device _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Device.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDeviceAdded(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_doVibrate: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, so the implementation runs straight after the
                    // check.
                    this.doVibrate();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_quitMirror: {
                    data.enforceInterface(DESCRIPTOR);
                    this.quitMirror();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_launchApp: {
                    data.enforceInterface(DESCRIPTOR);
                    this.launchApp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNotifyPanelState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getNotifyPanelState();
                    reply.writeNoException();
                    // The result goes after the marker, true as 1 and false as 0, which is the
                    // order in which the Proxy reads them.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getLockScreenState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getLockScreenState();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_sendTrackApi: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.sendTrackApi(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendPingBack: {
                    data.enforceInterface(DESCRIPTOR);
                    // seat is read before msg, matching the Proxy's write order.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.sendPingBack(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveSSIDForDeviceJson: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.saveSSIDForDeviceJson(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSSIDForDeviceJson: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSSIDForDeviceJson();
                    reply.writeNoException();
                    // A null result is written as a null string, and the Proxy reads it back as
                    // null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCurDeviceUUID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCurDeviceUUID();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_notifyLockscreen: {
                    data.enforceInterface(DESCRIPTOR);
                    // isLock arrives as an int: 1 decodes to true and 0 to false.
                    boolean _arg0 = (0 != data.readInt());
                    this.notifyLockscreen(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBleConnectFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    Device _arg0;
                    // This uses the same presence-flag decoding as the other Device cases, so a 0
                    // flag hands null to onBleConnectFailure.
                    if ((0 != data.readInt())) {
                        _arg0 = Device.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onBleConnectFailure(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isRunBackground: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Proxy is blocked in transact until this value is written, so a slow
                    // implementation stalls the caller.
                    boolean _result = this.isRunBackground();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes that none of the cases match, such as an offset above 19, go to Binder's
            // default handling instead of reaching the implementation.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The calling side in another process: writes each call into a Parcel and waits for the
         * reply (flag 0), rethrowing the remote side's exception.
         */
        private static class Proxy implements IRemoteControlCallback {
            /**
             * This is the remote binder that every method transacts on. asBinder returns it too,
             * so passing this Proxy on hands over the real remote object rather than the wrapper.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                // asInterface creates the Proxy once it finds that the binder holds no local
                // IRemoteControlCallback.
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Returns the same DESCRIPTOR that the Stub checks, without a round trip to the
                // remote side.
                return DESCRIPTOR;
            }

            @Override
            public void onReceiveResultInfo(Device device) throws RemoteException {
                // Both Parcels come from a pool and go back in the finally block, which runs even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be the first thing written, because the receiving case reads
                    // it with enforceInterface before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A 1 flag is followed by the Device's own bytes, while null is a lone 0. The
                    // Stub reads the flag to know which case it has.
                    if ((device != null)) {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The code picks the case on the Stub side. Passing another method's code here
                    // would make the Stub read these bytes as that method's arguments.
                    mRemote.transact(Stub.TRANSACTION_onReceiveResultInfo, _data, _reply, 0);
                    // Consumes the no-exception marker, or rethrows an exception the remote side
                    // recorded in the reply. A void call has nothing further to read.
                    _reply.readException();
                } finally {
                    // Recycling returns the Parcels to the pool, so neither may be touched after
                    // this point.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMsgResult(Device device, String msg, boolean success, int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((device != null)) {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(msg);
                    // The boolean becomes 1 or 0 and is followed by code. The Stub decodes the
                    // flag with a nonzero test.
                    _data.writeInt(((success) ? (1) : (0)));
                    _data.writeInt(code);
                    mRemote.transact(Stub.TRANSACTION_onMsgResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onWifiConnected(int netwokType, int networkState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // netwokType goes first and networkState second, and the Stub reads them back
                    // by position.
                    _data.writeInt(netwokType);
                    _data.writeInt(networkState);
                    mRemote.transact(Stub.TRANSACTION_onWifiConnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onWifiConnectedToSoftAp(int networkState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // networkState is the only argument after the token.
                    _data.writeInt(networkState);
                    mRemote.transact(Stub.TRANSACTION_onWifiConnectedToSoftAp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceUpdated(Device device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((device != null)) {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onDeviceUpdated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceRemoved(Device device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((device != null)) {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onDeviceRemoved, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceAdded(Device device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((device != null)) {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onDeviceAdded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void doVibrate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, yet the reply is still awaited. The caller therefore
                    // blocks until the remote doVibrate case has returned.
                    mRemote.transact(Stub.TRANSACTION_doVibrate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void quitMirror() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_quitMirror, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void launchApp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_launchApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getNotifyPanelState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getNotifyPanelState, _data, _reply, 0);
                    _reply.readException();
                    // The result must be read after readException, because the marker sits in
                    // front of it in the reply. Reading the int first would misread the reply.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is assigned only inside try. If transact or readException throws, the
                // finally block recycles the Parcels and the exception propagates, so this line is
                // reached only with a value read from the reply.
                return _result;
            }

            @Override
            public boolean getLockScreenState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLockScreenState, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendTrackApi(int uri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // uri is sent as a plain int, and neither side checks its range.
                    _data.writeInt(uri);
                    mRemote.transact(Stub.TRANSACTION_sendTrackApi, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendPingBack(String seat, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // seat is written before msg, and the Stub reads the two strings in this
                    // order. Swapping the arguments here would swap them on arrival.
                    _data.writeString(seat);
                    _data.writeString(msg);
                    mRemote.transact(Stub.TRANSACTION_sendPingBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveSSIDForDeviceJson(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // json goes as a single string, and a null json is carried as null.
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_saveSSIDForDeviceJson, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSSIDForDeviceJson() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSSIDForDeviceJson, _data, _reply, 0);
                    _reply.readException();
                    // This may be null if the remote implementation returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCurDeviceUUID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurDeviceUUID, _data, _reply, 0);
                    _reply.readException();
                    // The UUID string is read straight from the reply after the marker, and null
                    // passes through unchanged.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void notifyLockscreen(boolean isLock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // isLock is encoded as 1 for true and 0 for false.
                    _data.writeInt(((isLock) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_notifyLockscreen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBleConnectFailure(Device device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((device != null)) {
                        _data.writeInt(1);
                        // This uses the same encoding as the other Device calls, so a null device
                        // reaches the remote onBleConnectFailure as null.
                        device.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onBleConnectFailure, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isRunBackground() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isRunBackground, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int in the reply reads as true; the Stub writes 1 or 0.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
