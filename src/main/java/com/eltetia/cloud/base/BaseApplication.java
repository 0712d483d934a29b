/*
 * Keeps a static handle to the running application, plus the shared red-packet button and current
 * activity used by BaseActivity. onCreate publishes instance and context first, then hands Realm
 * setup and initTb to ExecutorControl.
 */
package com.eltetia.cloud.base;

import android.content.Context;

import com.eltetia.cloud.control.ExecutorControl;
import com.eltetia.cloud.ui.activity.redpacketrain.redpacketanima.RedPacketRainButton;

public class BaseApplication extends SupportApplication {
    /**
     * Set in onCreate, so getInstance returns null before that runs.
     */
    private  static  BaseApplication instance;
    private RedPacketRainButton redBtn;
    /**
     * The most recently resumed BaseActivity, set in its onResume.
     */
    public SupportActivity activity;
    public RedPacketRainButton getRedBtn() {
        return redBtn;
    }

    public void setRedBtn(RedPacketRainButton redBtn) {
        this.redBtn = redBtn;
    }
    public static Context   context;
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance=this;
        ExecutorControl.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                preinitUM();
                initTb();
            }
        });
    }

    public static BaseApplication getInstance(){
        return  instance;
    }
}
