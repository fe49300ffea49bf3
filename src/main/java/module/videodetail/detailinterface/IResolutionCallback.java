/*
 * Callback interface that hands one list of integers to its implementer.
 */
package module.videodetail.detailinterface;

import java.util.List;

public interface IResolutionCallback {
    void resolutionCallback(List<Integer> resolutionList);
}
