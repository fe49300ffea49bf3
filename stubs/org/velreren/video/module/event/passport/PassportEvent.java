/*
 * Replacement for the sign-in module's event on the app's event bus: 1 signed in, 2 signed out,
 * 3 user details changed.
 */
package org.velreren.video.module.event.passport;

public class PassportEvent {
    public final int type;

    public PassportEvent(int type) {
        this.type = type;
    }
}
