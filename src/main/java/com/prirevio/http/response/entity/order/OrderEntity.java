/*
 * Mutable holder for one order together with the member and the location it belongs to: area,
 * community and district names, member name and picture, order number, amount, status code and
 * status text, phone and design stage. Each of the twelve fields is a string read and written
 * through a plain getter and setter, and toString lists them all for logging. Unlike GroupOrders
 * it does not implement Serializable, so it cannot be written through ObjectOutputStream as it
 * stands.
 */
package com.prirevio.http.response.entity.order;

/**
 * 订单
 */
public class OrderEntity {
    /**
     * The getter and setter keep the aeraName spelling, and that spelling is the property name
     * that bean-based mappers derive from them.
     */
    private String aeraName;// 小区区域名称
    private String communityName;// 所属小区名称
    private String createdon;//创建时间
    private String districtName;//所在小区名称
    private String memberName;//会员姓名
    /**
     * The property name derived from the getter and setter is memeberpicture, spelled as here.
     */
    private String memeberpicture;//会员照片
    private String no;//订单编号
    private String sellAmount;//计划金额
    /**
     * The status appears twice, as this code and as readable text in statusName, and nothing in
     * this class keeps the two in step.
     */
    private String serviceOrderStatusNo;//服务订单状态编号
    private String statusName;
    private String telephone;//订单服务电话
    private String typeName;//设计阶段

    public String getAeraName() {
        return aeraName;
    }

    public void setAeraName(String aeraName) {
        this.aeraName = aeraName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemeberpicture() {
        return memeberpicture;
    }

    public void setMemeberpicture(String memeberpicture) {
        this.memeberpicture = memeberpicture;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSellAmount() {
        return sellAmount;
    }

    public void setSellAmount(String sellAmount) {
        this.sellAmount = sellAmount;
    }

    public String getServiceOrderStatusNo() {
        return serviceOrderStatusNo;
    }

    public void setServiceOrderStatusNo(String serviceOrderStatusNo) {
        this.serviceOrderStatusNo = serviceOrderStatusNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        // Each value sits inside single quotes, so a null field prints as 'null' and looks the
        // same as the text null.
        return "OrderEntity{" +
                "aeraName='" + aeraName + '\'' +
                ", communityName='" + communityName + '\'' +
                ", createdon='" + createdon + '\'' +
                ", districtName='" + districtName + '\'' +
                ", memberName='" + memberName + '\'' +
                ", memeberpicture='" + memeberpicture + '\'' +
                ", no='" + no + '\'' +
                ", sellAmount='" + sellAmount + '\'' +
                ", serviceOrderStatusNo='" + serviceOrderStatusNo + '\'' +
                ", statusName='" + statusName + '\'' +
                ", telephone='" + telephone + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
