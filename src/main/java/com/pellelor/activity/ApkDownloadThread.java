/*
 * Downloads a file over HTTP on a background thread and saves it as rk.apk at the root of external
 * storage. It then reports back to the SettingsActivity: startDownload on success, downloadFailed
 * on a protocol or I/O error. Both callbacks run on this worker thread, not on the UI thread.
 */
package com.pellelor.activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread extends java.lang.Thread {
	private SettingsActivity activity;
	private final String url;

	ApkDownloadThread(SettingsActivity activity,String url) {
		this.activity = activity;
		this.url = url;
	}

	public final void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(this.url);
		HttpResponse response;
		try {
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// The content length is only logged. It can be negative when the server sends none,
			// and it does not bound the copy loop.
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			System.out.println("length=" + length);
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				System.out.println("is!=null");
				File file = new File(Environment.getExternalStorageDirectory(),
						"rk.apk");
				fileOutputStream = new FileOutputStream(file);
				// The loop copies in 1024-byte chunks until read returns -1, writing only the j
				// bytes each read filled.
				byte[] b = new byte[1024];
				int j = 0;
				while ((j = is.read(b)) != -1) {
					fileOutputStream.write(b, 0, j);
				}
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			// Success is reported only after the file has been flushed and closed.
			this.activity.startDownload();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			this.activity.downloadFailed();
		} catch (IOException e) {
			e.printStackTrace();
			this.activity.downloadFailed();
		}
	}
}
