/*
 * Shows one article and lets a logged-in user favourite it. onCreate shows the passed title at
 * once and starts NewsDetailRunnable. Its message and the favourite reply both reach the same
 * handler, which tells them apart by msg.what. A successful favourite, or an article already
 * marked favoured, disables the button through showFavored.
 */
package com.ty123.hlty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selnelia.cms.Api;
import com.ty123.hlty.bean.NewsBean;
import com.ty123.hlty.handler.runnable.NewsDetailRunnable;
import com.ty123.hlty.sqlite.UserDBManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新闻详情：列表行传入 newsid 和 title
 */
public class NewsDetailActivity extends BaseActivity {

	/**
	 * Any other what value is taken to carry a NewsBean from the detail request.
	 */
	private static final int MSG_FAVOR = 1;
	private String newsid;
	private TextView titleTv;
	private TextView contentTv;
	private Button favorBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		init();
		titleTv = (TextView) findViewById(R.id.detail_title_tv);
		contentTv = (TextView) findViewById(R.id.detail_content_tv);
		favorBtn = (Button) findViewById(R.id.favor_btn);
		// The intent must carry newsid, since toString() is called on it directly.
		newsid = getIntent().getCharSequenceExtra("newsid").toString();
		titleTv.setText(getIntent().getCharSequenceExtra("title"));
		favorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!is_login()) {
					Intent intent = new Intent(NewsDetailActivity.this, UserLoginActivity.class);
					startActivity(intent);
					return;
				}
				// The token is read on the UI thread before the worker starts, and the worker uses
				// that captured value.
				final String token = new UserDBManager(NewsDetailActivity.this).getOne().getToken();
				new Thread(new Runnable() {
					@Override
					public void run() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("token", token);
						params.put("dataid", newsid);
						Message msg = handler.obtainMessage(MSG_FAVOR, Api.save_favor(params));
						handler.sendMessage(msg);
					}
				}).start();
			}
		});
		// The stored user is passed only when logged in; otherwise the runnable gets null.
		new Thread(new NewsDetailRunnable(newsid, handler, is_login() ? new UserDBManager(this).getOne() : null)).start();
	}

	private void showFavored() {
		favorBtn.setText(R.string.favored);
		favorBtn.setEnabled(false);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_FAVOR) {
				try {
					// A reply that isn't JSON, or lacks code or msg, is caught and logged and
					// leaves the button unchanged. Only code "0" marks the article favoured.
					JSONObject js = new JSONObject((String) msg.obj);
					Toast.makeText(NewsDetailActivity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
					if (js.getString("code").equals("0")) {
						showFavored();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			NewsBean bean = (NewsBean) msg.obj;
			// With no article, the text area shows no_datas and the title keeps the value from the
			// intent.
			if (bean == null) {
				contentTv.setText(R.string.no_datas);
				return;
			}
			titleTv.setText(bean.getTitle());
			contentTv.setText(Html.fromHtml(bean.getContent()));
			if (bean.isIsfavor()) {
				showFavored();
			}
		}
	};
}
