/*
 * Runs a payment request off the UI thread. onPreExecute shows a loading dialog first.
 * doInBackground then posts its first string argument to a URL joined from two string resources
 * and returns null, so onPostExecute always receives null. The constructor's context serves both
 * the dialog and the resource lookups.
 */
package com.renvitro.mobileticket.net;

import android.content.Context;
import android.os.AsyncTask;

import com.switfpass.pay.utils.Util;
import com.switfpass.pay.utils.XmlUtils;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PayRequestTask extends AsyncTask<String, Void, String> {

	private Context context;
	
	public PayRequestTask(Context _context){
		this.context=_context;
	}
	
	private LoadingDialog progressDialog;
	
	private String buildParams(){
		
		Map<String,String> params = new HashMap<String,String>();	
		
		params.put("body", "SPay收款");
		params.put("service","unified.trade.pay");
		String version = "1.0";
		params.put("version",version);
		params.put("mch_id","YOUR_MCH_ID");
		return XmlUtils.toXml(params);
	}
	
	
	@Override
	protected String doInBackground(String... strings) {
		String url = context.getString(R.string.COMMON_URL)+context.getString(R.string.PAY_GET_TN);
		// Only strings[0] is sent, so execute must be given at least one argument; the reply from
		// Util.httpPost is not kept.
		Util.httpPost(url,strings[0]); 
		
		return null;
	}

	@Override
	protected void onPreExecute() {
		//显示对话框
		showProgress("");
	}

	@Override
	protected void onPostExecute(String str) {
	}

	//进度对话框显示和隐藏
	private void showProgress(String ShowText) {

		// The dialog is created on first use and reused on later calls until dismissProgress
		// clears the field.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.create(context);
		}
		progressDialog.setMessage(ShowText);
		progressDialog.show();
	}
	private void dismissProgress() {
		
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
