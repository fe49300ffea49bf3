/*
 * Describes one permission request: its name, description, icon resource id and request code.
 */
package common.model;

public class PermissionData {
//    申请的权限名称
    public String permissionName;
//    权限描述
    public String permissionDescription;
//    需要该权限的位置对应的图标资源id
    public int iconResourceId;
//    申请此权限的请求码，请唯一，对应申请后的判断cod
    public int requestCode;
}
