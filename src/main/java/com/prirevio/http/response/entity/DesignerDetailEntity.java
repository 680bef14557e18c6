/*
 * Holds a response object made of a string flag, a list of DesignerDetail records and a list of
 * PictureSetList records, and lets the whole tree cross Android process or component boundaries as
 * a Parcelable. Writing starts at the outer writeToParcel, which writes the flag and then hands
 * each list element to that element's own writeToParcel through writeTypedList; DesignerDetail
 * does the same for its nested ProjectList entries. Reading runs the other way: each CREATOR calls
 * the matching protected Parcel constructor, and createTypedArrayList calls the nested CREATORs.
 * For every class, the constructor must read exactly the values writeToParcel wrote, in the same
 * order.
 */
package com.prirevio.http.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level container. Its three fields are written to a Parcel in a fixed sequence (isCollection,
 * entity, pictureSetList) that does not follow their declaration order.
 */
public class DesignerDetailEntity implements Parcelable {
    /**
     * Unlike the other fields this list is public, so callers can assign it directly without
     * setEntity; both paths store the same reference.
     */
    public List<DesignerDetail> entity;

    /**
     * Kept as a String rather than a boolean, so any text value, including null, survives a parcel
     * round trip unchanged.
     */
    private String isCollection;
    /**
     * Element order is kept through parceling, because writeTypedList and createTypedArrayList
     * walk the list front to back.
     */
    private List<PictureSetList> pictureSetList;

    /**
     * Reads isCollection, entity and pictureSetList, in the order writeToParcel writes them. The
     * two methods must read and write the same values in the same order, or every later read in
     * the parcel shifts.
     */
    protected DesignerDetailEntity(Parcel in) {
        // This must be the first read because writeToParcel writes this string first; readString
        // gives back null when null was written.
        isCollection = in.readString();
        // createTypedArrayList calls DesignerDetail.CREATOR once per element and returns a newly
        // built ArrayList; if the writer passed a null list, the result is null rather than empty.
        entity = in.createTypedArrayList(DesignerDetail.CREATOR);
        pictureSetList = in.createTypedArrayList(PictureSetList.CREATOR);
    }

    /**
     * Android looks up a public static final field named CREATOR to rebuild this class from a
     * Parcel, so renaming or removing it breaks unparceling.
     */
    public static final Creator<DesignerDetailEntity> CREATOR = new Creator<DesignerDetailEntity>() {
        @Override
        public DesignerDetailEntity createFromParcel(Parcel in) {
            return new DesignerDetailEntity(in);
        }

        @Override
        public DesignerDetailEntity[] newArray(int size) {
            // The array comes back with all slots null; the Parcel code that asked for it fills
            // the slots.
            return new DesignerDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the wire layout that the Parcel constructor reads; adding a
        // field means adding it at the same position in both places.
        dest.writeString(isCollection);
        // writeTypedList writes the element count followed by each DesignerDetail's own
        // writeToParcel output, or a null marker when the list is null.
        dest.writeTypedList(entity);
        dest.writeTypedList(pictureSetList);
    }

    /**
     * One record made of 33 String fields plus one nested list of ProjectList entries. All of them
     * are parceled in a single fixed sequence shared by the Parcel constructor and writeToParcel.
     */
    public static class DesignerDetail implements Parcelable {
        private String areaId;
        private String areaName;
        private String browseNumber;
        private String collection;
        private String consult;
        private String createdby;
        private String createdon;
        private String dataPercent;
        private String dealUserName;
        private String dealUserNo;
        private String deviceToken;
        private String deviceType;
        private String examineDate;
        private String fromType;
        private String id;
        private String introduction;
        private String isBlocked;
        private String isUpdatePassword;
        private String memberId;
        private String memberName;
        private String memberType;
        private String opIp;
        private String openId;
        private String passWord;
        private String picture;
        private String recStatus;
        private String signature;
        private String status;
        private String telephone;
        private String topNumber;
        private String unionid;
        private String updatedBy;
        private String updatedOn;

        /**
         * Leaves every field null so a caller can build a record and fill it through the setters.
         */
        public DesignerDetail() {

        }

        /**
         * Reads 18 strings (areaId through isUpdatePassword), then the ProjectList list, then the
         * remaining 15 strings (memberId through updatedOn). One missing or swapped read shifts
         * every later value into the wrong field.
         */
        protected DesignerDetail(Parcel in) {
            areaId = in.readString();
            areaName = in.readString();
            browseNumber = in.readString();
            collection = in.readString();
            consult = in.readString();
            createdby = in.readString();
            createdon = in.readString();
            dataPercent = in.readString();
            dealUserName = in.readString();
            dealUserNo = in.readString();
            deviceToken = in.readString();
            deviceType = in.readString();
            examineDate = in.readString();
            fromType = in.readString();
            id = in.readString();
            introduction = in.readString();
            isBlocked = in.readString();
            isUpdatePassword = in.readString();
            // The list sits between isUpdatePassword and memberId in the parcel because
            // writeToParcel writes it there; where the field is declared in the class does not
            // affect this position.
            list = in.createTypedArrayList(ProjectList.CREATOR);
            memberId = in.readString();
            memberName = in.readString();
            memberType = in.readString();
            opIp = in.readString();
            openId = in.readString();
            passWord = in.readString();
            picture = in.readString();
            recStatus = in.readString();
            signature = in.readString();
            status = in.readString();
            telephone = in.readString();
            topNumber = in.readString();
            unionid = in.readString();
            updatedBy = in.readString();
            updatedOn = in.readString();
        }

        /**
         * Used by the outer container's createTypedArrayList call to rebuild each DesignerDetail
         * element.
         */
        public static final Creator<DesignerDetail> CREATOR = new Creator<DesignerDetail>() {
            @Override
            public DesignerDetail createFromParcel(Parcel in) {
                return new DesignerDetail(in);
            }

            @Override
            public DesignerDetail[] newArray(int size) {
                return new DesignerDetail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mirrors the Parcel constructor one value at a time; writeString accepts null, and
            // readString later returns it as null.
            dest.writeString(areaId);
            dest.writeString(areaName);
            dest.writeString(browseNumber);
            dest.writeString(collection);
            dest.writeString(consult);
            dest.writeString(createdby);
            dest.writeString(createdon);
            dest.writeString(dataPercent);
            dest.writeString(dealUserName);
            dest.writeString(dealUserNo);
            dest.writeString(deviceToken);
            dest.writeString(deviceType);
            dest.writeString(examineDate);
            dest.writeString(fromType);
            dest.writeString(id);
            dest.writeString(introduction);
            dest.writeString(isBlocked);
            dest.writeString(isUpdatePassword);
            // Delegates each ProjectList to its own writeToParcel after writing the count; a null
            // list is written as a marker that reads back as null.
            dest.writeTypedList(list);
            dest.writeString(memberId);
            dest.writeString(memberName);
            dest.writeString(memberType);
            dest.writeString(opIp);
            dest.writeString(openId);
            dest.writeString(passWord);
            dest.writeString(picture);
            dest.writeString(recStatus);
            dest.writeString(signature);
            dest.writeString(status);
            dest.writeString(telephone);
            dest.writeString(topNumber);
            dest.writeString(unionid);
            dest.writeString(updatedBy);
            dest.writeString(updatedOn);
        }

        /**
         * Declared after the parcel methods, but parceled at its place in the read and write
         * sequence, not here.
         */
        private List<ProjectList> list;

        /**
         * A nested entry with three String fields (id, name, projectNo), parceled in that order.
         */
        public static class ProjectList implements Parcelable {
            @Override
            public String toString() {
                // For id "7", name "A" and projectNo null, this yields ProjectList{id='7',
                // name='A', projectNo='null'}, so a null field prints the same as the text "null".
                return "ProjectList{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", projectNo='" + projectNo + '\'' +
                        '}';
            }

            private String id;
            private String name;
            private String projectNo;

            public ProjectList() {
            }

            /**
             * Reads the three strings in the order writeToParcel writes them.
             */
            protected ProjectList(Parcel in) {
                id = in.readString();
                name = in.readString();
                projectNo = in.readString();
            }

            /**
             * Called by DesignerDetail's createTypedArrayList for each entry.
             */
            public static final Creator<ProjectList> CREATOR = new Creator<ProjectList>() {
                @Override
                public ProjectList createFromParcel(Parcel in) {
                    return new ProjectList(in);
                }

                @Override
                public ProjectList[] newArray(int size) {
                    return new ProjectList[size];
                }
            };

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

            public String getProjectNo() {
                return projectNo;
            }

            public void setProjectNo(String projectNo) {
                this.projectNo = projectNo;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order (id, name, projectNo) must stay in step with the Parcel
                // constructor.
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(projectNo);
            }
        }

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

        public String getConsult() {
            return consult;
        }

        public void setConsult(String consult) {
            this.consult = consult;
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

        public String getDataPercent() {
            return dataPercent;
        }

        public void setDataPercent(String dataPercent) {
            this.dataPercent = dataPercent;
        }

        public String getDealUserName() {
            return dealUserName;
        }

        public void setDealUserName(String dealUserName) {
            this.dealUserName = dealUserName;
        }

        public String getDealUserNo() {
            return dealUserNo;
        }

        public void setDealUserNo(String dealUserNo) {
            this.dealUserNo = dealUserNo;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getExamineDate() {
            return examineDate;
        }

        public void setExamineDate(String examineDate) {
            this.examineDate = examineDate;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIsBlocked() {
            return isBlocked;
        }

        public void setIsBlocked(String isBlocked) {
            this.isBlocked = isBlocked;
        }

        public String getIsUpdatePassword() {
            return isUpdatePassword;
        }

        public void setIsUpdatePassword(String isUpdatePassword) {
            this.isUpdatePassword = isUpdatePassword;
        }

        /**
         * Returns the stored reference itself, so changes made through the returned list change
         * this record.
         */
        public List<ProjectList> getList() {
            return list;
        }

        /**
         * Stores the given list without copying; it may be null, and writeToParcel then writes a
         * null marker.
         */
        public void setList(List<ProjectList> list) {
            this.list = list;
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

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getOpIp() {
            return opIp;
        }

        public void setOpIp(String opIp) {
            this.opIp = opIp;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getRecStatus() {
            return recStatus;
        }

        public void setRecStatus(String recStatus) {
            this.recStatus = recStatus;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getTopNumber() {
            return topNumber;
        }

        public void setTopNumber(String topNumber) {
            this.topNumber = topNumber;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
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
            // Nested entries print through List.toString, which calls ProjectList.toString for
            // each entry. A null list prints as list=null without quotes, while null strings print
            // as 'null' inside quotes.
            return "DesignerDetail{" +
                    "areaId='" + areaId + '\'' +
                    ", areaName='" + areaName + '\'' +
                    ", browseNumber='" + browseNumber + '\'' +
                    ", collection='" + collection + '\'' +
                    ", consult='" + consult + '\'' +
                    ", createdby='" + createdby + '\'' +
                    ", createdon='" + createdon + '\'' +
                    ", dataPercent='" + dataPercent + '\'' +
                    ", dealUserName='" + dealUserName + '\'' +
                    ", dealUserNo='" + dealUserNo + '\'' +
                    ", deviceToken='" + deviceToken + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", examineDate='" + examineDate + '\'' +
                    ", fromType='" + fromType + '\'' +
                    ", id='" + id + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", isBlocked='" + isBlocked + '\'' +
                    ", isUpdatePassword='" + isUpdatePassword + '\'' +
                    ", list=" + list +
                    ", memberId='" + memberId + '\'' +
                    ", memberName='" + memberName + '\'' +
                    ", memberType='" + memberType + '\'' +
                    ", opIp='" + opIp + '\'' +
                    ", openId='" + openId + '\'' +
                    ", passWord='" + passWord + '\'' +
                    ", picture='" + picture + '\'' +
                    ", recStatus='" + recStatus + '\'' +
                    ", signature='" + signature + '\'' +
                    ", status='" + status + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", topNumber='" + topNumber + '\'' +
                    ", unionid='" + unionid + '\'' +
                    ", updatedBy='" + updatedBy + '\'' +
                    ", updatedOn='" + updatedOn + '\'' +
                    '}';
        }
    }

    /**
     * A picture-set record of 11 String fields. Amount and area values stay as text here, so any
     * numeric handling has to happen elsewhere.
     */
    public static class PictureSetList implements Parcelable {
        /**
         * Leaves every field null for construction through the setters.
         */
        public PictureSetList() {
        }

        private String collection;
        private String community;
        private String coverImg;
        private String designerAmount;
        private String houseName;
        private String no;
        private String pictureExplain;
        private String renovationAmount;
        private String square;
        private String styleName;
        private String thumcoverImg;

        /**
         * Reads the 11 strings in the exact order writeToParcel writes them, from collection to
         * thumcoverImg.
         */
        protected PictureSetList(Parcel in) {
            collection = in.readString();
            community = in.readString();
            coverImg = in.readString();
            designerAmount = in.readString();
            houseName = in.readString();
            no = in.readString();
            pictureExplain = in.readString();
            renovationAmount = in.readString();
            square = in.readString();
            styleName = in.readString();
            thumcoverImg = in.readString();
        }

        /**
         * Used by the outer container's createTypedArrayList to rebuild each picture-set element.
         */
        public static final Creator<PictureSetList> CREATOR = new Creator<PictureSetList>() {
            @Override
            public PictureSetList createFromParcel(Parcel in) {
                return new PictureSetList(in);
            }

            @Override
            public PictureSetList[] newArray(int size) {
                return new PictureSetList[size];
            }
        };

        @Override
        public String toString() {
            // Prints every field inside quotes, so a null value and the literal text "null" look
            // the same.
            return "PictureSetList{" +
                    "collection='" + collection + '\'' +
                    ", community='" + community + '\'' +
                    ", coverImg='" + coverImg + '\'' +
                    ", designerAmount='" + designerAmount + '\'' +
                    ", houseName='" + houseName + '\'' +
                    ", no='" + no + '\'' +
                    ", pictureExplain='" + pictureExplain + '\'' +
                    ", renovationAmount='" + renovationAmount + '\'' +
                    ", square='" + square + '\'' +
                    ", styleName='" + styleName + '\'' +
                    ", thumcoverImg='" + thumcoverImg + '\'' +
                    '}';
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

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getPictureExplain() {
            return pictureExplain;
        }

        public void setPictureExplain(String pictureExplain) {
            this.pictureExplain = pictureExplain;
        }

        public String getRenovationAmount() {
            return renovationAmount;
        }

        public void setRenovationAmount(String renovationAmount) {
            this.renovationAmount = renovationAmount;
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 11 strings in the order the Parcel constructor reads them; any field added
         * must be added at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(collection);
            dest.writeString(community);
            dest.writeString(coverImg);
            dest.writeString(designerAmount);
            dest.writeString(houseName);
            dest.writeString(no);
            dest.writeString(pictureExplain);
            dest.writeString(renovationAmount);
            dest.writeString(square);
            dest.writeString(styleName);
            dest.writeString(thumcoverImg);
        }
    }

    /**
     * Returns the same list held in the public field, so edits through either path affect the same
     * object.
     */
    public List<DesignerDetail> getEntity() {
        return entity;
    }

    public String getIsCollection() {
        return isCollection;
    }

    /**
     * Replaces the reference without copying; a null value is written as a null marker by
     * writeToParcel.
     */
    public void setEntity(List<DesignerDetail> entity) {
        this.entity = entity;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public List<PictureSetList> getPictureSetList() {
        return pictureSetList;
    }

    /**
     * Stores the reference as given; a null list is carried through the parcel and comes back as
     * null.
     */
    public void setPictureSetList(List<PictureSetList> pictureSetList) {
        this.pictureSetList = pictureSetList;
    }

    @Override
    public String toString() {
        // Nested lists print through their elements' own toString, giving for example
        // entity=[DesignerDetail{...}] and pictureSetList=[PictureSetList{...}], or null when a
        // list is null.
        return "DesignerDetailEntity{" +
                "entity=" + entity +
                ", isCollection='" + isCollection + '\'' +
                ", pictureSetList=" + pictureSetList +
                '}';
    }
}
