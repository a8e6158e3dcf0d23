/*
 * Posts a docId, and optionally a payment method code, to docSendEmailUrl; the two constructors
 * build the same map except for the payMethod entry.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.enums.EnumPayMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看PDF并支付
 */
public class PayRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();
	public static final Integer TYPE_ONE = 10001;
	public static final Integer TYPE_TWO = 10002;

	public PayRequest(int docId,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().docSendEmailUrl;
		Map params = new HashMap();
		// docId is sent as a boxed Integer.
		params.put("docId", docId);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}

	/**
	 * 带支付方式
	 */
	public PayRequest(int docId,EnumPayMethod payMethod,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().docSendEmailUrl;
		Map params = new HashMap();
		params.put("docId", docId);
		// value() is called directly, so a null payMethod throws NullPointerException after
		// super(callback) has run but before anything is posted.
		params.put("payMethod",payMethod.value());
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}

}
