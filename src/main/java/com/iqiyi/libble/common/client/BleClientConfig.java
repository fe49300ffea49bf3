/*
 * Holds BLE client settings. The constructor seeds them from BleClientConstant, and each setter
 * returns this, so calls chain, as in new
 * BleClientConfig().setScanTimeout(10000).setConnectRetryCount(5). Setters store values exactly as
 * given, with no range checks, so zero or negative values pass through unchanged.
 */
package com.iqiyi.libble.common.client;

/**
 * BLE Client Config.
 */
public class BleClientConfig {
    private int mBitmap;
    private int mScanTimeout;
    private int mConnectTimeout;
    private int mConnectRetryCount;
    private int mConnectRetryInterval;
    /**
     * Timeout, retry count and retry interval come in three independent sets: one for connecting,
     * one for discovering services and one for other operations.
     */
    private int mDiscoverServicesTimeout;
    private int mDiscoverServicesRetryCount;
    private int mDiscoverServicesRetryInterval;
    private int mOperateTimeout;
    private int mOperateRetryCount;
    private int mOperateRetryInterval;
    private int mMaxConnectNum;
    /**
     * Holds one of BleClientConstant's transport values: TRANSPORT_AUTO 0, TRANSPORT_BREDR 1 or
     * TRANSPORT_LE 2. The setter does not check the range.
     */
    private int mGattTransport;
    /**
     * Defaults to 3 from DEFAULT_CONNECTION_PRIORITY. The priority values named in
     * BleClientConstant are 1 for high, 0 for balanced and 2 for low power.
     */
    private int mConnectionPriority;
    private long mDynamicConnectionPriorityThreshold;
    private int mDynamicConnectionPriorityInterval;
    private boolean mIsHandshakeSupport;

    /**
     * Copies every default from BleClientConstant. These include a scan timeout of 30000 and a
     * connect timeout of 35000. The connect, discover and operate retry counts are 3 each, with
     * intervals of 1000. Max connections is 1, the transport is TRANSPORT_LE (2) and handshake
     * support is true.
     */
    public BleClientConfig() {
        this.mBitmap = BleClientConstant.DEFAULT_BITMAP;
        this.mScanTimeout = BleClientConstant.DEFAULT_SCAN_TIMEOUT;
        this.mConnectTimeout = BleClientConstant.DEFAULT_CONN_TIMEOUT;
        this.mConnectRetryCount = BleClientConstant.DEFAULT_CONN_RETRY_COUNT;
        this.mConnectRetryInterval = BleClientConstant.DEFAULT_CONN_RETRY_INTERVAL;
        this.mDiscoverServicesTimeout = BleClientConstant.DEFAULT_DISCOVER_SERVICES_TIMEOUT;
        this.mDiscoverServicesRetryCount = BleClientConstant.DEFAULT_DISCOVER_SERVICES_RETRY_COUNT;
        this.mDiscoverServicesRetryInterval = BleClientConstant.DEFAULT_DISCOVER_SERVICES_RETRY_INTERVAL;
        this.mOperateTimeout = BleClientConstant.DEFAULT_OPERATE_TIMEOUT;
        this.mOperateRetryCount = BleClientConstant.DEFAULT_OPERATE_RETRY_COUNT;
        this.mOperateRetryInterval = BleClientConstant.DEFAULT_OPERATE_RETRY_INTERVAL;
        this.mMaxConnectNum = BleClientConstant.DEFAULT_MAX_CONNECT_NUM;
        this.mGattTransport = BleClientConstant.DEFAULT_GATT_TRANSPORT;
        this.mConnectionPriority = BleClientConstant.DEFAULT_CONNECTION_PRIORITY;
        this.mDynamicConnectionPriorityThreshold = BleClientConstant.DEFAULT_DYNAMIC_CONNECTION_PRIORITY_THRESHOLD;
        this.mDynamicConnectionPriorityInterval = BleClientConstant.DEFAULT_DYNAMIC_CONNECTION_PRIORITY_INTERVAL;
        this.mIsHandshakeSupport = BleClientConstant.DEFAULT_IS_HANDSHAKE_SUPPORT;
    }

    public int getBitmap() {
        return mBitmap;
    }

    public BleClientConfig setBitmap(int bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public int getScanTimeout() {
        return mScanTimeout;
    }

    public BleClientConfig setScanTimeout(int timeout) {
        mScanTimeout = timeout;
        return this;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public BleClientConfig setConnectTimeout(int timeout) {
        mConnectTimeout = timeout;
        return this;
    }

    public int getConnectRetryCount() {
        return mConnectRetryCount;
    }

    public BleClientConfig setConnectRetryCount(int count) {
        mConnectRetryCount = count;
        return this;
    }

    public int getConnectRetryInterval() {
        return mConnectRetryInterval;
    }

    public BleClientConfig setConnectRetryInterval(int interval) {
        mConnectRetryInterval = interval;
        return this;
    }

    public int getDiscoverServicesTimeout() {
        return mDiscoverServicesTimeout;
    }

    public BleClientConfig setDiscoverServicesTimeout(int timeout) {
        mDiscoverServicesTimeout = timeout;
        return this;
    }

    public int getDiscoverServicesRetryCount() {
        return mDiscoverServicesRetryCount;
    }

    public BleClientConfig setDiscoverServicesRetryCount(int count) {
        mDiscoverServicesRetryCount = count;
        return this;
    }

    public int getDiscoverServicesRetryInterval() {
        return mDiscoverServicesRetryInterval;
    }

    public BleClientConfig setDiscoverServicesRetryInterval(int interval) {
        mDiscoverServicesRetryInterval = interval;
        return this;
    }

    public int getOperateTimeout() {
        return mOperateTimeout;
    }

    public BleClientConfig setOperateTimeout(int timeout) {
        mOperateTimeout = timeout;
        return this;
    }

    public int getOperateRetryCount() {
        return mOperateRetryCount;
    }

    public BleClientConfig setOperateRetryCount(int count) {
        mOperateRetryCount = count;
        return this;
    }

    public int getOperateRetryInterval() {
        return mOperateRetryInterval;
    }

    public BleClientConfig setOperateRetryInterval(int interval) {
        mOperateRetryInterval = interval;
        return this;
    }

    public int getMaxConnectNum() {
        return mMaxConnectNum;
    }

    /**
     * Despite the Count name, it writes mMaxConnectNum, the value that getMaxConnectNum returns.
     */
    public BleClientConfig setMaxConnectCount(int count) {
        mMaxConnectNum = count;
        return this;
    }

    public int getGattTransport() {
        return mGattTransport;
    }

    public BleClientConfig setGattTransport(int transport) {
        mGattTransport = transport;
        return this;
    }

    public int getConnectionPriority() {
        return mConnectionPriority;
    }

    public BleClientConfig setConnectionPriority(int priority) {
        mConnectionPriority = priority;
        return this;
    }

    public long getDynamicConnectionPriorityThreshold() {
        return mDynamicConnectionPriorityThreshold;
    }

    /**
     * Takes an int, which widens to long, so once set the threshold stays within int range. Only a
     * new config returns it to the Long.MAX_VALUE default.
     */
    public BleClientConfig setDynamicConnectionPriorityThreshold(int threshold) {
        mDynamicConnectionPriorityThreshold = threshold;
        return this;
    }

    public int getDynamicConnectionPriorityInterval() {
        return mDynamicConnectionPriorityInterval;
    }

    /**
     * Defaults to 2000 through DEFAULT_DYNAMIC_CONNECTION_PRIORITY_INTERVAL, and is stored as
     * given.
     */
    public BleClientConfig setDynamicConnectionPriorityInterval(int interval) {
        mDynamicConnectionPriorityInterval = interval;
        return this;
    }

    /**
     * Defaults to true through DEFAULT_IS_HANDSHAKE_SUPPORT.
     */
    public boolean getIsHandshakeSupport() {
        return mIsHandshakeSupport;
    }

    /**
     * Returns this like every other setter, so it can end or continue a chain.
     */
    public BleClientConfig setIsHandshakeSupport(boolean isHandshakeSupport) {
        mIsHandshakeSupport = isHandshakeSupport;
        return this;
    }
}
