/*
 * Shows one of three built-in recommended products, chosen by the position string passed in the
 * launching intent, and lets the user open its gallery, open comments, or place an order. onCreate
 * runs findView, init and listen in that order, because init writes to the views that findView
 * looks up. Ordering goes through sendBuy2Service, which opens a dialog that checks an address and
 * a phone number before sendOrder posts the order on a worker thread. The result comes back
 * through a Handler. The fields name, price, p_id and imageurl are filled by init and read later
 * when the order is built.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dree.ansy.ImageLoader;
import com.zaldavia.util.ApplicationList;
import com.zaldavia.util.ConnectWeb;
import com.zaldavia.util.StaticMember;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProcRecdFirtActivity extends Activity implements View.OnClickListener{
	private Button bnt_back;//返回按钮
	private Button bnt_detail_buy;//预定
	private Button bnt_detail_ping;//评论
	private ImageView iv_detail_img;//图片
	private TextView tv_detail_price;//价格
	private TextView tv_product_title;//小标题
	private TextView tv_product_short_introduce;//短介绍
	private TextView tv_product_standard;//标准
	private TextView tv_product_details;//详细信息
	
	private Bundle bundle;
	/**
	 * Zero-based product position parsed from the "weizi" extra; only 0, 1 and 2 fill the product
	 * fields, and wei+1 is the id sent to the gallery.
	 */
	private int wei;
	private String p_id;
	private String price;
	private String name;
	/**
	 * Phone text from the order dialog; it is read again on each confirm click, because the read
	 * made while the dialog is built happens before the user types.
	 */
	private String ophone;
	private String imageurl;
	private ProgressDialog proDia;
	private EditText pp_dialog_addres;
	private TextView content;
	private EditText phone;
	private Button first;
	private Button second;
	private Dialog dialog;
	/**
	 * Trimmed delivery address, set only after the dialog accepts both inputs, and read by the
	 * order thread.
	 */
	private String address;
	private ImageLoader mImageLoader;
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.product_recommend_list_detail);
			ApplicationList.getInstance().addActivity(this);//加载创建out application
			findView();
			init();
			listen();

	}
	//控件的注册
		private void findView(){
			bnt_back=(Button)findViewById(R.id.bnt_product_rec_backssst);
			bnt_detail_buy=(Button)findViewById(R.id.bnt_detail_buy1111);
			bnt_detail_ping=(Button) findViewById(R.id.bnt_detail_ping);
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
				// 获取bundle内容
				bundle=this.getIntent().getExtras();
				//获取到商品的位置
				wei=Integer.parseInt(bundle.getString("weizi"));
				//根据商品的位置来确定商品的数据显示
				switch(wei){
				// parseInt above throws if the extra is missing or not an integer. Each case sets
				// the fields the order uses and picks a drawable. Any other position falls to
				// default, which leaves name, price, p_id and imageurl null and keeps the layout's
				// own text in the views.
				case 0:
					String p_id1="1"; //商品id
					imageurl="http://203.0.113.10/cqxxyl/products/images/top1.PNG";   //商品图片
					name="北京5日跟团游";//商品名称
					price="2530";//商品价格
					String productDetails="1.全程餐食全包，还有北京烤鸭（60元/人）、皇家菜（60/人），让爸妈尽享帝都美味！\n"
	                        +"2.【不留遗憾】一次出游，帝都风貌一览到底，故宫、长城、天安门、颐和园、圆明园、长陵、天坛、恭王府、雍和宫，我们一个不落！\n"
	                        +"3.【金牌导游】专业金牌导游（查看详情，请点击）全程服务，如果您没有时间亲自陪爸妈出游，就交给我们的金牌导游吧 \n"
	                        +"4.【行程透明】我们绝不打擦边球，保证全程无任何隐形购物及自费点，让爸妈明明白白，轻轻松松出行！ ";//产品细节
					String introduce="1.行程一直被模仿，品质从未被超越，众多好评见证，专为爸妈设计的舒适旅程，携程客人独立成团！\n"+"2.团队游行程餐食全包，还能品尝地道北京烤鸭，65岁以上老人立减50元！\n"+"3.我们绝不打擦边球，保证全程无任何隐形购物及自费点，让爸妈明明白白，轻轻松松出行！";//产品简单介绍
					String standard="产品特色 全民放暑 假铁定成 团高铁游";//产品标准描述
					// The picture shown comes from a bundled drawable; imageurl is not displayed
					// here and is only sent with the order.
					iv_detail_img.setBackgroundResource(R.drawable.b1);
					showProduct(p_id1,price, name, productDetails, introduce, standard);
					break;
				case 1:
					String p_id2="2"; //商品id
					imageurl="http://203.0.113.10/cqxxyl/products/images/top2.PNG";   //商品图片
					name="常州云仙岛休闲会所 ";//商品名称
					price="138";//商品价格
					String productDetails2="会所以其“快捷、周到、上乘、典雅”的服务让宾客得到享受和愉悦的心情，是出外住宿、商务洽谈、会议培训、举办宴会的佳选之地。";//产品细节
					String introduce2="联系方式:0000-00000000,会所所处地理位置优越，环境舒适，周边设施齐全，交通便利,所有房间提供wifi,宽带上网!";//产品简单介绍
					String standard2="仅138元！价值268元的云仙岛休闲会所豪华套间入住1晚";//产品标准描述
					iv_detail_img.setBackgroundResource(R.drawable.top11);
					showProduct(p_id2,price, name, productDetails2, introduce2, standard2);
					break;
				case 2:
					String p_id3="3"; //商品id
					imageurl="http://203.0.113.10/cqxxyl/products/images/top3.PNG";   //商品图片
					name="南海美食城";//商品名称
					price="19.8";//商品价格
					String productDetails3="仅售19.8元，最高价值34元双人休闲套餐，田园堡+鸡腿堡+薯条+南瓜粥+可乐！轻松宽敞"
									+"就餐环境，美味可口休闲小食！上门自提，可堂食！";//产品细节
					String introduce3="单人套餐1份，4款可选！精选优质食材，独特木桶饭！";//产品简单介绍
					String standard3="地址:示例市示例区示例路100号,000000000000";//产品标准描述
					iv_detail_img.setBackgroundResource(R.drawable.top22);
					showProduct(p_id3,price, name, productDetails3, introduce3, standard3);
					break;
				default:
					break;				

			}
		}

		//显示商品数据
		private void showProduct(String p_id,String productPrice,String productName,String productDetails,String introduce,String standard){
			// Stored so the comment button can pass the id on; sendOrder also sends it.
			this.p_id=p_id;
			this.tv_product_title.setText(productName);
			this.tv_detail_price.setText(productPrice);
			this.tv_product_details.setText(productDetails);
			this.tv_product_short_introduce.setText(introduce);
			this.tv_product_standard.setText(standard);
		}
		//各控件的事件
		private void listen(){
			bnt_back.setOnClickListener(this);
			bnt_detail_buy.setOnClickListener(this);
			bnt_detail_ping.setOnClickListener(this);
			iv_detail_img.setOnClickListener(this);
		}
			@Override
				public void onClick(View v) {
			switch (v.getId()){
			//返回
			case R.id.bnt_product_rec_backssst:
				this.finish();
				
				break;
				//点击图片跳转图片界面
			case R.id.detail_img:
				Intent i = new Intent(ProcRecdFirtActivity.this,GalleryUrlDuoActivity.class);
				// Gallery id is position plus one, matching the built-in ids: position 1 sends
				// "2".
				i.putExtra("p_id", (wei+1)+"");
				startActivity(i);
				break;
				//购买跳转
			case R.id.bnt_detail_buy1111:
				//调用收货地址dialog
				if (StaticMember.UserID == -1){
					// A UserID of -1 means no one is logged in, so the login screen opens instead
					// of the order dialog.
					Intent ins = new Intent(ProcRecdFirtActivity.this,UserLoginActivity.class);
					startActivity(ins);
				}else{
					sendBuy2Service();
				}
				break;
				//评论
			case R.id.bnt_detail_ping:
				// startActivity only queues the launch, so the button is enabled again before this
				// method returns.
				bnt_detail_ping.setEnabled(false); //将按纽设为不可用状态
				Intent in = new Intent(ProcRecdFirtActivity.this,GenTieActivity.class);
				Bundle bundles = new Bundle();
				//将商品id传给评论界面
				bundles.putString("c_p_id", p_id); 
				in.putExtras(bundles);
				startActivity(in);
				bnt_detail_ping.setEnabled(true);
				break;
			default:break;
			}

		}
		//购买弹出dialog
		private void sendBuy2Service(){
			// Quantity is fixed at 1; the summary combines the logged-in user name with the
			// product fields set in init.
			String forShow="购买者:"+StaticMember.UserName
					+"\n购买商品:"+name
					+"\n价格:"+price
					+"\n购买数量:"+1;
			String[] butTest={"确定","取消"};
			showMyDialog(ProcRecdFirtActivity.this,forShow,butTest);
			
		}
		//dialog实现
		public void showMyDialog(Context context,String msg,String[] butMsg){
			// A new dialog is built on every call, and the view fields are pointed at its widgets.
			// butMsg needs at least two labels: index 0 for confirm and index 1 for cancel.
			dialog = new Dialog(context, R.style.MyDialog);
	        dialog.setContentView(R.layout.pp_dialog);
	        pp_dialog_addres = (EditText)dialog.findViewById(R.id.pp_dialog_addres);
	        phone = (EditText)dialog.findViewById(R.id.pp_dialog_ophone);
	        ophone = phone.getText().toString();
	        content = (TextView)dialog.findViewById(R.id.pp_dialog_msg);
	        first = (Button)dialog.findViewById(R.id.dialog_button_first);
	        second = (Button)dialog.findViewById(R.id.dialog_button_second);
	        content.setText(msg);
	        first.setText(butMsg[0]);
	        second.setText(butMsg[1]);
	        second.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	dialog.dismiss();
	            }
	        });
	        first.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	ophone = phone.getText().toString();
	            	// Checks run in order: empty address gives a toast, then an empty phone, then
	            	// the phone must be 11 characters and pass isMobileNO. Only when every check
	            	// passes is the address stored, the order sent and the dialog closed;
	            	// otherwise the dialog stays open.
	            	if("".equals(pp_dialog_addres.getText().toString().trim())){
            			Toast.makeText(context, "输入地址不能为空!", Toast.LENGTH_SHORT).show();
            		}
            		else if(ophone.trim().length()==0){
            			phone.setError("请输入您的手机号！");
            		}
            		else if(ophone.trim().length()==11 && isMobileNO(ophone.trim())){
            				address = pp_dialog_addres.getText().toString().trim();
            				sendOrder();
            				dialog.dismiss();
            			}
            			else{
            			phone.setError("您输入的手机号码的格式不正确！");
            			}
	            }
	        });
	        dialog.show();
		}
		
				//提交订单
				protected void sendOrder() {
					// The spinner stays up until the handler receives a result.
					proDia.show();
					// Built on the UI thread during a click, so handleMessage runs there and can
					// show toasts and dismiss the spinner.
					final Handler handler=new Handler(){
			            @Override
			            public void handleMessage(Message msg) {
			            	proDia.dismiss();
			            	if(msg.what==1){
			            		String reslut=msg.getData().getString("reslut");//网络失败时为null
			        			// Only a trimmed body equal to "true" counts as success; a null
			        			// result gives the failure toast.
			        			if(reslut!=null && reslut.trim().equals("true")){
									Toast.makeText(getApplicationContext(), "预订成功！", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getApplicationContext(), "预订失败！", Toast.LENGTH_SHORT).show();
								}
			            	}
			            }       
			        };
			        new Thread() {
					    public void run() {
					        try {
					        	// Sends product id, user id, image URL, price and address as form
					        	// fields, paired by index with the names array.
					        	String json=ConnectWeb.sendPost("http://203.0.113.10/cqxxyl/orders/addOrders",
										new String[]{"o_p_id","o_u_id","o_pic","o_p_price","o_adress"},
										new String[]{p_id+"",StaticMember.UserID+"",imageurl,price,address});

					        	Message msg = new Message();
					            msg.what = 1;
					            Bundle bundle = new Bundle();
					            bundle.putString("reslut", json); 
					            msg.setData(bundle);
					            handler.sendMessage(msg);
					        } catch (Exception e) {
								System.out.println("~~~~~预订~~~~~~~~~~~");
					            e.printStackTrace();
					            // The empty message still has what 1 but no "reslut" entry, so the
					            // handler reads null and reports failure.
					            handler.sendEmptyMessage(1);
					        }
					    }
					}.start();
				}
		
		//判断是否为手机号
		public boolean isMobileNO(String mobiles) {
			// The prefix must be 13, 15 or 18, then one allowed character, then eight digits. For
			// example, 13812345678 and 18612345678 match, while 15412345678 and 18112345678 do
			// not.
			Pattern p = Pattern
					.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
			Matcher m = p.matcher(mobiles);
			return m.matches();
		}
        
		
}
