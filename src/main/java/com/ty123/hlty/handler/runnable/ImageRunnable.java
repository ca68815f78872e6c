/*
 * Downloads an image from the thumb URL on a worker thread, decodes it at reduced size, and posts
 * the Bitmap to the Handler; the message carries null when the download or decode fails.
 */
package com.ty123.hlty.handler.runnable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageRunnable implements Runnable {

	private String thumb;
	private Handler handler;
	public ImageRunnable(String thumb,Handler handler){
		this.handler=handler;
		this.thumb=thumb;
	}
	public void run() {
		
		Bitmap bitmap=null;
	
		try{
			URL url=new URL(thumb);
			URLConnection conn=url.openConnection();
			InputStream in=conn.getInputStream();
			BufferedInputStream buff=new BufferedInputStream(in);
			BitmapFactory.Options opt=new BitmapFactory.Options();
			opt.inJustDecodeBounds = false;
			// RGB_565 with inSampleSize 2 cuts memory: an 800x600 image decodes to 400x300 at two
			// bytes per pixel, 240,000 bytes.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			opt.inSampleSize=2;
			bitmap=BitmapFactory.decodeStream(in, null,opt);
			buff.close();
			in.close();
		}catch (Exception e) {
			Log.e("", "*****************"+e.getMessage());
		}finally{
			System.gc();
		}
		
		// The message is sent even after an exception, so the receiver must accept a null obj.
		Message msg=handler.obtainMessage();
		msg.obj=bitmap;
		handler.sendMessage(msg);
	}

}
