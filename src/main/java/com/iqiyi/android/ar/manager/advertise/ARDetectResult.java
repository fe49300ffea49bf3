/*
 * A plain holder for one detection: model class, label, priority, probability and any face scan
 * beans, with an empty bean list to start.
 */
package com.iqiyi.android.ar.manager.advertise;

import com.iqiyi.iig.shai.scan.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

public class ARDetectResult {
    public String model_class;
    public String label;
    public int priority;
    public List<ResponseBean.FaceScanBean> faceScanBeans = new ArrayList<>();
    public float prob;
}
