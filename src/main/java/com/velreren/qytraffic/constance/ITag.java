package com.velreren.qytraffic.constance;

/**
 * The base of the traffic modules; each names its own log TAG.
 */
public abstract class ITag {
}
