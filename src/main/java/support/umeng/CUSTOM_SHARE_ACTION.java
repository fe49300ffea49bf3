package support.umeng;

/**
 * Share panel items that are handled by the app itself rather than by a share platform.
 */
public enum CUSTOM_SHARE_ACTION {
    COPY_LINK
}
