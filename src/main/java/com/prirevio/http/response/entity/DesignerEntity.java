/*
 * Holds one designer's profile as plain text fields, plus a list of PictureSList records, each
 * describing one picture set in full. Every value is a String, set through a public setter and
 * read back through the matching getter. Nothing is validated, converted or defaulted, so an unset
 * field stays null. The outer class and its nested record both implement Serializable, so a
 * filled-in object, list included, can be written with Java serialization. toString renders the
 * whole tree by handing each list element to its own toString.
 */
package com.prirevio.http.response.entity;

import java.io.Serializable;
import java.util.List;

//设计师详情
public class DesignerEntity implements Serializable {

    /**
     * Counts such as this one and pictureSetTotal are kept as text, so a caller that sums,
     * compares or sorts them must parse them first and handle null or non-numeric values. Compared
     * as strings, "9" sorts after "10".
     */
    private String browseNumber;
    private String consult;
    private String memberId;
    private String memberName;
    private String picture;
    /**
     * Nothing ties this value to pictureSetList, so it can differ from pictureSetList.size(); it
     * may read "12" while the list holds 3 entries.
     */
    private String pictureSetTotal;
    private String signature;
    /**
     * Null until setPictureSetList is called, so code that iterates it must check for null as well
     * as for an empty list.
     */
    private List<PictureSList> pictureSetList;

    public String getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(String browseNumber) {
        this.browseNumber = browseNumber;
    }

    public String getConsult() {
        return consult;
    }

    public void setConsult(String consult) {
        this.consult = consult;
    }

    /**
     * Held as text, so comparing it with another id needs equals rather than ==.
     */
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this entity.
     */
    public List<PictureSList> getPictureSetList() {
        return pictureSetList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getPictureSetList. For Java serialization to succeed, the list passed in must itself
     * be serializable, as ArrayList is.
     */
    public void setPictureSetList(List<PictureSList> pictureSetList) {
        this.pictureSetList = pictureSetList;
    }

    public String getPictureSetTotal() {
        return pictureSetTotal;
    }

    public void setPictureSetTotal(String pictureSetTotal) {
        this.pictureSetTotal = pictureSetTotal;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null memberId prints as
        // memberId='null', the same as the literal text "null". The list goes through
        // List.toString, which prints null for a missing list and [] for an empty one. Otherwise
        // it calls PictureSList.toString on each element, giving
        // pictureSetList=[pictureList{areName='...', ...}].
        return "DesignerEntity{" +
                "browseNumber='" + browseNumber + '\'' +
                ", consult='" + consult + '\'' +
                ", memberId='" + memberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", picture='" + picture + '\'' +
                ", pictureSetList=" + pictureSetList +
                ", pictureSetTotal='" + pictureSetTotal + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }

    /**
     * Static, so it can be created without an enclosing DesignerEntity and serializing it carries
     * no hidden outer reference. It must be Serializable because the outer class holds a list of
     * it; without that, serializing a designer with a non-empty list would throw
     * NotSerializableException. No equals or hashCode is overridden, so two records with identical
     * fields are still unequal, and duplicates in a list are not merged.
     */
    public static class PictureSList implements Serializable {

        /**
         * Field names follow the server's JSON keys, such as areName beside areaNo and createdby
         * beside updatedBy. Renaming one changes its accessor and bean property name.
         */
        private String areName;
        private String areaNo;
        private String browseNumber;
        private String collection;
        private String community;
        /**
         * coverImg and thumcoverImg are independent fields, and nothing falls back from one to the
         * other when either is null.
         */
        private String coverImg;
        /**
         * createTime, createdon and updatedOn are held as raw text; this class parses none of
         * them, so their format is whatever the setter received.
         */
        private String createTime;
        private String createdby;
        private String createdon;
        /**
         * designerAmount and renovationAmount are text, so turning them into numbers is left to
         * the caller. For example, new BigDecimal("") throws NumberFormatException, so empty or
         * non-numeric input must be handled before conversion.
         */
        private String designerAmount;
        /**
         * Several name fields here have a matching code field: districtName and districtNo,
         * houseTypeName and houseTypeNo, roomTypeName and roomTypeNo, styleName and styleNo. The
         * class does not keep a pair consistent, so setting one leaves the other unchanged.
         */
        private String districtName;
        private String districtNo;
        private String houseTypeName;
        private String houseTypeNo;
        private String id;
        private String memberNo;
        private String no;
        private String opIp;
        private String pictureExplain;
        private String pictureScale;
        private String recStatus;
        private String remarks;
        private String renovationAmount;
        private String roomTypeName;
        private String roomTypeNo;
        /**
         * Kept as text like the amounts, so any area arithmetic needs the caller to parse it and
         * to handle null.
         */
        private String square;
        private String status;
        private String styleName;
        private String styleNo;
        private String styletempName;
        private String styletempNo;
        private String thumcoverImg;
        private String topNumber;
        private String updatedBy;
        private String updatedOn;

        public String getAreName() {
            return areName;
        }

        public void setAreName(String areName) {
            this.areName = areName;
        }

        public String getAreaNo() {
            return areaNo;
        }

        public void setAreaNo(String areaNo) {
            this.areaNo = areaNo;
        }

        public String getBrowseNumber() {
            return browseNumber;
        }

        public void setBrowseNumber(String browseNumber) {
            this.browseNumber = browseNumber;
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

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreatedby() {
            return createdby;
        }

        public void setCreatedby(String createdby) {
            this.createdby = createdby;
        }

        public String getCreatedon() {
            return createdon;
        }

        public void setCreatedon(String createdon) {
            this.createdon = createdon;
        }

        public String getDesignerAmount() {
            return designerAmount;
        }

        public void setDesignerAmount(String designerAmount) {
            this.designerAmount = designerAmount;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getDistrictNo() {
            return districtNo;
        }

        public void setDistrictNo(String districtNo) {
            this.districtNo = districtNo;
        }

        public String getHouseTypeName() {
            return houseTypeName;
        }

        public void setHouseTypeName(String houseTypeName) {
            this.houseTypeName = houseTypeName;
        }

        public String getHouseTypeNo() {
            return houseTypeNo;
        }

        public void setHouseTypeNo(String houseTypeNo) {
            this.houseTypeNo = houseTypeNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberNo() {
            return memberNo;
        }

        public void setMemberNo(String memberNo) {
            this.memberNo = memberNo;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getOpIp() {
            return opIp;
        }

        public void setOpIp(String opIp) {
            this.opIp = opIp;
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

        public String getRecStatus() {
            return recStatus;
        }

        public void setRecStatus(String recStatus) {
            this.recStatus = recStatus;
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

        public String getRoomTypeNo() {
            return roomTypeNo;
        }

        public void setRoomTypeNo(String roomTypeNo) {
            this.roomTypeNo = roomTypeNo;
        }

        public String getSquare() {
            return square;
        }

        public void setSquare(String square) {
            this.square = square;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStyleName() {
            return styleName;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        public String getStyleNo() {
            return styleNo;
        }

        public void setStyleNo(String styleNo) {
            this.styleNo = styleNo;
        }

        public String getStyletempName() {
            return styletempName;
        }

        public void setStyletempName(String styletempName) {
            this.styletempName = styletempName;
        }

        public String getStyletempNo() {
            return styletempNo;
        }

        public void setStyletempNo(String styletempNo) {
            this.styletempNo = styletempNo;
        }

        public String getThumcoverImg() {
            return thumcoverImg;
        }

        public void setThumcoverImg(String thumcoverImg) {
            this.thumcoverImg = thumcoverImg;
        }

        public String getTopNumber() {
            return topNumber;
        }

        public void setTopNumber(String topNumber) {
            this.topNumber = topNumber;
        }

        public String getUpdatedBy() {
            return updatedBy;
        }

        public void setUpdatedBy(String updatedBy) {
            this.updatedBy = updatedBy;
        }

        public String getUpdatedOn() {
            return updatedOn;
        }

        public void setUpdatedOn(String updatedOn) {
            this.updatedOn = updatedOn;
        }

        @Override
        public String toString() {
            // The label is "pictureList{" rather than the class name, so log lines for these
            // records begin with that label, and searching output for PictureSList finds nothing.
            // Null fields print as 'null' inside quotes, like the outer toString.
            return "pictureList{" +
                    "areName='" + areName + '\'' +
                    ", areaNo='" + areaNo + '\'' +
                    ", browseNumber='" + browseNumber + '\'' +
                    ", collection='" + collection + '\'' +
                    ", community='" + community + '\'' +
                    ", coverImg='" + coverImg + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", createdby='" + createdby + '\'' +
                    ", createdon='" + createdon + '\'' +
                    ", designerAmount='" + designerAmount + '\'' +
                    ", districtName='" + districtName + '\'' +
                    ", districtNo='" + districtNo + '\'' +
                    ", houseTypeName='" + houseTypeName + '\'' +
                    ", houseTypeNo='" + houseTypeNo + '\'' +
                    ", id='" + id + '\'' +
                    ", memberNo='" + memberNo + '\'' +
                    ", no='" + no + '\'' +
                    ", opIp='" + opIp + '\'' +
                    ", pictureExplain='" + pictureExplain + '\'' +
                    ", pictureScale='" + pictureScale + '\'' +
                    ", recStatus='" + recStatus + '\'' +
                    ", remarks='" + remarks + '\'' +
                    ", renovationAmount='" + renovationAmount + '\'' +
                    ", roomTypeName='" + roomTypeName + '\'' +
                    ", roomTypeNo='" + roomTypeNo + '\'' +
                    ", square='" + square + '\'' +
                    ", status='" + status + '\'' +
                    ", styleName='" + styleName + '\'' +
                    ", styleNo='" + styleNo + '\'' +
                    ", styletempName='" + styletempName + '\'' +
                    ", styletempNo='" + styletempNo + '\'' +
                    ", thumcoverImg='" + thumcoverImg + '\'' +
                    ", topNumber='" + topNumber + '\'' +
                    ", updatedBy='" + updatedBy + '\'' +
                    ", updatedOn='" + updatedOn + '\'' +
                    '}';
        }
    }
}
