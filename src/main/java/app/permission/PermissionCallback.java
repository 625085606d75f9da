package app.permission;

/**
 * Receives the single outcome of a permission request; true means granted.
 */
public interface PermissionCallback {

    /**
     * 权限请求结果
     *
     * @param granted 是否授予
     */
    void onPermissionResult(boolean granted);

}
