/*
 * Holds three text fields behind bean accessors; the fields sit after the methods, which Java
 * allows, and getREMARKS gives the bean property REMARKS because leading capitals keep their case.
 */
package com.prirevio.http.response.entity;

import java.io.Serializable;

public class House implements Serializable {
    private String REMARKS;

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public String getPictureSetNo() {
        return pictureSetNo;
    }

    public void setPictureSetNo(String pictureSetNo) {
        this.pictureSetNo = pictureSetNo;
    }

    public String getThumimg() {
        return thumimg;
    }

    public void setThumimg(String thumimg) {
        this.thumimg = thumimg;
    }

    private String pictureSetNo;
    private String thumimg;
}
