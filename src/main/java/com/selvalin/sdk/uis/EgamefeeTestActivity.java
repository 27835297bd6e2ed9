/*
 * A test screen for the SDK's payment flow. It initialises the SDK with a game id and registers
 * two listeners. The AiDou listener toasts the result message; the SMS listener logs cancels and
 * failures and toasts successes. It then binds a button that starts a payment through
 * SelvaLin.pay. In onCreate, init runs before the listeners are set and before the button can
 * trigger a payment.
 */
package com.selvalin.sdk.uis;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.game189.sms.f;

import com.selvalin.sdk.control.AiDouListener;
import com.selvalin.sdk.control.SelvaLin;

public class EgamefeeTestActivity extends Activity implements View.OnClickListener {

	
	private Button mBtn1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// The layout is looked up by name in the host app's package at runtime, not through a
		// compiled R class.
		setContentView(this.getResources().getIdentifier("selvalin_test", "layout", this.getPackageName()));
		
		
		//这句代码很重要，在此处初始化
		SelvaLin.init(this,"90233912");//游戏id
		
		
		//承接爱豆结果的监听器
				SelvaLin.setAidouListener(new AiDouListener() {
					
					@Override
					public void onResult(int code, String msg, String toolKey) {
						Toast.makeText(EgamefeeTestActivity.this, msg, Toast.LENGTH_SHORT).show();					
					}
				});
		
		//承接smscallback结果的监听器
		SelvaLin.setSmsListener(new f(){
			
			@Override
			public void smsCancel(String payPoint, int errCode, String tool) {
				System.out.println("smsCancel");
				Log.e("SMSListener","用户点击取消!计费点:"+payPoint+" 错误码:"+errCode);
			}
			
			@Override
			public void smsFail(String payPoint, int errCode, String tool) {
				System.out.println("smsFail");
				Log.e("SMSListener","计费失败!计费点:"+payPoint+" 错误码:"+errCode);
				
				
			}
			
			@Override
			public void smsOK(String payPoint, String tool) {
				System.out.println("smsOK");
				Toast.makeText(EgamefeeTestActivity.this, tool+"计费成功！", Toast.LENGTH_SHORT).show();
				
			}
		});
		
		//充值测试
		mBtn1	=(Button)findViewById(
				this.getResources().
				getIdentifier("btn1", "id", this.getPackageName()));
		// The activity itself is the click listener, so onClick must tell buttons apart by
		// comparing view references.
		mBtn1.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		if(v==mBtn1){
			SelvaLin.pay("39696");//爱豆充值参数
			
		}
		
	}



	

}
