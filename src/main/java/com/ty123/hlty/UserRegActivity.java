/*
 * Registers an account. The click handler validates the mobile number and the first password
 * locally, then RegRunnable sends mobile, password and confirmation from a worker thread. Its
 * UserBean reply reaches handler on the UI thread, which either shows the server's message or
 * saves the user and moves to the user centre.
 */
package com.ty123.hlty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnelia.utils.StringUtils;
import com.ty123.hlty.bean.UserBean;
import com.ty123.hlty.handler.runnable.RegRunnable;
import com.ty123.hlty.sqlite.UserDBManager;

/**
 * 注册：手机号和两次密码
 */
public class UserRegActivity extends BaseActivity {

	private EditText mobileEt;
	private EditText pwdEt;
	private EditText pwd2Et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reg);
		init();
		footerUserImageView.setSelected(true);
		footerUserTextView.setSelected(true);
		mobileEt = (EditText) findViewById(R.id.mobile);
		pwdEt = (EditText) findViewById(R.id.pwd);
		pwd2Et = (EditText) findViewById(R.id.pwd2);
		Button ok = (Button) findViewById(R.id.ok_btn);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = mobileEt.getText().toString();
				String password = pwdEt.getText().toString();
				// Checks run in order and stop at the first failure: "12345" gets the mobile
				// toast, and a valid number with an empty password gets the password toast. The
				// confirmation is never compared here.
				if(!StringUtils.isMobileNO(mobile)){
					Toast.makeText(UserRegActivity.this, getString(R.string.user_reg_mobile_toast), Toast.LENGTH_SHORT).show();
				}else if(password.equals("")){
					Toast.makeText(UserRegActivity.this, getString(R.string.user_reg_pwd_toast), Toast.LENGTH_SHORT).show();
				}else{
					new Thread(new RegRunnable(handler, mobile, password, pwd2Et.getText().toString())).start();
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			UserBean bean = (UserBean) msg.obj;
			if(!bean.getCode().equals("0")){
				Toast.makeText(UserRegActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				// The user is saved before UserActivity starts, because that screen reads the
				// username from UserDBManager.
				new UserDBManager(UserRegActivity.this).addSafity(bean);
				startActivity(new Intent(UserRegActivity.this, UserActivity.class));
				finish();
			}
		}
	};
}
