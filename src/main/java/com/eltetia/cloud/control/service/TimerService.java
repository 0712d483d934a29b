/*
 * Unbound started service: each start intent whose extras hold a NoteBookBean under "NOTE_BEAN"
 * creates one NoteTimer tied to this service, and any other intent is ignored.
 */
package com.eltetia.cloud.control.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.ui.activity.newmian.notebook.NoteTimer;

/**
 * 日程提醒服务：MainActivity 对今天的每条日程各启动一次，
 * Intent 里的 "NOTE_BEAN" 交给 NoteTimer 倒计时，到点发出通知。
 */
public class TimerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Object bean = intent.getExtras().getSerializable("NOTE_BEAN");
            if (bean instanceof NoteBookBean) {
                // NoteTimer 在构造时就开始计时，需在有 Looper 的主线程里创建
                new NoteTimer((NoteBookBean) bean, this);
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service, so
        // pending timers are not recreated.
        return START_NOT_STICKY;
    }
}
