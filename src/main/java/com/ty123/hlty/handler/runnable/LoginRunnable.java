/*
 * Sends a login request with the mobile number and password on a worker thread and posts the
 * parsed UserBean to the Handler.
 */
package com.ty123.hlty.handler.runnable;

import android.os.Handler;
import android.os.Message;

import com.selnelia.cms.Member;
import com.ty123.hlty.bean.BeantUtils;
import com.ty123.hlty.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class LoginRunnable implements Runnable{

	private String mobile;
	private String pwd;
	private Handler handler;
	public LoginRunnable(Handler handler,String mobile,String pwd){
		this.handler=handler;
		this.mobile=mobile;
		this.pwd=pwd;
	}
	public void run() {
		Map<String, String> map=new HashMap<String, String>();
		map.put("un", mobile);
		map.put("pwd", pwd);
		// There is no catch here, so if the call or the parsing throws, run ends without sending
		// any message.
		String json=Member.login(map);
		UserBean user=BeantUtils.genBean(json);
		
		Message msg=handler.obtainMessage();
		msg.obj=user;
		
		handler.sendMessage(msg);
	}
}
