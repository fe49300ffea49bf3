/*
 * Holds the app's custom permission names as string constants in the nested permission class, so
 * code can refer to them without repeating the literal strings.
 */
package tv.landerel.androidphone;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "tv.landerel.androidphone.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "tv.landerel.androidphone.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "tv.landerel.androidphone.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "tv.landerel.androidphone.permission.PUSH_WRITE_PROVIDER";

    public static final String TT_PANGOLIN = "tv.landerel.androidphone.openadsdk.permission.TT_PANGOLIN";
  }
}
