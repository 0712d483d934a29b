/*
 * Wraps the bird, egg and prize endpoints of Bird_Interface, plus one notice deletion on
 * Notice_Interface, as asynchronous one-call requests. Each method takes the shared Retrofit from
 * RetrofitHelper, creates the needed service proxy for that call, passes its arguments to one
 * endpoint unchanged and enqueues it, so the result reaches the caller's BaseCallBack later. No
 * state is kept between calls. Some payloads arrive as bare lists inside BaseResponse, such as
 * List<NewPrizeResponse>, and the nested interfaces declare listeners that receive those payloads
 * directly.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BirdRecordsResponse;
import com.eltetia.cloud.http.bean.BreakEggsBean;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.http.bean.EggStateBean;
import com.eltetia.cloud.http.bean.FeedBirdNumBean;
import com.eltetia.cloud.http.bean.MyPrizeBean;
import com.eltetia.cloud.http.bean.NewPrizeResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Bird_Interface;
import com.eltetia.cloud.http.method.Notice_Interface;
import com.eltetia.cloud.ui.activity.birdsagg.BirdPrizeInfo;

import java.util.List;

public class BirdContract {

    /**
     * hitEggType is the only input; the prizes arrive as a List of NewPrizeResponse inside
     * BaseResponse, not as a wrapper bean.
     */
    public void getnewprize(int hitEggType, BaseCallBack<BaseResponse<List<NewPrizeResponse>>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .getbirdprize(hitEggType)
                .enqueue(callBack);
    }

    public interface NewPrizeInfo {
        void newprizeInterface(List<NewPrizeResponse> newPrizeResponses);
    }

    /**
     * Reads the egg state for user_id as an EggStateBean payload.
     */
    public void getBirdEggState(long user_id, BaseCallBack<BaseResponse<EggStateBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .getEggStatus(user_id)
                .enqueue(callBack);
    }

    public interface BirdeggState {
        void eggstateInterface(EggStateBean eggState);
    }

    /**
     * Sends only user_id to addBirdFeed, and the reply carries no typed payload.
     */
    public void AddFeedBird(long user_id, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .addBirdFeed(user_id)
                .enqueue(callBack);
    }
    
    //删除通知消息
    public void deleotherNotice(long postId, long user_id, BaseCallBack<BaseResponse> callBack) {
        // This is the one method here that builds a Notice_Interface proxy instead of
        // Bird_Interface, so it reaches the notice endpoints; both postId and user_id are sent.
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Notice_Interface.class)
                .deleothernoti(postId, user_id)
                .enqueue(callBack);
    }

    /**
     * Reads the feed count for user_id into a FeedBirdNumBean payload.
     */
    public void feedBirdNum(long user_id,BaseCallBack<BaseResponse<FeedBirdNumBean>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .getbirdnum(user_id)
                .enqueue(callBack);
    }

    public interface BirdfeedNum{
        void feedNumInterface(FeedBirdNumBean feedNum);
    }

    /**
     * Pages the records of user_id by postType with pageIndex and pageSize. The payload is a bare
     * List of BirdRecordsResponse, so there is no wrapper object holding totals.
     */
    public void getBirdRecords(long user_id,int postType,int pageIndex
            , int pageSize, BaseCallBack<BaseResponse<List<BirdRecordsResponse>>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .getBirdRecordsDate(user_id,postType,pageIndex,pageSize)
                .enqueue(callBack);

    }

    public interface BirdRecords{
        void feedRecordsInterface(List<BirdRecordsResponse>birdRecordsResponseList);
    }

    /**
     * Same four arguments as getBirdRecords, but the result comes back inside a MyPrizeBean
     * wrapper rather than a bare list.
     */
    public void findMyPrizelist (long user_id, int postType, int pageIndex
            , int pageSize, BaseCallBack<BaseResponse<MyPrizeBean>> callBack
    ){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .getMyprize(user_id,postType,pageIndex,pageSize)
                .enqueue(callBack);
    }

    /**
     * eggType and breakNum are passed through unchanged; any limit on breakNum is not checked here
     * and is left to the endpoint.
     */
    public void breakEggs (long user_id, int eggType, int breakNum
            , BaseCallBack<BaseResponse<BreakEggsBean>> callBack
    ){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .breakeggs(user_id,eggType,breakNum)
                .enqueue(callBack);
    }

    /**
     * Sends postId and user_id to deleBirdFeed on Bird_Interface, unlike the notice deletion
     * above, which goes to Notice_Interface.
     */
    public void deleBirdRecords(long postId, long user_id,BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .deleBirdFeed(postId,user_id)
                .enqueue(callBack);
    }

    /**
     * No user id is sent; the winners are selected by postType and issue and paged by pageIndex
     * and pageSize into a BirdPrizeInfo payload.
     */
    public void findWinningList(int postType,int issue,int pageIndex
            , int pageSize, BaseCallBack<BaseResponse<BirdPrizeInfo>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .findWinning(postType,issue,pageIndex,pageSize)
                .enqueue(callBack);
    }

    /**
     * Takes no arguments and returns the people as a List of ChatRoomUserBean.
     */
    public void randomPeopleList( BaseCallBack<BaseResponse<List<ChatRoomUserBean>>> callBack){
        RetrofitHelper.getInsdance().getRetrofit()
                .create(Bird_Interface.class)
                .randomPeople()
                .enqueue(callBack);
    }

    public interface randomPeopleView{
        void randomPeople(List<ChatRoomUserBean> chatRoomUserBeans);
    }
}
