/*
 * Holds three text fields, with accessors and a toString that quotes each value. It does not
 * implement Serializable, so writing it with ObjectOutputStream, directly or inside another
 * serialized object, throws NotSerializableException.
 */
package com.prirevio.http.response.entity;

public class Update {

    private String downloadUrl;
    private String updateInstall;
    private String remark;

    @Override
    public String toString() {
        return "Update{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", updateInstall='" + updateInstall + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateInstall() {
        return updateInstall;
    }

    public void setUpdateInstall(String updateInstall) {
        this.updateInstall = updateInstall;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
