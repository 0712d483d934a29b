/*
 * Wraps the drawing and dream endpoints of Draw_Interface for presenters. Each method creates the
 * proxy inline from RetrofitHelper.getInsdance().getRetrofit() and forwards ids, strings and
 * paging values unchanged. For its one body-carrying call, it builds the body with
 * OkhttpHelper.getRequestBody. It then enqueues with the caller's callback and returns at once,
 * keeping no state between calls.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DrawingsBean;
import com.eltetia.cloud.http.bean.DrawingsRecordBean;
import com.eltetia.cloud.http.bean.DrawingsResultBean;
import com.eltetia.cloud.http.bean.DreamResultBean;
import com.eltetia.cloud.http.bean.DreamResultListBean;
import com.eltetia.cloud.http.bean.DreamTwoSortBean;
import com.eltetia.cloud.http.bean.DreamsRecordBean;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.Draw_Interface;

import org.json.JSONObject;

public class DrawContract {

  public void getDrawingsNum(BaseCallBack<BaseResponse<FSCartNumBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(Draw_Interface.class)
        .findDrawingsNum()
        .enqueue( respons);
  }

  /**
   * This is the only method here that sends a body, built by OkhttpHelper rather than
   * RetrofitHelper. The callback expects a DrawingsBean payload.
   */
  public void postDrawings(JSONObject jsonObject, BaseCallBack<BaseResponse<DrawingsBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(Draw_Interface.class)
        .getDrawings(OkhttpHelper.getRequestBody(jsonObject))
        .enqueue( respons);
  }
  public void getDrawingsinfo(long id, BaseCallBack<BaseResponse<DrawingsResultBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(Draw_Interface.class)
        .findDrawings(id)
        .enqueue( respons);
  }
  /**
   * getDrawrecordinfo and getDreamrecordinfo share the same (userId, page, count) shape. They call
   * different list endpoints and expect different record beans.
   */
  public void getDrawrecordinfo(long userId, int page,int count, BaseCallBack<BaseResponse<DrawingsRecordBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(Draw_Interface.class)
        .findDrawingsList(userId,page,count)
        .enqueue( respons);
  }

  public void getDreamsTwoSort(String lx, BaseCallBack<BaseResponse<DreamTwoSortBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(Draw_Interface.class)
        .findDreamsTwoSort(lx)
        .enqueue( respons);
  }
  /**
   * getDreamsresult is overloaded. This version takes one long id and yields a DreamResultBean.
   * The version below takes title, biglx, smalllx, page and count and yields a
   * DreamResultListBean. Java picks by argument list, so getDreamsresult(5L, cb) lands here.
   */
  public void getDreamsresult(long id, BaseCallBack<BaseResponse<DreamResultBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(Draw_Interface.class)
        .findDreams(id)
        .enqueue( respons);
  }
  public void getDreamrecordinfo(long userId, int page,int count, BaseCallBack<BaseResponse<DreamsRecordBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(Draw_Interface.class)
        .findDreamsList(userId,page,count)
        .enqueue( respons);
  }

  public void getDreamsresult(String title, String biglx, String smalllx, int page, int count, BaseCallBack<BaseResponse<DreamResultListBean>> respons){
    RetrofitHelper.getInsdance().getRetrofit().create(Draw_Interface.class)
        .findDreamsSortList(title,biglx,smalllx,page,count)
        .enqueue(respons);
  }
}
