/*
 * Shows a custom dialog from the pp_dialog layout with a message and one or two buttons labelled
 * from butMsg. The second button only dismisses; the first starts an Activity when butMsg[0] is
 * exactly "确定", then dismisses. The listeners read the dialog field when clicked, so they close
 * the dialog this object built last.
 */
package com.zaldavia.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrorix.portals_package3468.R;

//重写弹出框
public class PpSimulateDialog {
	private Button first,second;
	private TextView content;//弹出框中的文本内容
	private android.app.Dialog dialog;
	
	public void showMyDialog(final Context context,String msg,final String[] butMsg)
	{
		dialog = new android.app.Dialog(context,R.style.MyDialog);
		
		dialog.setContentView(R.layout.pp_dialog);
		
		content = (TextView)dialog.findViewById(R.id.pp_dialog_msg);
		first = (Button)dialog.findViewById(R.id.dialog_button_first);
		second = (Button)dialog.findViewById(R.id.dialog_button_second);//实现关闭按钮
		
		content.setText(msg);
		// With any length other than 1 or 2, both buttons keep the labels from the layout.
		if(butMsg.length == 1)
		{
			second.setVisibility(android.view.View.GONE);//隐藏第二个按钮
			// The label "确定(模拟)" is shown as "确定", but butMsg[0] keeps the longer text, so the
			// check in the first listener fails and a click only dismisses.
			if("确定(模拟)".equals(butMsg[0])){
				first.setText("确定");
			}else {
				first.setText(butMsg[0]);
			}
		}else if(butMsg.length == 2)
		{
			first.setText(butMsg[0]);
			second.setText(butMsg[1]);
		}
		
	    second.setOnClickListener(new View.OnClickListener()
	    {				
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();//模拟关闭弹出框
			}
		});
	    first.setOnClickListener(new View.OnClickListener()
	    {				
			@Override
			public void onClick(View v) 
			{
				if("确定".equals(butMsg[0]))
				{
					Intent intent = new Intent();
					try {
						// If no Activity accepts this Intent, the exception is caught and the
						// dialog still closes.
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {// 没有界面接收这个Intent时只关闭弹出框
						e.printStackTrace();
					}
				}
				
				dialog.dismiss();//模拟关闭弹出框
			}
		});
	    dialog.show();
	}
}
