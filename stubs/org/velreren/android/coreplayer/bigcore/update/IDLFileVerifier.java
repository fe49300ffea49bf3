/*
 * Replacement for the player kernel updater's check of a downloaded library archive.
 */
package org.velreren.android.coreplayer.bigcore.update;

public interface IDLFileVerifier {

    boolean verify(String zipFilePath, LibraryItem libObj, boolean shouldOverride);
}
