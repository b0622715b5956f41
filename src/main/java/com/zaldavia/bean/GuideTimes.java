/*
 * Keeps a visit count under the int key times in the private preferences file guide. Reads go
 * through the given context, and writes go through a package context for the same package.
 */
package com.zaldavia.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class GuideTimes {
	private String fileName = "guide";
	private Context context;
	private String packageName;
	public GuideTimes(Context con){
		context = con;
	}
	
	public int getTimes(){
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A file or key that has never been written reads as 0.
		int times = sp.getInt("times", 0);
		return times;
	}
	
	public void addOneTime() throws Exception{
		packageName = context.getPackageName();
		int time = getTimes();
		// A stored 0 is raised to 1 before the increment, so the first call writes 2, and later
		// calls add one each: 2 becomes 3.
		if(time==0){
			time = 1;
		}
		time+=1;
		// createPackageContext throws NameNotFoundException for an unknown package, which reaches
		// the caller through throws Exception.
		Context context_mpro = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY); 
		SharedPreferences sp = context_mpro.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("times", time);
		// commit writes synchronously on the calling thread.
		ed.commit();
	}

}
