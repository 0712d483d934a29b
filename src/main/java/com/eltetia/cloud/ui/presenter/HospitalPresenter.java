/*
 * Presenter that sends two hospital updates, the actual treatment duration and a consultation
 * status, through overloads inherited from HospitalContract. Its callbacks only run the base
 * success handling and report nothing to any caller or view.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HospitalContract;

public class HospitalPresenter extends HospitalContract {


    /**
     * 上传实际治疗时间
     */
    public void upActualDuration(int isMember,String consumerDiseaseId,long practicalRemainingTime){
        // Resolves to the four-argument overload from HospitalContract; the status code is never
        // checked, so the result is not reported back.
        upActualDuration(isMember, consumerDiseaseId, practicalRemainingTime, new BaseCallBack<BaseResponse>(){

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
            }
        });
    }

    public void upConsultationStatus(int type,int occupation,String id){
        // Passes type, occupation and id through unchanged; as with the duration upload, the reply
        // goes only to BaseCallBack.
        upConsultationStatus(type, occupation, id, new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
            }
        });
    }
}
