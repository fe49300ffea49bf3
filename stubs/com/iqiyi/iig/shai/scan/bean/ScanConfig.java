// Stand-in for the AR scan SDK's detector settings.
package com.iqiyi.iig.shai.scan.bean;

import com.iqiyi.iig.shai.detect.DetectionFeature;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScanConfig {
    public List<DetectionFeature> feature = new ArrayList<>();
    public Map<DetectionFeature, List<MappedByteBuffer>> modelBuffer;
    public String modelPath;
    public String licensePath;
    public String devicesId;
}
