/*
 * Response wrapper pairing a code with a list of OnlyHeData.
 */
package common.model.OnlyHe;

import java.util.List;

public class OnlyHeRequestInfo {
    public String code;
    public List<OnlyHeData> data;
}
