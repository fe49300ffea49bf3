/*
 * Part of the stand-in for the program's web services, which can't be had here: the account-state
 * service (history, play queue, collections, account binding, feedback ids, reward tasks, binding
 * by the box's code), keeping per user or device what requests set and reading it back.
 */
package com.landerel.webservice;

final class StateService implements WebServices.Area {

    @Override
    public void register(WebServices server) {
    }
}
