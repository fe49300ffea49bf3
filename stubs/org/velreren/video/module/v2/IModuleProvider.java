/*
 * Replacement for the module framework (second version): builds a module when it is first asked
 * for.
 */
package org.velreren.video.module.v2;

public interface IModuleProvider {

    Object get(String key);
}
