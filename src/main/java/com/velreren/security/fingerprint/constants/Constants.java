/*
 * Holds the shared constant values for the fingerprint code. These include the preference keys,
 * file names and JSON field names that LocalFingerPrintCacheHelper stores data under, plus the
 * server endpoints, size and age limits for error logging, and numeric and string codes that label
 * failures.
 */
package com.velreren.security.fingerprint.constants;

public class Constants {


    public static final String PLATFORM = "ANDROID";

    public static final String SDK_VERSION = "4.0";

    public static final String QUE = "?";

    public static final String AND = "&";

    public static final String EQU = "=";

    public static final String SDK = "sdk";

    public static final String DFP = "dfp";

    public static final String SYS = "sys";

    public static final String S_AV = "s_av";

    public static final String S_E = "s_e";

    public static final String S_AID = "s_aid";

    public static final String S_D = "s_d";

    public static final String S_V = "s_v";

    public static final String S_ET = "s_et";

    public static final String S_ED = "s_ed";

    public static final String DFP_SERVER_URL = "https://sign.example/security/dfp/sign";

    public static final String DFP_ERR_URL = "http://msg.example/v5/sdk/secsdk";

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
     */
    public static final long ERROR_MSG_EXPIRE_TIME = 24 * 60 * 60 * 1000;

    /**
     * 500 * 1024 = 512,000 bytes.
     */
    public static final long DFP_ERROR_MAX_SIZE = 500 * 1024;

    public static final String DFP_ERROR_FILE_NAME = "dfp_error.log";

    public static final String KEY_DATA = "data";

    public static final String KEY_TIME = "time";

    public static final String KEY_MSG = "msg";

    /**
     * The cache helper writes and reads each preference value under these exact names, so renaming
     * one leaves existing stored data unreachable.
     */
    public static final String SP_KEY_FP = "DFP_DEV_FP";

    public static final String SP_KEY_MSG_ID = "DFP_DEV__MSG_ID";

    public static final String SP_KEY_EXP_TIME = "DFP_FP_EXP_TIME";

    public static final String SP_KEY_TTL = "DFP_TTL";

    public static final String SP_KEY_LAST_GET_DFP_TIME = "DFP_LAST_GET_TIME";

    public static final String SP_KEY_DEI = "DFP_DEV_ENV_INFO";

    /**
     * Names of files in the app files directory: one for the encoded fingerprint record and one
     * for the device environment text.
     */
    public static final String FP_FILE_NAME = "fingerprint";

    public static final String DCD_FILE_NAME = "dev_env_data";

    public static final String DEFAULT_BLOOTH_DRESS = "02:00:00:00:00:00";

    public static final String CALL_STACK = "call stack";

    public static final String CRASH = "crash";

    /**
     * Field names inside the JSON fingerprint record; writeFingerPrintToFile and parse must use
     * the same names for a stored record to be read back.
     */
    public static final String JSON_KEY_DFP = "dfp";

    public static final String JSON_KEY_EXP_TIME = "exp_time";

    public static final String JSON_KEY_TTL = "ttl";

    public static final String JSON_KEY_LAST_TIME = "last_time";


    public static int ERR_0 = 0;

    public static int ERR_1 = 1;

    public static int ERR_2 = 2;

    public static final String SAVE_DFP_FAILED = "save2storage_failed";

    public static final String ENVINFO_FAILED = "envifo_failed";

    public static final String GET_MAC_FAILED = "get_mac_failed";

    public static final String GET_BT_MAC_FAILED = "get_bt_mac_failed";

    public static final String SIGN_FAILED = "sign_failed";

    /**
     * Integer error codes; SAVE_DFP_ERROR is the one passed when the fingerprint JSON cannot be
     * built.
     */
    public static final int GET_DFP_ERROR = 0;

    public static final int GET_BT_MAC_ERROR = 1;

    public static final int GET_MAC_ERROR = 2;

    public static final int SAVE_DFP_ERROR = 3;

    public static final int DEV_CRASH = 4;

    public static final int GET_ENVINFO_FAILED = 5;

}
