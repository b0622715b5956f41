package com.android.screenlock.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.screenlock.util.ConnectWeb;
import com.android.screenlock.util.NetCheckTool;
import com.zalrorix.portals_package3468.R;
import com.elvazo.createtestsuopin.BaseActivity;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Feedback form that sends an email address and the message text to the server.
 */
public class ThreeActivity extends BaseActivity implements View.OnClickListener{
	private Button submit_jianyi;
	private ProgressDialog progressDialog;
	private EditText fankuiyouxiang;
	private EditText yijiancont;
	private String youxiang;
	private String cont;
	private String res;
	private Stack<ProgressDialog> stackProgressDialogs = new Stack<ProgressDialog>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three);
		findView();
		setLister();
	}
private void findView(){
	submit_jianyi=(Button) findViewById(R.id.submit_jianyi);
	fankuiyouxiang=(EditText) this.findViewById(R.id.fankuiyouxiang);
	yijiancont=(EditText) this.findViewById(R.id.yijiancont);
}
private void setLister(){
	submit_jianyi.setOnClickListener(this);
}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_jianyi:
			youxiang=fankuiyouxiang.getText().toString();
			cont=yijiancont.getText().toString();
			// The checks run in order and stop at the first failure: empty email, then empty
			// content, then format. Whitespace-only input counts as empty, but the untrimmed text
			// is what gets sent.
			if(youxiang.trim().length()==0){
				fankuiyouxiang.setError("请输入邮箱！");
			}else if(cont.trim().length()==0){
				yijiancont.setError("请输入反馈内容！");
			}else if(!this.isNameAdressFormat(youxiang)){
				// A malformed address is cleared before the error is shown.
				fankuiyouxiang.setText("");
				fankuiyouxiang.setError("请输入正确的邮箱格式！");
			}else{
				if(NetCheckTool.isNetworkAvailable(this)){
	            	showWaiting();
	            	// Runs on the main thread and reads res, which the worker writes before
	            	// posting the message.
	            	final Handler handlers = new Handler(){
	        			public void handleMessage(Message msg) {
	        				try {
	        					JSONObject object=new JSONObject(res);
	        					// Success needs both "state" and "res" to be the string "true".
	        					// Any other value, a missing key or unparsable text shows the
	        					// failure toast.
	        					if("true".equals(object.getString("state"))){
	        						if("true".equals(object.getString("res"))){
	        							hideWaiting();
	        							// The inputs are cleared only on success, so the user can
	        							// resend after a failure.
	        							fankuiyouxiang.setText("");
	        							yijiancont.setText("");
	        							 Toast.makeText(ThreeActivity.this, "谢谢您的反馈！", Toast.LENGTH_SHORT).show();
	        						}else{
	        							hideWaiting();
	        							Toast.makeText(ThreeActivity.this, "网络故障！", Toast.LENGTH_SHORT).show();
	        						}
	        					}else{
	        						hideWaiting();
	        						Toast.makeText(ThreeActivity.this, "网络故障！", Toast.LENGTH_SHORT).show();
	        					}
			        		} catch (Exception e1) {// res为null(网络不通)或不是JSON
								e1.printStackTrace();
								hideWaiting();
								Toast.makeText(ThreeActivity.this, "网络故障！", Toast.LENGTH_SHORT).show();
							}
	        				
	        			};
	        		};
	            	new Thread(new Runnable() {
	        			@Override
	        			public void run() {
	        				try {
	        					 	// res is assigned before the message is sent, so the handler
	        					 	// sees this call's result.
	        					 	res=ConnectWeb.sendPost("http://203.0.113.10/suoping/sp/addBackFeed", new String[]{"b_u_email","b_cont"}, new String[]{youxiang,cont});
	        						Message msg = new Message();
	        						msg.what = 1;
	        						handlers.sendMessage(msg);
	        					} catch (Exception e) {
	        						e.printStackTrace();
	        						res = null;// 交给handler按网络故障处理
	        						handlers.sendEmptyMessage(1);
				        		}
	        				}
	        		}).start();
				}else{
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_LONG).show();
				}
			}
			
			break;

		default:
			break;
		}
	}
	// 邮箱验证
	private boolean isNameAdressFormat(String nameAdress) {
		Pattern p = Pattern.compile("\\w+@(\\w+\\.)+[a-z]{2,}");
		Matcher m = p.matcher(nameAdress);
		return m.matches();
	}
	@Override
	protected void showWaiting() {
		ProgressDialog pd = ProgressDialog.show(this, "", "");
		pd.setContentView(R.layout.progress_layout);
		pd.setCancelable(true);
		stackProgressDialogs.push(pd);
	}
	
	@Override
	protected void hideWaiting() {
		if (stackProgressDialogs.size() != 0) {
			try {
				progressDialog = stackProgressDialogs.pop();
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog.cancel();
				}
			} catch (Exception e) {

			}

		}
	}
}
