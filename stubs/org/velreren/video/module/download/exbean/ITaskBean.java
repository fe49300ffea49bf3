/*
 * Replacement for the contract of a task that the HTTP file transfer works on: an engine task
 * (XTaskBean) that can also be copied, so a report can change a copy and leave the live task
 * alone.
 */
package org.velreren.video.module.download.exbean;

public interface ITaskBean extends XTaskBean {

    Object clone() throws CloneNotSupportedException;
}
