/*
 * Wraps the room lookup: each getRoomInfo call creates the Foot_Interface service from the shared
 * Retrofit instance and enqueues findFootRoom asynchronously, so its result arrives only through
 * the given callback.
 */
package com.eltetia.cloud.ui.activity.newmian.foot;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FootMenber;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Foot_Interface;

import java.util.List;

public class FootViewModel {
    public void getRoomInfo(String roomId,double lat,double lon,BaseCallBack<BaseResponse<List<FootMenber>>> callBack){
        getApi().findFootRoom(roomId,lat,lon).enqueue(callBack);
    }
    public Foot_Interface getApi(){
        return RetrofitHelper.getInsdance().getRetrofit().create(Foot_Interface.class);
    }
}
