/*
 * Replacement for one creative of a movie-ticket ad: the film's poster, name, intro, score and
 * price, and the formats it shows in.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class MovieTicketAD {
    private String posterUrl;
    private int mode;
    private int type;
    private String name;
    private String intro;
    private String score;
    private String price;
    private String qipuId;
    private String twoDim;
    private String threeDim;
    private String imax;

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQipuId(String qipuId) {
        this.qipuId = qipuId;
    }

    public void setTwoDim(String twoDim) {
        this.twoDim = twoDim;
    }

    public void setThreeDim(String threeDim) {
        this.threeDim = threeDim;
    }

    public void setImax(String imax) {
        this.imax = imax;
    }
}
