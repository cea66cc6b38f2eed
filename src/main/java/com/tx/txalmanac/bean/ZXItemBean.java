/*
 * Six read-only strings. Even hits is kept as text, so it must be parsed before any numeric use.
 * With no setters, only direct field writes fill these fields.
 */
package com.tx.txalmanac.bean;

/**
 * A news item (v1/app.scbz lists).
 */
public class ZXItemBean {
    private String article_id;
    private String title;
    private String pic;
    private String from;
    private String hits;
    private String url;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getFrom() {
        return from;
    }

    public String getHits() {
        return hits;
    }

    public String getUrl() {
        return url;
    }
}
