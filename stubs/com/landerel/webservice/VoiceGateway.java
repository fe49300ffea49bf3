/*
 * Part of the stand-in for the program's web services, which can't be had here: the voice
 * gateway, which turns a recognised phrase into one of the commands the voice assistant carries
 * out (play a catalog title, search, control the box) or "not understood".
 */
package com.landerel.webservice;

final class VoiceGateway implements WebServices.Area {

    @Override
    public void register(WebServices server) {
    }
}
