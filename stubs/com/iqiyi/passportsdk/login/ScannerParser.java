package com.iqiyi.passportsdk.login;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: reads which device showed a scanned login QR code.
 */
public class ScannerParser {

    /**
     * The device: agent_group 1 phone, 2 TV box, 3 computer; its agent type and name.
     */
    public static class ScannedTerminal {
        public int agent_group;
        public String agenttype;
        public String deviceName;
    }

    public static ScannedTerminal parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        ScannedTerminal terminal = new ScannedTerminal();
        terminal.agent_group = data.optInt("agent_group", 1);
        terminal.agenttype = data.optString("agenttype");
        terminal.deviceName = data.optString("deviceName");
        return terminal;
    }
}
