/*
 * Holds an image address with its caption and tip text, one entry of the dance channel list.
 */
package module.home.model

class DanceMoreItem {


    constructor(imgRes: String, imgTitle: String, imgTip: String) {
        this.imgRes = imgRes
        this.imgTitle = imgTitle
        this.imgTip = imgTip
    }

    var imgRes: String = ""//资源图
    var imgTitle: String = ""//资源图对应的词条
    var imgTip: String = ""//资源图对应的tip
}
