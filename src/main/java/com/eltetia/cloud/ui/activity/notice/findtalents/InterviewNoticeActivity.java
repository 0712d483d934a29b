/*
 * Shows one interview notice. onCreate reads infoId from the intent and asks the presenter for its
 * details, and InterviewdetailInter fills eight labels from the reply. The labels are looked up in
 * onCreate after the request is sent, and the reply handler writes to them when the reply comes.
 * The back title only finishes.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.InterviewDetailResponse;
import com.eltetia.cloud.ui.presenter.EnterprisePresenter;
import com.eltetia.cloud.ui.presenter.contract.EnterpriseContract;

public class InterviewNoticeActivity extends BaseActivity implements View.OnClickListener, EnterpriseContract.InterviewdetailView {
    private TextView hometitle_fanhui, hometitle_name;
    private long infoId;
    private EnterprisePresenter InterviewDetailPre;
    /**
     * Starts as an empty response and is replaced only by a non-null reply.
     */
    private InterviewDetailResponse interviewdetail = new InterviewDetailResponse();
    private TextView fromname_txt, company_name, post_name, detailarea_name, contacts_name, contactphone_name, interviewtime, content_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interviewnotice);
        InterviewDetailPre = new EnterprisePresenter(this);
        // Defaults to 0 when the extra is missing, and that 0 is still sent as the id.
        infoId = getIntent().getLongExtra("infoId", infoId);
        hometitle_fanhui = (TextView) this.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) this.findViewById(R.id.hometitle_name);
        hometitle_name.setText("面试通知");
        findInterviewDetails(infoId);
        fromname_txt = (TextView) this.findViewById(R.id.fromname_txt);
        company_name = (TextView) this.findViewById(R.id.company_name);
        post_name = (TextView) this.findViewById(R.id.post_name);
        detailarea_name = (TextView) this.findViewById(R.id.detailarea_name);
        contacts_name = (TextView) this.findViewById(R.id.contacts_name);
        contactphone_name = (TextView) this.findViewById(R.id.contactphone_name);
        interviewtime = (TextView) this.findViewById(R.id.interviewtime);
        content_txt = (TextView) this.findViewById(R.id.content_txt);
    }

    /**
     * 面试通知详情查询
     */
    public void findInterviewDetails(long infoId) {
        InterviewDetailPre.getInterviewdetail(infoId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void InterviewdetailInter(InterviewDetailResponse bean) {
        // A null reply leaves every label as the layout defines it.
        if (bean != null) {
            interviewdetail = bean;
            // The company name is used twice, inside the heading sentence and on its own line. If
            // it were null, the concatenation would show the text null.
            fromname_txt.setText("来自" + interviewdetail.getCorporateName() + "的面试通知");
            company_name.setText(interviewdetail.getCorporateName());
            post_name.setText(interviewdetail.getPositionName());
            detailarea_name.setText(interviewdetail.getAddress());
            contacts_name.setText(interviewdetail.getContactPeople());
            contactphone_name.setText(interviewdetail.getContactsPhone());
            // Time and remarks are shown as received, with no formatting.
            interviewtime.setText(interviewdetail.getInterviewTime());
            content_txt.setText(interviewdetail.getRemarks());
        }
    }
}
