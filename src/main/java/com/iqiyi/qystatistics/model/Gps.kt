/*
 * Mutable data class pairing latitude and longitude, both kept as strings.
 */
package com.iqiyi.qystatistics.model

data class Gps(var lat: String, var lon: String)
