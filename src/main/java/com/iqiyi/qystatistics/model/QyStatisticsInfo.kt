/*
 * Immutable record of an id and four strings, with a readable toString; it is not a data class, so
 * equality is by reference.
 */
package com.iqiyi.qystatistics.model

class QyStatisticsInfo(
    val id: Int, val remote: String, val url: String,
    val urlAppend: String, val info: String
) {

    /**
     * Records built without an id get id 0.
     */
    constructor(remote: String, url: String, urlAppend: String, info: String) :
            this(0, remote, url, urlAppend, info)

    override fun toString(): String {
        return "QyStatisticsInfo(id=$id," +
                " remote='$remote', url='$url', " +
                "urlAppend='$urlAppend', " +
                "info='$info')"
    }
}
