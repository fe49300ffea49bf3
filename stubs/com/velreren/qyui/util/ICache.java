// Replacement for the base library's com.velreren.qyui.util.ICache (the library is not available):
// a key-value cache.
package com.velreren.qyui.util;

public interface ICache<K, V> {

    V get(K key);

    V putCache(K key, V value);

    V removeCache(K key);

    void clear();
}
