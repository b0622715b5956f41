/*
 * Partner location screen: shows the longitude and latitude passed as c_mLon and c_mLat and can
 * dial partner_call. A map engine object is created and initialised before the layout is set. It
 * is started in onResume, stopped in onPause and destroyed in onDestroy, following the activity
 * lifecycle. Its listener shows a toast for network or key errors.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.zaldavia.util.ApplicationList;

/**
 * 合作伙伴位置：经纬度和拨打电话
 */
public class DituActivity extends Activity implements View.OnClickListener
{
	private BMapManager mBMapMan;
	private Button bnt_back, bnt_call;
	private TextView tv_lon, tv_lat;
	private String partner_call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init(null, new MyGeneralListener());
		setContentView(R.layout.ditu);
		ApplicationList.getInstance().addActivity(this);
		Bundle bundle = getIntent().getExtras();
		// This number is read once here and used later by the call button.
		partner_call = bundle.getString("partner_call");
		bnt_back = (Button) findViewById(R.id.bnt_ditu_back);
		bnt_call = (Button) findViewById(R.id.bnt_ditu_call);
		tv_lon = (TextView) findViewById(R.id.tv_ditu_lon);
		tv_lat = (TextView) findViewById(R.id.tv_ditu_lat);
		tv_lon.setText(bundle.getString("c_mLon"));
		tv_lat.setText(bundle.getString("c_mLat"));
		bnt_back.setOnClickListener(this);
		bnt_call.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_ditu_back:
			finish();
			break;
		case R.id.bnt_ditu_call:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call, so no call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + partner_call));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		mBMapMan.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mBMapMan.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mBMapMan.destroy();
		super.onDestroy();
	}

	// 地图引擎的网络和授权结果
	class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Any non-zero code is treated as an error; zero shows nothing.
			if (iError != 0) {
				Toast.makeText(DituActivity.this, "地图网络出错", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// As with the network state, only a non-zero code produces a message.
			if (iError != 0) {
				Toast.makeText(DituActivity.this, "地图授权失败：key 无效", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
