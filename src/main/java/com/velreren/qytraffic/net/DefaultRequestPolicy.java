/*
 * Supplies fixed connection settings. apply copies the three getter values onto a request, so a
 * subclass that overrides one getter changes what apply sets.
 */
package com.velreren.qytraffic.net;

public class DefaultRequestPolicy implements RequestPolicy {

    @Override
    public void apply(HttpRequest request) {
        request.connectTimeout(getConnectTimeout());
        request.readTimeout(getReadTimeout());
        request.useCaches(getUseCaches());
    }

    @Override
    public int getConnectTimeout() {
        return 60000;
    }

    @Override
    public int getReadTimeout() {
        return 60000;
    }

    @Override
    public boolean getUseCaches() {
        return false;
    }
}
