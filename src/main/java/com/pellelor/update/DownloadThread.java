/*
 * Background thread that fetches the update package over HTTP, writes it to rk.apk in external
 * storage and then reports to the checker. Success calls onDownloadFinished; a protocol or I/O
 * error calls onDownloadFailed, and both post their UI work back through the checker's handler.
 */
package com.pellelor.update;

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

/**
 * 下载线程
 */
final class DownloadThread extends Thread
{

	private UpdateChecker checker;

	private final String url;

	DownloadThread(UpdateChecker checker, String url) {
		this.checker = checker;
		this.url = url;
	}

	@Override
	public final void run() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse;

		try {
			httpResponse = httpClient.execute(httpGet);

			HttpEntity entity = httpResponse.getEntity();
			// Only logged; it may be -1 when the server sends no length, and the copy loop does
			// not depend on it.
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			System.out.println("length=" + length);

			FileOutputStream fileOutputStream = null;

			if (is != null)
			{
				System.out.println("is!=null");
				File file = new File(Environment.getExternalStorageDirectory(),
						"rk.apk");
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int ch = -1;
				// Copies in 1 KB chunks until read returns -1 at end of stream; each write uses
				// the count actually read.
				while ((ch = is.read(buf)) != -1)
				{
					fileOutputStream.write(buf, 0, ch);
				}
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			checker.onDownloadFinished();
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
			checker.onDownloadFailed();
		}
		catch (IOException e) {
			e.printStackTrace();
			checker.onDownloadFailed();
		}

	}

}
