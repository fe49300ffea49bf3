// Replacement for the base library's org.velreren.net.ratelimit.IDecryptModule (the library is not
// available): the module that decrypts rate-limit commands; it holds the keys that rate-limit
// probes are signed with.
package org.velreren.net.ratelimit;

public interface IDecryptModule {

    long[] getReservedKeys();
}
