/*
 * Keeps one MobileMirror per connected mobile in an LruHashMap keyed by "address name", the same
 * key each mirror builds for itself. Both add methods insert only when the key is absent, so an
 * existing mirror and its handshake and data state survive a re-add. The remove methods only drop
 * map entries. Both disconnect methods and clear call each mirror's own disconnect, and clear then
 * empties the map. List queries copy the values and sort them case-insensitively by key, and
 * isFull compares that count with the configured maximum.
 */
package com.iqiyi.libble.core.server;

import com.iqiyi.libble.LibBleServer;
import com.iqiyi.libble.core.LruHashMap;
import com.iqiyi.libble.model.server.BluetoothLeMobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Connected terminal pool
 */
public class MobileMirrorPool {

    /** Full cache pool of the connected bluetooth device */
    private final LruHashMap<String, MobileMirror> MOBILE_MIRROR_MAP;

    /**
     * Capacity is read from the config once, at construction; a later config change does not
     * resize the map.
     */
    public MobileMirrorPool() {
        // The size of the LRU cache pool
        MOBILE_MIRROR_MAP = new LruHashMap<>(LibBleServer.getInstance().getBleConfig().getMaxConnectNum());
    }

    /**
     * Uses the given capacity instead of the config value; isFull still compares against the
     * config maximum.
     */
    public MobileMirrorPool(int maxConnectNum) {
        MOBILE_MIRROR_MAP = new LruHashMap<>(maxConnectNum);
    }

    /**
     * 添加镜像
     *
     * @param device 终端对象
     */
    public synchronized void addMobileMirror(BluetoothLeMobile device) {
        if (device == null) {
            return;
        }

        // Built exactly as MobileMirror builds its unique symbol, so lookups by device or by
        // mirror find the same entry.
        String uniqueSymbol = device.getAddress() + " " + device.getName();
        // A device already present keeps its existing mirror; no new mirror replaces its state.
        if (!MOBILE_MIRROR_MAP.containsKey(uniqueSymbol)) {
            MOBILE_MIRROR_MAP.put(uniqueSymbol, new MobileMirror(device));
        }
    }

    /**
     * 添加镜像
     *
     * @param mirror 镜像
     */
    public synchronized void addMobileMirror(MobileMirror mirror) {
        if (mirror == null) {
            return;
        }

        // A different mirror object with the same key is ignored.
        if (!MOBILE_MIRROR_MAP.containsKey(mirror.getUniqueSymbol())) {
            MOBILE_MIRROR_MAP.put(mirror.getUniqueSymbol(), mirror);
        }
    }

    /**
     * 删除镜像
     *
     * @param device 终端对象
     */
    public synchronized void removeMobileMirror(BluetoothLeMobile device) {
        if (device == null) {
            return;
        }

        // Only removes the entry; the mirror's disconnect and clear are not called here.
        String uniqueSymbol = device.getAddress() + " " + device.getName();
        if (MOBILE_MIRROR_MAP.containsKey(uniqueSymbol)) {
            MOBILE_MIRROR_MAP.remove(uniqueSymbol);
        }
    }

    /**
     * 删除镜像
     *
     * @param mobileMirror 镜像
     */
    public synchronized void removeMobileMirror(MobileMirror mobileMirror) {
        if (mobileMirror == null) {
            return;
        }

        if (MOBILE_MIRROR_MAP.containsKey(mobileMirror.getUniqueSymbol())) {
            MOBILE_MIRROR_MAP.remove(mobileMirror.getUniqueSymbol());
        }
    }

    /**
     * 移动终端是否已存在
     *
     * @param mobileMirror 镜像对象
     * @return true if contain, otherwise false.
     */
    public boolean isContainMobile(MobileMirror mobileMirror) {
        // Not synchronized, so it reads the map without holding the pool lock.
        return mobileMirror != null && MOBILE_MIRROR_MAP.containsKey(mobileMirror.getUniqueSymbol());
    }
    /**
     * 移动终端是否已存在
     *
     * @param bluetoothLeMobile 蓝牙终端
     * @return true if contain, otherwise false.
     */
    public boolean isContainMobile(BluetoothLeMobile bluetoothLeMobile) {
        // Same key format as addMobileMirror, so this matches a device added by either overload.
        return bluetoothLeMobile != null && MOBILE_MIRROR_MAP.containsKey(bluetoothLeMobile.getAddress() + " " + bluetoothLeMobile.getName());
    }

    public synchronized MobileMirror getMobileMirror(BluetoothLeMobile bluetoothLeMobile) {
        if (bluetoothLeMobile != null) {
            String uniqueSymbol = bluetoothLeMobile.getAddress() + " " + bluetoothLeMobile.getName();
            if (MOBILE_MIRROR_MAP.containsKey(uniqueSymbol)) {
                return MOBILE_MIRROR_MAP.get(uniqueSymbol);
            }
        }

        return null;
    }

    /**
     * 移动终端断开连接
     * @param bluetoothLeMobile 蓝牙终端
     */
    public synchronized void disconnect(BluetoothLeMobile bluetoothLeMobile) {
        // The containment check and the lookup run under the same pool lock, since both methods
        // lock this pool and the lock is reentrant.
        if (isContainMobile(bluetoothLeMobile)) {
            getMobileMirror(bluetoothLeMobile).disconnect();
        }
    }

    /**
     * 所有移动终端断开连接
     */
    public synchronized void disconnect() {
        // Each mirror clears its own messages and data map, then asks the service to disconnect;
        // the map itself is left as is.
        for (Map.Entry<String, MobileMirror> entry : MOBILE_MIRROR_MAP.entrySet()) {
            entry.getValue().disconnect();
        }
    }

    public synchronized void clear() {
        for (Map.Entry<String, MobileMirror> entry : MOBILE_MIRROR_MAP.entrySet()) {
            entry.getValue().disconnect();
        }

        // Emptied only after every mirror has been disconnected.
        MOBILE_MIRROR_MAP.clear();
    }

    /**
     * Returns the map field itself, so callers can read or change it without the pool lock.
     */
    public Map<String, MobileMirror> getMobileMirrorMap() {
        return MOBILE_MIRROR_MAP;
    }

    /**
     * Obtain the mirror image list
     *
     * @return mirrors sorted by unique symbol
     */
    public synchronized List<MobileMirror> getMobileMirrorList() {
        // The values are copied so sorting leaves the map untouched. With keys "b X" and "A Y",
        // compareToIgnoreCase puts "A Y" first.
        List<MobileMirror> mobileMirrorList = new ArrayList<>(MOBILE_MIRROR_MAP.values());
        // 根据 UniqueSymbol 排序
        Collections.sort(mobileMirrorList, new Comparator<MobileMirror>() {
            @Override
            public int compare(MobileMirror lhs, MobileMirror rhs) {
                return lhs.getUniqueSymbol().compareToIgnoreCase(rhs.getUniqueSymbol());
            }
        });
        return mobileMirrorList;
    }

    /**
     * Obtain the mobile phone list
     *
     * @return mobiles in mirror list order
     */
    public List<BluetoothLeMobile> getMobileList() {
        // Builds a new list on every call, in the sorted order of getMobileMirrorList.
        List<BluetoothLeMobile> mobileList = new ArrayList<>();
        List<MobileMirror> mobileMirrorList = getMobileMirrorList();
        for (MobileMirror mirror : mobileMirrorList) {
            if (mirror != null) {
                mobileList.add(mirror.getBluetoothLeMobile());
            }
        }

        return mobileList;
    }

    /**
     * is full
     *
     * @return true if full, otherwise false.
     */
    public boolean isFull() {
        // Builds and sorts the full list just to count it. With a configured maximum of 3 and
        // three mirrors it returns true, and adding a fourth would still leave it true.
        return getMobileMirrorList().size() >= LibBleServer.getInstance().getBleConfig().getMaxConnectNum();
    }
}
