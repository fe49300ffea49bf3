// Stand-in for the React Native page SDK (no JavaScript runtime here): where the SDK's log lines go.
package com.velreren.qyreact.utils;

public interface IQYReactLogger {
    void i(Object... msg);

    void e(Object... msg);

    void d(Object... msg);
}
