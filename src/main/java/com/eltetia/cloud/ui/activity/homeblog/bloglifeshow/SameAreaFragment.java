/*
 * Loads nearby life-show videos into a two-column staggered, pull-to-refresh grid, filtered by the
 * device position. onCreateView starts LocationService with mListener. Each GPS or network fix
 * stores longitude, latitude and cityId and asks HomeBlogPresenter for list type 1. Results come
 * back through ShowlistInterface into allshowlist, which the adapter is built over. Refresh and
 * load-more adjust the shared page counter before requesting again, and onStop unregisters the
 * listener and stops the service.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SameAreaFragment extends BaseFragment implements HomeBlogContract.ShowListView, XRecycleView.OnRefreshAndLoadMoreListener {

    private StaggeredGridLayoutManager layoutManager;
    private XRecycleView samearea_recycler;
    private ShowRecyclerAdapter adapter;
    private HomeBlogPresenter showlistPre;
    /**
     * Stays 0 in this class and is sent with each request and each player intent.
     */
    long userId=0;//用户id
    /**
     * The literal string "null", sent as the channel.
     */
    String tags="null";//频道
    double lat;//纬度
    double lon;
    int page=1;//第几页
    /**
     * Parsed from the location's city code and stays 0 until a numeric code arrives.
     */
    int cityId;//区号
    private List<BlogShowList.BlogShow> showlist=new ArrayList<>();
    private List<BlogShowList.BlogShow> allshowlist=new ArrayList<>();
    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sameerae_fragment, container, false);
        showlistPre=new HomeBlogPresenter(this);
        //定位同城
        locationService = new LocationService(getActivity());
        mVibrator =(Vibrator)getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
        initview(view);
        return view;
    }
    private void initview(View view) {
        nocontent_rlea=view.findViewById(R.id.nocontent_rela);
        nocontent_tip=view.findViewById(R.id.nocontent_tip);
        samearea_recycler=view.findViewById(R.id.samearea_recycler);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout does not move items between columns to close gaps left
        // by uneven item heights.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        samearea_recycler.setLayoutManager(layoutManager);

        adapter=new ShowRecyclerAdapter(getActivity(), allshowlist);
        samearea_recycler.setAdapter(adapter);
        samearea_recycler.setReFreshEnabled(true);
        samearea_recycler.setLoadMoreEnabled(true);
        samearea_recycler.setRefreshAndLoadMoreListener(this);
        //点击事件监听
        adapter.setItemClickListener(new ShowRecyclerAdapter.ShowClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 and 1 are ignored, and the rest shift down by two: position 2 opens
                // allshowlist index 0 and position 5 opens index 3. The intent carries the same
                // list type, channel, coordinates, page and cityId as the request.
                if (position>1){
                    Intent intent = new Intent(getActivity(), OneSelfVideoActivity.class);
                    intent.putExtra("myshowlist", (Serializable) allshowlist);//消息对象集合
                    intent.putExtra("showpostion", position-2);//当前视频位置
                    intent.putExtra("userId", userId);//用户id
                    intent.putExtra("tags", tags);//频道
                    intent.putExtra("lat", lat);//纬度
                    intent.putExtra("lon", lon);
                    intent.putExtra("page", page);//第几页
                    intent.putExtra("cityId", cityId);//区号
                    intent.putExtra("searchType", 1);//视频列表类型
                    startActivity(intent);
                }
            }
        });
    }
    //定位监听
    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Only GPS and network fixes are used, and any other result type is dropped without a request.
     * Each accepted fix requests the current page again without resetting it to 1, so a fix that
     * arrives after load-more asks for that later page.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location.getLocType() == BDLocation.TypeGpsLocation ||
                    location.getLocType() == BDLocation.TypeNetWorkLocation) {
                lon=location.getLongitude();
                lat=location.getLatitude();
                // A null or non-numeric city code keeps the previous cityId; the request is still
                // sent.
                try {
                    cityId=Integer.parseInt(location.getCityCode());
                } catch (NumberFormatException e) {
                    // keep the previous cityId
                }
                getBlogShowData();
            }
        }
    };
    @Override
    public void onStop() {
        // This class starts the service only in onCreateView, so after onStop no new fixes arrive
        // until the view is created again.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }
    private void getBlogShowData(){
        // The arguments are user, list type 1, channel, cityId, latitude, longitude, page and page
        // size 12.
        showlistPre.BlogShowList(userId,1,tags,cityId,lat,lon,page,12);
        System.out.println("-------------"+lat+"////"+lon);
    }

    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        // Clears only for a page-1 response when items already exist, and other pages append.
        if (allshowlist.size() != 0) {
            if (page==1){
                allshowlist.clear();
            }
        }
        this.showlist =list;
        allshowlist.addAll(list);
        if (allshowlist.size()>0){
            nocontent_rlea.setVisibility(View.GONE);
            samearea_recycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            samearea_recycler.setItemAnimator(null);
        }else {
            // Shown when nothing has been loaded and the latest page is also empty.
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无生活秀");
            samearea_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        //refresh data here
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //同时也要注意reset page
                page=1;
                getBlogShowData();
                samearea_recycler.setReFreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        //load more data here
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advancing first requests the next page, which is then appended. For example,
                // with 12 items shown, page 2 brings the total up to 24.
                page++;
                getBlogShowData();
                samearea_recycler.setloadMoreComplete();
            }
        }, 1000);
    }
}
