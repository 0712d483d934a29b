/*
 * Shows a two-pane goods category browser: top-level categories on the left and the children of
 * the selected one on the right. On creation the level fields are set and getGoodsType requests
 * the top-level list. On success it selects the first item, takes its levelOne and calls
 * getchildGoodsType, which fills the right list. Tapping a left row runs the child request again
 * for that row. Both requests read the shared level fields when they are called, so each caller
 * must set those fields before the request.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.GoodsCategory;
import com.eltetia.cloud.http.bean.NewGoodsCategoryBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;

import java.util.ArrayList;
import java.util.List;

public class US_ClassifyFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private AllClassifyAdapter acadapter;
    private ChildClassifyAdapter ccadapter;
    /**首页fanhui*/
    private TextView useredstore_fanhui;
    /**所有分类*/
    private ListView allclassify_list;
    /**二级列表*/
    private ListView classify_list;

    /**
     * Level filters sent to the presenter; besides a real levelOne taken from a category, the code
     * only ever assigns -2 or -1 to them.
     */
    private int levelOne;
    private int levelTwo;
    private int levelThree;
    private int levelFour;
    private int levelFive;
    /**
     * The text "null", not a null reference; it is sent unchanged to getGoodstype together with
     * page 1 and count 1000.
     */
    private String letter = "null";
    private int page = 1;
    private int count = 1000;
    /**
     * Replaced by the response list and also given to the left adapter, so a tapped row position
     * indexes the same items the row shows.
     */
    private List<GoodsCategory.GoodsType> onetypelist = new ArrayList<>();
    private List<NewGoodsCategoryBean.GoodsnewCategory> childrenlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_usclassify,container,false);
        /**首页fanhui*/
        useredstore_fanhui = (TextView)view.findViewById(R.id.useredstore_fanhui);
        useredstore_fanhui.setOnClickListener(this);

        // These must be set before getGoodsType, because the request reads the fields at call
        // time.
        levelOne = -2;
        levelTwo = -1;
        levelThree = -1;
        levelFour = -1;
        levelFive = -1;
        getGoodsType();

        allclassify_list = (ListView)view.findViewById(R.id.allclassify_list);
        allclassify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here levelOne takes getLevelOne() of the tapped item, as the first load does
                // for the first item. The deeper levels are reset before the child list is
                // requested.
                acadapter.setclickposition(position);
                // childrenlist gets new content only when the child response has at least one
                // item.
                childrenlist.clear();
                levelOne = onetypelist.get(position).getLevelOne();
                levelTwo = -2;
                levelThree = -1;
                levelFour = -1;
                levelFive = -1;
                getchildGoodsType();
            }
        });

        classify_list = (ListView)view.findViewById(R.id.classify_list);

        return view;
    }
    private void getGoodsType(){
        StoreRoomPresenter srp= new StoreRoomPresenter();
        srp.getGoodstype(levelOne, levelTwo, levelThree, levelFour, levelFive, letter, page, count,
                new BaseCallBack<BaseResponse<GoodsCategory>>(){
                    @Override
                    public void onSuccess(BaseResponse<GoodsCategory> model) {
                        super.onSuccess(model);
                        // Only status 0 with a non-empty list changes anything; otherwise the left
                        // list stays empty and no child request is made.
                        if(model.getStatusCode()==0){
                            if(model.getData().getList().size()>0){
                                onetypelist = model.getData().getList();
                                // The first category becomes the selection here. levelThree is set
                                // to -2, while a row tap sets it to -1; levelFour and levelFive
                                // keep -1 from onCreateView.
                                levelOne = onetypelist.get(0).getLevelOne();
                                levelTwo = -2;
                                levelThree = -2;
                                getchildGoodsType();
                                acadapter = new AllClassifyAdapter(getActivity(),onetypelist);
                                allclassify_list.setAdapter(acadapter);
                                // Highlights row 0 so the highlight matches the levelOne taken
                                // from item 0.
                                acadapter.setclickposition(0);
                                acadapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Sends only the first three levels. On status 0 with a non-empty list it installs a new
     * adapter; an empty or failed response leaves the previous right-hand list on screen.
     */
    private void getchildGoodsType(){
        StoreRoomPresenter srp = new StoreRoomPresenter();
        srp.findnewGoodsCategory(levelOne, levelTwo, levelThree, new  BaseCallBack<BaseResponse<NewGoodsCategoryBean>>(){
            @Override
            public void onSuccess(BaseResponse<NewGoodsCategoryBean> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    if(model.getData().getNewList().size()>0){
                        childrenlist = model.getData().getNewList();
                        ccadapter = new ChildClassifyAdapter(getActivity(),childrenlist);
                        classify_list.setAdapter(ccadapter);
                        ccadapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only the back text view is registered with this listener; tapping it closes the host
        // activity.
        switch (v.getId()){
            case R.id.useredstore_fanhui:
                getActivity().finish();
                break;
        }
    }
}
