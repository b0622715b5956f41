/*
 * Shows an about page with a back button and a tappable phone row; tapping the row hands the
 * number shown in tv_telephone to the system dialer.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.util.ApplicationList;

public class AboutUsActivity extends Activity implements View.OnClickListener
{
	
	private Button bnt_back;
	private TextView tv_telephone;
	private LinearLayout ll_more_telephone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);
		// Registers this activity with the shared ApplicationList singleton before the views are
		// bound.
		ApplicationList.getInstance().addActivity(this);
		findView();
	
	}
	private void findView() {
		bnt_back=(Button) findViewById(R.id.expert_expendable_backhome);
		bnt_back.setOnClickListener(this);
		tv_telephone=(TextView) findViewById(R.id.tv_telephone);
		ll_more_telephone=(LinearLayout) findViewById(R.id.ll_more_telephone);
		ll_more_telephone.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expert_expendable_backhome:
			
			
			finish();
			break;
		case R.id.ll_more_telephone:
			// The number is taken from the displayed text and trimmed, so changing the layout text
			// changes what gets dialed.
			String telephoneNumber=tv_telephone.getText().toString().trim();
			callTelephone(telephoneNumber);
			break;

		default:
			break;
		}
	}
	private void callTelephone(String telephoneNumber){
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneNumber));
		startActivity(intent);  

	}
	
	
	
	
	

}
