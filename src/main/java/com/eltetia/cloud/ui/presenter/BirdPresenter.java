/*
 * Wraps five requests inherited from BirdContract, each taking its arguments and a BaseCallBack.
 * When a response has status code 0, the method hands getData() straight to one listener
 * interface. Each constructor fills exactly one of the five listener fields, so an instance only
 * serves the method that uses that listener. Non-zero codes and failures stop at BaseCallBack and
 * never reach a listener.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BirdRecordsResponse;
import com.eltetia.cloud.http.bean.ChatRoomUserBean;
import com.eltetia.cloud.http.bean.EggStateBean;
import com.eltetia.cloud.http.bean.FeedBirdNumBean;
import com.eltetia.cloud.http.bean.NewPrizeResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.BirdContract;

import java.util.List;

import retrofit2.Call;

public class BirdPresenter extends BirdContract {
    /**
     * Only the field set by the chosen constructor is non-null.
     */
    private BirdeggState eggstate;
    private NewPrizeInfo newprize;
    private BirdfeedNum feednum;
    private BirdRecords feedrecords;
    private randomPeopleView randomPeople;

    /**
     * Each overload takes a different listener interface, so Java picks the constructor from the
     * argument's type.
     */
    public BirdPresenter(randomPeopleView randomPeople) {
        this.randomPeople = randomPeople;
    }
    public BirdPresenter(BirdRecords feedrecords) {
        this.feedrecords = feedrecords;
    }
    public BirdPresenter(BirdfeedNum feednum) {
        this.feednum = feednum;
    }
    public BirdPresenter(NewPrizeInfo newprize) {
        this.newprize = newprize;
    }
    public BirdPresenter(BirdeggState eggstate) {
        this.eggstate = eggstate;
    }

    //获取神鸟蛋的状态
    public void birdEggSatate(long userId) {
        // userId is passed through unchanged. The EggStateBean goes to the listener without a null
        // check.
        getBirdEggState(userId, new BaseCallBack<BaseResponse<EggStateBean>>() {

            @Override
            public void onSuccess(BaseResponse<EggStateBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    eggstate.eggstateInterface(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<EggStateBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
    //获取最新的抽奖记录
    public void getbirdnewPrize(int eggType){
        // eggType is passed through unchanged. The list from getData is handed over as it is, with
        // no copying or filtering.
        getnewprize(eggType, new BaseCallBack<BaseResponse<List<NewPrizeResponse>>>() {

            @Override
            public void onSuccess(BaseResponse<List<NewPrizeResponse>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    newprize.newprizeInterface(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<NewPrizeResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    //获取用户的鸟类数量
    public void getFeedBirdNum(long userId){
        // The same rule applies: only status 0 reaches feedNumInterface.
        feedBirdNum(userId, new BaseCallBack<BaseResponse<FeedBirdNumBean>>(){
            @Override
            public void onSuccess(BaseResponse<FeedBirdNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    feednum.feedNumInterface(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<FeedBirdNumBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


     //获取喂食记录
    public void getBirdRecored(long userId, int state, int page, int count){
        // state, page and count go straight to getBirdRecords. Each call delivers one page as its
        // own list, so a listener that wants a running list must append the pages itself.
        getBirdRecords(userId, state, page, count, new BaseCallBack<BaseResponse<List<BirdRecordsResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BirdRecordsResponse>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    feedrecords.feedRecordsInterface(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<BirdRecordsResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }



    //获取随机的用户
    public void getrandomPeople(){
        // This takes no arguments. The list delivered is whatever the server returns for that
        // call.
        randomPeopleList(new BaseCallBack<BaseResponse<List<ChatRoomUserBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ChatRoomUserBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    randomPeople.randomPeople(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ChatRoomUserBean>>> call, Throwable t) {
                // As in the other methods, a failure reaches only the BaseCallBack handler.
                super.onFailure(call, t);
            }
        });
    }


}
