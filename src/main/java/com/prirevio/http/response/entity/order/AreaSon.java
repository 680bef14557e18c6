package com.prirevio.http.response.entity.order;

/**
 * 区域下的区县
 * One entry of getAreaSon's data.list; it has the same fields as Area, and its areaId is sent to
 * saveOrder as the district number.
 */
public class AreaSon extends Area {
}
