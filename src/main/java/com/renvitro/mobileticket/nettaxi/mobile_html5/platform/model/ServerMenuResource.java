/*
 * Persisted record, mapped by the afinal annotations to the server_system_menu_resource table,
 * that ties a menu code and a use type to a local file name under a server configuration id. It
 * only carries data through getters and setters; nothing here checks or looks up the related
 * ServerConfig.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "server_system_menu_resource")
public class ServerMenuResource {
    @net.tsz.afinal.annotation.sqlite.Id(column = "server_system_menu_resource_id")
    private int serverSystemMenuResourceId;
    /**
     * Plain int, so a record never given a configuration id reads as 0.
     */
    private int serverSystemConfigId;
    private String localFileName;
    private String menuCode;
    private String useType;

    public String getLocalFileName() {
        return this.localFileName;
    }

    public String getMenuCode() {
        return this.menuCode;
    }

    public int getServerSystemConfigId() {
        return this.serverSystemConfigId;
    }

    public int getServerSystemMenuResourceId() {
        return this.serverSystemMenuResourceId;
    }

    public String getUseType() {
        return this.useType;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setServerSystemConfigId(int serverSystemConfigId) {
        this.serverSystemConfigId = serverSystemConfigId;
    }

    public void setServerSystemMenuResourceId(int serverSystemMenuResourceId) {
        this.serverSystemMenuResourceId = serverSystemMenuResourceId;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
