/*
 * Shows the interpretation of one dream record, whose id comes from the intent extra set by the
 * record list. On creation it requests the result for that id. On a status-0 response it shows
 * "梦见" followed by the title, then the message text with its line breaks restored.
 */
package com.eltetia.cloud.ui.activity.newmian.draw;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DreamResultBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.DrawContract;
import com.eltetia.cloud.utils.AtUtils;

/**
 * 解梦结果
* @ClassName: DreamsResultActivity
 */

public class DreamsResultActivity extends BaseActivity implements View.OnClickListener{

    private long id;

    private TextView hometitle_fanhui;  //标题返回
    private TextView hometitle_name;   //标题名字

    private TextView dream_resulttxt;    //显示“梦见”加解梦标题
    private TextView dream_resultcontent;  //解析内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitiviy_dreamsresult);

        // If the extra is missing, the field's own default of 0 is used as the fallback.
        id=getIntent().getLongExtra("id",id);

        hometitle_fanhui=(TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=(TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("解梦");

        dream_resulttxt=(TextView)findViewById(R.id.dream_resulttxt);
        dream_resultcontent=(TextView)findViewById(R.id.dream_resultcontent);

        getDreamresult(id);

        System.out.println("-----解梦结果------"+id);
    }

    /**
    * 获取解梦结果接口
    *
    */
    private void getDreamresult(long id){
        new DrawContract().getDreamsresult(id, new BaseCallBack<BaseResponse<DreamResultBean>>(){
            @Override
            public void onSuccess(BaseResponse<DreamResultBean> model) {
                super.onSuccess(model);
                // Only status code 0 updates the two text views. Other codes leave them as laid
                // out.
                if(model.getStatusCode() == 0 && model.getStatusCode()==0){

                    dream_resulttxt.setText("梦见" + model.getData().getTitle()  );
                    // After AtUtils processing, literal backslash-n sequences in the message
                    // become real newlines, so "a\\nb" shows on two lines.
                    dream_resultcontent.setText( AtUtils.huanhangZhengze(model.getData().getMessage())
                            .replace("\\n","\n")  );
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title's back control closes this screen and returns to the previous one.
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            default:
        }
    }
}
