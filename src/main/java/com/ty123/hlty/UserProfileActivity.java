/*
 * Shows the stored user's name, birthday, sex and email, and lets the user change sex and birthday
 * through dialogs at the bottom of the screen. Each change sets the shared field sex or birthday,
 * then updateUserTask sends both fields with the stored token to Member.change_info on a
 * background thread. userHandler reads the JSON reply on the main thread and toasts its msg. On
 * code "0" it writes the changed field into the stored UserBean, picked by the type in arg1: 1 for
 * sex, 2 for birthday. initData must run after initView because it fills the text views found
 * there.
 */
package com.ty123.hlty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnelia.cms.Member;
import com.selnelia.utils.VeDate;
import com.ty123.hlty.bean.UserBean;
import com.ty123.hlty.sqlite.UserDBManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserProfileActivity extends BaseActivity {

	private RelativeLayout relUserName;
	private TextView userNameTv;
	private TextView birthdayTv;
	private TextView sexTv;
	private TextView emailTv;
	private RelativeLayout relBirthday;
	private RelativeLayout relSex;
	private RelativeLayout relEmail;
	/**
	 * Set in initData, then used by the update thread and by userHandler to read and write the
	 * stored user.
	 */
	UserDBManager um;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile);
		initView();
		initData();
	}

	private void initData() {
		um = new UserDBManager(this);
		UserBean bean =um.getOne();
		// Without a stored username the user is sent to login, and the fields below stay unfilled.
		if(bean==null||bean.getUsername()==null||bean.getUsername().equals("")){
			Intent intent = new Intent(this,UserLoginActivity.class);
			startActivity(intent);
			return;
		}
		userNameTv.setText(bean.getUsername());
		if(bean.getBirthday()!=null&&!bean.getBirthday().equals("")){
			// The stored birthday is in seconds since the epoch and is scaled to milliseconds for
			// Date; for example "86400" becomes 86400000 ms, one day after the epoch.
			Date date = new Date(Long.valueOf(bean.getBirthday())*1000);
			birthdayTv.setText(VeDate.dateToStr(date));
		}
		if(bean.getSex()!=null&&!bean.getSex().equals("")){
			// "0" shows as 女 and any other non-empty value as 男, which matches the codes alertSex
			// writes.
			if(bean.getSex().equals("0")){
				sexTv.setText("女");
			}else{
				sexTv.setText("男");
			}
		}
		emailTv.setText(bean.getEmail()==null?"":bean.getEmail());
		

	}

	private void initView() {
		init();
		footerUserImageView.setSelected(true);
		footerUserTextView.setSelected(true);

		userNameTv = (TextView) findViewById(R.id.user_name_tv);
		birthdayTv = (TextView) findViewById(R.id.user_birthday_tv);
		relUserName = (RelativeLayout) findViewById(R.id.rel_user_name);
		sexTv = (TextView) findViewById(R.id.user_sex_tv);
		emailTv = (TextView) findViewById(R.id.user_email_tv);

		relBirthday = (RelativeLayout) findViewById(R.id.rel_user_birthday);
		relBirthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertBirthday();
			}
		});
		relSex = (RelativeLayout) findViewById(R.id.rel_user_sex);
		relSex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertSex();
			}
		});
		relEmail = (RelativeLayout) findViewById(R.id.rel_user_email);
		relEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	void alertSex() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_sex);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.date_picker_Animation);
		Button sex_0_btn = (Button) window.findViewById(R.id.sex_0_btn);
		Button sex_1_btn = (Button) window.findViewById(R.id.sex_1_btn);
		// sex_0_btn stores "1" and sex_1_btn stores "0", so a button's id number is not the code
		// it saves.
		sex_0_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sexTv.setText("男");
				sex = "1";
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				// Type 1 tells userHandler to copy sex into the stored record on success.
				updateUserTask(1);
			}
		});
		sex_1_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sexTv.setText("女");
				sex = "0";
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				updateUserTask(1);
			}
		});
	}
	/**
	 * Both fields go with every update, so a value picked earlier on this screen is sent again
	 * with a later change; a field not yet picked is sent as an empty string.
	 */
	String sex = "";
	String birthday= "";

	@SuppressLint("DefaultLocale")
	void alertBirthday() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_date_pick_view);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.date_picker_Animation);
		TextView date_picker_finish_text = (TextView) window
				.findViewById(R.id.date_picker_finish_text);
		final DatePicker date_picker = (DatePicker) window
				.findViewById(R.id.date_picker);

		date_picker_finish_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DatePicker months count from 0, hence the +1; month index 4 is formatted as
				// "05".
				String time = String.format("%d-%02d-%02d",
						date_picker.getYear(), date_picker.getMonth() + 1,
						date_picker.getDayOfMonth());// 日期时间
				String nowTime = VeDate.getNowDateStr();
				long nowLong = VeDate.parseLong(nowTime);
				long showLong = VeDate.parseLong(time);
				// The pick is compared with the parsed value of today's date string, so any later
				// day is rejected and the dialog stays open for another pick.
				if (showLong > nowLong) {
					Toast.makeText(UserProfileActivity.this, "选择时间不能大于当前时间",
							Toast.LENGTH_SHORT).show();
				} else {
					birthdayTv.setText(time);
					if (alertDialog != null) {
						alertDialog.dismiss();
					}
					
					// Kept and sent as seconds, which matches how initData multiplies by 1000 to
					// read it back.
					birthday = String.valueOf(showLong/1000);
					updateUserTask(2);
				}
				
				
			}
		});
	}

	public void updateUserTask(final int type) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// The token is read from the stored user when the request is sent, not when the
				// screen opens.
				params.put("token", um.getOne().getToken());
				params.put("s", sex);
				params.put("b", birthday);
				String json = Member.change_info(params);
				// arg1 carries the type so the handler knows which field changed.
				Message msg = userHandler.obtainMessage();
				msg.obj = json;
				msg.arg1 = type;
				userHandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler userHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				String json = (String) msg.obj;
				JSONObject js = new JSONObject(json);
				String message =  js.getString("msg");
				String code = js.getString("code");
				Toast.makeText(UserProfileActivity.this, message, Toast.LENGTH_SHORT).show();
				// The toast shows the server message either way, but the local record changes only
				// on success; a type other than 1 or 2 saves the bean unchanged.
				if(code.equals("0")){
					int type = msg.arg1;
					UserBean bean = um.getOne();
					if(type==1){
						bean.setSex(sex);
					}else if(type==2){
						bean.setBirthday(birthday);
					}
					um.update(bean);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
}
