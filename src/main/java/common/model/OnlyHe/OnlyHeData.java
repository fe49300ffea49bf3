/*
 * Groups a total with arrays of start/end points and star entries.
 */
package common.model.OnlyHe;

public class OnlyHeData {
    public long total;
    public StartEndPoint[] start_end_points;
    public StarInfo[] starInfos;

}
