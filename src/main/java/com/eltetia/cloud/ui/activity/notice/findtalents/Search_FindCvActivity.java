/*
 * Search entry screen: the user types a keyword, and pressing the keyboard's search action opens
 * Search_FindCvResultActivity with that text as "positionName" and the companyId this screen was
 * started with. A clear button is visible only while the box holds text. The cancel button
 * finishes this screen. A flow layout below shows one hot-search checkbox, added once in onCreate.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.xlistview.FlowLayout;

public class Search_FindCvActivity extends BaseActivity implements View.OnClickListener{
	private FlowLayout hotsearch_flowlayout;
	private TextView  seacrh_cancel;
	private EditText findwork_search_edit;
	private ImageView  btn_clean;
	long companyId; 
	/**
	 * The checkbox is inflated with attachToRoot false, so it must be added with addView
	 * explicitly. Each call appends one more checkbox, and nothing removes earlier ones.
	 */
	private void initFlowLayout( final FlowLayout flowlayout,String welfarelist) {
		  
		CheckBox checkbox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.searchwork_view, flowlayout, false);

		checkbox.setText(welfarelist);
		flowlayout.addView(checkbox);
		checkbox.setTag(1);
		
		
 	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitysearch_findwork);
		
		// The field's own default of 0 is the fallback, so a missing extra leaves companyId at 0.
		companyId=getIntent().getLongExtra("companyId", companyId);
		
		seacrh_cancel=(TextView) findViewById(R.id.seacrh_cancel);
		seacrh_cancel.setOnClickListener(this);
		btn_clean=(ImageView) findViewById(R.id.btn_clean);
		btn_clean.setOnClickListener(this);
		findwork_search_edit=(EditText) findViewById(R.id.findwork_search_edit);
		//输入框内容变化时显示或隐藏清除按钮
		findwork_search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                	String kw=findwork_search_edit.getText().toString();
                	btn_clean.setVisibility(View.VISIBLE);
                } else {
                	btn_clean.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });	 
		//搜索功能
		findwork_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts the result screen, and each press starts a new
                // one. Returning false lets the editor's default handling of the action go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	Intent intent=new Intent(Search_FindCvActivity.this, Search_FindCvResultActivity.class);
                	intent.putExtra("positionName", findwork_search_edit.getText().toString());
                	intent.putExtra("companyId", companyId);
                	startActivity(intent);
                }
                return false;
            }

		});
		
		hotsearch_flowlayout=(FlowLayout) findViewById(R.id.hotsearch_flowlayout);
		// The hot-search area gets this one fixed label.
		String welfarelist="网页设计";
		initFlowLayout(hotsearch_flowlayout,welfarelist);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seacrh_cancel:
			finish();
			break;
		case R.id.btn_clean:
			// Setting empty text fires onTextChanged with length 0, which hides this button again.
			findwork_search_edit.setText("");
			break;
		default:
			break;
		}
		
	}

	
}
