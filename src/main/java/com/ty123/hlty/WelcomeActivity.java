/*
 * Runs the start screen. If AdUtils.screen returns true the screen closes at once. Otherwise it
 * sends a first run to SlashActivity and offers a download when the stored channel record names a
 * newer version code. It also refreshes the channel and ad records in the background when they are
 * missing or more than a week old, and after five seconds opens MainActivity. Every path that
 * navigates on its own clears gotoMain, so the timer does not open MainActivity a second time.
 */
package com.ty123.hlty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.selnelia.cms.Api;
import com.selnelia.utils.DeviceUtils;
import com.selnelia.utils.SharedPreferencesUtils;
import com.ty123.hlty.ad.AdUtils;
import com.ty123.hlty.bean.AdBean;
import com.ty123.hlty.bean.BeantUtils;
import com.ty123.hlty.bean.ChannelBean;
import com.ty123.hlty.sqlite.AdDBManager;
import com.ty123.hlty.sqlite.ChannelDBManager;
import com.ty123.hlty.task.UpdateTask;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

	private Button startBtn;
	/**
	 * The delayed thread opens MainActivity only while this is still true.
	 */
	boolean gotoMain =true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_content_view);
		if(AdUtils.screen(this)){
			finish();
		}else{
			startBtn = (Button) findViewById(R.id.start_btn);
			startBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoMain=false;
					Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
			});
			
			String isfirst = SharedPreferencesUtils.get("is_first", this);
			// A null value means the key was never written, so the first launch marks it "yes" and
			// shows SlashActivity instead.
			if(isfirst==null){
				SharedPreferencesUtils.set("is_first", "yes", this);
				gotoMain=false;
				Intent intent = new Intent(this,SlashActivity.class);
				startActivity(intent);
				finish();
			}
			
		
			ChannelDBManager vm = new ChannelDBManager(this);
			int thisCode = DeviceUtils.getVersionCode(this);
			final ChannelBean bean =vm.getOne();
			if(bean!=null){
				// A stored version code above the installed one offers the update and holds back
				// the timer.
				if(thisCode<bean.getVersionCode()){
					downloadApk(bean);
					gotoMain=false;
				}
			}
			
			boolean updateJson = false;
			if(bean!=null){
				Date now = new Date();
				long time = now.getTime();
				long inputtime = bean.getInputtime();
				// 7*24*60*60*1000 is 604,800,000 ms, one week; an older record, or none at all,
				// triggers a refresh.
				if(time-inputtime>7*24*60*60*1000){
					updateJson =true;
				}
			}else{
				updateJson =true;
			}
			
			if(updateJson){
				new Thread(new Runnable() {
					@Override
					public void run() {
						String json = Api.load_channel_info();
						List<AdBean> beans = null;
						try{
							JSONObject jo = new JSONObject(json);
							String downloadUrl = jo.getString("downaddr");
							ChannelBean bean = new ChannelBean();
							bean.setDownloadUrl(downloadUrl);
							bean.setInputtime(new Date().getTime());
							bean.setAdview(jo.getString("adview"));
							// A missing or non-integer "version" leaves the version code unset,
							// but the record is still saved.
							try{
								bean.setVersionCode(jo.getInt("version"));
							}catch(Exception e){
								e.printStackTrace();
							}
							ChannelDBManager vm = new ChannelDBManager(WelcomeActivity.this);
							vm.addSafity(bean);
							beans = BeantUtils.genAdBeans(jo.getString("adview"));
						}catch (Exception e) {
							e.printStackTrace();
						}
						// beans stays null if parsing failed before genAdBeans, and then no ad
						// records are written.
						if(beans!=null){
							try{
								AdDBManager am = new AdDBManager(WelcomeActivity.this);
								for (AdBean bean : beans) {
									Log.i("init","--------------"+bean.getUnion()+"-----"+bean.getPosition());
									am.addSafity(bean);
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
			}
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Waits five seconds before the automatic move to MainActivity; an
						// interruption only ends the wait early.
						Thread.sleep(5000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Stops here if the button, first-run check, update prompt or cancel already
					// moved on.
					if(!gotoMain){
						return;
					}
					Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
					startActivity(intent);
					gotoMain = false;
					finish();
				}
			}).start();
		}
		
	}
	
	private void downloadApk(final ChannelBean bean){
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("检测到新版本,点击确定进行下载!")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UpdateTask task  =new UpdateTask(WelcomeActivity.this);
				// The download uses the stored URL; gotoMain was already cleared, so the timer
				// will not replace this screen.
				task.execute(bean.getDownloadUrl());
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel skips the update and goes straight to MainActivity.
				gotoMain=false;
				Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		})
		
		.show();
	}

}
