/*
 * Supplies lists of card Block data for episodes and for the subject being played.
 */
package org.teldetix.video.dlan;

import java.util.List;

import org.velreren.basecard.v3.data.component.Block;

public interface IDlanDataLogic {
    List<Block> getEpisodeData();

    List<Block> getSubjectPlayingData();
}
