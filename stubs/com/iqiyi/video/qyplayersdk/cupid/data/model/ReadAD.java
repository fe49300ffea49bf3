/*
 * Replacement for one creative of a book ad: the book's id, name, poster, promotion, category and
 * author.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class ReadAD {
    private String qipuid;
    private String name;
    private String posterUrl;
    private String promotion;
    private String category;
    private String author;

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
