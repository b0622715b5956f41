/*
 * Keeps one shared list of Activities so the app can close them together: addActivity first drops
 * entries already finishing, then appends the new one, and applicationExit calls finish on each
 * entry still listed.
 */
package com.zaldavia.util;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ApplicationList extends Application {
	private List<Activity> activityList = new LinkedList<Activity>();//保存所有activity
	private static ApplicationList instance;
	private ApplicationList(){}//私有无参构造

	//单例模式
	public static ApplicationList getInstance()
	{
		if(instance == null)
		{
			instance = new ApplicationList();
		}
		return instance;
	}
	public void addActivity(Activity activity)
	{
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();)
		{
			if (it.next().isFinishing())
				it.remove();//已关闭的activity不再保存
		}
		activityList.add(activity);
	}
	
	//遍历所有activity,退出所有activity
	public void applicationExit()
	{
		// Entries stay in the list here; they are pruned on the next addActivity.
		for(Activity activity : activityList)
		{
			activity.finish();//退出activity
		}
	}

}
