/*
 * Holds the BLE server settings, each starting from its default in BleServerConstant: command
 * timeout and retry interval, connection cap, mirror-pool strategy flag, advertising name, mode,
 * timeout and power, and handshake. Callers chain the setters, since each returns the same
 * instance, and read values back through the getters. No setter checks its argument, so zero,
 * negative or null values are stored exactly as given. The object holds no other state and needs
 * no call order.
 */
package com.iqiyi.libble.common.server;

import static com.iqiyi.libble.common.server.BleServerConstant.*;

public class BleServerConfig {

    /**
     * bitmap
     */
    private int mBitmap = DEFAULT_BITMAP;

    /**
     * 指令执行等待超时时间
     */
    private int mOperateTimeout = DEFAULT_OPERATE_TIMEOUT;

    /**
     * 指令执行失败重试间隔
     */
    private int mOperateRetryInterval = DEFAULT_OPERATE_RETRY_INTERVAL;

    /**
     * 最大连接个数
     */
    private int mMaxConnectNum = DEFAULT_MAX_CONNECT_NUM;

    /**
     * 镜像池存储策略是否是lru
     */
    private boolean mIsLruMirrorPoolSupport = DEFAULT_IS_LRU_MIRROR_POOL_SUPPORT;

    /**
     * 广播名称
     */
    private String mAdvertiseName = DEFAULT_ADVERTISE_NAME;

    /**
     * 广播模式
     */
    private int mAdvertiseMode = DEFAULT_ADVERTISE_MODE;

    /**
     * 广播超时时间
     */
    private int mAdvertiseTimeout = DEFAULT_ADVERTISE_TIMEOUT;

    /**
     * 广播发送功率
     */
    private int mAdvertiseTxPower = DEFAULT_ADVERTISE_TX_POWER;

    /**
     * 是否支持握手
     */
    private boolean mIsHandshakeSupport = DEFAULT_IS_HANDSHAKE_SUPPORT;

    /**
     * Returns the bitmap as last set, which is 0 by default because DEFAULT_BITMAP is 0b0000.
     */
    public int getBitmap() {
        return mBitmap;
    }

    public BleServerConfig setBitmap(int bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public int getOperateTimeout() {
        return mOperateTimeout;
    }

    /**
     * Stores the timeout with no check for zero or negative values; the default is 5000.
     */
    public BleServerConfig setOperateTimeout(int operateTimeout) {
        this.mOperateTimeout = operateTimeout;
        return this;
    }

    public int getOperateRetryInterval() {
        return mOperateRetryInterval;
    }

    /**
     * Same chaining pattern as the other setters; the default interval is 1000.
     */
    public BleServerConfig setOperateRetryInterval(int operateRetryInterval) {
        this.mOperateRetryInterval = operateRetryInterval;
        return this;
    }

    public int getMaxConnectNum() {
        return mMaxConnectNum;
    }

    /**
     * Writes the field that getMaxConnectNum reads, so the two names refer to one value; the
     * default cap is 2.
     */
    public BleServerConfig setMaxConnectCount(int maxConnectCount) {
        mMaxConnectNum = maxConnectCount;
        return this;
    }

    public String getAdvertiseName() {
        return mAdvertiseName;
    }

    /**
     * Sets the mirror pool storage strategy flag, which is true by default.
     */
    public BleServerConfig setIsLruMirrorPoolSupport(boolean isLruMirrorPoolSupport) {
        mIsLruMirrorPoolSupport = isLruMirrorPoolSupport;
        return this;
    }

    public boolean getIsLruMirrorPoolSupport() {
        return mIsLruMirrorPoolSupport;
    }

    /**
     * Stores the name without a null or length check; the default is "DSG".
     */
    public BleServerConfig setAdvertiseName(String advertiseName) {
        mAdvertiseName = advertiseName;
        return this;
    }

    public int getAdvertiseMode() {
        return mAdvertiseMode;
    }

    /**
     * Meant for one of the *_ADVERTISE_MODE values 0 to 2, but any int is accepted; the default is
     * LOW_LATENCY_ADVERTISE_MODE.
     */
    public BleServerConfig setAdvertiseMode(int advertiseMode) {
        mAdvertiseMode = advertiseMode;
        return this;
    }

    public int getAdvertiseTimeout() {
        return mAdvertiseTimeout;
    }

    /**
     * The default of 0 comes from DEFAULT_ADVERTISE_TIMEOUT.
     */
    public BleServerConfig setAdvertiseTimeout(int advertiseTimeout) {
        mAdvertiseTimeout = advertiseTimeout;
        return this;
    }

    public int getAdvertiseTxPower() {
        return mAdvertiseTxPower;
    }

    /**
     * Meant for one of the *_ADVERTISE_TX_POWER levels 0 to 3, but any int is stored; the default
     * is the highest level, 3.
     */
    public BleServerConfig setAdvertiseTxPower(int advertiseTxPower) {
        mAdvertiseTxPower = advertiseTxPower;
        return this;
    }

    public boolean getIsHandshakeSupport() {
        return mIsHandshakeSupport;
    }

    /**
     * Handshake is enabled by default.
     */
    public BleServerConfig setIsHandshakeSupport(boolean handshakeSupport) {
        mIsHandshakeSupport = handshakeSupport;
        return this;
    }
}
