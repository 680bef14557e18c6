package com.prirevio.http.response.entity.order;

import java.io.Serializable;

/**
 * 订单详情
 * Groups the parts of the getOrderDetail response; data.ServiceProject is parsed into Project.
 */
public class OrderDetail implements Serializable {

    /**
     * 订单包含的服务项目
     */
    public static class Project implements Serializable {

        private String name;//服务项目名称

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
