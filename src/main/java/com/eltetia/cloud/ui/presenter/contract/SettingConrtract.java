/*
 * Sends message-notification settings requests that fetch settings, save them and clear a stored
 * time. Each goes through the private getApi, so the Setting_Interface service is built in one
 * place.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MsgSettingBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Setting_Interface;

public class SettingConrtract {

    public void findMsgSetting(int findType, int groupId, BaseCallBack<BaseResponse<MsgSettingBean>> callBack) {
        getApi().findMsgSetting(findType, groupId).enqueue(callBack);
    }

    /**
     * All ten values go to the endpoint in the order listed. The exempt start and end times stay
     * strings and are not parsed or checked, and groupId is a long here although findMsgSetting
     * takes an int.
     */
    public void msgSetting(int category, int newNotice, int showContents, int allDayExempts, String exemptingStartTime, String exemptingEndTime, int shock, int voice, int setup, long groupId, BaseCallBack<BaseResponse> back) {
        getApi().msgSetting(category, newNotice, showContents, allDayExempts, exemptingStartTime, exemptingEndTime,
                shock, voice, setup, groupId).enqueue(back);
    }

    public void clearTime(BaseCallBack<BaseResponse> callBack) {
        getApi().msgSettingClearTime().enqueue(callBack);
    }

    private Setting_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(Setting_Interface.class);
    }
}
