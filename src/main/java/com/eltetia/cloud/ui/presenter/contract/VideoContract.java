/*
 * Requests a paged music list from the server through Retrofit. The only public method builds the
 * call with a fresh Video_Interface proxy and enqueues it, so results reach the caller only
 * through the given callback.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MusicListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Video_Interface;

public class VideoContract {


    /**
     * All four arguments pass through unchanged; type, name and paging are not checked here.
     */
    public void getMusicList(int type,String name,int page,int pageSize,BaseCallBack<BaseResponse<MusicListBean>> back){
        getApi().getMusicList(type,name,page,pageSize).enqueue(back);
    }


    /**
     * Builds a new proxy on every call from the Retrofit instance held by RetrofitHelper; nothing
     * is stored between calls.
     */
    private Video_Interface getApi() {
        return RetrofitHelper.getInsdance().getRetrofit().create(Video_Interface.class);
    }
}
