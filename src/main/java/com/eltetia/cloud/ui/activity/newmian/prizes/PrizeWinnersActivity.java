/*
 * Shows the winner lists of one issue in two sections, first prize and souvenir prize. Two
 * requests start together, one per grade, and each success stores that grade's response in its own
 * three fields and calls refreshView. refreshView fills only the sections whose response has
 * arrived, so the screen is drawn in two steps, in whichever order the replies come back. Each
 * section's winners go into an AutoListview through WinnerlistAdapter, whose rows show an avatar,
 * a province plus house number and a name, and open that user's page on tap.
 */
package com.eltetia.cloud.ui.activity.newmian.prizes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AllPrizeWinnerBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.PrizesContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.AutoListview;

import java.util.List;

import retrofit2.Call;

public class PrizeWinnersActivity extends BaseActivity {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    /**
     * Issue number read from the extra; it falls back to 1 when absent or 0.
     */
    private int mIssue;
    private View mVNone;
    private TextView mTvIssue;
    private TextView mTvFirst;
    private AutoListview mAlvFirst;
    private TextView mTvSouverir;
    private AutoListview mAlvSouverir;

    /**
     * Whole grade-1 response; being non-null marks that the two lists below are set and the
     * first-prize section can be drawn.
     */
    private AllPrizeWinnerBean mFristbean;
    private List<AllPrizeWinnerBean.prizeWinnerData> mFristprizeData;
    private List<AllPrizeWinnerBean.PrizeData> mFristData;

    /**
     * Same three fields as for grade 1, held for grade 2, the souvenir section.
     */
    private AllPrizeWinnerBean mNormalbean;
    private List<AllPrizeWinnerBean.prizeWinnerData> mNormalprizeData;
    private List<AllPrizeWinnerBean.PrizeData> mNormalData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_winners);
        // A missing extra gives 1 and an explicit 0 is also mapped to 1, so neither case sends
        // issue 0.
        mIssue = getIntent().getIntExtra("issue", 1);
        if (mIssue == 0) {
            mIssue = 1;
        }
        initView();
        // Both grades are fetched at once, and neither request waits for the other.
        getWinnersInfo(1);
        getWinnersInfo(2);
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mVNone = findViewById(R.id.v_none);
        mTvIssue = findViewById(R.id.tv_issue);
        mTvFirst = findViewById(R.id.tv_first);
        mAlvFirst = findViewById(R.id.alv_first);
        mTvSouverir = findViewById(R.id.tv_souverir);
        mAlvSouverir = findViewById(R.id.alv_souverir);

        mHometitleName.setText("获奖名单");
        mHometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // 填充view数据
    private void refreshView(){
        if(mFristbean !=null) {
            // The date range comes from prize-data entry 0; %S prints the start time in upper case
            // and %s the end time as is, so issue 3 gives a line starting with 第3期.
            mTvIssue.setText(String.format("第%d期：%S-%s", mIssue, mFristprizeData.get(0).getStartTime(),mFristprizeData.get(0).getEndTime()));
            // The winner count is the size of the winner list, not a field of the response; the
            // name and price come from prize-data entry 0.
            mTvFirst.setText("一等奖 " + mFristData.size() + "名" + " " + mFristprizeData.get(0).getName() + "价值" + mFristprizeData.get(0).getPrice() + "元");
            mAlvFirst.setAdapter(new WinnerlistAdapter(mFristData));
        }
        if(mNormalbean !=null){
            // The souvenir line shows the count and prize name but no price.
            mTvSouverir.setText("纪念奖 " + mNormalData.size() + "名" + " " + mNormalprizeData.get(0).getName());
            mAlvSouverir.setAdapter(new WinnerlistAdapter(mNormalData));
        }
    }
    private void getWinnersInfo(final int grade) {
        BaseCallBack callBack = new BaseCallBack<BaseResponse<AllPrizeWinnerBean>>() {
            @Override
            public void onSuccess(BaseResponse<AllPrizeWinnerBean> model) {
                super.onSuccess(model);
                // Status 0 is success. Any other status leaves the stored fields unchanged and
                // shows the server message only when WebStatusCode.getCodeType returns true.
                if (model.getStatusCode() == 0) {
                    if (grade == 1) {
                        mFristbean = model.getData();
                        mFristData = model.getData().getData();
                        mFristprizeData = model.getData().getPrizeData();
                    }else if(grade==2){
                        mNormalbean = model.getData();
                        mNormalData = model.getData().getData();
                        mNormalprizeData = model.getData().getPrizeData();
                    }
                    // Redraws both sections, so the second reply also redraws the section filled
                    // by the first.
                    refreshView();
                    } else if (WebStatusCode.getCodeType(model.getStatusCode())) {
                        ToastUtil.showToast(model.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<AllPrizeWinnerBean>> call, Throwable t) {
                    super.onFailure(call, t);
                }
            };
            // Issue and grade select the list, and 1 and 100 are passed as fixed values.
            new PrizesContract().getWinninglist(mIssue, grade, 1, 100, callBack);
        }

        //列表Adapter
        private class WinnerlistAdapter extends BaseAdapter {
            private List<AllPrizeWinnerBean.PrizeData> prizeinfolist;
            /**
             * Holder of the row being bound, shared by all getView calls and replaced on each call
             * from the new view or the recycled view's tag.
             */
            private ViewHolder viewholder;

            public WinnerlistAdapter(List<AllPrizeWinnerBean.PrizeData> prizeinfolist) {
                this.prizeinfolist = prizeinfolist;
            }

            @Override
            public int getCount() {
                if (prizeinfolist == null) {
                    return 0;
                }
                return prizeinfolist.size();
            }

            @Override
            public Object getItem(int position) {
                // Rows are read straight from prizeinfolist, so getItem and getItemId return no
                // real values.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup viewGroup) {
                if (convertView == null) {
                    // A new row view has its child views looked up once and stored as its tag, so
                    // recycled views skip the lookups.
                    viewholder = new ViewHolder();
                    convertView = LayoutInflater.from(PrizeWinnersActivity.this).inflate(R.layout.winner_item, null);
                    viewholder.winner_head = convertView.findViewById(R.id.winner_head);
                    viewholder.winner_pronum = convertView.findViewById(R.id.winner_pronum);
                    viewholder.winner_name = convertView.findViewById(R.id.winner_name);
                    convertView.setTag(viewholder);
                } else {
                    viewholder = (ViewHolder) convertView.getTag();
                }

                // The avatar URL is the image host, a slash and the row's head path, for example
                // host + "/" + "h.png", and Glide crops it to a circle.
                Glide.with(PrizeWinnersActivity.this).load(RetrofitHelper.imghostUrl + "/" + prizeinfolist.get(position).getHead())
                        .apply(new RequestOptions().circleCrop()).into(viewholder.winner_head);
                // proTypeId indexes the area_pro string array directly, so id 2 selects the
                // array's third entry, and the house number is appended to it.
                String province = getResources().getStringArray(R.array.area_pro)[prizeinfolist.get(position).getProTypeId()];
                String pronum = province + prizeinfolist.get(position).getHouseNumber();
                viewholder.winner_pronum.setText(pronum);
                viewholder.winner_name.setText(prizeinfolist.get(position).getName());

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time picks the user whose page is opened.
                        GotoOtherHouseHelper.gotoOther(PrizeWinnersActivity.this, prizeinfolist.get(position).getUserId());
                    }
                });
                return convertView;
            }

            class ViewHolder {
                ImageView winner_head;
                TextView winner_pronum;
                TextView winner_name;
            }
        }
    }
