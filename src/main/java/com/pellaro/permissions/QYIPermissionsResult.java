package com.pellaro.permissions;

/**
 * 权限申请结果
 */
public interface QYIPermissionsResult {
    /** 权限都已授予 */
    void passPermissons();

    /** 有权限被拒绝 */
    void forbitPermissons();
}
