/*
 * Connects the activity and voting screens to the requests inherited from ActionContract. Each
 * public method builds a BaseCallBack, passes it with its arguments to the matching contract call,
 * and forwards the result to one listener when the response status code is 0. Each constructor
 * stores exactly one listener and leaves the other six fields null, so an instance should only be
 * used for the methods that call that listener. Failed calls are left to the BaseCallBack default
 * handler and reach no listener.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.http.bean.ActionPeosonDetail;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.IsJoinAction;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeaction.MainActioninfo;
import com.eltetia.cloud.ui.activity.homeaction.VoteNumInfo;
import com.eltetia.cloud.ui.presenter.contract.ActionContract;

import org.json.JSONObject;

import retrofit2.Call;

public class ActionPresenter extends ActionContract {
    /**
     * Listener fields. Only the one passed to the chosen constructor is non-null.
     */
    private coverCallBack covercallback;
    private addvoteCallBack addVotes;
    private VoteHistorCallBack votelist;
    private finddetailCallBack finddetail;
    private findlistCallBack findlistdata;
    private isjoinCallBack isjoinact;
    private joinCallBack joincall;

    /**
     * Both JoinActions and UpdateActions report through this joincall listener.
     */
    public ActionPresenter(joinCallBack joincall) {
        this.joincall = joincall;
    }
    public ActionPresenter(isjoinCallBack isjoinact) {
        this.isjoinact = isjoinact;
    }
    public ActionPresenter(findlistCallBack findlistdata) {
        this.findlistdata = findlistdata;
    }
    public ActionPresenter(finddetailCallBack finddetail) {
        this.finddetail = finddetail;
    }
    public ActionPresenter(VoteHistorCallBack votelist) {
        this.votelist = votelist;
    }
    public ActionPresenter(addvoteCallBack addVotes) {
        this.addVotes = addVotes;
    }
    public ActionPresenter(coverCallBack covercallback) {
        this.covercallback = covercallback;
    }

    // 参加活动
    public void JoinActions(JSONObject object){
        // The JSON body is passed through unchanged. The status code is printed before the check,
        // so it is logged for every response, successful or not.
        addActions(object, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                System.out.println("-----活动------" + model.getStatusCode());
                // Only status 0 triggers joinaction. The listener gets a bare signal with no data.
                if (model.getStatusCode() == 0){
                    joincall.joinaction();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network or parsing failures stop at BaseCallBack, so joincall receives no signal
                // when the call fails.
                super.onFailure(call, t);
            }
        });
    }

    // 修改活动
    public void UpdateActions(JSONObject object){
        updateActions(object, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // This uses the same status rule as JoinActions but reports through updateaction
                // on the same joincall listener.
                if (model.getStatusCode() == 0){
                    joincall.updateaction();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
    // 是否参加活动
    public void IsJoinActions(int selectionType){
        isJoinle(selectionType, new BaseCallBack<BaseResponse<IsJoinAction>>(){
            @Override
            public void onSuccess(BaseResponse<IsJoinAction> model) {
                super.onSuccess(model);
                // getData is forwarded as it is, with no null check, so the listener receives
                // whatever IsJoinAction object the response carried.
                if (model.getStatusCode() == 0){
                    isjoinact.isjoinact(model.getData());
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<IsJoinAction>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
    //获取活动列表
    public void getActionsList(int searchType, int selectionType, int findType, long infoId, int orderVoteCountType, String s_name, int s_province, int s_city, int s_district, int s_job, int page, int count){
        // All twelve filter and paging arguments go to getjoinInfo in the same order. Only the
        // list inside MainActioninfo reaches the listener, so any other fields of that wrapper are
        // dropped.
        getjoinInfo(searchType, selectionType, findType, infoId, orderVoteCountType, s_name, s_province, s_city, s_district, s_job, page, count, new BaseCallBack<BaseResponse<MainActioninfo>>(){
            @Override
            public void onSuccess(BaseResponse<MainActioninfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    findlistdata.findList(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MainActioninfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
    //获取某个活动的详情
    public void DetailActions(long id){
        JoinDetail(id, new BaseCallBack<BaseResponse<ActionPeosonDetail>>(){
            @Override
            public void onSuccess(BaseResponse<ActionPeosonDetail> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    // Unlike the list calls, this hands on the whole ActionPeosonDetail object
                    // rather than an inner list.
                    finddetail.finddetail(model.getData());
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<ActionPeosonDetail>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    //获取投票记录列表
    public void getVoteList(long userId, int selectionType, int page, int count){
        VoteHistorlist( userId, selectionType, page, count, new BaseCallBack<BaseResponse<VoteNumInfo>>(){
            @Override
            public void onSuccess(BaseResponse<VoteNumInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    // Only the list inside VoteNumInfo is passed on, as in getActionsList.
                    votelist.VoteHistory(model.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<VoteNumInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    // 参加投票
    public void Joinvote(JSONObject object){
        addvote(object, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                System.out.println("-----canjia投票------" + model.getStatusCode());
                // Status 0 and status 382 both call addvoteaction with the code itself, so the
                // listener decides how to treat each one. Any other code, and any failure, reaches
                // no listener.
                if (model.getStatusCode() == 0){
                    addVotes.addvoteaction(model.getStatusCode());
                }else if (model.getStatusCode() == 382){
                    addVotes.addvoteaction(model.getStatusCode());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    // 设置封面

    public void setCoverActions(JSONObject object){
        setActionCover(object, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                System.out.println("-----r封面------" + model.getStatusCode());
                if (model.getStatusCode() == 0){
                    // Only status 0 notifies the listener. The printed line above appears for
                    // every response.
                    covercallback.coveraction();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
