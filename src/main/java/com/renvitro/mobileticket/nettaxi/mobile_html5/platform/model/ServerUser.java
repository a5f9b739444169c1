/*
 * Persisted record of one user account for a server system, mapped by the afinal annotations to
 * the server_system_user table with serverSystemUserId as key column. It holds login fields, a
 * display name, and company, department and role ids with their names, all through plain getters
 * and setters with no validation. The isValidate and isDefault flags are kept as strings, so code
 * reading them must compare text values rather than booleans.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "server_system_user")
public class ServerUser implements Cloneable {
    @net.tsz.afinal.annotation.sqlite.Id(column = "server_system_user_id")
    private int serverSystemUserId;
    /**
     * Plain int link to a server system; left unset it reads as 0, whereas the String fields read
     * as null.
     */
    private int serverSystemId;
    private String userName;
    /**
     * Kept and persisted exactly as set; this class does no hashing or masking of its own.
     */
    private String password;
    private String trueName;
    /**
     * These ids are Strings, unlike the two int ids above.
     */
    private String companyId;
    private String companyName;
    private String departmentId;
    private String departmentName;
    private String roleId;
    private String roleName;
    /**
     * Flags stored as free text; which values count as set is decided by callers, not here.
     */
    private String isValidate;
    private String isDefault;

    public String getCompanyId() {
        return this.companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getDepartmentId() {
        return this.departmentId;
    }

    public String getDepartmentName() {
        return this.departmentName;
    }

    public String getIsDefault() {
        return this.isDefault;
    }

    public String getIsValidate() {
        return this.isValidate;
    }

    public String getPassword() {
        return this.password;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public int getServerSystemId() {
        return this.serverSystemId;
    }

    public int getServerSystemUserId() {
        return this.serverSystemUserId;
    }

    public String getTrueName() {
        return this.trueName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsValidate(String isValidate) {
        this.isValidate = isValidate;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerSystemId(int serverSystemId) {
        this.serverSystemId = serverSystemId;
    }

    public void setServerSystemUserId(int serverSystemUserId) {
        this.serverSystemUserId = serverSystemUserId;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
