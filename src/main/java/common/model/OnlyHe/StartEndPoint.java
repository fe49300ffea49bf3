/*
 * A pair of long values, start and end, with no checks between them.
 */
package common.model.OnlyHe;

public class StartEndPoint {
    public long start;
    public long end;

}
