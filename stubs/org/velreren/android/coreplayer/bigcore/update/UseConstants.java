/*
 * Replacement for the player kernel updater's constants base; its subclasses keep their own
 * constants and use none from here.
 */
package org.velreren.android.coreplayer.bigcore.update;

public class UseConstants {
}
