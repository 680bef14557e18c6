/*
 * Serializable holder for one article row, filled by fastjson through its setters from each item
 * of the article list response. Every field is kept as a String, including the numeric-looking and
 * boolean-looking values, so numeric or boolean use needs parsing by the caller. toString lists
 * every field and serves the list logging in ArticleFragment.
 */
package com.prirevio.http.response.entity;

import java.io.Serializable;

public class ArticleEntity implements Serializable {

    /**
     * articleNo : 4
     * article_Img : http://203.0.113.10:8000/store/2018_02_07/img/ProductPicPC/pro-091-1.jpg
     * collection : 1236
     * createDon : 1517744194000
     * introduce : 以崭新的现代理念诠释的极致简约风格你看了吗
     * isCollection : false
     * title :
     * url : http://203.0.113.10/#/articledetail/4
     */
    private String articleNo;
    /**
     * The underscore stays in the getter and setter names, matching the article_Img key in the
     * sample above.
     */
    private String article_Img;
    private String collection;
    /**
     * Held as text, so any arithmetic or comparison on it needs parsing first.
     */
    private String createDon;
    private String introduce;
    /**
     * Held as text such as "false", and ArticleFragment passes it on unchanged as the isCollection
     * extra.
     */
    private String isCollection;
    private String title;
    /**
     * ArticleFragment passes it to ArticleDetailActivity as the url extra, together with articleNo
     * and title.
     */
    private String url;

    public String getArticleNo() {
        return articleNo;
    }

    public void setArticleNo(String articleNo) {
        this.articleNo = articleNo;
    }

    public String getArticle_Img() {
        return article_Img;
    }

    public void setArticle_Img(String article_Img) {
        this.article_Img = article_Img;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getCreateDon() {
        return createDon;
    }

    public void setCreateDon(String createDon) {
        this.createDon = createDon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Includes every field, so one log line shows the whole row.
        return "ArticleEntity{" +
                "articleNo='" + articleNo + '\'' +
                ", article_Img='" + article_Img + '\'' +
                ", collection='" + collection + '\'' +
                ", createDon='" + createDon + '\'' +
                ", introduce='" + introduce + '\'' +
                ", isCollection='" + isCollection + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
