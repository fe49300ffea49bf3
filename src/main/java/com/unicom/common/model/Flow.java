/*
 * Holds two integer values, a flow state and a flow province, behind getters and setters with no
 * further logic; both start at 0.
 */
package com.unicom.common.model;

/**
 * 功能：流量包 实体类
 */

public class Flow {

    private int flowState;
    private int flowProvince;

    public int getFlowState() {
        return flowState;
    }

    public void setFlowState(int flowState) {
        this.flowState = flowState;
    }

    public int getFlowProvince() {
        return flowProvince;
    }

    public void setFlowProvince(int flowProvince) {
        this.flowProvince = flowProvince;
    }
}
