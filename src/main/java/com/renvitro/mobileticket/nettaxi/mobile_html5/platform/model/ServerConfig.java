/*
 * Persisted record of one server's connection settings, mapped by the afinal annotations to the
 * server_system_config table with serverSystemConfigId as key column. Besides plain accessors,
 * buildUrl joins protocol, host, optional port, root and a relative path into a full URL, so those
 * fields must be set before it is called.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.model;

import com.by.utils.EmptyCheck;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "server_system_config")
public class ServerConfig implements Cloneable {
    @net.tsz.afinal.annotation.sqlite.Id(column = "server_system_config_id")
    private int serverSystemConfigId;
    private String serverSystemName;
    private String protocol;
    private String ipAddress;
    private String port;
    private String root;
    private String version;
    private String configXml;
    private String isDefault;

    public String getConfigXml() {
        return configXml;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String buildUrl(String url) {
        if (EmptyCheck.isBlank(url)) {
            return null;
        }
        StringBuilder sb = new StringBuilder(this.protocol);
        sb.append("://");
        sb.append(this.ipAddress);
        if (EmptyCheck.isBlank(this.port)) {
            sb.append("/");
        } else {
            sb.append(":");
            sb.append(this.port);
            sb.append("/");
        }
        sb.append(this.root);
        sb.append(url.startsWith("/") ? "" : "/");
        sb.append(url);
        return sb.toString();
    }

    public int getServerSystemConfigId() {
        return this.serverSystemConfigId;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getServerSystemName() {
        return this.serverSystemName;
    }

    public String getPort() {
        return this.port;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getRoot() {
        return this.root;
    }

    public String getVersion() {
        return this.version;
    }

    public void setConfigXml(String configXml) {
        this.configXml = configXml;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setServerSystemConfigId(int serverSystemConfigId) {
        this.serverSystemConfigId = serverSystemConfigId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setServerSystemName(String serverSystemName) {
        this.serverSystemName = serverSystemName;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
