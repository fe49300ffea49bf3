/*
 * Plain holder for one AR activity's settings: public string fields for the model class, label,
 * threshold, display kind, links and business parameters, plus local file paths, a launch priority
 * and an id. ARScanDataSource keeps a list of these and looks them up by model class and label.
 */
package com.iqiyi.android.ar.arscan;

public class ARAct {
    public String model_class;
    public String label;
    public String threshold;
    public String res_dl_tip;
    /**
     * Used as a file-name prefix: ARScanDataSource appends "showed" or "reddot" to it and tests
     * for that marker file.
     */
    public String guidPath;
    public String enter_kind;
    public String dynamic_kind;
    public String hd_title;
    public String dynamic_link;
    public String H5_link;
    public String video_colour;
    public String biz_plugin;
    public String biz_sub_id;
    public String biz_id;
    public String biz_params;
    public String biz_dynamic_params;
    public String biz_extend_params;

    public String window_pic;
    public String window_link;

    public String model_url;
    public String model_ver;

    public String displayPath;
    public String displayVerPath;
    public String modelPath;
    public String modelVerPath;
    public String actPath;

    public String modelFilePath;
    public String displayFilePath;

    public String transferData;
    public String biz_statistics;

    public int launchPrority;
    public int actId;

}
