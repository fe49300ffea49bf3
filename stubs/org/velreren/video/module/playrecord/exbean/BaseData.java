/*
 * Replacement for the play record module's record base: a record is known by its id.
 */
package org.velreren.video.module.playrecord.exbean;

public interface BaseData {

    String getID();
}
