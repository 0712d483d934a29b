/*
 * Lists one pharmacy's drugs page by page, with pull-to-refresh, load-more, adding and
 * multi-select delete. onResume fires onHeaderTriggerd, which after a one-second delay clears the
 * list, resets page to 1 and calls getdrugsList; onFooterTriggerd advances page and requests the
 * next page. getdrugsList fills drugslist, which the adapter holds by reference, so
 * notifyDataSetChanged is enough to redraw. The title button toggles selection mode: the first
 * press shows checkboxes, the second sends the selected ids collected by the adapter for deletion
 * and leaves the mode.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacydrugsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PharmacyDrugsManageActivity
 * @Description: 药品管理
 */
public class PharmacyDrugsManageActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip,btn_adddrugs,hometitle_fanhui,hometitle_qita;
    private DrugsManageAdapter adapter;
    /**
     * True means the screen is not in selection mode and the next title press enters it; the
     * adapter's own isEdit has the opposite sense.
     */
    private boolean isEdit = true;//是否是编辑页面
    /**
     * Selected ids joined by AtUtils.listtoStringname, rebuilt on every toggle; reset to null when
     * selection mode ends.
     */
    String ids;
    private XListView drugsmanage_list;
    /**
     * Shared with the adapter by reference, so it must be changed in place and never reassigned.
     */
    private List<PharmacydrugsBean.Pharmacydrugs> drugslist=new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1; each request asks for 10 items.
     */
    private int page=1;
    /**
     * Passed unchanged as the nature filter of every list request; nothing in this class changes
     * it.
     */
    private int natureType=-1;
    private long pharmacyid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugsmanage);
        // The default is the field's own initial value, so a missing extra gives 0.
        pharmacyid=getIntent().getLongExtra("pharmacyid",pharmacyid);
        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("药品管理");
        hometitle_qita=findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("删除");
        hometitle_qita.setOnClickListener(this);

        btn_adddrugs=findViewById(R.id.btn_adddrugs);
        btn_adddrugs.setOnClickListener(this);
        nocontent_rela = (RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) findViewById(R.id.nocontent_tip);
        drugsmanage_list=findViewById(R.id.drugsmanage_list);
        adapter=new DrugsManageAdapter(this,drugslist);
        drugsmanage_list.setAdapter(adapter);
        drugsmanage_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The footer view stays off until the first successful reply turns it on, and auto
        // load-more is off so paging happens only through onFooterTriggerd.
        drugsmanage_list.setfootView(false);
        drugsmanage_list.showHeader(true);
        drugsmanage_list.showFooter(true);
        drugsmanage_list.setIsAutoLoadMore(false);
        drugsmanage_list.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onHeaderTriggerd();
    }

    private void getdrugsList(){
        // The page is captured at send time because page may move on before the reply arrives, and
        // whether to clear the list depends on the page this request asked for.
        final int reqPage=page;
        new PharmacyContract().findPharDrugsList(pharmacyid,natureType,
                page, 10, new BaseCallBack<BaseResponse<PharmacydrugsBean>>() {
            @Override
            public void onSuccess(BaseResponse<PharmacydrugsBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Results are appended to drugslist, and a page 1 reply replaces it. An empty
                    // reply hides the list and shows the no-data panel only when nothing is loaded.
                    if (model.getData().getData() != null && model.getData().getData().size() > 0) {
                        if (reqPage==1) {
                            drugslist.clear();
                        }
                        // For example, a page 1 reply of 10 items gives 10 rows and a visible
                        // footer, then a page 2 reply of 4 items gives 14 rows and hides the
                        // footer.
                        drugslist.addAll(model.getData().getData());
                        drugsmanage_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // Compares the size of this page. The footer is hidden when this page
                        // has fewer than 10 items.
                        if (model.getData().getData().size()<10) {
                            drugsmanage_list.showFooter(false);
                        } else {
                            drugsmanage_list.showFooter(true);
                        }
                    } else if (drugslist.isEmpty()) {
                        drugsmanage_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                    adapter.notifyDataSetChanged();
                    drugsmanage_list.setfootView(true);
                }
            }
        });
    }

    private void detelehotelroom(){
        // The whole joined id string goes in one request; on success the list reloads from page 1
        // through the same delayed refresh.
        new PharmacyContract().delPharDrugs(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("删除成功");
                    onHeaderTriggerd();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_adddrugs:
                // Only the pharmacy id is passed, with no drug id; the new drug appears through
                // the refresh in onResume.
                Intent intent=new Intent(this, AddDrugsActivity.class);
                intent.putExtra("pharmacyid",pharmacyid);
                startActivity(intent);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Selection mode is entered only when at least one drug is loaded; otherwise the
                // press does nothing.
                if (isEdit) {
                    if (drugslist != null && drugslist.size() > 0) {
                        hometitle_qita.setText("完成");
                        adapter.showCheckBox(isEdit);
                        isEdit = false;
                    }
                } else {
                    // Here isEdit is false, so this hides the checkboxes. The request is sent
                    // before ids is reset to null, and the string is already passed as an
                    // argument, so clearing it afterwards does not affect that request.
                    adapter.showCheckBox(isEdit);
                    hometitle_qita.setText("删除");
                    if (!TextUtils.isEmpty(ids)){
                        detelehotelroom();
                    }
                    // Empties the adapter's selection so the next selection mode starts with
                    // nothing checked.
                    adapter.list.clear();
                    ids = null;
                    isEdit = true;
                }
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        //下拉刷新动作
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (drugslist!=null){
                    drugslist.clear();
                }
                page=1;
                getdrugsList();
                adapter.notifyDataSetChanged();
                drugsmanage_list.headerFinished();
            }
        }, 1000);

    }

    @Override
    public void onFooterTriggerd() {
        //加载更多
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Page advances before the request, so load-more always asks for the page after
                // the last one requested.
                page++;
                getdrugsList();
                adapter.notifyDataSetChanged();
                drugsmanage_list.footerFinished();
            }
        }, 1000);

    }

    /**
     * Builds rows over the activity's drugslist and tracks the checked ids in list, which the
     * activity reads and clears when selection mode ends.
     */
    private class DrugsManageAdapter extends BaseAdapter {

        private Context context;
        private List<PharmacydrugsBean.Pharmacydrugs> druglist;
        /**
         * When true, each row shows its checkbox and clicks toggle selection instead of opening
         * the detail screen.
         */
        private boolean isEdit = false;//是否显示多选框,默认不显示
        /**
         * Selected ids as strings, kept across refreshes and cleared when selection mode ends.
         */
        private List<String> list = new ArrayList<String>();


        public DrugsManageAdapter(Context context, List<PharmacydrugsBean.Pharmacydrugs> druglist) {
            this.context = context;
            this.druglist = druglist;
        }


        @Override
        public int getCount() {
            return druglist.size();
        }

        /**
         * Redraws every row so all checkboxes appear or disappear together.
         */
        public void showCheckBox(boolean isEdit) {
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses the views found once and stored in its tag; a new row is
            // inflated without a parent, so its root layout parameters are not applied.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_drugslist, null);
                viewHolder.select_drugs = convertView.findViewById(R.id.select_drugs);
                viewHolder.drugs_img = convertView.findViewById(R.id.drugs_img);
                viewHolder.drugs_name = convertView.findViewById(R.id.drugs_name);
                viewHolder.drugs_content = convertView.findViewById(R.id.drugs_content);
                viewHolder.drugs_price = convertView.findViewById(R.id.drugs_price);
                viewHolder.drugs_company=convertView.findViewById(R.id.drugs_company);
                viewHolder.drugs_type=convertView.findViewById(R.id.drugs_type);
                viewHolder.drugs_specifications=convertView.findViewById(R.id.drugs_specifications);
                viewHolder.drugs_num=convertView.findViewById(R.id.drugs_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The picture string is split on commas and only the first entry is loaded, after the
            // host prefix; for "a.jpg,b.jpg" the URL is the host followed by "a.jpg".
            String[] logo = druglist.get(position).getPicture().split(",");
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl+logo[0]).apply(new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(10))).into(viewHolder.drugs_img);
            viewHolder.drugs_name.setText(druglist.get(position).getName());
            viewHolder.drugs_content.setText(druglist.get(position).getDescribes());
            viewHolder.drugs_price.setText(druglist.get(position).getCost()+"");
            // Company is shown after a slash, and the type line joins the prescription and nature
            // labels with " | ", using the same index lookups as the detail screen.
            viewHolder.drugs_company.setText("/"+FindFriendUtil.drugscompany[druglist.get(position).getCompany()]);
            viewHolder.drugs_type.setText(FindFriendUtil.drugsprescriptionType[druglist.get(position).getPrescriptionType()]+" | "+FindFriendUtil.drugsnatureType[druglist.get(position).getNatureType()]);
            viewHolder.drugs_specifications.setText(druglist.get(position).getSpecifications());
            viewHolder.drugs_num.setText("x"+druglist.get(position).getNumbers());
            // Stored as a string so it can be compared with the entries of the selection list.
            final String id = druglist.get(position).getId() + "";
            final ViewHolder holder = viewHolder;
            // Visibility, checked state and listeners are set again on every bind because rows are
            // recycled and could still carry the previous item's state.
            if (isEdit) {
                holder.select_drugs.setVisibility(View.VISIBLE);
                if (list.contains(id)) {
                    holder.select_drugs.setChecked(true);
                } else {
                    holder.select_drugs.setChecked(false);
                }
                // Clicking the checkbox and clicking the row run the same toggle: the id is added
                // or removed, the checkbox is set to match, and ids is rebuilt.
                holder.select_drugs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.contains(id)) {
                            int position = list.indexOf(id);
                            list.remove(position);
                            holder.select_drugs.setChecked(false);
                        } else {
                            list.add(id);
                            holder.select_drugs.setChecked(true);
                        }
                        ids = AtUtils.listtoStringname(list);
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.contains(id)) {
                            int position = list.indexOf(id);
                            list.remove(position);
                            holder.select_drugs.setChecked(false);
                        } else {
                            list.add(id);
                            holder.select_drugs.setChecked(true);
                        }
                        ids = AtUtils.listtoStringname(list);
                    }
                });
            } else {
                holder.select_drugs.setVisibility(View.GONE);
                // Outside selection mode a tap opens the detail screen without "ishidebtn", so
                // edit and delete are shown there.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, PharmacyDrugsDetailActivity.class);
                        intent.putExtra("drugsid", druglist.get(position).getId());
                        context.startActivity(intent);
                    }
                });
            }
            return convertView;
        }


        @Override
        public Object getItem(int position) {
            // Always null and 0; nothing in this class reads items or ids through these methods.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        private class ViewHolder {
                                                    private CheckBox select_drugs;
                                                    private ImageView drugs_img;
                                                    private TextView drugs_price,drugs_num,drugs_content,drugs_name,drugs_type,drugs_specifications,drugs_company;
        }
    }
}
