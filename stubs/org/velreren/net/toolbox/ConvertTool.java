// Replacement for the base library's org.velreren.net.toolbox.ConvertTool (the library is not
// available): decodes reply bytes as text (in the reply's charset, UTF-8 when it names none or an
// unknown one) or as a JSON object (null when the text is no JSON object).
package org.velreren.net.toolbox;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ConvertTool {

    private ConvertTool() {
    }

    public static String convertToString(byte[] data, String encoding) {
        if (data == null) {
            return null;
        }
        Charset charset = StandardCharsets.UTF_8;
        if (!TextUtils.isEmpty(encoding)) {
            try {
                charset = Charset.forName(encoding);
            } catch (Exception ignored) {
                // unknown charset name: keep UTF-8
            }
        }
        return new String(data, charset);
    }

    public static JSONObject convertToJSONObject(byte[] data, String encoding) {
        String text = convertToString(data, encoding);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text.trim());
        } catch (JSONException e) {
            return null;
        }
    }
}
