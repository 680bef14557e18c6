package com.prirevio.http.response.entity;

/**
 * 收藏的文章
 * One row of getCollectionArticle's data.list: an article in the list's shape, of which the
 * adapter uses articleNo, article_Img, title, introduce and url.
 */
public class CollectionArticle extends ArticleEntity {
}
