/*
 * Holds one record of device, app and location values, all kept as text; it carries data only and
 * has no behaviour of its own.
 */
package com.iqiyi.qystatistics.model

/**
 * Each of the thirty properties is a mutable String that defaults to empty, so StatisticsValue()
 * builds a blank record that callers fill field by field. The data class derives equals, hashCode,
 * toString and copy from all thirty.
 */
data class StatisticsValue(
    var v:String = "",
    var ua_model:String = "",
    var aid:String = "",
    var type:String = "",
    var subtype:String = "",
    var device_id:String = "",
    var oaid:String = "",
    var mac:String = "",
    var imei:String = "",
    var androidid:String = "",
    var bt_mac:String = "",
    var pkg:String = "",
    var key:String = "",
    var sid:String = "",
    var os_v:String = "",
    var brand:String = "",
    var resolution:String = "",
    var network:String = "",
    var cell_id:String = "",
    var gps_lon:String = "",
    var gps_lat:String = "",
    var tvid:String = "",
    var cid:String = "",
    var pid:String = "",
    var duration:String = "",
    var os_t:String = "",
    var lang:String = "",
    var act_name:String = "",
    var is_plugin:String = "",
    var sttime:String = ""
)
