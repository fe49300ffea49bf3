/*
 * Keeps per-scene column settings (SetContent rows grouped by sence) in step with the server list
 * while keeping the user's local choice of shown columns and their order. insertSetContents merges
 * the server list into the stored rows. It uses findMatchingContent to pair items by setId and
 * name and to flag stored rows as online, then deletes the rows left unflagged. The queries split
 * a scene into shown and hidden lists sorted by position, and the update methods write the user's
 * edits back.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.model.db.SetContent;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.greendao.gen.SetContentDao;

import java.util.List;

/**
 * 栏目配置数据库操作器
 */
public class SetContentDBHandler {

    private final String tag = SetContentDBHandler.class.getSimpleName();

    /**
     * Fetched when the handler is constructed, so DBHelper must already provide a session then.
     */
    private SetContentDao setContentDao = DBHelper.getInstance().getDaoSession().getSetContentDao();

    /**
     * Positions are counted separately for shown and hidden items, in server order, each count
     * starting at 0. Example: for server items A, B and C, where A is stored as shown, B is stored
     * as hidden and C is new, A gets shown position 0, B gets hidden position 0, and C is inserted
     * as shown at position 1.
     */
    public void insertSetContents(List<SetContent> menuItems, String sence) {
        if (Util.isListNotEmpty(menuItems)) {
            try {
                int noSelectedIndex = 0;
                int selectedIndex = 0;
                List<SetContent> setContents = queryAllSetContentsBySence(sence);
                if (Util.isListNotEmpty(setContents)) {//如果已经有所有本地内容，则需要以本地内容为准，把服务器比本地多出来的内容添加到本地，把本地比服务器多的内容进行删除
                    SetContent setContent;
                    for (int i = 0; i < menuItems.size(); i++) {
                        // The scene is stamped on every server item before update or insert so the
                        // row is found again by the scene queries.
                        menuItems.get(i).setSence(sence);
                        setContent = findMatchingContent(menuItems.get(i).getSetId(), menuItems.get(i).getName(), setContents);
                        // Reusing the stored id makes update() overwrite the existing row instead
                        // of adding a second one.
                        if (setContent != null) {
                            //沿用本地记录
                            menuItems.get(i).setId(setContent.getId());
                            //同时修改是否选中字段
                            menuItems.get(i).setIsShow(setContent.getIsShow());
                            //修改顺序需要判断是选中还是没选中
                            if (setContent.getIsShow()) {
                                //选中
                                menuItems.get(i).setPosition(selectedIndex);
                                selectedIndex++;
                            } else {
                                //没选中
                                menuItems.get(i).setPosition(noSelectedIndex);
                                noSelectedIndex++;
                            }
                            setContentDao.update(menuItems.get(i));
                        } else {
                            //默认显示
                            menuItems.get(i).setIsShow(true);
                            menuItems.get(i).setPosition(selectedIndex);
                            setContentDao.insert(menuItems.get(i));
                            selectedIndex++;
                        }
                    }
                    //被删除内容处理
                    for (int i = 0; i < setContents.size(); i++) {
                        // Only stored rows that findMatchingContent flagged as online during the
                        // loop above are kept; the rest are no longer on the server.
                        if (setContents.get(i).isOnline()) {
                            continue;
                        }
                        setContentDao.delete(setContents.get(i));
                    }
                } else {//直接保存到数据库
                    // First load for this scene: every item is shown and takes its server index as
                    // its position.
                    for (int i = 0; i < menuItems.size(); i++) {
                        menuItems.get(i).setSence(sence);
                        //首次默认全部选中
                        menuItems.get(i).setIsShow(true);
                        menuItems.get(i).setPosition(i);
                        setContentDao.insert(menuItems.get(i));
                    }
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(tag, e);
            }
        }
    }

    /**
     * 从集合中点查找，是否在集合中存在
     */
    private SetContent findMatchingContent(String setId, String name, List<SetContent> setContents) {
        // An item with an empty setId or name never matches, so the merge inserts it as a new row
        // each time.
        if (TextUtils.isEmpty(setId) || TextUtils.isEmpty(name)) {
            return null;
        }
        if (Util.isListNotEmpty(setContents)) {
            for (int i = 0; i < setContents.size(); i++) {
                // The first stored row equal in both setId and name wins.
                if (setId.equals(setContents.get(i).getSetId()) && name.equals(setContents.get(i).getName())) {
                    //设置在线标识，表示该数据是没被删除的
                    setContents.get(i).setOnline(true);
                    return setContents.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the query fails, and possibly an empty list otherwise.
     */
    public List<SetContent> queryAllSetContentsBySence(String sence) {
        List<SetContent> setContents = null;
        try {
            setContents = setContentDao.queryBuilder().where(SetContentDao.Properties.Sence.eq(sence)).build().list();
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
        return setContents;
    }

    public List<SetContent> querySelectedSetContentsBySence(String sence) {
        List<SetContent> setContents = null;
        try {
            // Shown rows of the scene sorted by position, ascending; null on error.
            setContents = setContentDao.queryBuilder().orderAsc(SetContentDao.Properties.Position).where(SetContentDao.Properties.Sence.eq(sence), SetContentDao.Properties.IsShow.eq(true)).build().list();
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
        return setContents;
    }

    public List<SetContent> queryUnSelectedSetContentsBySence(String sence) {
        List<SetContent> setContents = null;
        try {
            // Hidden rows of the scene sorted by position, ascending; null on error.
            setContents = setContentDao.queryBuilder().orderAsc(SetContentDao.Properties.Position).where(SetContentDao.Properties.Sence.eq(sence), SetContentDao.Properties.IsShow.eq(false)).build().list();
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
        return setContents;
    }

    /**
     * Each row is updated by its primary key, so the rows must come from the database or carry
     * stored ids.
     */
    public void updateSetContents(List<SetContent> setContents){
        try {
            if(Util.isListNotEmpty(setContents)){
                for (int i = 0; i < setContents.size(); i++) {
                    setContentDao.update(setContents.get(i));
                }
            }
        }catch (Exception e){
            CrashHandler.getInstance().saveCatchLog(tag,e);
        }
    }

    public void updateSetContent(SetContent setContent){
        if(setContent != null){
            try {
                setContentDao.update(setContent);
            }catch (Exception e){
                CrashHandler.getInstance().saveCatchLog(tag,e);
            }
        }
    }

}
