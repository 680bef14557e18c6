/*
 * Groups two lists: PictureList items carrying an image, a thumbnail, a scale, remarks and a room
 * type, and PictureSetEntity items carrying the set-level fields. The outer lists are public
 * fields with no accessors, while the two nested static classes use private fields with getters
 * and setters. All three classes implement Serializable, so the whole graph can be written with
 * Java serialization as long as the lists assigned are serializable too. The outer toString
 * delegates to each list, and through it to each element.
 */
package com.prirevio.http.response.entity;

import java.io.Serializable;
import java.util.List;

public class ExampleDetail implements Serializable {
    /**
     * Public and mutable: callers read and assign it directly, and it is null until someone does.
     * With no getter, the Java Beans introspector reports no pictureList property.
     */
    public List<PictureList> pictureList;
    /**
     * Despite its singular name, this holds a List, which may be null or empty.
     */
    public List<PictureSetEntity> pictureSetEntity;

    @Override
    public String toString() {
        // Both lists print through List.toString. PictureList overrides toString, but
        // PictureSetEntity does not, so its elements print in Object's default form: the binary
        // name com.prirevio.http.response.entity.ExampleDetail$PictureSetEntity followed by @ and
        // a hex hash code.
        return "ExampleDetail{" +
                "pictureList=" + pictureList +
                ", pictureSetEntity=" + pictureSetEntity +
                '}';
    }

    /**
     * Static, so instances need no enclosing ExampleDetail and serialization carries no outer
     * reference. No equals or hashCode is overridden, so two records with identical fields remain
     * distinct in lists and sets.
     */
    public  static class PictureList implements Serializable {

        private String img;
        /**
         * Text only, so any ratio worked out from it needs the caller to parse it and to handle
         * null or malformed values.
         */
        private String pictureScale;
        private String remarks;
        private String roomTypeName;
        private String roomTypeNo;
        /**
         * thumimg and img are independent fields, and nothing falls back from one to the other
         * when either is null.
         */
        private String thumimg;

        @Override
        public String toString() {
            return "PictureList{" +
                    "img='" + img + '\'' +
                    ", pictureScale='" + pictureScale + '\'' +
                    ", remarks='" + remarks + '\'' +
                    ", roomTypeName='" + roomTypeName + '\'' +
                    ", roomTypeNo='" + roomTypeNo + '\'' +
                    ", thumimg='" + thumimg + '\'' +
                    '}';
        }

        public String getThumimg() {
            return thumimg;
        }

        public void setThumimg(String thumimg) {
            this.thumimg = thumimg;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPictureScale() {
            return pictureScale;
        }

        public void setPictureScale(String pictureScale) {
            this.pictureScale = pictureScale;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public void setRoomTypeName(String roomTypeName) {
            this.roomTypeName = roomTypeName;
        }

        public String getRoomTypeNo() {
            return roomTypeNo;
        }

        public void setRoomTypeNo(String roomTypeNo) {
            this.roomTypeNo = roomTypeNo;
        }
    }

    /**
     * Shares many field names with DesignerEntity.PictureSList, but it adds houseName, memberId,
     * memberName and picture and lacks that class's id and timestamp fields. Copying one into the
     * other field by field therefore drops values on both sides.
     */
    public  static class PictureSetEntity implements  Serializable {

        private String community;
        private String coverImg;
        private String designerAmount;
        private String houseName;
        private String memberId;
        private String memberName;
        private String no;
        private String picture;
        private String pictureExplain;
        private String pictureScale;
        private String remarks;
        /**
         * Like designerAmount, this is text, so the caller must parse it before any arithmetic.
         */
        private String renovationAmount;
        private String roomTypeName;
        private String square;
        private String styleName;
        private String thumcoverImg;

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getDesignerAmount() {
            return designerAmount;
        }

        public void setDesignerAmount(String designerAmount) {
            this.designerAmount = designerAmount;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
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

        public String getPictureExplain() {
            return pictureExplain;
        }

        public void setPictureExplain(String pictureExplain) {
            this.pictureExplain = pictureExplain;
        }

        public String getPictureScale() {
            return pictureScale;
        }

        public void setPictureScale(String pictureScale) {
            this.pictureScale = pictureScale;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRenovationAmount() {
            return renovationAmount;
        }

        public void setRenovationAmount(String renovationAmount) {
            this.renovationAmount = renovationAmount;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public void setRoomTypeName(String roomTypeName) {
            this.roomTypeName = roomTypeName;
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

        public String getThumcoverImg() {
            return thumcoverImg;
        }

        public void setThumcoverImg(String thumcoverImg) {
            this.thumcoverImg = thumcoverImg;
        }
    }
}
