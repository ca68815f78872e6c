/*
 * Sends a password change. On OK it reads the three fields and the stored token, and
 * UserChangePwdRunnable makes the request off the UI thread and posts the reply text to handler.
 * The handler shows the server's msg and closes the screen only when code is "0".
 */
package com.ty123.hlty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ty123.hlty.handler.runnable.UserChangePwdRunnable;
import com.ty123.hlty.sqlite.UserDBManager;

import org.json.JSONObject;

/**
 * 修改密码：原密码和两次新密码，服务器的回复作为提示
 */
public class UserChangePwdActivity extends BaseActivity {

	private EditText pwdEt;
	private EditText pwd1Et;
	private EditText pwd2Et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_change_pwd);
		init();
		footerUserImageView.setSelected(true);
		footerUserTextView.setSelected(true);
		pwdEt = (EditText) findViewById(R.id.pwd);
		pwd1Et = (EditText) findViewById(R.id.pwd1);
		pwd2Et = (EditText) findViewById(R.id.pwd2);
		Button ok = (Button) findViewById(R.id.ok_btn);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No fields are checked here, so empty or mismatched passwords go to the runnable
				// unchanged. A stored user must exist for getToken() to be reached.
				String token = new UserDBManager(UserChangePwdActivity.this).getOne().getToken();
				new Thread(new UserChangePwdRunnable(handler, pwdEt.getText().toString(),
						pwd1Et.getText().toString(), pwd2Et.getText().toString(), token)).start();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try{
				// A null or non-JSON reply is caught and logged, so no toast shows and the screen
				// stays open.
				JSONObject js = new JSONObject((String) msg.obj);
				Toast.makeText(UserChangePwdActivity.this, js.getString("msg"), Toast.LENGTH_SHORT).show();
				if(js.getString("code").equals("0")){
					finish();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
}
