/*
 * Downloads a file from the first URL passed to execute on a worker thread and saves it as
 * update.apk in the app's external files folder. Then, on the main thread, it asks the system to
 * open the file as an Android package. Any failure during the download returns null, which
 * onPostExecute turns into a short failure toast.
 */
package com.ty123.hlty.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ty123.hlty.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the new apk from the given address, then hands it to Android's installer.
 */
public class UpdateTask extends AsyncTask<String, Void, File> {

	private Context context;

	public UpdateTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected File doInBackground(String... urls) {
		try {
			File file = new File(context.getExternalFilesDir(null), "update.apk");
			InputStream in = new URL(urls[0]).openStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			// Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file == null) {
			Toast.makeText(context, R.string.update_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because the context may not be an Activity, and starting an activity from any
		// other context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
