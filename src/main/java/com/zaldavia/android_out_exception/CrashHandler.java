/*
 * Installs itself as the process-wide default handler for uncaught exceptions and reacts by thread
 * name. A crash on the thread named main prints the trace and starts a helper thread with its own
 * Looper to show a toast and a system-alert dialog. The crashing thread then sleeps three seconds
 * and kills the process. A crash on any other thread prints the trace and starts an activity by
 * intent action, and the process is not killed. init must run before any crash, because both paths
 * use mContext.
 */
package com.zaldavia.android_out_exception;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

//UncaughtException 处理类,当程序发生Uncaught异常的时候,由该类来接管程序.  
public class CrashHandler implements Thread.UncaughtExceptionHandler {    
    
	 /**
	  * An eager singleton; the constructor is private, so getInstance is the only way to reach it.
	  */
	 private static CrashHandler mCatchHandler = new CrashHandler();  
	 private Context mContext;  
	 
	 private CrashHandler(){  
	 }  
	 public static CrashHandler getInstance(){  
	 return mCatchHandler;  
	 }  
	   
	 @Override  
	 public void uncaughtException(Thread thread, Throwable ex) {  
	 // The choice is made only on the thread's name.
	 if(thread.getName().equals("main")){  
	 System.out.println( "主程序异常" );  
	 ex.printStackTrace();  
	 ToastException(thread,ex);  
	 try {   
	  // The pause gives the helper thread time to show the toast and dialog before the process is
	  // killed. An interrupt is ignored and falls through to the kill.
	  Thread.sleep(3000);   
	 } catch (InterruptedException e) {}  
	 //退出程序  
	 android.os.Process.killProcess(android.os.Process.myPid());  
	 System.exit(1);  
	 }else{  
	 System.out.println("子程序异常");  
	 ex.printStackTrace();  
	 handleException(thread,ex);  
	 }     
	 }  
	 //初始化方法  
	 public void init(Context ctx){  
	 mContext = ctx; 
	 // This replaces any earlier default handler, which is not kept or chained.
	 Thread.setDefaultUncaughtExceptionHandler(this);  
	 }  
	   

	 private void ToastException(Thread thread, Throwable ex)  
	 {  
	 new Thread(){  
	 @Override  
	 public void run() {  
	 // Toast 和对话框需要在有 Looper 的线程中创建
	 Looper.prepare();
	 // The message holds the thread name and ex.getMessage(); a null message is appended as the
	 // text null.
	 StringBuilder sb = new StringBuilder();  
	 sb.append("At thread: " ).append(thread.getName()).append("\n");  
	 sb.append("Exception is :\n").append(ex.getMessage());  
	 Toast.makeText(mContext, sb.toString(), Toast.LENGTH_LONG).show();  
	 //弹出框显示异常信息  
	 AlertDialog dialog = new AlertDialog.Builder(mContext).create();
	 dialog.setTitle("程序异常");
	 dialog.setMessage(sb.toString());  
	 dialog.setButton("发送", new DialogInterface.OnClickListener() {  
	    @Override  
	       public void onClick(DialogInterface dialog, int which) {  
	    	Toast.makeText(mContext, "感谢你的支持", Toast.LENGTH_LONG).show();  
	    }  
	   });  
	 dialog.setButton2("重启", new DialogInterface.OnClickListener() {  
		    @Override  
		       public void onClick(DialogInterface dialog, int which) {  
		    	// The button looks up this package's launch intent, and CLEAR_TOP drops the
		    	// activities above it if it is already in the task.
		    	Intent i = mContext.getPackageManager()    
        		.getLaunchIntentForPackage(mContext.getPackageName());    
		    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      
		    	mContext.startActivity(i);    
		    }  
		   });  
	 // The system-alert window type lets the dialog show from a context with no activity window;
	 // on Android this type needs the overlay permission.
	 dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	 dialog.show();
	 // loop() does not return, so the helper thread stays alive to deliver the dialog's clicks
	 // until the process is killed.
	 Looper.loop();
	 }  
	 }.start();  
	 }  
	 
	 private void handleException(Thread thread,Throwable ex){ 
		 Intent intent = new Intent("com.gas.furanwang"); 
		 // NEW_TASK is needed because mContext may not be an activity when starting an activity
		 // from it.
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		 mContext.startActivity(intent); 
	 } 
	 
	}
