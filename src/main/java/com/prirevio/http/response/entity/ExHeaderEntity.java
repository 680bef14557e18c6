package com.prirevio.http.response.entity;

import java.io.Serializable;

/**
 * 首页轮播图
 * One banner of getBanner's data.list. bannerType "1" and "3" open bannerValue in the web view,
 * "2" opens the designer whose number is no.
 */
public class ExHeaderEntity implements Serializable {

    private String bannerImg;//图片地址
    private String bannerType;//跳转类型
    private String bannerValue;//跳转地址
    private String no;//设计师编号

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerValue() {
        return bannerValue;
    }

    public void setBannerValue(String bannerValue) {
        this.bannerValue = bannerValue;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    @Override
    public String toString() {
        return "ExHeaderEntity{" +
                "bannerImg='" + bannerImg + '\'' +
                ", bannerType='" + bannerType + '\'' +
                ", bannerValue='" + bannerValue + '\'' +
                ", no='" + no + '\'' +
                '}';
    }
}
