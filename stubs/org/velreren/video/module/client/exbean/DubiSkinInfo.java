/*
 * Replacement for the client module's Dolby skin data; the player only passes it on.
 */
package org.velreren.video.module.client.exbean;

public class DubiSkinInfo {
}
