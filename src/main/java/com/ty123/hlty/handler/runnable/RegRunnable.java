/*
 * Submits a registration on a worker thread and posts the parsed UserBean to the Handler.
 */
package com.ty123.hlty.handler.runnable;

import android.os.Handler;
import android.os.Message;

import com.selnelia.cms.Member;
import com.ty123.hlty.bean.BeantUtils;
import com.ty123.hlty.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class RegRunnable implements Runnable {

	private Handler handler;
	private  String mobile;
	private String password1;
	private String password2;
	public RegRunnable(Handler handler,String mobile,String password1,String password2){
		this.handler=handler;
		this.mobile=mobile;
		this.password1=password1;
		this.password2=password2;
	}
	public void run() {
		Map<String, String>map=new HashMap<String, String>();
		// The mobile number fills the un, m and n fields alike, and both password entries are sent
		// unchanged without being compared here.
		map.put("un", mobile);
		map.put("m", mobile);
		map.put("n", mobile);
		map.put("p1", password1);
		map.put("p2", password2);
		String json=Member.reg(map);
		UserBean bean=BeantUtils.genBean(json);
		Message msg=handler.obtainMessage();
		msg.obj=bean;
		handler.sendMessage(msg);
	}

}
