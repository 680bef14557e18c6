package com.prirevio.http.response.entity;

import java.io.Serializable;

/**
 * 房屋面积区间
 * One entry of Static.data's list. id is sent as the order's squareType, name is shown in the
 * picker.
 */
public class Square implements Serializable {

    private String id;//面积编号
    private String name;//面积区间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Square{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
