/*
 * Runs keyword searches. Each button press hands the current text to a SearchListView and asks it
 * to load.
 */
package com.ty123.hlty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.view.SearchListView;

import java.util.ArrayList;

/**
 * 搜索界面：每次新的搜索从第一页开始
 */
public class SearchActivity extends BaseActivity {
	private EditText keywordEt;
	private SearchListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		init();
		keywordEt = (EditText)findViewById(R.id.search_keyword);
		listView = (SearchListView)findViewById(R.id.search_listview);
		Button searchBtn = (Button)findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setKeyword(keywordEt.getText().toString());
				// Offset and list are reset before getDatas(), which is called last. The box isn't
				// checked, so an empty keyword is searched too.
				listView.setOffset(0);
				listView.setBeans(new ArrayList<NewsBean>());
				listView.getDatas();
			}
		});
	}
}
