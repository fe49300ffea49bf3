/*
 * Drives the phone's Bluetooth adapter to carry network details in its visible name. buildBTName
 * packs an access point's IP, SSID and password into a name. broadcastBtName sets that name and
 * makes the phone discoverable for 300 seconds, and setOriginBlueToothName puts back the kept name
 * and ends discoverability. saveBluetoothName and checkBluetoothName keep the original name in
 * preferences and treat names starting with G@ or TVG as setup names. Scan mode and timeout are
 * changed through BluetoothAdapter methods looked up by reflection, on an adapter captured once
 * when the single instance is built.
 */
package common.manager;

import android.bluetooth.BluetoothAdapter;

import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.lang.reflect.Method;

import module.config.model.AccessPoint;

public class BlueToothManager {

    public static final String TAG = "BlueToothManager";
    private static BlueToothManager instance;
    /**
     * Null on hardware without Bluetooth; each method that uses it checks for null or catches the
     * failure.
     */
    private BluetoothAdapter bluetoothAdapter;

    private BlueToothManager() {
        if (isBluetoothSupported()){
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    /**
     * The adapter is read only when the instance is built, so a fresh one is taken only after
     * releaseData.
     */
    public static BlueToothManager getInstance() {
        if (instance == null) {
            instance = new BlueToothManager();
        }
        return instance;
    }

    public boolean isBluetoothSupported(){
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean startBluetooth() {
        boolean isSuccess = false;
        try {
            if (bluetoothAdapter != null) {
                // Asks the system to turn the radio on without a user prompt; true means the
                // request was accepted, not that Bluetooth is already on.
                isSuccess = bluetoothAdapter.enable();
                LogUtil.e(TAG, "start bluetooth ---" + isSuccess);

            } else {
                LogUtil.e(TAG, "don't support bluetooth---");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return isSuccess;
    }

    public boolean isBluetoothEnabled(){
        return bluetoothAdapter == null ? false : bluetoothAdapter.isEnabled();
    }

    //修改蓝牙名称的方法 G@|长度标记|dealIp|dealSsid|password
    public String buildBTName(final AccessPoint ap) {
        String changeBlueToothName;
        String ipstr = Utils.getDealIp((int) ap.clientIP, (int) ap.netmask);
        byte b = 36;
        LogUtil.e(TAG, "ap.clientIP===" + (int) ap.clientIP);
        LogUtil.e(TAG, "ap.netmask===" + (int) ap.netmask);
        LogUtil.e(TAG, "ap.ssid===" + ap.ssid);
        LogUtil.e(TAG, "DealIp===" + Utils.getDealIp((int) ap.clientIP, (int) ap.netmask));
        LogUtil.e(TAG, "DealSSID=====" + Utils.getDealSSID(ap.ssid));
        LogUtil.e(TAG, "ipstr = " + ipstr);
        LogUtil.e(TAG, "ap.password length =========== " + ap.password.length());

        // Marker after G@ records the length of ipstr: 2, 4, 6 and 8 characters give '$', '%', '&'
        // and the quote (codes 36 to 39), and any other length keeps the default 36, '$'. Example:
        // a 4-character ipstr X and processed SSID S give "G@%XS" followed by the password.
        switch (ipstr.length()) {
            case 2:
                b = '$';
                break;
            case 4:
                b = '%';
                break;
            case 6:
                b = '&';
                break;
            case 8:
                b = '\'';
                break;
        }
        // Parts are joined with no separators; only the marker tells where ipstr ends, and the
        // SSID and password lengths are not recorded. ap.password must be non-null, as the log
        // line above already reads its length.
        changeBlueToothName = "G@" + Utils.byte2AsciiString(b) + ipstr + Utils.getDealSSID(ap.ssid) + ap.password;
        LogUtil.e(TAG, "G@".length() + ":" + Utils.getDealIp((int) ap.clientIP, (int) ap.netmask).length() + ":" + Utils.getDealSSID(ap.ssid).length() + ":" + ap.password.length());
        LogUtil.e(TAG, "changeBlueToothName length ========== " + changeBlueToothName.length());
        return changeBlueToothName;
    }

    /**
     * Returns false when there is no adapter or setName is refused; only a successful rename makes
     * the phone discoverable.
     */
    public boolean broadcastBtName(String name){
        boolean isReNameSuccess = false;
        LogUtil.e(TAG, "传进来的名字长度----------------" + (name == null ? 0 : name.length()));
        if (bluetoothAdapter != null) {
            isReNameSuccess = bluetoothAdapter.setName(name);
            if(isReNameSuccess){
                // make this device discoverable
                setDiscoverableTimeout(300);
            }
        }
        return isReNameSuccess;
    }

    public void setOriginBlueToothName(){
        String originBlueToothName = PreferenceUtil.getmInstance().getBlueToothName();
        LogUtil.e(TAG, "originBlueToothName========" + originBlueToothName);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.setName(originBlueToothName);

            closeDiscoverableTimeout();

        }
    }

    /**
     * Both methods are looked up by reflection; if either is missing or refused, the exception is
     * printed and nothing else changes. The scan mode call makes the phone connectable and
     * discoverable for timeout seconds.
     */
    public void setDiscoverableTimeout(int timeout) {
        try {
            Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
            setDiscoverableTimeout.setAccessible(true);
            Method setScanMode =BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
            setScanMode.setAccessible(true);
            setDiscoverableTimeout.invoke(bluetoothAdapter, timeout);
            setScanMode.invoke(bluetoothAdapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as setDiscoverableTimeout, but with a timeout of 1 and the connectable-only scan
     * mode, so the phone stops being discoverable while staying connectable.
     */
    public void closeDiscoverableTimeout() {
        try {
            Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
            setDiscoverableTimeout.setAccessible(true);
            Method setScanMode =BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
            setScanMode.setAccessible(true);
            setDiscoverableTimeout.invoke(bluetoothAdapter, 1);
            setScanMode.invoke(bluetoothAdapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries to turn Bluetooth on without asking; true when the system took the request. Callers
     * ask the user through the system prompt when it didn't.
     */
    public boolean isSupportBT() {
        return startBluetooth();
    }

    /**
     * Keeps the phone's own Bluetooth name, which setOriginBlueToothName puts back after a setup
     * has renamed the adapter. A setup name is never kept.
     */
    public void saveBluetoothName() {
        if (bluetoothAdapter == null) {
            return;
        }
        String name = bluetoothAdapter.getName();
        if (!Utils.isEmptyOrNull(name) && !isSetupName(name)) {
            PreferenceUtil.getmInstance().setBlueToothName(name);
        }
    }

    /**
     * At start: a setup name left on the adapter (the app stopped during a setup) is replaced by
     * the kept name; otherwise the present name is kept.
     */
    public void checkBluetoothName() {
        if (bluetoothAdapter == null) {
            return;
        }
        String name = bluetoothAdapter.getName();
        String origin = PreferenceUtil.getmInstance().getBlueToothName();
        // When a setup name is present but nothing was kept, the name is left alone rather than
        // saving the setup name as the original.
        if (name != null && isSetupName(name)) {
            if (!Utils.isEmptyOrNull(origin)) {
                setOriginBlueToothName();
            }
        } else {
            saveBluetoothName();
        }
    }

    /**
     * G@ matches names built by buildBTName, and TVG is also treated as a setup prefix; name must
     * be non-null.
     */
    private boolean isSetupName(String name) {
        return name.startsWith("G@") || name.startsWith("TVG");
    }

    /**
     * Drops the shared instance; the next getInstance takes the adapter afresh.
     */
    public void releaseData() {
        // Does not restore the name or change discoverability.
        instance = null;
    }
}
