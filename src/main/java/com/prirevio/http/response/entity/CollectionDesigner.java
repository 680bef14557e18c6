package com.prirevio.http.response.entity;

/**
 * 收藏的设计师
 * One row of getCollectionDesigner's top-level list: a designer in the list's shape, of which the
 * adapter shows picture, memberName and signature. memberId is the designer number that
 * DesignerDetailActivity reads as "designerNo".
 */
public class CollectionDesigner extends DesignerEntity {
}
