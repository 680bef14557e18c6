package com.prirevio.http.response.entity.order;

import java.io.Serializable;

/**
 * 区域(城市)
 * One entry of createOrder's data.areaList; areaId is sent to getAreaSon and saveOrder.
 */
public class Area implements Serializable {

    private String areaId;//区域编号
    private String areaName;//区域名称

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
