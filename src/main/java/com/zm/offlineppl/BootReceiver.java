/*
 * After this app's own package is replaced, deletes native libraries that were unpacked earlier.
 * onReceive stores the context in mCtx. RemoveExsitSo then lists the root of the APK assets, and
 * for each asset ending in .pkg, RemoveSo deletes the matching .so file next to the files
 * directory. Both methods read mCtx, so they rely on onReceive having run first.
 */
package com.zm.offlineppl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class BootReceiver extends BroadcastReceiver {

	/**
	 * Set on every broadcast and read by RemoveSo and RemoveExsitSo.
	 */
	public Context mCtx = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {		
		String action = intent.getAction();
		String name = intent.getDataString();
		mCtx = context;
		
		Log.i("aee","BootReceiver " + action + "  name" + name);

		if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REPLACED)){
			
			// The data string has the form package:<name>, so the cleanup runs only when that
			// string contains this app's package.
			if( name != null && name.contains("package:com.zm.offlineppl") ){
				
				RemoveExsitSo();
			}
			
			
		} 
	}
	
	private void RemoveSo(String soname){
		
		if( mCtx != null ){
			
			String soPath;
			soPath = mCtx.getFilesDir().getAbsolutePath();
			
			// Keeps everything up to and including the last slash, which gives the parent of the
			// files directory. For example, /x/app/files becomes /x/app/, and soname game then
			// yields /x/app/game/game.so.
			soPath = soPath.substring(0,soPath.lastIndexOf("/") + 1);
			soPath = soPath + soname + "/" + soname + ".so";//path
			
			Log.i("aee","RemoveAppletSo " + soPath);
			File del = new File(soPath);
			if( del.exists() ){
				del.delete();
			}
		}	
	}
	
public void RemoveExsitSo(){
		
		AssetManager asMgr = mCtx.getAssets();
		
		if (asMgr != null) {
			try {
				String[] files = asMgr.list("");
				if (files != null) {
				
					for (int i = 0; i < files.length; i++) {
						if (assetPkgIsNew(files[i])) {
							
							// Cuts the name at the first .pkg, so game.pkg gives game.
							String name = files[i].substring(0,files[i].indexOf(".pkg") );
							Log.i("aee","RemoveExsitSo " + name);
							
							RemoveSo(name);
						}
					}
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns 1 only when external storage reports MEDIA_MOUNTED; any other state, or an
	 * exception, gives 0.
	 */
	public int isSDCardMounted() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				return 1;
			}
		} catch (Exception e) {

		}
		return 0;
	}

	public String getPkgSdcardPath(String pkgname){
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zmaee//" + pkgname;
		Log.i("aee", path);
		return path;
	}
	
	public boolean assetPkgIsNew(String name) {

		return name.endsWith(".pkg");
	}
	
	
}
