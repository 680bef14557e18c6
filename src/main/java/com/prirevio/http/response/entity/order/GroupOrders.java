/*
 * Serializable record for one order in a list of orders: nine string fields plus LogList, a list
 * of ChildOrders. Getters and setters pass values through unchanged, and toString prints every
 * field for logging.
 */
package com.prirevio.http.response.entity.order;

import java.io.Serializable;
import java.util.List;

/**
 * 所有的订单列表的实体类
 */
public class GroupOrders implements Serializable {
    /**
     * The field name starts with a capital letter, so setLogList assigns it without this.
     */
    private List<ChildOrders> LogList;
    private String createdon;//创建时间
    private String designerName;//设计师名称
    private String no;//订单编号
    private String picture;//设计师照片
    /**
     * The amount is kept as text, so any numeric parsing or formatting is left to whoever reads
     * it.
     */
    private String sellAmount;//计划金额
    /**
     * The status is held as a string code, not an enum, and nothing here checks its value.
     */
    private String serviceOrderStatusNo;//服务订单状态编号
    private String sname;//订单名称
    private String telephone;//订单服务电话
    private String typeName;//设计阶段

    @Override
    public String toString() {
        // Builds one line holding all ten fields; LogList is rendered through its own toString,
        // and a null field prints as the word null.
        return "GroupOrders{" +
                "LogList=" + LogList +
                ", createdon='" + createdon + '\'' +
                ", designerName='" + designerName + '\'' +
                ", no='" + no + '\'' +
                ", picture='" + picture + '\'' +
                ", sellAmount='" + sellAmount + '\'' +
                ", serviceOrderStatusNo='" + serviceOrderStatusNo + '\'' +
                ", sname='" + sname + '\'' +
                ", telephone='" + telephone + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }

    public List<ChildOrders> getLogList() {
        return LogList;
    }

    public void setLogList(List<ChildOrders> logList) {
        // Stores the caller's list reference as given, so later changes made through that list
        // show up here too.
        LogList = logList;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSellAmount() {
        return sellAmount;
    }

    public void setSellAmount(String sellAmount) {
        this.sellAmount = sellAmount;
    }

    public String getServiceOrderStatusNo() {
        return serviceOrderStatusNo;
    }

    public void setServiceOrderStatusNo(String serviceOrderStatusNo) {
        this.serviceOrderStatusNo = serviceOrderStatusNo;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
