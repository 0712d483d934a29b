/*
 * Shows a two-level goods category browser: a list of top-level categories beside a grid of
 * second-level categories for the chosen one. onCreateView wires the views, then requests the top
 * level with -2 for both level ids. On success it fills the list, highlights row 0 and requests
 * the second level for the item at index 1, or index 0 if only one item came back. Tapping list
 * row 0 or 1 reloads the grid for a fixed id, and tapping a grid cell opens
 * MainFloorGoodsActivity. The location passed to other screens comes only from setLatLng, so it
 * stays null until that is called.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 首页分类
 */
public class FS_ClassifyFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private TextView fs_fanhui;
    private RelativeLayout fs_searchrela;
    private ListView fslist_allclassify;
    private GridView fslist_twoclassify;
    /**
     * Both adapters are rebuilt from scratch on every successful response rather than updated in
     * place.
     */
    private Fs_AllclassifyAdapter allsortadapter;
    private Fs_TwoclassifyAdapter twosortadapter;
    /**
     * Only assigned through setLatLng; it is forwarded unchanged, possibly null, to the goods list
     * and search screens.
     */
    private LatLng latLng;

    private List<ManageGoodsCategory> alltypelist = new ArrayList<>();
    /**
     * Replaced wholesale by each accepted second-level response; grid click positions index
     * straight into it, so it must always be the list held by the current twosortadapter.
     */
    private List<ManageGoodsCategory> twotypelist = new ArrayList<>();
    private int levelOne;//一级分类id
    private int levelTwo;//二级分类id
    /**
     * Never changed in this class, so every request sends -2 here, the same value the two other
     * levels get when no id is chosen.
     */
    private int levelThree = -2;//三级分类id
    /**
     * The four-letter text "null" is sent as the search letter, not a null reference.
     */
    private String letter ="null";//搜索字母


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.fragment_fsclassify,container,false);
        initView();
        //布置的加载没有一级分类id传
        levelOne = -2;
        levelTwo = -2;
        getFsGoodsType();
        return view;
    }

    private void initView() {
        fs_fanhui = view.findViewById(R.id.fs_fanhui);
        fs_fanhui.setOnClickListener(this);
        fs_searchrela = view.findViewById(R.id.fs_searchrela);
        fs_searchrela.setOnClickListener(this);
        fslist_allclassify = view.findViewById(R.id.fslist_allclassify);
        fslist_twoclassify = view.findViewById(R.id.fslist_twoclassify);

        fslist_allclassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("------levelOne--------"+levelOne);
                //点击分类重置二级分类id值
                levelTwo = -2;
                // Rows 0 and 1 map to the fixed ids 1 and 6 rather than reading ids from
                // alltypelist; any later row only shows a toast and leaves both the selection and
                // the grid as they were.
                if (position ==0){
                    levelOne = 1;
                    allsortadapter.selectallPosition(position);
                    getFsGoodsType2();
                }else if (position ==1){
                    levelOne = 6;
                    allsortadapter.selectallPosition(position);
                    getFsGoodsType2();
                }else  {
                    ToastUtil.showToast("暂未开放，敬请期待！");
                }

            }
        });
        //二级分类点击事件，跳转商品列表
        fslist_twoclassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),MainFloorGoodsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("latLng", latLng);
                intent.putExtras(bundle);
                //一级分类
                intent.putExtra("levelOne",levelOne);
                // The position indexes twotypelist, so the levelTwo and title sent always come
                // from the same row the grid displays.
                intent.putExtra("levelTwo",twotypelist.get(position).getLevelTwo());
                intent.putExtra("levelTwotitle",twotypelist.get(position).getName());
                startActivity(intent);
                System.out.println("-----levelOne-------"+levelOne+"/"+twotypelist.get(position).getLevelTwo());

            }
        });
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    //获取所有父类分类
    private void getFsGoodsType() {
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        // Called once from onCreateView with levelOne and levelTwo both at -2, so the response is
        // the top-level list.
        presenter.getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                // A non-zero status or an empty list sets no adapter, so the list stays blank and
                // no second-level request is made.
                if (model.getStatusCode() ==0){
                    if (model.getData().size()>0){

                        alltypelist = model.getData();
                        allsortadapter = new Fs_AllclassifyAdapter(getActivity(),alltypelist);
                        allsortadapter.selectallPosition(0);
                        fslist_allclassify.setAdapter(allsortadapter);
                        //默认取第二个分类的id加载二级分类
                        levelOne = alltypelist.get(alltypelist.size() > 1 ? 1 : 0).getLevelOne();
                        levelTwo = -2;
                        getFsGoodsType2();
                    }

                }
            }
        });
    }
    //获取二级分类
    private void getFsGoodsType2(){
        // Each call uses its own presenter. Overlapping requests from quick taps are checked on
        // arrival, so only a response for the current levelOne decides the grid.
        final int requestLevelOne = levelOne;
        StoreRoomPresenter presenter2 = new StoreRoomPresenter();
        presenter2.getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                // Example: tapping row 0 (levelOne 1) and then row 1 (levelOne 6) sends two
                // requests; if the reply for 1 arrives last it is dropped, because its captured
                // value 1 no longer equals 6.
                if (requestLevelOne != levelOne) {
                    return;
                }
                // A response for the current levelOne replaces both the list and a fresh adapter,
                // keeping click positions and grid rows in step.
                twotypelist = model.getData();
                twosortadapter = new Fs_TwoclassifyAdapter(getActivity(),twotypelist);
                fslist_twoclassify.setAdapter(twosortadapter);

            }
        });
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fs_fanhui:
                // The back control closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.fs_searchrela:
                // The location is packed into a Bundle under "latLng", the key
                // FS_ClassifySearchActivity reads from getExtras() in its onCreate.
                Intent intent = new Intent(getActivity(),FS_ClassifySearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("latLng", latLng);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }



}
