/*
 * Serializable holder for one collected picture entry, with all twelve fields kept as Strings and
 * set by name through plain setters. The sample above lists only seven of them. The other five,
 * areaName, no, community, memberId and hname, keep their default of null whenever a source leaves
 * them out. toString prints every field for logging.
 */
package com.prirevio.http.response.entity;

import java.io.Serializable;

public class CollectionPicture implements Serializable {

    /**
     * styleName : 简约
     * picture : http://203.0.113.10:8000/store/2016_10_26/img/homePic/7.jpg
     * thumcoverImg : http://203.0.113.10:8000/store/2016_10_26/img/homePic/7.jpg?imageView2/0/w/163/h/180
     * coverImg : http://203.0.113.10:8000/store/2016_10_26/img/homePic/7.jpg?imageView2/0/w/1080/h/720
     * styletempName : 2
     * collection : true
     * square : 200
     */

    private String styleName;
    /**
     * The full image location; in the sample, the two cover fields below point at the same image.
     */
    private String picture;
    /**
     * In the sample, this differs from picture only by an added query giving a width of 163 and a
     * height of 180.
     */
    private String thumcoverImg;
    /**
     * Follows the same pattern as thumcoverImg, with a query giving 1080 by 720 in the sample.
     */
    private String coverImg;
    private String areaName;
    private String no;
    private String styletempName;
    private String community;
    private String memberId;
    private String hname;
    /**
     * Text such as "true" in the sample, so a check must compare strings rather than booleans.
     */
    private String collection;
    /**
     * A numeric-looking value such as "200", kept as text.
     */
    private String square;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getThumcoverImg() {
        return thumcoverImg;
    }

    public void setThumcoverImg(String thumcoverImg) {
        this.thumcoverImg = thumcoverImg;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getStyletempName() {
        return styletempName;
    }

    public void setStyletempName(String styletempName) {
        this.styletempName = styletempName;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    /**
     * Prints every field, and a null field appears as the word null through string concatenation.
     */
    @Override
    public String toString() {
        return "CollectionPicture{" +
                "styleName='" + styleName + '\'' +
                ", picture='" + picture + '\'' +
                ", thumcoverImg='" + thumcoverImg + '\'' +
                ", coverImg='" + coverImg + '\'' +
                ", areaName='" + areaName + '\'' +
                ", no='" + no + '\'' +
                ", styletempName='" + styletempName + '\'' +
                ", community='" + community + '\'' +
                ", memberId='" + memberId + '\'' +
                ", hname='" + hname + '\'' +
                ", collection='" + collection + '\'' +
                ", square='" + square + '\'' +
                '}';
    }
}
