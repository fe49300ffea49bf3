/*
 * Holds the render effect and the base and current field-of-view values reported by the player
 * core, either given directly or parsed from its JSON reply.
 */
package com.iqiyi.video.qyplayersdk.core.data.model;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class RenderAndPanoramaInfo {
    private double fovCurrent;
    private double fovBase;
    private int renderEffect = 0;

    public RenderAndPanoramaInfo(int renderEffect, double fovBase, double fovCurrent) {
        this.renderEffect = renderEffect;
        this.fovBase = fovBase;
        this.fovCurrent = fovCurrent;
    }

    public RenderAndPanoramaInfo(String renderAndPanoramaInfo) {
        init(renderAndPanoramaInfo);
    }

    private void init(String renderAndPanoramaInfo) {
        // Null or empty input leaves all three fields at 0.
        if (TextUtils.isEmpty(renderAndPanoramaInfo)) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            // Malformed JSON is logged and leaves the fields at their defaults rather than
            // throwing.
            jsonObject = new JSONObject(renderAndPanoramaInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return;
        }

        renderEffect = jsonObject.optInt("render_effect");
        // optInt gives 0 for a missing render_effect, but optDouble gives NaN for a missing fov
        // key, so a partial reply yields NaN rather than 0 for the field of view.
        fovBase = jsonObject.optDouble("fov_base");
        fovCurrent = jsonObject.optDouble("fov_current");
    }

    public int getRenderEffect() {
        return renderEffect;
    }

    public double getFovBase() {
        return fovBase;
    }

    public double getFovCurrent() {
        return fovCurrent;
    }
}
