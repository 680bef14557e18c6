/*
 * Plain serializable holder for a designer's name, number and picture string, each read and
 * written through a matching getter and setter with no checks, so any of them may be null.
 */
package com.prirevio.http.response.entity.order;

import java.io.Serializable;

/**
 * 设计师
 */
public class Designer implements Serializable {
    private String designerName;//设计师名称
    private String designerNo;//设计师编号
    private String picture;//设计师头像


    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerNo() {
        return designerNo;
    }

    public void setDesignerNo(String designerNo) {
        this.designerNo = designerNo;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
