package com.valmetro.net;

import com.pingplusplus.model.Charge;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the charge requests of the payment screen and has Charge create them. It holds no key.
 */
public class PayHttpHelper {

	/**
	 * 支付宝支付
	 * 
	 * @param orderNo 订单号
	 * @param amount 金额（元）
	 * @param subject 商品名称
	 * @param body 商品描述
	 */
	public Charge Alipay(String orderNo, double amount, String subject, String body) {
		Map<String, Object> chargeParams = new HashMap<String, Object>();
		chargeParams.put("order_no", orderNo);
		// 金额以分为单位
		chargeParams.put("amount", (int) Math.round(amount * 100));
		chargeParams.put("channel", "alipay");
		chargeParams.put("currency", "cny");
		chargeParams.put("subject", subject);
		chargeParams.put("body", body);
		return Charge.create(chargeParams);
	}
}
