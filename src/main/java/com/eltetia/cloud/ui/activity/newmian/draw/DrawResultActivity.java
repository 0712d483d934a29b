/*
 * Shows the full reading of one drawn lot, fetched by the draw id passed in the launching intent
 * under "id". onCreate binds the title bar, the sign name and number, and twenty pairs of a text
 * view and its container. Each onResume calls getDrawinfo, which requests the draw and, on status
 * 0, fills the name and number and then hides each container whose text is null or empty or shows
 * it with the text. Any other status leaves the screen unchanged: layout defaults on the first
 * load, or the previous result on later resumes.
 */
package com.eltetia.cloud.ui.activity.newmian.draw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DrawingsResultBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.DrawContract;

/**
 * 抽签的结果显示页面
 */
public class DrawResultActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Draw id to fetch; it stays 0 when the intent has no "id" extra, because the field's own
     * default value is passed as the fallback.
     */
    private long id;
    /**
     * Back control and title text of the shared title bar.
     */
    private TextView hometitle_fanhui,hometitle_name;
    /**
     * Text targets for the result; signname and signnum are always written on a successful load,
     * and the others only when their value is non-empty.
     */
    private TextView signname,signnum,goodorbad,poeticflavour,hesaid,immortalmachine,whole,quintessence,allusion,cause,business,investment,love,
                    work,travelfar,seek,lawsuit,prayforason,examination,transaction,changes,healthy;
    /**
     * Containers for the sections, each paired with the text view of the same prefix; hiding the
     * container, not just the text view, is what removes a section, and each pair must stay
     * matched in onCreate and getDrawinfo.
     */
    private LinearLayout goodorbad_linear,poeticflavour_linear,hesaid_linear,immortalmachine_linear,whole_linear,
            quintessence_linear,allusion_linear,cause_linear,business_linear,investment_linear,
            love_linear,work_linear,travelfar_linear,seek_linear,lawsuit_linear,prayforason_linear,
            examination_linear,transaction_linear,changes_linear,healthy_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawresult);

        // Read as a long under the same "id" key that DrawRecordActivity puts in the intent.
        id = getIntent().getLongExtra("id",id);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        // The title is fixed text, not taken from the response.
        hometitle_name.setText("抽签结果");
        // Each id must exist in activity_drawresult, because findViewById returns null for a
        // missing one and the later setText or setVisibility call would then throw.
        signname = (TextView) findViewById(R.id.signname);
        signnum = (TextView) findViewById(R.id.signnum);
        goodorbad = (TextView)findViewById(R.id.goodorbad);
        poeticflavour = (TextView)findViewById(R.id.poeticflavour);
        hesaid = (TextView) findViewById(R.id.hesaid);
        immortalmachine = (TextView)findViewById(R.id.immortalmachine);
        whole = (TextView)findViewById(R.id.whole);
        quintessence = (TextView)findViewById(R.id.quintessence);
        allusion = (TextView)findViewById(R.id.allusion);
        cause = (TextView)findViewById(R.id.cause);
        business = (TextView)findViewById(R.id.business);
        investment = (TextView)findViewById(R.id.investment);
        love = (TextView)findViewById(R.id.love);
        work = (TextView)findViewById(R.id.work);
        travelfar = (TextView)findViewById(R.id.travelfar);
        seek = (TextView)findViewById(R.id.seek);
        lawsuit = (TextView)findViewById(R.id.lawsuit);
        prayforason = (TextView)findViewById(R.id.prayforason);
        examination = (TextView)findViewById(R.id.examination);
        transaction = (TextView)findViewById(R.id.transaction);
        changes = (TextView)findViewById(R.id.changes);
        healthy = (TextView)findViewById(R.id.healthy);
        // To add a section, declare a text view and a container, look both up here and add a
        // matching block to getDrawinfo.
        goodorbad_linear = (LinearLayout)findViewById(R.id.goodorbad_linear);
        poeticflavour_linear = (LinearLayout) findViewById(R.id.poeticflavour_linear);
        hesaid_linear = (LinearLayout) findViewById(R.id.hesaid_linear);
        immortalmachine_linear = (LinearLayout) findViewById(R.id.immortalmachine_linear);
        whole_linear = (LinearLayout) findViewById(R.id.whole_linear);
        quintessence_linear = (LinearLayout) findViewById(R.id.quintessence_linear);
        allusion_linear = (LinearLayout) findViewById(R.id.allusion_linear);
        cause_linear = (LinearLayout) findViewById(R.id.cause_linear);
        business_linear = (LinearLayout) findViewById(R.id.business_linear);
        investment_linear = (LinearLayout) findViewById(R.id.investment_linear);
        love_linear = (LinearLayout) findViewById(R.id.love_linear);
        work_linear = (LinearLayout) findViewById(R.id.work_linear);
        travelfar_linear = (LinearLayout) findViewById(R.id.travelfar_linear);
        seek_linear = (LinearLayout) findViewById(R.id.seek_linear);
        lawsuit_linear = (LinearLayout) findViewById(R.id.lawsuit_linear);
        prayforason_linear = (LinearLayout) findViewById(R.id.prayforason_linear);
        examination_linear = (LinearLayout) findViewById(R.id.examination_linear);
        transaction_linear = (LinearLayout) findViewById(R.id.transaction_linear);
        changes_linear = (LinearLayout) findViewById(R.id.changes_linear);
        healthy_linear = (LinearLayout) findViewById(R.id.healthy_linear);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the views are always
        // bound before the response arrives.
        getDrawinfo();
    }

    private void getDrawinfo(){
        // The id comes from the intent; if it was missing, 0 is sent.
        new DrawContract().getDrawingsinfo(id, new BaseCallBack<BaseResponse<DrawingsResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<DrawingsResultBean> model) {
                super.onSuccess(model);
                // Only status 0 touches the views, so a failed request leaves whatever was shown
                // before.
                if(model.getStatusCode()==0){
                    // The heading uses getAllusionName, which is separate from the getAllusion
                    // text shown in its own section further down.
                    signname.setText(model.getData().getAllusionName());
                    // The sign number is shown after the label text "签号:".
                    signnum.setText("签号:"+model.getData().getSign());
                    // TextUtils.isEmpty is true for both null and "", so a missing value and an
                    // empty one both hide the section; the same rule is repeated for each of the
                    // twenty pairs below.
                    if(TextUtils.isEmpty(model.getData().getGoodOrBad())){
                        // The text view keeps whatever it held before, but it cannot be seen while
                        // its container is gone.
                        goodorbad_linear.setVisibility(View.GONE);
                    }else{
                        // Setting VISIBLE explicitly matters because the views survive across
                        // resumes: a section hidden by an earlier load would otherwise stay hidden
                        // even when a later load brings text for it.
                        goodorbad_linear.setVisibility(View.VISIBLE);
                        goodorbad.setText(model.getData().getGoodOrBad());
                    }
                    if(TextUtils.isEmpty(model.getData().getPoeticFlavour())){
                        poeticflavour_linear.setVisibility(View.GONE);
                    }else{
                        poeticflavour_linear.setVisibility(View.VISIBLE);
                        poeticflavour.setText(model.getData().getPoeticFlavour());
                    }
                    if(TextUtils.isEmpty(model.getData().getHeSaid())){
                        hesaid_linear.setVisibility(View.GONE);
                    }else{
                        hesaid_linear.setVisibility(View.VISIBLE);
                        hesaid.setText(model.getData().getHeSaid());
                    }
                    if(TextUtils.isEmpty(model.getData().getImmortalMachine())){
                        immortalmachine_linear.setVisibility(View.GONE);
                    }else{
                        immortalmachine_linear.setVisibility(View.VISIBLE);
                        immortalmachine.setText(model.getData().getImmortalMachine());
                    }
                    if(TextUtils.isEmpty(model.getData().getWhole())){
                        whole_linear.setVisibility(View.GONE);
                    }else{
                        whole_linear.setVisibility(View.VISIBLE);
                        whole.setText(model.getData().getWhole());
                    }
                    if(TextUtils.isEmpty(model.getData().getQuintessence())){
                        quintessence_linear.setVisibility(View.GONE);
                    }else{
                        quintessence_linear.setVisibility(View.VISIBLE);
                        quintessence.setText(model.getData().getQuintessence());
                    }
                    // Shows the getAllusion text, which is a different field from the
                    // getAllusionName used in the heading.
                    if(TextUtils.isEmpty(model.getData().getAllusion())){
                        allusion_linear.setVisibility(View.GONE);
                    }else{
                        allusion_linear.setVisibility(View.VISIBLE);
                        allusion.setText(model.getData().getAllusion());
                    }
                    if(TextUtils.isEmpty(model.getData().getCause())){
                        cause_linear.setVisibility(View.GONE);
                    }else{
                        cause_linear.setVisibility(View.VISIBLE);
                        cause.setText(model.getData().getCause());
                    }
                    if(TextUtils.isEmpty(model.getData().getBusiness())){
                        business_linear.setVisibility(View.GONE);
                    }else{
                        business_linear.setVisibility(View.VISIBLE);
                        business.setText(model.getData().getBusiness());
                    }
                    if(TextUtils.isEmpty(model.getData().getInvestment())){
                        investment_linear.setVisibility(View.GONE);
                    }else{
                        investment_linear.setVisibility(View.VISIBLE);
                        investment.setText(model.getData().getInvestment());
                    }
                    if(TextUtils.isEmpty(model.getData().getLove())){
                        love_linear.setVisibility(View.GONE);
                    }else{
                        love_linear.setVisibility(View.VISIBLE);
                        love.setText(model.getData().getLove());
                    }
                    if(TextUtils.isEmpty(model.getData().getWork())){
                        work_linear.setVisibility(View.GONE);
                    }else{
                        work_linear.setVisibility(View.VISIBLE);
                        work.setText(model.getData().getWork());
                    }
                    if(TextUtils.isEmpty(model.getData().getTravelFar())){
                        travelfar_linear.setVisibility(View.GONE);
                    }else{
                        travelfar_linear.setVisibility(View.VISIBLE);
                        travelfar.setText(model.getData().getTravelFar());
                    }
                    if(TextUtils.isEmpty(model.getData().getSeek())){
                        seek_linear.setVisibility(View.GONE);
                    }else{
                        seek_linear.setVisibility(View.VISIBLE);
                        seek.setText(model.getData().getSeek());
                    }
                    if(TextUtils.isEmpty(model.getData().getLawsuit())){
                        lawsuit_linear.setVisibility(View.GONE);
                    }else{
                        lawsuit_linear.setVisibility(View.VISIBLE);
                        lawsuit.setText(model.getData().getLawsuit());
                    }
                    if(TextUtils.isEmpty(model.getData().getPrayForAson())){
                        prayforason_linear.setVisibility(View.GONE);
                    }else{
                        prayforason_linear.setVisibility(View.VISIBLE);
                        prayforason.setText(model.getData().getPrayForAson());
                    }
                    if(TextUtils.isEmpty(model.getData().getExamination())){
                        examination_linear.setVisibility(View.GONE);
                    }else{
                        examination_linear.setVisibility(View.VISIBLE);
                        examination.setText(model.getData().getExamination());
                    }
                    if(TextUtils.isEmpty(model.getData().getTransaction())){
                        transaction_linear.setVisibility(View.GONE);
                    }else{
                        transaction_linear.setVisibility(View.VISIBLE);
                        transaction.setText(model.getData().getTransaction());
                    }
                    if(TextUtils.isEmpty(model.getData().getChanges())){
                        changes_linear.setVisibility(View.GONE);
                    }else{
                        changes_linear.setVisibility(View.VISIBLE);
                        changes.setText(model.getData().getChanges());
                    }
                    // Last section; nothing after this block depends on the result.
                    if(TextUtils.isEmpty(model.getData().getHealthy())){
                        healthy_linear.setVisibility(View.GONE);
                    }else{
                        healthy_linear.setVisibility(View.VISIBLE);
                        healthy.setText(model.getData().getHealthy());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back control has this activity as its click listener.
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
