// Stand-in for the in-house boot-screen ad client's cached server answer: the creatives to fetch
// ahead of time, each a map of its fields.
package com.norvabex.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BootScreenBundle {
    public List<Map<String, String>> adCreatives = new ArrayList<>();
    public List<Map<String, String>> adBackupCreatives = new ArrayList<>();
}
