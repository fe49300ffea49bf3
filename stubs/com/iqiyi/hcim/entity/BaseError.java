// Stand-in for the IM client's error message.
package com.iqiyi.hcim.entity;

public class BaseError {
}
