/*
 * Shows the gift category screen. On creation it sends two category requests through
 * StoreRoomPresenter: one response supplies a single entry for the left ListView, and the other
 * fills the GridView in full. Tapping a grid cell opens MainFloorGoodsActivity with latLng, an
 * isgift flag of 1, levelOne, and the tapped entry's levelTwo and name. The search bar opens
 * FS_ClassifySearchActivity with the same latLng and flag. Only setLatLng assigns latLng, so it
 * has to be called before a tap, or the bundle carries null.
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

import java.util.ArrayList;
import java.util.List;

public class FS_GiftClassifyFragment extends BaseFragment implements View.OnClickListener{
    private RelativeLayout fs_searchrela;
    private ListView fslist_allclassify;
    private GridView fslist_twoclassify;
    private TextView fs_fanhui;
    private LatLng latLng;
    private int levelOne;
    private int levelTwo;
    private int levelThree;
    /**
     * Both requests send this unchanged as the four-character text "null", not as a null
     * reference.
     */
    private String letter="null";
    private List<ManageGoodsCategory> alltypelist=new ArrayList<>();
    /**
     * Backs the grid and is indexed by click position, so it must remain the same list the grid
     * adapter was built from.
     */
    private List<ManageGoodsCategory> twotypelist=new ArrayList<>();
    /**
     * One-item list backing the left ListView, filled from the first response.
     */
    private List<ManageGoodsCategory> giftonetypelist=new ArrayList<>();
    private Fs_AllGiftclassifyAdapter allsortadapter;
    private Fs_TwoclassifyAdapter twosortadapter;
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_fsclassify, container, false);
        initView();
        // The level fields are read when each request starts, so changing them before the second
        // call does not affect the first. The first request goes out with 14, -1, -1 and the
        // second with 14, -2, -1. The fields then stay at 14, -2, -1, and the grid click sends
        // levelOne as 14.
        levelOne=14;
        levelTwo=-1;
        levelThree=-1;
        getFsGoodsType();
        levelOne=14;
        levelTwo=-2;
        levelThree=-1;
        getFsGoodsType2();

        return view;
    }

    private void initView() {
        fs_fanhui = (TextView) view.findViewById(R.id.fs_fanhui);
        fs_fanhui.setOnClickListener(this);
        fs_searchrela = (RelativeLayout) view.findViewById(R.id.fs_searchrela);
        fs_searchrela.setOnClickListener(this);
        fslist_allclassify=view.findViewById(R.id.fslist_allclassify);
        fslist_twoclassify=view.findViewById(R.id.fslist_twoclassify);
        fslist_twoclassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // latLng travels as a Parcelable inside a Bundle, while the other values are plain
                // extras. For example, tapping position 2 sends levelOne 14 plus the levelTwo and
                // name of twotypelist.get(2).
                Intent intent=new Intent(getActivity(), MainFloorGoodsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putParcelable("latLng",latLng);
                intent.putExtras(bundle);
                intent.putExtra("isgift",1);
                intent.putExtra("levelOne",levelOne);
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
    //获取分类列表
    private void getFsGoodsType() {
        new StoreRoomPresenter().getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                // The list is used only when statusCode is 0 and data holds at least 15 items.
                if(model.getStatusCode()==0&&model.getData().size()>14){
                    alltypelist=model.getData();
                    // Takes the entry at index 14, so the response needs at least 15 items. Each
                    // successful response replaces the single entry here.
                    giftonetypelist.clear();
                    giftonetypelist.add(alltypelist.get(14));
                    // The adapter is rebuilt on each success, and position 0, its only item, is
                    // marked selected.
                    allsortadapter=new Fs_AllGiftclassifyAdapter(getActivity(),giftonetypelist);
                    allsortadapter.selectallPosition(0);
                    fslist_allclassify.setAdapter(allsortadapter);

                }

            }
        });
    }

    private void getFsGoodsType2() {
        new StoreRoomPresenter().getYHSort(levelOne, levelTwo, levelThree, letter, new BaseCallBack<BaseResponse<List<ManageGoodsCategory>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ManageGoodsCategory>> model) {
                super.onSuccess(model);
                // Whatever data the response holds replaces the grid list and its adapter, and the
                // click handler then indexes this new list.
                twotypelist=model.getData();
                twosortadapter=new Fs_TwoclassifyAdapter(getActivity(),twotypelist);
                fslist_twoclassify.setAdapter(twosortadapter);

            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fs_fanhui:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.fs_searchrela:
                // Search gets the same latLng and isgift flag as a grid tap but no level values.
                Intent intent=new Intent(getActivity(), FS_ClassifySearchActivity.class);
                Bundle bundle=new Bundle();
                bundle.putParcelable("latLng",latLng);
                intent.putExtras(bundle);
                intent.putExtra("isgift",1);
                startActivity(intent);
                break;
        }
    }
}
