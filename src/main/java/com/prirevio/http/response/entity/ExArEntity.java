/*
 * Holds a flat set of twelve text fields for one item, with bean-style accessors and a toString
 * that lists all twelve in declaration order. Nothing is validated or converted, and unset fields
 * stay null.
 */
package com.prirevio.http.response.entity;

import java.io.Serializable;

public class ExArEntity  implements Serializable{

    private String areaName;
    private String collection;
    private String community;
    private String hName;
    /**
     * A String rather than a boolean, so readers must compare its text and treat null as a
     * separate case. Its getter is getIsCollection, not the boolean-style isIsCollection.
     */
    private String isCollection;
    private String memberId;
    private String no;
    private String picture;
    private String square;
    private String styleName;
    private String styleTempName;
    private String thumcoverImg;

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null' and cannot be told apart from the
        // literal text "null".
        return "ExArEntity{" +
                "areaName='" + areaName + '\'' +
                ", collection='" + collection + '\'' +
                ", community='" + community + '\'' +
                ", hName='" + hName + '\'' +
                ", isCollection='" + isCollection + '\'' +
                ", memberId='" + memberId + '\'' +
                ", no='" + no + '\'' +
                ", picture='" + picture + '\'' +
                ", square='" + square + '\'' +
                ", styleName='" + styleName + '\'' +
                ", styleTempName='" + styleTempName + '\'' +
                ", thumcoverImg='" + thumcoverImg + '\'' +
                '}';
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    /**
     * The lowercase h keeps the Java Beans property name as hName. A method named getHName would
     * instead give the property HName, because the introspector leaves a name unchanged when its
     * first two letters are capitals.
     */
    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getStyleTempName() {
        return styleTempName;
    }

    public void setStyleTempName(String styleTempName) {
        this.styleTempName = styleTempName;
    }

    public String getThumcoverImg() {
        return thumcoverImg;
    }

    public void setThumcoverImg(String thumcoverImg) {
        this.thumcoverImg = thumcoverImg;
    }
}
