/*
 * Dialog showing the loading layout, which the user cannot cancel by back key or outside touch.
 * show refuses to open it and shows a toast when the network is unavailable, and both show and
 * dismiss do nothing while the activity is finishing.
 */
package net.rendalio.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import net.rendalio.app.R;
import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.utils.ToastUtils;

public class LoadingDialog extends Dialog{
	 
	private Activity activity ;
	
	public LoadingDialog(Context context)
	{
		super(context, R.style.dialog_no_bg_nodark_stytle);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.loading_layout);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		
	}
	
	@Override
	public void show() {
		
		if(!AppUtils.isNetworkAvailable(activity)){
			ToastUtils.showToast(activity, "您的网络连接已断开,请检查网络");
			return ;
		}
		if(!activity.isFinishing())
		{	
			super.show();
		}
		
	}
	
	@Override
	public void dismiss() 
	{
		
		// Dismissing only a showing dialog lets callers call this repeatedly.
		if(!activity.isFinishing() && isShowing())
		{
			super.dismiss();
		}
		
		
	}


}
