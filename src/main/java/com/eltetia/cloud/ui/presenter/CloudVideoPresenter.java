/*
 * Presenter for the cloud video screens: each public method sends one request through a request
 * method inherited from CloudVideoContract. It passes a BaseCallBack whose onSuccess forwards the
 * decoded data to a view interface. Each view has its own field, and each constructor except the
 * empty one sets exactly one of them and leaves the rest null, so an instance serves the methods
 * tied to the view it was built with. Most handlers forward only on status code 0, but the VIP
 * order and VIP check handlers forward whatever the status. Failures go only to
 * BaseCallBack.onFailure and no view hears of them.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.http.bean.IsTvVipBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CloudVideoPresenter extends CloudVideoContract {

    private CloudVideoContract.newGearShiftView addgearshift;
    private CloudVideoContract.GearShiftListView gearshiftview;
    private CloudVideoContract.videovotecloudView votevideoView;
    private CloudVideoContract.CloudPersonView cloudperson;
    private CloudVideoContract.judgeJoinView isjoinView;
    private CloudVideoContract.CloudVipView iscloudvip;
    private CloudVideoContract.uploadcloudView uploadcloudview;
    private CloudVideoContract.joincloudView addcloud;
    private CloudVideoContract.VipOrderView addviporder;

    public CloudVideoPresenter() {
    }

    /**
     * Java picks among these overloads by the static type of the argument, so a class implementing
     * more than one view interface must cast to choose which field gets set.
     */
    public CloudVideoPresenter(CloudVideoContract.videovotecloudView votevideoView) {
        this.votevideoView = votevideoView;
    }

    public CloudVideoPresenter(CloudVideoContract.newGearShiftView addgearshift) {
        this.addgearshift = addgearshift;
    }

    public CloudVideoPresenter(CloudVideoContract.GearShiftListView gearshiftview) {
        this.gearshiftview = gearshiftview;
    }

    public CloudVideoPresenter(CloudVideoContract.joincloudView addcloud) {
        this.addcloud = addcloud;
    }

    public CloudVideoPresenter(CloudVideoContract.CloudPersonView cloudperson) {
        this.cloudperson = cloudperson;
    }

    public CloudVideoPresenter(CloudVideoContract.judgeJoinView isjoinView) {
        this.isjoinView = isjoinView;
    }

    public CloudVideoPresenter(CloudVideoContract.uploadcloudView uploadcloudview) {
        this.uploadcloudview = uploadcloudview;
    }

    public CloudVideoPresenter(CloudVideoContract.CloudVipView iscloudvip) {
        this.iscloudvip = iscloudvip;
    }

    public CloudVideoPresenter(CloudVideoContract.VipOrderView addviporder) {
        this.addviporder = addviporder;
    }

    /**
     * Sends the body through joinCloudVideo, and addcloudInterface is called with no data only
     * when the server reports status 0.
     */
    public void addCloudTv(JSONObject jsonObject) {
        joinCloudVideo(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    addcloud.addcloudInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
    public void addCloudVIPOrder(JSONObject jsonObject) {
        // The unqualified call addviporder(...) resolves to the inherited request method, while
        // addviporder.viporderInterface below uses the field of the same name, since Java keeps
        // method and field names apart.
        addviporder(jsonObject, new BaseCallBack<IsTvVipBean>() {
            @Override
            public void onSuccess(IsTvVipBean model) {
                super.onSuccess(model);
                // No status check here, so the data is passed on whatever the status code.
                addviporder.viporderInterface(model.getData());
            }

            @Override
            public void onFailure(Call<IsTvVipBean> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void uploadvideotv(JSONObject jsonObject) {
        uploadCloudvideo(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    uploadcloudview. uploadcloudInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * selectionType goes unchanged to isjudgeJoin, and the IsTvVipBean payload reaches
     * judgeJoinInterface only on status 0.
     */
    public void isjoinTv(int selectionType) {
        isjudgeJoin(selectionType, new BaseCallBack<BaseResponse<IsTvVipBean>>() {
            @Override
            public void onSuccess(BaseResponse<IsTvVipBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    isjoinView.judgeJoinInterface(model.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<IsTvVipBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void IsCloudVIP(long userId) {
        isCloudVip(userId, new BaseCallBack<IsTvVipBean>() {
            @Override
            public void onSuccess(IsTvVipBean model) {
                super.onSuccess(model);
                // The data string goes through Integer.parseInt before reaching the view, so it
                // must hold a decimal integer such as "1"; a non-numeric value throws
                // NumberFormatException inside the callback.
                iscloudvip.CloudVipInterface(Integer.parseInt(model.getData()));
            }

            @Override
            public void onFailure(Call<IsTvVipBean> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void addcloudGearShift(JSONObject jsonObject) {
        newGearShift(jsonObject, new BaseCallBack<BaseResponse<IsTvVipBean>>() {
            @Override
            public void onSuccess(BaseResponse<IsTvVipBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // On status 0 only the time field of the payload is forwarded, status 501 gets
                    // its own no-data callback, and any other status reaches neither.
                    addgearshift.newGearShiftInterface(model.getData().getTime());
                } else if (model.getStatusCode() == 501) {
                    addgearshift.noGearShiftInterface();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<IsTvVipBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * pageNum and pageSize go unchanged to getGearShift, and on status 0 the view receives the
     * list held inside the CloudInfoBean payload.
     */
    public void findGearShiftList(int pageNum, int pageSize) {
        getGearShift(pageNum, pageSize, new BaseCallBack<BaseResponse<CloudInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudInfoBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    gearshiftview.GearShiftInterface(model.getData().getList());
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<CloudInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Same paging flow as findGearShiftList, with selectionType placed before the paging arguments
     * and the list going to CloudPersonInterface.
     */
    public void findCloudlist(int selectionType, int pageNum, int pageSize) {
        getCloudPerson(selectionType, pageNum, pageSize, new BaseCallBack<BaseResponse<CloudInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudInfoBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    cloudperson.CloudPersonInterface(model.getData().getList());
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<CloudInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    public void addVotevideo(JSONObject jsonObject) {
        setVideoVote(jsonObject, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode() == 0){
                    votevideoView.videovoteInterface();
                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Builds a vote body for the given user with selectionType fixed at 0 and myId read from
     * SharedPreferencesControl, then sends it through addVotevideo, so the result goes to
     * votevideoView.
     */
    private void addVideoVote(long userId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("selectionType", 0);
            jsonObject.put("myId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            // A failed put is only printed, and the partly filled object is still sent on the next
            // line.
            e.printStackTrace();
        }
        addVotevideo(jsonObject);
    }

}
