/*
 * Reads a movie ticket ad's creative object into a MovieTicketAD for the shared CupidJsonParser
 * flow. It copies the poster, mode, type, name, intro, score, price, qipu id, and the 2D, 3D and
 * IMAX strings.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.parser;

import com.iqiyi.video.qyplayersdk.cupid.data.model.MovieTicketAD;

import org.json.JSONObject;

public class MovieTicketADParser extends CupidJsonParser<MovieTicketAD> {
    @Override
    public MovieTicketAD getCreativeObject(JSONObject creativeObjectJson) {
        if (creativeObjectJson == null) {
            return null;
        }
        MovieTicketAD movieTicketAD = new MovieTicketAD();
        // The poster URL comes from the "poster" key; every string field becomes an empty string
        // when its key is absent.
        movieTicketAD.setPosterUrl(creativeObjectJson.optString("poster"));
        // A missing mode or type is stored as -1.
        movieTicketAD.setMode(creativeObjectJson.optInt("mode", -1));
        movieTicketAD.setType(creativeObjectJson.optInt("type", -1));
        movieTicketAD.setName(creativeObjectJson.optString("name"));
        movieTicketAD.setIntro(creativeObjectJson.optString("intro"));
        movieTicketAD.setScore(creativeObjectJson.optString("score"));
        movieTicketAD.setPrice(creativeObjectJson.optString("price"));
        movieTicketAD.setQipuId(creativeObjectJson.optString("qipuid"));
        // The "2d", "3d" and "imax" keys are read as strings and stored as given, with no
        // conversion.
        movieTicketAD.setTwoDim(creativeObjectJson.optString("2d"));
        movieTicketAD.setThreeDim(creativeObjectJson.optString("3d"));
        movieTicketAD.setImax(creativeObjectJson.optString("imax"));
        return movieTicketAD;
    }
}
