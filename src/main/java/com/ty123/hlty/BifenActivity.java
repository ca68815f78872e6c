/*
 * Shows live scores in two WebViews, one for football and one for basketball, with isZuqiu
 * tracking which one is visible. For football, a background thread fetches JSON every 10 seconds
 * and posts it to handler, which fills an asset HTML template on the main thread and loads it into
 * the football view. Basketball loads its remote page straight into the other view. The refresh
 * button reloads whichever sport is showing, and the switch button flips between the two.
 */
package com.ty123.hlty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.selnelia.cms.Constant;
import com.selnelia.utils.FileUtils;
import com.selnelia.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class BifenActivity extends BaseActivity {

	private WebView zuqiuWebView;
	private WebView lanqiuWebView;
	private Button refreshBtn;
	private Button changeTypeBtn;
	/**
	 * Starts true because initData loads football first; the switch button keeps it in step with
	 * the visible WebView.
	 */
	private boolean isZuqiu = true; // 是否是足球
	/**
	 * Set by loadZuqiu during onCreate, which onDestroy relies on when it interrupts it.
	 */
	private Thread zuqiuThread; // 正在拉取足球比分的线程
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bifen);
		initView();
		initData();
	}
	
	private void initData() {
		loadZuqiu(); // 默认加载足球
	}
	
	private void initView() {
		init();
		footerbifenImageView.setSelected(true);
		footerbifenTextView.setSelected(true);
	    refreshBtn = (Button)findViewById(R.id.refresh_btn);
	    changeTypeBtn = (Button)findViewById(R.id.change_type_btn);
		zuqiuWebView = (WebView)findViewById(R.id.bifen_webview_zuqiu);
		zuqiuWebView.getSettings().setJavaScriptEnabled(true);
		zuqiuWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		zuqiuWebView.getSettings().setAllowFileAccess(true);     
		zuqiuWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
		zuqiuWebView.getSettings().setDomStorageEnabled(true); 
		zuqiuWebView.getSettings().setDatabaseEnabled(true);
		// Returning true after loadUrl keeps followed links inside this WebView instead of handing
		// them to another app.
		zuqiuWebView.setWebViewClient(new WebViewClient(){ 
			@Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				view.loadUrl(url); return true; }
		});
		lanqiuWebView = (WebView)findViewById(R.id.bifen_webview_lanqiu);
		lanqiuWebView.getSettings().setJavaScriptEnabled(true);
		lanqiuWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		lanqiuWebView.getSettings().setAllowFileAccess(true);     
		// Unlike the football view, which prefers cached content, this one uses the default
		// policy, so loads follow normal HTTP cache rules.
		lanqiuWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);  
		lanqiuWebView.getSettings().setDomStorageEnabled(true); 
		lanqiuWebView.getSettings().setDatabaseEnabled(true);	
		lanqiuWebView.setWebViewClient(new WebViewClient(){ 
			@Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				view.loadUrl(url); return true; }
		});
		refreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isZuqiu){
					loadZuqiu();
				}else{
					loadLanqiu();
				}
			}
		});
		changeTypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label names the sport the next tap will switch to: when moving from football
				// to basketball it is set to the football string, and the reverse in the else
				// branch.
				if(isZuqiu){
					changeTypeBtn.setText(getString(R.string.bifen_zuqiu));
					isZuqiu = false;
					loadLanqiu();
				}else{
					changeTypeBtn.setText(getString(R.string.bifen_lanqiu));
					isZuqiu = true;
					loadZuqiu();
				}
			}
		});
	}
	
		/**
		 * Only swaps visibility and loads the page; the football poller keeps running and
		 * refreshing the hidden view.
		 */
		private void loadLanqiu() {
			zuqiuWebView.setVisibility(View.GONE);
			lanqiuWebView.setVisibility(View.VISIBLE);
			lanqiuWebView.loadUrl(Constant.HOST_BIFEN_LANQIU);
		
	}
		public void loadZuqiu(){
			zuqiuWebView.setVisibility(View.VISIBLE);
			lanqiuWebView.setVisibility(View.GONE);
			// 每10秒拉取一次足球比分
			// A new load stops the previous poller, so only one thread polls at a time.
			if(zuqiuThread!=null){
				zuqiuThread.interrupt();
			}
			zuqiuThread = new Thread(new Runnable(){
				@Override		
				public void run() {
					String json = "";
					for(;;){
						json = HttpUtils.get(Constant.HOST_BIFEN_ZUQIU);
						// The fetched text goes to handler, so parsing and WebView updates run on
						// the main thread, where handler was created.
						Message msg = handler.obtainMessage();
						msg.obj = json;
						handler.sendMessage(msg);
						Log.i("info", "-------loading   zuqiu html------");
						// An interrupt during the 10-second sleep ends the thread, which is how
						// loadZuqiu and onDestroy stop it.
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
							return;
						}
					}
				}		
			});
			zuqiuThread.start();
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		zuqiuThread.interrupt();
	}
	
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The template is read again for every message, and its ${content} marker is replaced
			// below with the built match rows.
			String file = FileUtils.readAssetFile(BifenActivity.this, "bifen.html");
			String json = (String)(msg.obj);
			String htmls = "";
			try{
				// Each element is an object with start_time, league, match_mins, team_a, bifen_a,
				// bifen_b and team_b, and every value is HTML-escaped before it goes into the
				// markup.
				JSONArray arr = new JSONArray(json);
				for(int i=0;i<arr.length();i++)
				{
					// A match missing a field throws before htmls+=html runs, so only that match
					// is dropped and the others still render.
					try{
						JSONObject jo = arr.getJSONObject(i);
							String html="<div class='match_box' style='margin-bottom:5px;'   > <div class='match_box_top'><span class='match_time' >"+TextUtils.htmlEncode(jo.getString("start_time"))+"</span>";
										html+="<span class='match_league' style='color:#00A8A8;padding-left:5px;'>"+TextUtils.htmlEncode(jo.getString("league"))+"</span>";

										html+="<spam class='match_status'>"+TextUtils.htmlEncode(jo.getString("match_mins"))+"</span></div>";
						//比分
						html+="<div class='match_league'  >";
						//主队
						html+="<div class='team_a_info'>";
							html+="<div class='team_name'  >"+TextUtils.htmlEncode(jo.getString("team_a"))+"</div> ";
							html+="<div class='odds'>"+TextUtils.htmlEncode(jo.getString("bifen_a"))+"</div> ";
						
						//客队
							html+="<div class='odds'style='float:right;'>"+TextUtils.htmlEncode(jo.getString("bifen_b"))+"</div>";
							html+="<div class='team_name' style='text-align:right'>"+TextUtils.htmlEncode(jo.getString("team_b"))+"</div>";
						html+="</div></div></div>";
					htmls+=html;
					}catch(Exception eex){
						eex.printStackTrace();
					}
				}
			}catch(Exception ex)
			{
				// If the response is not a JSON array at all, the content becomes the
				// no_bifen_datas message instead.
				ex.printStackTrace();
				htmls = getString(R.string.no_bifen_datas);
			}
			file = file.replace("${content}", htmls);
			// A null base URL loads the markup as plain data rather than from the asset path.
			zuqiuWebView.loadDataWithBaseURL(null, file, "text/html", "utf-8", null);
		};
	};
	
}
