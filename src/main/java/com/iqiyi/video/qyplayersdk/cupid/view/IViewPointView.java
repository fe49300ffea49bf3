/*
 * Declares the view contract for view-point ads. The model arrives as a map of ad lists under
 * integer keys, and the view is shown by view-point type and repositioned with a landscape
 * location.
 */
package com.iqiyi.video.qyplayersdk.cupid.view;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ViewPointAD;
import com.iqiyi.video.qyplayersdk.cupid.view.viewpoint.GPhoneViewPointView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视点广告view
 */
public interface IViewPointView extends IBaseView {
    void updateAdModel(HashMap<Integer, ArrayList<CupidAD<ViewPointAD>>> pointData);

    void showView(GPhoneViewPointView.ViewPointType viewPointType);

    void updateViewLocation(int landViewLocation);
}
