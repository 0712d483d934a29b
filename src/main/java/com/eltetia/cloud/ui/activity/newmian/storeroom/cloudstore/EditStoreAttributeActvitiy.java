/*
 * Edits one attribute as a name and value that are passed in and returned as a single "name_value"
 * string under the "attributeinfo" extra. When an existing value is passed, it is split at the
 * first underscore into the two fields. The back button is the save path: it checks the lengths,
 * then returns the joined string with result code 7.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.utils.ToastUtil;

/**
 * 修改每个属性
 */
public class EditStoreAttributeActvitiy extends BaseActivity implements View.OnClickListener {
    private TextView text_back, text_title;
    private String info;
    private EditText ed_attribute, edattribute_vulate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editattribute);
        info = getIntent().getStringExtra("attributeinfo");
        text_back = (TextView) findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("新增属性");

        ed_attribute = (EditText) findViewById(R.id.ed_attribute);

        edattribute_vulate = (EditText) findViewById(R.id.edattribute_vulate);
        //编辑状态
        if (info != null) {
            // The split limit of 2 keeps later underscores in the value; for example,
            // "color_dark_red" gives name "color" and value "dark_red".
            ed_attribute.setText(info.split("_", 2)[0]);
            edattribute_vulate.setText(info.split("_", 2)[1]);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                String storetitle = ed_attribute.getText().toString();
                String storeinfo = edattribute_vulate.getText().toString();
                // Rules: the name may have at most 10 characters, the value at most 30, and the
                // value is required whenever a name is entered. If both are empty, the check
                // passes and "_" is returned.
                if (storetitle.length() > 10) {
                    ToastUtil.showToast2("最多十个字");
                    return;
                } else if (storeinfo.length() > 30) {
                    ToastUtil.showToast2("最多30个字");
                    return;
                } else if (storetitle.length() > 0 && storeinfo.length() == 0) {
                    ToastUtil.showToast2("属性值不能为空");
                    return;
                }
                info = storetitle + "_" + storeinfo;
                Intent intent = new Intent();
                intent.putExtra("attributeinfo", info);
                // The caller gets the edited pair with result code 7.
                setResult(7, intent);
                finish();
                break;
        }
    }
}
