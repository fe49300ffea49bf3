// Replacement for the base library's com.velreren.qyui.style.provider.IStyleProviderManager (the
// library is not available): holds a theme's style providers by name, the one in use, and the
// observers told when it changes.
package com.velreren.qyui.style.provider;

import com.velreren.qyui.util.Observer;

import java.util.concurrent.ConcurrentHashMap;

public interface IStyleProviderManager {

    IStyleProvider getCurrentStyleProvider();

    void setCurrentStyleProvider(IStyleProvider styleProvider);

    void setCurrentStyleProvider(String styleProvider);

    void putStyleProvider(IStyleProvider styleProvider);

    IStyleProvider getStyleProvider(String name);

    ConcurrentHashMap<String, IStyleProvider> getStyleProviders();

    void removeStyleProvider(String styleProvider);

    void removeAllElements();

    void registerStyleChangeObserver(Observer<IStyleProvider> observer);

    void unregisterStyleChangeObserver(Observer<IStyleProvider> observer);
}
