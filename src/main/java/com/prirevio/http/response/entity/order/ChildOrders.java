package com.prirevio.http.response.entity.order;

import java.io.Serializable;

/**
 * 订单的处理记录
 * One entry of GroupOrders.LogList; entry 0 is the order's current step. Serializable because
 * GroupOrders travels in an Intent with its list. createdon is "yyyy-MM-dd HH:mm:ss".
 */
public class ChildOrders implements Serializable {

    private String serviceOrderNo;//订单编号
    private String createdon;//处理时间
    private String dealStatus;//处理状态
    private String dealContent;//处理内容

    public String getServiceOrderNo() {
        return serviceOrderNo;
    }

    public void setServiceOrderNo(String serviceOrderNo) {
        this.serviceOrderNo = serviceOrderNo;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getDealContent() {
        return dealContent;
    }

    public void setDealContent(String dealContent) {
        this.dealContent = dealContent;
    }

    @Override
    public String toString() {
        return "ChildOrders{" +
                "serviceOrderNo='" + serviceOrderNo + '\'' +
                ", createdon='" + createdon + '\'' +
                ", dealStatus='" + dealStatus + '\'' +
                ", dealContent='" + dealContent + '\'' +
                '}';
    }
}
