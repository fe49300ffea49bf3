/*
 * Holds a name with an Integer id, which stays null until assigned.
 */
package module.web.model;

public class SwitchResListInfo {
    public String mResName;
    public Integer mResId;
}
