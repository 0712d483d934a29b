/*
 * Shows the same two-column feed as SceneAttentionFragment, but requests it with type value 8 and
 * the device's location. onCreateView starts LocationService with mListener, and each accepted fix
 * stores latitude, longitude and city code, then sends a request for the current page. No request
 * is sent from onCreateView itself, so the first list arrives only after a fix; ShowlistInterface
 * then replaces the list on page 1 and appends on later pages. Refresh and load more change page
 * after a one-second delay and reuse the latest stored coordinates. onStop unregisters the
 * listener and stops the service, and start is called only from onCreateView.
 */
package com.eltetia.cloud.ui.activity.homeblog.todayscene;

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
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowRecyclerAdapter;
import com.eltetia.cloud.ui.presenter.HomeBlogPresenter;
import com.eltetia.cloud.ui.presenter.contract.HomeBlogContract;
import com.eltetia.cloud.utils.LocationService;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SceneSameAreaFragment extends BaseFragment implements
        HomeBlogContract.ShowListView, XRecycleView.OnRefreshAndLoadMoreListener {

    private RelativeLayout nocontent_rlea;
    private TextView nocontent_tip;
    private XRecycleView samearea_recycler;
    private StaggeredGridLayoutManager layoutManager;
    private ShowRecyclerAdapter adapter;
    //定位相关
    public LocationService locationService;
    public Vibrator mVibrator;


    long userId = 0;
    String tags = "null";
    /**
     * These stay at the default 0 until the first accepted location fix, so a refresh or load more
     * before that sends zeros.
     */
    int cityId;
    double lat;
    double lon;
    int page = 1;
    private  HomeBlogPresenter showlistPre;
    private List<BlogShowList.BlogShow> showlist = new ArrayList<>();
    private List<BlogShowList.BlogShow> allshowlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sameerae_fragment, container, false);
        showlistPre = new HomeBlogPresenter(this);
        // -----------location config ------------
        locationService = new LocationService(getActivity());
        mVibrator =(Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);

        //注册监听
        locationService.registerListener( mListener );
        //注册监听模式
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
        initview(view);

        return view;
    }

    private void initview(View view) {
        nocontent_rlea = (RelativeLayout) view.findViewById(R.id.nocontent_rela);
        nocontent_tip= (TextView) view.findViewById(R.id.nocontent_tip);
        samearea_recycler = (XRecycleView) view.findViewById(R.id.samearea_recycler);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        samearea_recycler.setLayoutManager(layoutManager);
        adapter = new ShowRecyclerAdapter(getActivity(), allshowlist);
        samearea_recycler.setAdapter(adapter);
        samearea_recycler.setReFreshEnabled(true);
        samearea_recycler.setLoadMoreEnabled(true);
        samearea_recycler.setRefreshAndLoadMoreListener(this);
        adapter.setItemClickListener(new ShowRecyclerAdapter.ShowClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions below 2 are ignored and the others shift by two; for example, position
                // 2 opens allshowlist index 0. searchType 8 matches this fragment's request value.
                if(position>1){
                    Intent intent = new Intent(getActivity(),SceneOneVideoActivity.class);
                    intent.putExtra("myshowlist", (Serializable) allshowlist);
                    intent.putExtra("showpostion",position-2);
                    intent.putExtra("userId", userId);
                    intent.putExtra("tags", tags);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("page", page);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("searchType",8);
                    startActivity(intent);
                }
            }
        });
    }

    /*****
     *
     * 定位结果回调，重写onReceiveLocation方法
     *
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only location types 61 and 161 are accepted; any other type is dropped without
            // touching lat, lon or cityId and without sending a request.
            if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161){
                lon = bdLocation.getLongitude();
                lat= bdLocation.getLatitude();
                // A null or non-numeric city code keeps the previous cityId; lat and lon are
                // already updated and the request is still sent.
                try {
                    cityId = Integer.parseInt(bdLocation.getCityCode());
                } catch (NumberFormatException e) {
                    // keep the previous cityId
                }
                // Each accepted fix sends a request using whatever page is current at that moment.
                getBlogShowData();
            }
        }
    };


    @Override
    public void onStop() {
        //停止定位
        locationService.unregisterListener( mListener ); //注销掉监听
        // After this the fragment receives no more fixes, and requests from refresh and load more
        // keep the last stored lat, lon and cityId.
        locationService.stop(); //停止定位服务

        super.onStop();
    }


    //请求数据
    private void getBlogShowData() {

        showlistPre.BlogShowList(userId,8,tags,cityId,lat,lon,page,12);
        System.out.println("-------------"+lat+"////"+lon);
    }
    //获取数据
    @Override
    public void ShowlistInterface(List<BlogShowList.BlogShow> list) {
        // Page-1 responses clear the list first; e.g. 12 items, then a page-2 response of 12 makes
        // 24, and a later page-1 response of 3 leaves 3.
        if (allshowlist.size() != 0 && page == 1) {

            allshowlist.clear();
        }
        showlist = list;
        allshowlist.addAll(list);
        // The empty tip shows only when the accumulated list is empty, as after an empty page-1
        // response; an empty later page leaves the feed visible.
        if (allshowlist.size() > 0) {
            nocontent_rlea.setVisibility(View.GONE);
            samearea_recycler.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            samearea_recycler.setItemAnimator(null);

        } else {
            nocontent_rlea.setVisibility(View.VISIBLE);
            nocontent_tip.setText("暂无今日现场");
            samearea_recycler.setVisibility(View.GONE);
        }

    }
    @Override
    public void onRefresh() {
        // page is reset inside the delayed runnable, and the refresh indicator is completed right
        // after the request is sent, before any response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getBlogShowData();
                samearea_recycler.setReFreshComplete();
            }
        }, 1000L);


    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page advances before the request, so after the first page the first load more
                // asks for page 2 and its response is appended.
                page++;
                getBlogShowData();
                samearea_recycler.setloadMoreComplete();

            }
        }, 1000L);

    }
}
