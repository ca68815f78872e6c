/*
 * Sends a password change for the user identified by the token on a worker thread and posts the
 * reply string to the Handler without parsing it.
 */
package com.ty123.hlty.handler.runnable;

import android.os.Handler;
import android.os.Message;

import com.selnelia.cms.Member;

import java.util.HashMap;
import java.util.Map;

public class UserChangePwdRunnable implements Runnable {

	private Handler handler;
	private String pwd;
	private String pwd1;
	private String pwd2;
	private String token;
	public UserChangePwdRunnable(Handler handler,String pwd,String pwd1,String pwd2,String token){
		this.handler=handler;
		this.pwd=pwd;
		this.pwd1=pwd1;
		this.pwd2=pwd2;
		this.token=token;
	}
	public void run() {
		Map<String, String>params=new HashMap<String,String>();
		params.put("pwd",pwd);
		params.put("pwd1",pwd1);
		params.put("pwd2", pwd2);
		params.put("token", token);
		String json=Member.change_pwd(params);
		
		// The receiver gets the unparsed reply and must read it itself; a throw from the call ends
		// run without a message.
		Message msg=handler.obtainMessage();
		msg.obj=json;
		handler.sendMessage(msg);
	}

}
