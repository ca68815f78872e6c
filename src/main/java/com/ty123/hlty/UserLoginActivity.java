/*
 * Shows a login form that checks the mobile number and password locally, then runs LoginRunnable
 * on a background thread with handler, the mobile number and the password. The handler gets a
 * UserBean back on the main thread. A code of "0" stores that bean through UserDBManager and opens
 * UserActivity; any other code shows the bean's message. On start, a stored user with a non-empty
 * username goes straight to UserActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.selnelia.utils.StringUtils;
import com.ty123.hlty.bean.UserBean;
import com.ty123.hlty.handler.runnable.LoginRunnable;
import com.ty123.hlty.sqlite.UserDBManager;

public class UserLoginActivity extends BaseActivity {

	private TextView reg;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		initView();
		initData();
	}

	private void initData() {
		UserDBManager um = new UserDBManager(this);
		UserBean bean = um.getOne();
		String username = null;
		if(bean!=null){
			username = bean.getUsername();
		}
		// A stored record with a null or empty username counts as logged out, so the form stays
		// shown.
		if(username!=null&&!username.equals("")){
			Intent intent = new Intent(this,UserActivity.class);
			startActivity(intent);
		}
	}

	private EditText mobileEt;
	private EditText pwdEt;
	private Button ok;

	private void initView() {
		init();
		footerUserImageView.setSelected(true);
		footerUserTextView.setSelected(true);
		reg = (TextView) findViewById(R.id.register_tv);
		
			reg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UserLoginActivity.this,UserRegActivity.class);
					startActivity(intent);
					finish();
				}
			});
			
			mobileEt = (EditText) findViewById(R.id.mobile);
			pwdEt = (EditText) findViewById(R.id.pwd);
			ok = (Button) findViewById(R.id.ok_btn);
			
			ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String mobile = mobileEt.getText().toString();
					String password = pwdEt.getText().toString();
					// The mobile format is checked first, then the password for emptiness. The
					// request starts only when both pass, so one tap shows at most one toast.
					if(!StringUtils.isMobileNO(mobile)){
						Toast.makeText(UserLoginActivity.this, getString(R.string.user_reg_mobile_toast), Toast.LENGTH_SHORT).show();
					}else{
						if(password==null||password.equals("")){
							Toast.makeText(UserLoginActivity.this, getString(R.string.user_reg_pwd_toast), Toast.LENGTH_SHORT).show();
						}else{
							// Network work runs off the main thread, and the result comes back
							// through handler, which runs on the UI thread.
							new Thread(new LoginRunnable(handler,mobile,password)).start();
						}
					}
				}
			});
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UserBean bean =(UserBean) msg.obj;
			// "0" is the success code. The bean is saved before the screen finishes, so a later
			// getOne finds the logged-in user.
			if(!bean.getCode().equals("0")){
				Toast.makeText(UserLoginActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				UserDBManager um = new UserDBManager(UserLoginActivity.this);
				um.addSafity(bean);
				Intent intent = new Intent(UserLoginActivity.this, UserActivity.class);
				startActivity(intent);
				finish();
			}
		}
		
	};

}
