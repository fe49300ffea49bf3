package com.unicom.common.model.network;

/**
 * The answer to an upload of user actions.
 */
public class UserActionUploadData extends BaseBean {
}
