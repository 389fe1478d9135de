/*
 * Dims the screen after a period without use, driven by what-1 timer messages. While timerActive
 * is set, each message adds 10 to idleCount, and when the count reaches 30, brightness drops to
 * 0.004. At that point, or at once if timerActive is false, the timer and its task are cancelled
 * and timerFirst is set.
 */
package com.pellelor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

final class BrightnessHandler extends Handler
{
	private MediaMainActivity mainActivity;
	
	BrightnessHandler(MediaMainActivity activity)
	{
		mainActivity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1:
				if(mainActivity.timerActive)
				{
					mainActivity.idleCount += 10;
					
					// An exact match: counting from 0 this happens on the third message (10, 20,
					// 30).
					if(mainActivity.idleCount == 30)
					{
						WindowManager.LayoutParams layoutParams = mainActivity.getWindow().getAttributes();
						layoutParams.screenBrightness = 0.004f;
						mainActivity.getWindow().setAttributes(layoutParams);
						
						mainActivity.timer.cancel();
						mainActivity.timerFirst = true;
						mainActivity.timerTask.cancel();
					}
				}
				else
				{
					mainActivity.timer.cancel();
					mainActivity.timerFirst = true;
					mainActivity.timerTask.cancel();
				}
				
				break;
		}
		
		super.handleMessage(msg);
	}
}
