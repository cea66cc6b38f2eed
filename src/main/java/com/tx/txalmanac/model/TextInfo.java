/*
 * Mutable holder for one entry's title, subtitle, content, link and source text, each with its own
 * getter and setter and no checks, so any of them may be null until set.
 */
package com.tx.txalmanac.model;

public class TextInfo {
    private String title;
    private String subtitle;
    private String content;
    private String link;
    private String source;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
