/*
 * Lets a caller invoke one service object, possibly in another process, through a single
 * IRemoteControl type. A caller turns an IBinder into an IRemoteControl with Stub.asInterface,
 * which returns the service object itself when it lives in the same process and a Proxy otherwise.
 * Each Proxy method writes the DESCRIPTOR token and its arguments into a Parcel, sends it under a
 * fixed transaction code, then reads an exception header and any result. Stub.onTransact checks
 * the token, reads the arguments in the same order, calls the matching abstract method on the
 * subclass and writes the reply in the order the Proxy reads it back. The codes, the DESCRIPTOR
 * and that read and write order are all the two sides share, so a change on one side must be
 * mirrored on the other. Callback and listener objects cross as binders, so the service can later
 * call back into the caller's process.
 */
package module.qimo.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The cast service's interface, as the aidl tool makes it: the app's pages (through
 * ControlPointManager) ask the ControlService in the ":remote" process to find boxes, send them
 * commands and report back. Stub is the service's side, Proxy the callers'.
 */
public interface IRemoteControl extends IInterface {

    /**
     * Crosses as two strings, an int and a 64-bit long, in that order; this timeout is a long,
     * while sendH5Message sends its timeout as an int, so the two are not interchangeable.
     */
    void sendMsg(String deviceUUID, String msg, int cmd, long timeout) throws RemoteException;

    /**
     * The message string comes before the uuid here, the reverse of sendMsg and sendMsgByte, so
     * callers must keep this order. The IAction crosses as a binder and reaches the service as
     * null when the caller passes null.
     */
    void sendMsgAction(String msg, String uuid, IAction action) throws RemoteException;

    /**
     * Both ints go over unchanged; neither Stub nor Proxy checks their range, so any limits belong
     * to the implementation.
     */
    void sendMsgByte(String uuid, int command, int state) throws RemoteException;

    /**
     * The service writes the list with Parcel.writeList and the Proxy rebuilds it as an ArrayList
     * using Device's class loader, so each element must be a type Parcel can write, such as a
     * Device. A null list comes back as null, not as an empty list.
     */
    List getDeviceList() throws RemoteException;

    /**
     * Sends only the interface token and returns nothing, yet the caller still blocks until the
     * service method returns, because every Proxy call is a two-way transaction.
     */
    void checkQimoStatus() throws RemoteException;

    /**
     * Carries no arguments, like stopBleScan; Stub and Proxy keep no scan state, so whether a scan
     * is running is known only to the implementation.
     */
    void startBleScan() throws RemoteException;

    void stopBleScan() throws RemoteException;

    /**
     * The callback crosses as a strong binder, so the service gets an object it can call into the
     * caller's process with later; a null callback reaches the service as null.
     */
    void regiserOnResultCallback(IRemoteControlCallback callback) throws RemoteException;

    /**
     * Takes no argument, so it cannot name which callback to drop; what it removes is up to the
     * implementation.
     */
    void unregiserOnResultCallback() throws RemoteException;

    /**
     * Within one process asInterface returns the Stub itself, so the caller gets the service's own
     * Device object; across processes it gets a new Device read from the Parcel, and changes to it
     * do not reach the service. A null result crosses as a 0 flag and returns null.
     */
    Device getDeviceInfoForUUID(String deviceUUID) throws RemoteException;

    /**
     * Uses the same 1 or 0 presence flag before the Device fields as getDeviceInfoForUUID, so null
     * is a valid answer the caller must handle.
     */
    Device getLastControlDevice() throws RemoteException;

    void changeNotifyPanelState() throws RemoteException;

    /**
     * Returns null through the same presence flag when the service has no Device to return.
     */
    Device getControlDevice() throws RemoteException;

    /**
     * Carries no arguments and returns nothing; any change it makes is seen only through later
     * calls such as getControlDevice.
     */
    void nextControlDevice() throws RemoteException;

    void updateNAppWidget() throws RemoteException;

    /**
     * Sends one string, which may be null, since Parcel strings carry null.
     */
    void setMirrorUUID(String macAddress) throws RemoteException;

    void setMirrorToControl() throws RemoteException;

    void changeLockScreenState() throws RemoteException;

    /**
     * Sends the one string and returns nothing, so the caller learns of no failure unless the
     * service throws.
     */
    void removeDevice(String deviceUUID) throws RemoteException;

    /**
     * The boolean comes back as an int, 1 for true and 0 for false, and the Proxy treats any
     * non-zero value as true.
     */
    boolean startQiMoWebService() throws RemoteException;

    /**
     * Encoded like startQiMoWebService: an int that the Proxy reads as true when it is non-zero.
     */
    boolean stopQiMoWebService() throws RemoteException;

    /**
     * Two strings go in and one string comes back; each may be null on the wire.
     */
    String getQimoFileAddress(String deviceUUID, String address) throws RemoteException;

    /**
     * Returns its answer as a 1 or 0 int after the exception header.
     */
    boolean isPlayForDevice(String deviceUUID) throws RemoteException;

    void searchQimo() throws RemoteException;

    /**
     * Three strings cross before the action binder, in the order deviceUUID, qiyiCode, mac, and
     * Stub reads them back in that same order.
     */
    void bindDevice(String deviceUUID, String qiyiCode, String mac, IAction action) throws RemoteException;

    /**
     * Sends no device UUID, only the code string and the action binder.
     */
    void unBindDevice(String qiyiCode, IAction action) throws RemoteException;

    /**
     * The flag crosses as an int, 1 or 0, and Stub reads any non-zero value as true.
     */
    void startImService(boolean startProxy) throws RemoteException;

    void stopImService() throws RemoteException;

    /**
     * typePPPOE crosses as a plain int with no check on either side of the call.
     */
    void configDevice(String deviceUUID, String config, int typePPPOE) throws RemoteException;

    /**
     * Returns null through the same presence flag as the other Device getters.
     */
    Device getDeviceForRealyUUID(String uuid) throws RemoteException;

    void disconnectBleForOtherDevice(String deviceUUID) throws RemoteException;

    void disconnectBleForDevice(String deviceUUID) throws RemoteException;

    void connectBleDevice(String deviceUUID, IAction action) throws RemoteException;

    /**
     * Returns a boolean encoded as a 1 or 0 int.
     */
    boolean isConnectBle(String deviceUUID) throws RemoteException;

    void notifyImOffLine(String deviceUUID) throws RemoteException;

    void startPushProxy(String uuid) throws RemoteException;

    void stopPushProxy() throws RemoteException;

    /**
     * Returns one String, unlike getDeviceList, which returns a List; a null result crosses as
     * null.
     */
    String getH5DeviceList() throws RemoteException;

    /**
     * The timeout here is an int, so a long value must be narrowed by the caller before it is
     * passed.
     */
    void sendH5Message(String uuid, String msg, int timeout) throws RemoteException;

    /**
     * The listener crosses as a binder; neither Stub nor Proxy removes duplicates, so calling this
     * twice with one listener hands it to the service twice.
     */
    void addH5DeviceChangeListener(IH5DeviceStatusChangeEvent listener) throws RemoteException;

    /**
     * Like addH5DeviceChangeListener, passes the listener as a binder, and null reaches the
     * service as null.
     */
    void addH5DeviceMsgResultListener(IH5DeviceMessageReceivedEvent listener) throws RemoteException;

    void unsubscribePrivateService(String deviceUUID) throws RemoteException;

    void resetRecentResultInfo(String deviceUUID) throws RemoteException;

    /**
     * The receiving side: a Binder that unpacks each call and runs it on the implementation.
     */
    public static abstract class Stub extends Binder implements IRemoteControl {

        /**
         * Is attached to each Stub by its constructor, written at the head of each Proxy request,
         * checked by enforceInterface and returned for INTERFACE_TRANSACTION, so all four uses
         * must agree.
         */
        private static final String DESCRIPTOR = "module.qimo.aidl.IRemoteControl";

        /**
         * The code and DESCRIPTOR must be the same on both sides, or a call lands on the wrong
         * method or is refused.
         */
        static final int TRANSACTION_sendMsg = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Codes run from FIRST_CALL_TRANSACTION upward in declaration order, so inserting a method
         * in the middle would shift every later code and break a peer built from the old list.
         */
        static final int TRANSACTION_sendMsgAction = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_sendMsgByte = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getDeviceList = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_checkQimoStatus = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_startBleScan = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_stopBleScan = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_regiserOnResultCallback = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_unregiserOnResultCallback = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getDeviceInfoForUUID = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getLastControlDevice = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_changeNotifyPanelState = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getControlDevice = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_nextControlDevice = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_updateNAppWidget = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setMirrorUUID = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_setMirrorToControl = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_changeLockScreenState = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_removeDevice = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_startQiMoWebService = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_stopQiMoWebService = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getQimoFileAddress = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_isPlayForDevice = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_searchQimo = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_bindDevice = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_unBindDevice = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_startImService = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_stopImService = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_configDevice = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_getDeviceForRealyUUID = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_disconnectBleForOtherDevice = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_disconnectBleForDevice = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_connectBleDevice = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_isConnectBle = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_notifyImOffLine = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_startPushProxy = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_stopPushProxy = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_getH5DeviceList = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_sendH5Message = (IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_addH5DeviceChangeListener = (IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_addH5DeviceMsgResultListener = (IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_unsubscribePrivateService = (IBinder.FIRST_CALL_TRANSACTION + 41);
        /**
         * The last code is FIRST_CALL_TRANSACTION + 42, making forty-three calls; a new method
         * needs the next free offset on both sides.
         */
        static final int TRANSACTION_resetRecentResultInfo = (IBinder.FIRST_CALL_TRANSACTION + 42);

        /**
         * attachInterface records this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface find it and skip the Proxy for callers in the same
         * process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface for a Binder: the object itself when it lives in this process, else a
         * proxy that sends each call through the Binder.
         */
        public static IRemoteControl asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a Proxy wrapping null, so callers
            // must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object attached in the Stub constructor only for a
            // Binder in this process; a binder from another process returns null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local object attached under the same descriptor but of
            // another type from being cast and failing later.
            if (((iin != null) && (iin instanceof IRemoteControl))) {
                return ((IRemoteControl) iin);
            }
            // A new Proxy is made on every call; none is cached, and all of them share only the
            // one remote binder they wrap.
            return new IRemoteControl.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so handing it out gives other processes a reference
            // to this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Runs only for calls arriving through a binder; in-process callers that got the Stub
            // from asInterface call its methods directly and never reach this switch or any
            // Parcel.
            switch (code) {
                // Answers the system's descriptor query before any token check, since this request
                // carries no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendMsg: {
                    // Reads the token the Proxy wrote first and throws SecurityException when it
                    // does not match DESCRIPTOR, so no argument is read from a Parcel meant for
                    // another interface.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the exact order sendMsg writes them, deviceUUID, msg,
                    // cmd, timeout; reading a long where an int was written would misalign every
                    // later value.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    long _arg3 = data.readLong();
                    this.sendMsg(_arg0, _arg1, _arg2, _arg3);
                    // Reached only when the method returns normally; the Proxy's readException
                    // then finds this empty header and returns.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMsgAction: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // A null binder gives a null IAction, and a binder from the caller's own
                    // process gives back the caller's object rather than a Proxy.
                    IAction _arg2 = IAction.Stub.asInterface(data.readStrongBinder());
                    this.sendMsgAction(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMsgByte: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.sendMsgByte(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The List comes from the implementation unchanged and is written element by
                    // element, so each element must be writable by Parcel.writeList.
                    List _result = this.getDeviceList();
                    reply.writeNoException();
                    // Written after the exception header, matching the Proxy, which calls
                    // readException before readArrayList.
                    reply.writeList(_result);
                    return true;
                }
                case TRANSACTION_checkQimoStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    this.checkQimoStatus();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startBleScan: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startBleScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopBleScan: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopBleScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_regiserOnResultCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IRemoteControlCallback _arg0 = IRemoteControlCallback.Stub.asInterface(data.readStrongBinder());
                    this.regiserOnResultCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregiserOnResultCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unregiserOnResultCallback();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceInfoForUUID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Device _result = this.getDeviceInfoForUUID(_arg0);
                    reply.writeNoException();
                    // A 1 flag precedes the Device's fields and a 0 flag stands alone, so the
                    // Proxy can tell null apart without reading the fields.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value for
                        // Device.writeToParcel, which may use the flag.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        // With the 0 flag no Device fields follow, and the Proxy skips
                        // createFromParcel.
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getLastControlDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // Encoded exactly as getDeviceInfoForUUID's reply, with no arguments read
                    // first.
                    Device _result = this.getLastControlDevice();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_changeNotifyPanelState: {
                    data.enforceInterface(DESCRIPTOR);
                    this.changeNotifyPanelState();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getControlDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence-flag reply as the other Device getters.
                    Device _result = this.getControlDevice();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_nextControlDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    this.nextControlDevice();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateNAppWidget: {
                    data.enforceInterface(DESCRIPTOR);
                    this.updateNAppWidget();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMirrorUUID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setMirrorUUID(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMirrorToControl: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setMirrorToControl();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changeLockScreenState: {
                    data.enforceInterface(DESCRIPTOR);
                    this.changeLockScreenState();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.removeDevice(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startQiMoWebService: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.startQiMoWebService();
                    reply.writeNoException();
                    // For example true is written as 1 and false as 0; the Proxy reads back 0 !=
                    // value.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stopQiMoWebService: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.stopQiMoWebService();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getQimoFileAddress: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = this.getQimoFileAddress(_arg0, _arg1);
                    reply.writeNoException();
                    // A null String from the implementation is written as null and read back as
                    // null by the Proxy.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isPlayForDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isPlayForDevice(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_searchQimo: {
                    data.enforceInterface(DESCRIPTOR);
                    this.searchQimo();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    // The three strings are read before the binder, matching bindDevice's write
                    // order of deviceUUID, qiyiCode, mac, action.
                    IAction _arg3 = IAction.Stub.asInterface(data.readStrongBinder());
                    this.bindDevice(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unBindDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IAction _arg1 = IAction.Stub.asInterface(data.readStrongBinder());
                    this.unBindDevice(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startImService: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Proxy writes 1 or 0, and any non-zero int read here becomes true.
                    boolean _arg0 = (0 != data.readInt());
                    this.startImService(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopImService: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopImService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_configDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The int is passed through as read, so the implementation must cope with any
                    // value.
                    int _arg2 = data.readInt();
                    this.configDevice(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDeviceForRealyUUID: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Encoded like the other Device getters: 1 and fields, or 0 alone.
                    Device _result = this.getDeviceForRealyUUID(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_disconnectBleForOtherDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.disconnectBleForOtherDevice(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnectBleForDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.disconnectBleForDevice(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectBleDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The connect result, if any, can reach the caller later through this IAction,
                    // since the call itself returns nothing.
                    IAction _arg1 = IAction.Stub.asInterface(data.readStrongBinder());
                    this.connectBleDevice(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isConnectBle: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Written back as 1 or 0 after the exception header.
                    boolean _result = this.isConnectBle(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_notifyImOffLine: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.notifyImOffLine(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPushProxy: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.startPushProxy(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopPushProxy: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopPushProxy();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getH5DeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike getDeviceList, the result is a single String written with
                    // writeString.
                    String _result = this.getH5DeviceList();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_sendH5Message: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The timeout is read as an int here, matching the int sendH5Message writes.
                    int _arg2 = data.readInt();
                    this.sendH5Message(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addH5DeviceChangeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each call hands the implementation a fresh interface for the listener
                    // binder; keeping or releasing it is up to the implementation.
                    IH5DeviceStatusChangeEvent _arg0 = IH5DeviceStatusChangeEvent.Stub.asInterface(data.readStrongBinder());
                    this.addH5DeviceChangeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addH5DeviceMsgResultListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Null binders turn into null listeners through Stub.asInterface, so the
                    // implementation must allow null.
                    IH5DeviceMessageReceivedEvent _arg0 = IH5DeviceMessageReceivedEvent.Stub.asInterface(data.readStrongBinder());
                    this.addH5DeviceMsgResultListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unsubscribePrivateService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.unsubscribePrivateService(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetRecentResultInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // A single string is read, which may be null.
                    String _arg0 = data.readString();
                    this.resetRecentResultInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside this switch go to Binder.onTransact, which handles system codes and
            // returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The calling side in another process: writes each call into a Parcel and waits for the
         * reply (flag 0), rethrowing the remote side's exception.
         */
        private static class Proxy implements IRemoteControl {
            /**
             * The only state a Proxy holds: the remote binder, used by every call and returned by
             * asBinder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of IRemoteControl; it returns the same token each call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Every Proxy method follows the same steps: obtain two Parcels, write the token and
             * arguments, transact, read the exception header and any result, then recycle both
             * Parcels.
             */
            @Override
            public void sendMsg(String deviceUUID, String msg, int cmd, long timeout) throws RemoteException {
                // Parcels come from a shared pool, which is why both are recycled in the finally
                // block even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first because Stub's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    _data.writeString(msg);
                    _data.writeInt(cmd);
                    _data.writeLong(timeout);
                    // Flag 0 makes this a blocking two-way call: the calling thread waits until
                    // Stub's onTransact returns, and a dead service process surfaces here as a
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_sendMsg, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply, or returns when the
                    // header says no exception.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMsgAction(String msg, String uuid, IAction action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msg);
                    _data.writeString(uuid);
                    // A null action is written as a null binder, which Stub turns back into a null
                    // IAction.
                    _data.writeStrongBinder((((action != null)) ? (action.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_sendMsgAction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMsgByte(String uuid, int command, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    _data.writeInt(command);
                    _data.writeInt(state);
                    // Sends uuid, command and state in the order Stub's sendMsgByte case reads
                    // them.
                    mRemote.transact(Stub.TRANSACTION_sendMsgByte, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List getDeviceList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDeviceList, _data, _reply, 0);
                    _reply.readException();
                    // Device's class loader is passed so readArrayList can rebuild Device
                    // elements; the result is an ArrayList, or null if the service returned null.
                    _result = _reply.readArrayList(Device.class.getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned only after both Parcels are recycled; the list read from the reply no
                // longer depends on that Parcel.
                return _result;
            }

            @Override
            public void checkQimoStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written, so this request is the smallest form a call can
                    // take.
                    mRemote.transact(Stub.TRANSACTION_checkQimoStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startBleScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startBleScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopBleScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopBleScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void regiserOnResultCallback(IRemoteControlCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback's binder, not the object, goes into the Parcel, so the service
                    // calls back through that binder.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_regiserOnResultCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregiserOnResultCallback() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends no callback, only the token; the service decides what to unregister.
                    mRemote.transact(Stub.TRANSACTION_unregiserOnResultCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Device getDeviceInfoForUUID(String deviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Device _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    mRemote.transact(Stub.TRANSACTION_getDeviceInfoForUUID, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag first; a 0 returns null without touching the Device
                    // fields.
                    if ((0 != _reply.readInt())) {
                        // Device.CREATOR reads the fields in the order writeToParcel wrote them,
                        // giving the caller a new Device.
                        _result = Device.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Device getLastControlDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Device _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLastControlDevice, _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        // Rebuilds the Device only when the flag is non-zero, as in the other
                        // getters.
                        _result = Device.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void changeNotifyPanelState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_changeNotifyPanelState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Device getControlDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Device _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getControlDevice, _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        // Same presence-flag read as getDeviceInfoForUUID.
                        _result = Device.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void nextControlDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_nextControlDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateNAppWidget() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateNAppWidget, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMirrorUUID(String macAddress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The single string, possibly null, is the whole payload.
                    _data.writeString(macAddress);
                    mRemote.transact(Stub.TRANSACTION_setMirrorUUID, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMirrorToControl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token crosses, and the call waits for the service.
                    mRemote.transact(Stub.TRANSACTION_setMirrorToControl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void changeLockScreenState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_changeLockScreenState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeDevice(String deviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    // Any failure in the service reaches the caller only as the exception rethrown
                    // by readException.
                    mRemote.transact(Stub.TRANSACTION_removeDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean startQiMoWebService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startQiMoWebService, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int becomes true, so 1 gives true and 0 gives false.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean stopQiMoWebService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopQiMoWebService, _data, _reply, 0);
                    _reply.readException();
                    // Decoded the same way as startQiMoWebService's reply.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getQimoFileAddress(String deviceUUID, String address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    _data.writeString(address);
                    mRemote.transact(Stub.TRANSACTION_getQimoFileAddress, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException; if the service threw, this line is not reached and
                    // no result is returned.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPlayForDevice(String deviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    mRemote.transact(Stub.TRANSACTION_isPlayForDevice, _data, _reply, 0);
                    _reply.readException();
                    // Reads back the 1 or 0 written by Stub.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void searchQimo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_searchQimo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindDevice(String deviceUUID, String qiyiCode, String mac, IAction action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    _data.writeString(qiyiCode);
                    _data.writeString(mac);
                    // The binder is written last, after the three strings, matching Stub's read
                    // order.
                    _data.writeStrongBinder((((action != null)) ? (action.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_bindDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unBindDevice(String qiyiCode, IAction action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(qiyiCode);
                    // Written after qiyiCode, as Stub reads the code before the action.
                    _data.writeStrongBinder((((action != null)) ? (action.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unBindDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startImService(boolean startProxy) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For example false is written as 0, which Stub reads back as false.
                    _data.writeInt(((startProxy) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_startImService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopImService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopImService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void configDevice(String deviceUUID, String config, int typePPPOE) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    _data.writeString(config);
                    // typePPPOE is written as a plain int, after deviceUUID and config.
                    _data.writeInt(typePPPOE);
                    mRemote.transact(Stub.TRANSACTION_configDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Device getDeviceForRealyUUID(String uuid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Device _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    mRemote.transact(Stub.TRANSACTION_getDeviceForRealyUUID, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag yields null, a non-zero flag a new Device.
                    if ((0 != _reply.readInt())) {
                        _result = Device.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void disconnectBleForOtherDevice(String deviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    // Sends one string and waits for the service to return.
                    mRemote.transact(Stub.TRANSACTION_disconnectBleForOtherDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnectBleForDevice(String deviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    // Sends one string; no result comes back.
                    mRemote.transact(Stub.TRANSACTION_disconnectBleForDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectBleDevice(String deviceUUID, IAction action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    // The action binder follows the uuid, matching Stub's read order.
                    _data.writeStrongBinder((((action != null)) ? (action.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_connectBleDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnectBle(String deviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    mRemote.transact(Stub.TRANSACTION_isConnectBle, _data, _reply, 0);
                    _reply.readException();
                    // Decoded from the 1 or 0 int the Stub wrote.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void notifyImOffLine(String deviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    // Only the uuid crosses; the service returns nothing.
                    mRemote.transact(Stub.TRANSACTION_notifyImOffLine, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startPushProxy(String uuid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    // Sends the uuid and blocks until the service returns.
                    mRemote.transact(Stub.TRANSACTION_startPushProxy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopPushProxy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Carries only the token.
                    mRemote.transact(Stub.TRANSACTION_stopPushProxy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getH5DeviceList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getH5DeviceList, _data, _reply, 0);
                    _reply.readException();
                    // The string, possibly null, is read after the exception header.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendH5Message(String uuid, String msg, int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uuid);
                    _data.writeString(msg);
                    // The int timeout goes last, after uuid and msg.
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_sendH5Message, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addH5DeviceChangeListener(IH5DeviceStatusChangeEvent listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener's binder is written, or a null binder when no listener is
                    // passed.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_addH5DeviceChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addH5DeviceMsgResultListener(IH5DeviceMessageReceivedEvent listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded like addH5DeviceChangeListener: one binder, which may be null.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_addH5DeviceMsgResultListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unsubscribePrivateService(String deviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    // The uuid is the whole payload, and only an exception signals failure.
                    mRemote.transact(Stub.TRANSACTION_unsubscribePrivateService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resetRecentResultInfo(String deviceUUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceUUID);
                    // As with the other one-string calls, the uuid is written after the token and
                    // the caller waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_resetRecentResultInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
