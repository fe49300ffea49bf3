/*
 * Wraps a version string and orders versions through VersionUtils.compareVersion; MIN_VERSION is
 * the version "0".
 */
package com.velreren.qyui.res

import com.velreren.qyui.utils.VersionUtils

data class ResVersion(
    val version: String
) : Comparable<ResVersion> {

    companion object {
        val MIN_VERSION = ResVersion(0.toString())
    }

    override fun compareTo(other: ResVersion): Int {
        return VersionUtils.compareVersion(this.version, other.version)
    }

    override fun toString(): String {
        return "ResVersion{" +
                "mVersion='" + version + '\'' +
                '}'
    }

}
