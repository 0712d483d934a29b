/*
 * Loads the user's message-notification settings through findMsgSetting, inherited from
 * SettingConrtract, and copies each flag and the do-not-disturb times into
 * SharedPreferencesControl, so other code can read them locally. Nothing is written unless the
 * status code is 0 and data is present.
 */
package com.eltetia.cloud.ui.presenter;

import android.content.Context;

import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MsgSettingBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.SettingConrtract;

public class SettingPresenter extends SettingConrtract {
	public void findMessageSetting(int cusId, int source, final Context context) {
		findMsgSetting(cusId, source, new BaseCallBack<BaseResponse<MsgSettingBean>>() {
			@Override
			public void onSuccess(BaseResponse<MsgSettingBean> model) {
				super.onSuccess(model);
				if (model.getStatusCode() == 0) {
					MsgSettingBean data = model.getData();
					// A null payload returns before any preference is touched, so the previously
					// stored values remain.
					if (model.getData() == null) {
						return;
					}
					// The server flags do not all mean the same thing. 0 means on for newNotice,
					// showContents and voice, but 0 means off for allDayExempts and shock. For
					// example, getVoice()==0 stores true, while getShock()==0 stores false.
					if (data.getNewNotice() == 0) {
						//新消息推送开启
						SharedPreferencesControl.setNewMsgSetting(context, true);
					} else {
						SharedPreferencesControl.setNewMsgSetting(context, false);
					}
					if (data.getShowContents() == 0) {
						//显示消息内容开启
						SharedPreferencesControl.setMsgContentState(context, true);
					} else {
						SharedPreferencesControl.setMsgContentState(context, false);
					}
					if (data.getAllDayExempts() == 0) {
						//消息免打扰 关闭
						SharedPreferencesControl.setMsgNoticeState(context, false);
					} else {
						//消息免打扰 打开
						SharedPreferencesControl.setMsgNoticeState(context, true);
					}
					if (data.getVoice() == 0) {
						//开启声音提醒
						SharedPreferencesControl.setMsgNoticeVoiceState(context, true);
					} else {
						SharedPreferencesControl.setMsgNoticeVoiceState(context, false);
					}
					if (data.getShock() == 0) { //关闭震动
						SharedPreferencesControl.setMsgVibrateState(context, false);
					} else { //打开震动
						SharedPreferencesControl.setMsgVibrateState(context, true);
					}
					//设置消息免打扰时间
					SharedPreferencesControl.setMsgNoticeStartTime(context, data.getExemptingStartTime());
					SharedPreferencesControl.setMsgNoticeEndTime(context, data.getExemptingEndTime());
				}
			}
		});
	}
}
