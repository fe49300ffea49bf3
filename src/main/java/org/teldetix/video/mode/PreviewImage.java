package org.teldetix.video.mode;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;

/***
 * trick play image preview parser.
 */
public class PreviewImage implements Serializable {
    /** url for last image for add  suffix like _{lastIndex} .jpg*/
    public String pre_img_url = "";
    /** unit: second*/
    public int interval  = 10 ;
    /** {h_size}-{t_size}*/
    public String rule;

    public String basePath;
    /** base name of the saved images */
    public String baseName;
    /** total image size , calculated by duration / ({interval} * {t_size} *{h_size}).*/
    public int indexSize;
    /** duration. unit: second*/
    public int duration;
    /** h_size*/
    public int h_size;
    /** t_size*/
    public int t_size;


    public PreviewImage basePath(String basePath){
        this.basePath = basePath;
        return this;
    }


    /**
     * Total sheet count, rounded up: duration / (interval * t_size * h_size). With interval 10,
     * rule "10-10" and duration 2500, each sheet spans 1000 seconds, so indexSize is 3. If rule
     * (or the sizes it gives), duration or interval fails the check, debug builds throw and other
     * builds leave indexSize unchanged.
     */
    public void initIndexSize () throws  RuntimeException{
        if(rule != null && duration > 0 && interval > 0 && h_size > 0 && t_size > 0){
           // rule() only sets h_size and t_size from a parsable "h-t" string; an empty or bad rule
           // leaves them 0, and the check above then fails.
           int t = interval * t_size * h_size;
            indexSize = duration % t == 0 ? duration / t : duration / t + 1;
        }else {
            if(DebugLog.isDebug()){
              throw  new RuntimeException("please check rule duration and interval");
            }
        }

    }

    public PreviewImage baseName(String baseName){
        this.baseName = baseName;
        return this;
    }

    public PreviewImage duration(int duration){
        this.duration = duration;
        return this;
    }

    public PreviewImage preImgUrl(String preImgUrl){
        this.pre_img_url = preImgUrl;
        return this;
    }

    public PreviewImage interval(int interval){
        this.interval = interval;
        return this;
    }

    public PreviewImage rule(String rule){
        this.rule = rule;
        try {
            // The first number becomes h_size and the second t_size, so "10-5" gives h_size 10 and
            // t_size 5. A rule without "-", or with non-numeric parts, leaves both sizes as they
            // were (0 by default), and the parse error is swallowed.
            if(this.rule != null && this.rule.contains("-")){
                h_size = Integer.parseInt(this.rule.split("-")[0]);
                t_size = Integer.parseInt(this.rule.split("-")[1]);
            }
        }catch (Exception e){
            if(DebugLog.isDebug()){
                e.printStackTrace();
            }
        }

        return this;
    }

    @Override
    public String toString() {
        return "PreviewImage{" +
                "pre_img_url='" + pre_img_url + '\'' +
                ", interval=" + interval +
                ", rule='" + rule + '\'' +
                '}';
    }

    /**
     * Fills in only rule, interval (default 10) and the image url. duration and basePath must
     * still be set before initIndexSize or getSaveImgPath. An absent rule becomes "", which passes
     * the null checks but leaves both sizes at 0.
     */
    public static PreviewImage parse(String baseName,JSONObject object){
        String r = object.optString("rule","");
        int t = object.optInt("interval",10);
        String imgUrl  = object.optString("pre_img_url","");
        return new PreviewImage().baseName(baseName).rule(r)
                .interval(t)
                .preImgUrl(imgUrl);
    }

    /**
     * @param index
     * @return unreal url. for bitmap.
     */
    public String getImageUrl(int index){
        // Valid indexes run from 1 to indexSize inclusive; anything else returns "". The url must
        // contain a dot: "a/b.jpg" with index 3 becomes "a/b_3.jpg".
        if(index > 0 && index <= indexSize){
            String tempUrl = pre_img_url;
            int xIndex = tempUrl.lastIndexOf(".");
            return tempUrl.substring(0 ,xIndex) + "_" + index + tempUrl.substring(xIndex,tempUrl.length());
        }else {
            return  "";
        }

    }

    /**
     * 获取url后缀名
     * @return suffix. _m_856_item_all.jpg => .jpg
     */
    public String getSuffix(){
        // The suffix runs from the last dot, inclusive. A url without a dot makes substring throw.
        return pre_img_url != null
                ? pre_img_url.substring(pre_img_url.lastIndexOf(".") , pre_img_url.length())
                :  "";
    }


    public boolean imageExists(int position){
        int index =getIndex(position);
        String imgPath = getSaveImgPath(index);
        File file = new File(imgPath);
        if(DebugLog.isDebug()){
            DebugLog.v("previewImg"
                    , " check image exists : "
                    , file.exists()
                    , " path--->"
                    , file.getAbsolutePath());
        }
        return file.exists();
    }

    /**
     * 获取position对应的预览图序号
     * @param position
     * @return
     */
    public int getIndex(int position) throws RuntimeException{
        if(rule != null && duration > 0 && interval > 0 && h_size > 0 && t_size > 0){
            int t = interval * t_size * h_size;
            // The position's sheet number; indexSize keeps the total from initIndexSize. With a
            // 1000-second sheet span, position 1500 gives 2 and position 0 gives 0.
            int index = position % t == 0 ? position / t : position / t + 1;
            return  index;
        }else {
            if(DebugLog.isDebug()){
                throw  new RuntimeException("please check rule duration and interval");
            }
        }
        // Reached only when the check fails outside debug builds.
        return  0;
    }

    /**
     * 返回保存的图片名
     * @param index
     * @return
     */
    public String getSaveImgName(int index){
        return baseName + "_" + index + getSuffix();
    }

    public String getSaveImgPath(int index) throws RuntimeException{
        // Only debug builds throw. Otherwise an empty basePath is used as is, and a null one
        // becomes the text "null".
        if(TextUtils.isEmpty(basePath) && DebugLog.isDebug()){
            throw  new RuntimeException("please set basePath !");
        }
        // No separator is added after basePath, so it must end with one. "/x/" with baseName "v1",
        // index 2 and ".jpg" gives "/x/v1/v1_2.jpg".
        return basePath + baseName + File.separator +getSaveImgName(index);
    }

    /**
     * @param currentPosition
     * @return 当前位置 对应的截图的X index
     */
    public int getSmallXIndex(int currentPosition){
        // The offset within the current sheet, divided by interval, gives the frame number, and X
        // is that frame number modulo h_size. interval, h_size and t_size must be nonzero. With
        // interval 10 and a 10x10 rule, position 1234 gives offset 234, frame 23 and X 3.
        int tmp = currentPosition % (interval * t_size * h_size);
        return (tmp / interval) % h_size;
    }
    /**
     * @param currentPosition
     * @return 当前位置 对应的截图的Y index
     */
    public int getSmallYIndex(int currentPosition){
        // Uses the same frame number as getSmallXIndex, divided by h_size instead: the row of that
        // frame. Position 1234 with the same settings gives 2.
        int tmp = currentPosition % (interval * t_size * h_size);
        return (tmp / interval) / h_size;
    }


}
