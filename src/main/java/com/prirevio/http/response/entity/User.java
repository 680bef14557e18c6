/*
 * Holds seven text fields describing a member. They are filled either all at once through the
 * seven-argument constructor or one by one through setters after the no-argument constructor.
 * Nothing is validated, so any field may be null.
 */
package com.prirevio.http.response.entity;

import java.io.Serializable;

public class User implements Serializable {

    private String token;
    private String memberId;
    private String memberName;
    private String memberPicture;
    private String memberType;
    private String dataFlag;
    private String rongToken;

    /**
     * All parameters are Strings, so passing two in the wrong order, such as memberName where
     * memberId belongs, compiles and silently stores them swapped. The order is token, memberId,
     * memberName, memberPicture, memberType, dataFlag, rongToken.
     */
    public User(String token, String memberId,  String memberName, String memberPicture, String memberType, String dataFlag, String rongToken) {
        this.token = token;
        this.memberId = memberId;
        this.memberName = memberName;
        this.memberPicture = memberPicture;
        this.memberType = memberType;
        this.dataFlag = dataFlag;
        this.rongToken = rongToken;
    }

    /**
     * Needed because declaring the other constructor removes Java's implicit no-argument one; it
     * leaves every field null.
     */
    public User() {

    }

    @Override
    public String toString() {
        // Prints all seven fields, token and rongToken included, each quoted, with null shown as
        // 'null'.
        return "User{" +
                "token='" + token + '\'' +
                ", memberId='" + memberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", memberPicture='" + memberPicture + '\'' +
                ", memberType='" + memberType + '\'' +
                ", dataFlag='" + dataFlag + '\'' +
                ", rongToken='" + rongToken + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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



    public String getMemberPicture() {
        return memberPicture;
    }

    public void setMemberPicture(String memberPicture) {
        this.memberPicture = memberPicture;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }


    public String getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }
}
