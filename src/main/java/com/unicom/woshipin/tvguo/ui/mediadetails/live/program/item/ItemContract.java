/*
 * Defines the requests an ItemFragment makes of its presenter (reserve a program, download a
 * channel's list for a day offset into the database, read that list back) and the success
 * callbacks it receives.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program.item;

import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.woshipin.tvguo.base.BaseView;

import java.util.List;

public class ItemContract {

    interface View extends BaseView {
        void subscribeVideoSuccess();

        void downloadProgramListAndInsertToDBSuccess();

        void asynInsertDatasSuccess();

        void loadCacheDataSuccess(List<LiveChannelProgram> programs);

    }

    interface Presenter {

        void subscribeVideo(String contentId, String date, String cid,String programName);

        void downloadProgramListAndInsertToDB(String cid, int offest);

        void loadCacheData(String cid, int offest);
    }
}
