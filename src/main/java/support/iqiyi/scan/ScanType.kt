package support.iqiyi.scan

enum class ScanType {
    GENERAL, //普通扫描
    CONFIG, //猫眼初始化扫描
    BIND, //绑定设备
    UNFIND //不合法的码
}
