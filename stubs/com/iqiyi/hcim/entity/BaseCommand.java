// Stand-in for the IM client's command message.
package com.iqiyi.hcim.entity;

public class BaseCommand {
    private String body;

    public String getBody() {
        return body;
    }
}
