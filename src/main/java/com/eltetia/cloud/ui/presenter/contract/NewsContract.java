/*
 * Wraps the daily-news endpoints of News_Interface: paged list, detail by id, add, edit and
 * delete. Each method creates a proxy from the shared Retrofit instance and builds a RequestBody
 * with OkhttpHelper wherever a JSON payload is sent. Every call is enqueued, so the method returns
 * before the response arrives. No state is kept between calls.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DayNewsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.News_Interface;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class NewsContract {
    //查询每日要闻

    public void getnews(int newsType,int page,int count,BaseCallBack<BaseResponse<DayNewsBean>> news){
        News_Interface newsnews = RetrofitHelper.getInsdance().getRetrofit().create(News_Interface.class);
        // newsType, page and count go straight through. The list comes back inside DayNewsBean,
        // while getnewsdateil returns the nested DayNewsBean.DayNews for one item.
        newsnews.getNewsList(newsType, page, count).enqueue(news);
    }

    //查询每日要闻详情
    public void getnewsdateil( long newsId, BaseCallBack<BaseResponse<DayNewsBean.DayNews>> news){
        News_Interface news_interface = RetrofitHelper.getInsdance().getRetrofit().create(News_Interface.class);
        news_interface.getNewsDetail(newsId).enqueue(news);
    }

    //添加每日要闻
    public void addnewsdateil( JSONObject jsonObject,BaseCallBack<BaseResponse> addnews){
        News_Interface news_interface = RetrofitHelper.getInsdance().getRetrofit().create(News_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        // Add and edit both send the whole JSONObject and return an untyped BaseResponse.
        news_interface.addnews(requestBody).enqueue(addnews);
    }

    //编辑每日要闻
    public void editnewsdateil( JSONObject jsonObject,BaseCallBack<BaseResponse> editnews){
        News_Interface news_interface = RetrofitHelper.getInsdance().getRetrofit().create(News_Interface.class);
        RequestBody requestBody= OkhttpHelper.getRequestBody(jsonObject);
        news_interface.editnews(requestBody).enqueue(editnews);
    }

    //删除每日要闻
    public void deletenews( long newsId,BaseCallBack<BaseResponse> deletenews){
        News_Interface news_interface = RetrofitHelper.getInsdance().getRetrofit().create(News_Interface.class);
        // Deletion is by a single long newsId, with no check of its value here.
        news_interface.deletenews(newsId).enqueue(deletenews);
    }


}
