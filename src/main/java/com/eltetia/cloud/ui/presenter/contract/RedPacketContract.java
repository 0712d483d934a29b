/*
 * Issues the red-packet requests on RedPacket_Interface: task completion, prize records, opening a
 * packet and the ranking. Each call uses the shared RetrofitHelper proxy and enqueues
 * asynchronously. The nested Prizelist and RedBaglist interfaces give the shapes a screen
 * receives, but this class never calls them.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PaymentKeyResponse;
import com.eltetia.cloud.http.bean.RedRainRecordResponse;
import com.eltetia.cloud.http.bean.RedRankingResponse;
import com.eltetia.cloud.http.bean.TaskfinishBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.RedPacket_Interface;

import java.util.List;

public class RedPacketContract {

    //我的奖品列表
    public interface Prizelist{
        void PrizeInterface(List<RedRainRecordResponse.RedRecordInfo> prizelist);
    }

    //任务是否完成红包雨是否开启
    public void Taskfinish(BaseCallBack<BaseResponse<TaskfinishBean>> callback){
        // The TaskfinishBean result is the only way to learn whether the tasks are done; this
        // class keeps no flag of its own.
        RetrofitHelper.getInsdance().getRetrofit().create(RedPacket_Interface.class).getTaskfinish().enqueue(callback);
    }


    //查询奖品记录
    public void findMyPrizelist(long userId, int page, int count, BaseCallBack<BaseResponse<RedRainRecordResponse>> callback){
        RetrofitHelper.getInsdance().getRetrofit().create(RedPacket_Interface.class).getredRecordsDate(userId,page,count).enqueue(callback);
    }

    //拆红包
    public void Openmantling(String paymentKey, BaseCallBack<BaseResponse<PaymentKeyResponse>> callback){
        // paymentKey is sent as given to open the packet, and the outcome comes back as a
        // PaymentKeyResponse.
        RetrofitHelper.getInsdance().getRetrofit().create(RedPacket_Interface.class).dismantling(paymentKey).enqueue(callback);
    }

    //红包排行版
    public interface RedBaglist{
        void RedBagInterface(List<RedRankingResponse> redRankingResponse);
    }
    public void findRedBaglist(int page, int count, BaseCallBack<BaseResponse<List<RedRankingResponse>>> callback){
        // The ranking arrives as a bare list, the same shape RedBaglist.RedBagInterface expects.
        RetrofitHelper.getInsdance().getRetrofit().create(RedPacket_Interface.class).getRedBagDate(page,count).enqueue(callback);
    }

}
