/*
 * Shows details for one product fetched from the server by the id in the launching intent, reusing
 * the recommended-product layout with its buy and comment buttons hidden. onCreate runs findView,
 * init, listen and loadData in order. init reads the "O_p_id" and "O_pic" extras and starts the
 * image load. loadData fetches the text on a worker thread and hands it to a Handler on the UI
 * thread. Tapping the image opens the gallery for the same id.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dree.ansy.ImageLoader;
import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.ConnectWeb;

import org.json.JSONObject;

public class ProductDetailsActivity extends Activity implements View.OnClickListener{
	private Button bnt_back;//返回按钮
	private Button bnt_detail_buy;//购买
	private ImageView detail_img;//图片
	private ImageView iv_detail_img;//图片
	private TextView tv_detail_price;//价格
	private TextView tv_product_title;//小标题
	private TextView tv_product_short_introduce;//短介绍
	private TextView tv_product_standard;//标准
	private TextView tv_product_details;//详细信息
	/**
	 * Product id from the "O_p_id" extra, used both for the fetch and for the gallery.
	 */
	private String p_id;
	private Button pinglun;
	private Bundle bundle;
	private ProgressDialog proDia;
	private ImageLoader mImageLoader;
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.product_recommend_list_detail);
			ApplicationList.getInstance().addActivity(this);//加载创建out application
			findView();
			init();
			listen();
			loadData();//加载数据

	}
		//控件的注册
			private void findView(){
				bnt_back=(Button)findViewById(R.id.bnt_product_rec_backssst);
				bnt_detail_buy=(Button)findViewById(R.id.bnt_detail_buy1111);
				pinglun=(Button) findViewById(R.id.bnt_detail_ping);
				tv_detail_price=(TextView)findViewById(R.id.tv_detail_price);
				tv_product_title=(TextView)findViewById(R.id.tv_product_title);
				tv_product_short_introduce=(TextView)findViewById(R.id.tv_product_short_introduce);
				tv_product_standard=(TextView)findViewById(R.id.tv_product_standard);
				tv_product_details=(TextView)findViewById(R.id.tv_product_details);
				iv_detail_img=(ImageView)findViewById(R.id.detail_img);;
			}
			private void init(){
				 proDia = new ProgressDialog(this);
			        proDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        proDia.setTitle(null);
			        proDia.setMessage("请稍后...");
			        proDia.setCancelable(true);
			        
			        mImageLoader = new ImageLoader(this);
					// The launching intent must carry extras, or getExtras returns null and the
					// next line throws.
					bundle=this.getIntent().getExtras();
					p_id=bundle.getString("O_p_id");
					String O_pic=bundle.getString("O_pic");
			        // An empty O_pic skips the image load; a null one is not equal to "" and is
			        // passed to DisplayImage.
			        if(!"".equals(O_pic)){
			        	mImageLoader.DisplayImage(O_pic, iv_detail_img, false);
			        }
			}

		//各控件的事件
			private void listen(){
				bnt_back.setOnClickListener(this);
				iv_detail_img.setOnClickListener(this);
				// The screen is read-only, so the buy and comment buttons are hidden and get no
				// listener.
				this.bnt_detail_buy.setVisibility(View.GONE);
				this.pinglun.setVisibility(View.GONE);
			}
				@Override
					public void onClick(View v) {
				switch (v.getId()){
				//返回
				case R.id.bnt_product_rec_backssst:
					this.finish();
					
					break;
				case R.id.detail_img:
					Intent i = new Intent(ProductDetailsActivity.this,GalleryUrlDuoActivity.class);
					i.putExtra("p_id", p_id);
					startActivity(i);
			// The detail_img case runs on into default, which only breaks.
			default:break;
				}

			}
			private void loadData(){
				proDia.show();
				// A message with what 1 carries six string fields; any other value, which the
				// catch block sends as 0, shows the network toast. The spinner is dismissed in
				// both branches.
				final Handler handler=new Handler(){
		            @Override
		            public void handleMessage(Message msg) {
		            	if(msg.what==1){
		    				String p_name = msg.getData().getString("p_name");
		    				String p_remake = msg.getData().getString("p_remake");
		    				String p_pic = msg.getData().getString("p_pic");
		    				String p_standard = msg.getData().getString("p_standard");
		    				String p_desc = msg.getData().getString("p_desc");
		    				String p_price = msg.getData().getString("p_price");
		    				// p_pic is carried in the message but not shown; the picture comes
		    				// from O_pic in init.
		    				tv_detail_price.setText(p_price);
		            		tv_product_details.setText(p_desc);
		            		tv_product_short_introduce.setText(p_remake);
		            		tv_product_standard.setText(p_standard);
		            		tv_product_title.setText(p_name);
		            	}else{
		            		Toast.makeText(ProductDetailsActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
		            	}
		            	proDia.dismiss();
		            }       
		        };
		        new Thread(new Runnable() {
				    public void run() {
				        try {
				        	String json=ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/products/getProByPid",
									new String[]{"p_id"},
									new String[]{p_id});
	        				String p_name;
	        				String p_remake;
	        				String p_pic;
	        				String p_standard;
	        				String p_desc;
	        				String p_price;

				        	// JSONObject throws on a null or malformed body, and getString throws
				        	// on any missing key. Either case lands in the catch block, which
				        	// sends 0.
				        	JSONObject object = new JSONObject(json);
							p_name = object.getString("p_name");
							p_remake = object.getString("p_standard");
		    				p_pic = object.getString("p_pic");
		    				p_standard = object.getString("p_remake");
		    				p_desc = object.getString("p_desc");
		    				p_price = object.getString("p_price");


		            		Message msg = new Message();
				            msg.what = 1;
				            Bundle bundle = new Bundle();
				            bundle.putString("p_name", p_name);
				            bundle.putString("p_remake", p_remake); 
				            bundle.putString("p_pic", p_pic); 
				            bundle.putString("p_standard", p_standard);
				            bundle.putString("p_desc", p_desc); 
				            bundle.putString("p_price", p_price);
				            msg.setData(bundle);
				            // Views may only be touched on the UI thread where the handler was
				            // created, so the values travel in a message instead of being set
				            // here.
				            handler.sendMessage(msg);
				        } catch (Exception e) {//网络失败时json为null
							System.out.println("~~~~~~~~~~order-detail~~~~~~~~~");
				            e.printStackTrace();
				            handler.sendEmptyMessage(0);
				        }
				    }
				}).start();
			}
}
