package com.prirevio.http.response.entity;

/**
 * 设计师搜索结果
 * One row of getDesignerSearch's data.list: a designer in the list's shape, of which the search
 * shows picture and memberName. memberId is passed on as "designerNo".
 */
public class DesignerSearchEntity extends DesignerEntity {
}
