package com.prirevio.http.response.entity.order;

import java.io.Serializable;

/**
 * 预约人
 * One entry of createOrder's data.member; it pre-fills the booking form.
 */
public class Member implements Serializable {

    private String memberName;//姓名
    private String telephone;//电话

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
