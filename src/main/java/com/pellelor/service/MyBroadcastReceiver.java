/*
 * Keeps a local appInfo table in step with package installs and removals. On an added package it
 * reads the package's label, icon and version, inserts a row with built_in 5 and the next status
 * value, then starts the app if it has a launcher entry. On a removed package it deletes the row
 * matching that package name.
 */
package com.pellelor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.pellelor.dao.AppInfoDao;
import com.pellelor.model.Clip;
import com.pellelor.update.BitmapDecoder;
import com.pellelor.update.DbHelper;
import com.pellelor.update.SqlExecutor;

public  class MyBroadcastReceiver extends BroadcastReceiver {


	/**
	 * 检测软件的安装、卸载
	 */
	@Override
	public void onReceive( Context context,  Intent intent) {
		
			// 安装
			if(intent.getAction().equals(
					(Intent.ACTION_PACKAGE_ADDED))){
				
				PackageManager packageManager = context.getPackageManager();

				String str = intent.getDataString();

				// The data string has the form "package:<name>", so substring(8) drops the
				// eight-character prefix: "package:com.example.app" gives "com.example.app".
				String pkName = str.substring(8);
	
				//将新安装的应用插入数据库
				try {
					Clip appInfo = new Clip();
			
					PackageInfo packInfo = context.getPackageManager()
							.getPackageInfo(pkName, 0);
					/* 获取应用程序名字 */
					String name = packInfo.applicationInfo.loadLabel(packageManager)
							.toString();
	
					// The icon Drawable becomes a Bitmap and then a byte array, which is what the
					// appIcon column stores.
					Bitmap bitmap = BitmapDecoder.toBitmap(packInfo.applicationInfo.loadIcon(packageManager));
					
					appInfo.setAppIcon(BitmapDecoder.toByteArray(bitmap));
					appInfo.setAppName(name);
					appInfo.setPackageName(pkName);
					int builtIn = 5;
					appInfo.setBuiltIn(builtIn); 
					//版本号
					int versionCode = packInfo.versionCode;
					// The argument order below must match the placeholders.
					appInfo.setVersionCode(versionCode); 
					//版本名
					String versionName = packInfo.versionName;
					appInfo.setVersionName(versionName);
					//设置状态
					int status = AppInfoDao.getMaxAppStatus(context)+1;
					// Status is one above the current maximum, so the new app sorts after existing
					// rows; a maximum of 7 gives 8.
					appInfo.setStatus(status);
					System.out.println("appInfo.setStatus:"+appInfo.getStatus());
					
					//构造sql语句
					String insertSql = new StringBuffer("insert into ").append("appInfo")
							.append("(appName,packageName,appIcon,versionName,versionCode,built_in,status) values (?,?,?,?,?,?,?)")
							.toString();
					//执行sql
					SqlExecutor.executeSql(context, insertSql, new Object[]{appInfo.getAppName(),appInfo.getPackageName(),appInfo.getAppIcon(),
							appInfo.getVersionName(),appInfo.getVersionCode(),appInfo.getBuiltIn(),appInfo.getStatus()});
					
							
					System.out.println("insertSql:"+insertSql);
				}
				catch (PackageManager.NameNotFoundException e) {
					// A missing package only skips the insert; the launch attempt below still
					// runs.
					e.printStackTrace();
				}
										
				//可以直接安装后立马启动应用
				 Intent launchIntent = packageManager.getLaunchIntentForPackage(pkName);
				 // The launch intent is null for packages without a launcher activity, and then
				 // nothing is started.
				 if (launchIntent != null) {
					 context.startActivity(launchIntent);
				 }
			}
			
			// 卸载
			if(intent.getAction().equals(
					(Intent.ACTION_PACKAGE_REMOVED))){
				String str = intent.getDataString();

				// Strips the same "package:" prefix as on install.
				String pkName = str.substring(8);
				// 删除卸载的应用
				String selectSql = new StringBuffer("delete from ").append("appInfo").append(" where packageName=?")
						.toString();
				
		    	SQLiteDatabase db = null;
    			
    			try {
    				//删除数据库中应用记录
    				DbHelper helper = new DbHelper(context,DbHelper.version); 
    			      // The database is opened here and closed in the finally block even if the
    			      // delete throws.
    			      db = helper.getWritableDatabase();
    			     // A package name with no matching row deletes nothing and raises no error.
    			     db.execSQL(selectSql, new Object[]{pkName}); 

    			} catch (SQLException e) {
    				e.printStackTrace();
    			} finally {
    				if (db != null) {
    					db.close();	
    				}
    			}
			}
	}
}
