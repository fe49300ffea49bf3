package module.qimo.dispose

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint

const val TAG = "DLNASendMsg"


var mMediaControlPoint: MediaControlPoint? = null

val REGEX_GETPOSITION by lazy { Regex("getposition") }

/**
 * The captured group can be empty because the digits are optional.
 */
val REGEX_SEEK by lazy { Regex("seek.*time_stamp\":\"(\\d*)") }

val TVID_VIDEO by lazy { Regex("pushvideo.*tvid\":\"(\\d*)") }

/**
 * The URL capture stops at the next quote.
 */
val NET_VIDEO by lazy { Regex("pushnetvideo.*\"url\":\"(.*?)\"") }

val LANDEREL_SYNC by lazy { Regex("tvguosync") }         //同步信息

val REGEX_TITLE by lazy { Regex("title\":\"(.*?)\"") }

val REGEX_AUTH by lazy { Regex("auth\":\"(.*?)\"") }
