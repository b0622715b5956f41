/*
 * Shows one bid notice's title, date and description. The bid ID comes from the launching Intent's
 * "b_id" extra. On creation the screen shows a spinner and posts that ID on a background thread.
 * The thread copies three JSON fields into a Bundle on a Message, and a main-thread Handler fills
 * the text views, or shows a network toast if the message has no data.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.ConnectWeb;

import org.json.JSONObject;

//招标详情
public class ZhaoBiaoActivity extends Activity implements View.OnClickListener {

	private Button bnt_back;
	private TextView tv_title, tv_date, tv_desc;
	private ProgressDialog proDia;
	private String b_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portal_zhaobiao);
		ApplicationList.getInstance().addActivity(this);
		// init() must run before loadData(), which needs both the dialog and b_id.
		findView();
		init();
		loadData();
	}

	private void findView() {
		bnt_back = (Button) findViewById(R.id.portal_zhaobiao_back);
		tv_title = (TextView) findViewById(R.id.portal_zhaobiao_title);
		tv_date = (TextView) findViewById(R.id.portal_zhaobiao_date);
		tv_desc = (TextView) findViewById(R.id.portal_zhaobiao_desc);
		bnt_back.setOnClickListener(this);
	}

	private void init() {
		proDia = new ProgressDialog(this);
		proDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDia.setTitle(null);
		proDia.setMessage("请稍后...");
		proDia.setCancelable(true);
		// Requires the Intent to carry extras; without them getExtras() returns null and onCreate
		// throws here.
		b_id = getIntent().getExtras().getString("b_id");
	}

	private void loadData() {
		proDia.show();
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					tv_title.setText(msg.getData().getString("b_title"));
					tv_date.setText(msg.getData().getString("b_date"));
					tv_desc.setText(msg.getData().getString("b_desc"));
				} else {
					Toast.makeText(ZhaoBiaoActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				// Dismissed after either branch, so the spinner never stays up.
				proDia.dismiss();
			}
		};
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					String json = ConnectWeb.sendPost(
							"http://203.0.113.10/cqxxyl/bids/getBidByBid",
							new String[] { "b_id" }, new String[] { b_id });
					// A null or non-object reply, or a missing key below, throws and is caught
					// below.
					JSONObject object = new JSONObject(json);
					Bundle bundle = new Bundle();
					bundle.putString("b_title", object.getString("b_title"));
					bundle.putString("b_date", object.getString("b_date"));
					bundle.putString("b_desc", object.getString("b_desc"));
					msg.setData(bundle);
					msg.what = 1;
				} catch (Exception e) {
					System.out.println("~~~~~~~~~zhaobiao~~~~~~~~~~");
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
