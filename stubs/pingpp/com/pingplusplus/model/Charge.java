/*
 * Billing stand-in: the payment SDK that PayActivity was written for is not served, and a billing
 * service is not rebuilt. This class only lets the app's own code run: create() makes an unpaid
 * charge from the request's parameters on this machine, talks to no one, and nothing here can
 * mark a charge paid.
 */
package com.pingplusplus.model;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.UUID;

/** A charge: one payment request for an order. */
public class Charge {
	private String id;
	private String object = "charge";
	private long created;
	private boolean paid;
	private String orderNo;
	private int amount;
	private String channel;
	private String currency;
	private String subject;
	private String body;

	/**
	 * Makes an unpaid charge from order_no, amount (in fen), channel, currency, subject and body.
	 */
	public static Charge create(Map<String, Object> params) {
		Charge charge = new Charge();
		charge.id = "ch_" + UUID.randomUUID().toString().replace("-", "");
		charge.created = System.currentTimeMillis() / 1000;
		charge.paid = false;
		charge.orderNo = (String) params.get("order_no");
		// A missing or non-numeric amount throws here, where Ping++ would reject the request with
		// its own error; no other field is checked.
		charge.amount = ((Number) params.get("amount")).intValue();
		charge.channel = (String) params.get("channel");
		charge.currency = (String) params.get("currency");
		charge.subject = (String) params.get("subject");
		charge.body = (String) params.get("body");
		return charge;
	}

	/** The charge as JSON, e.g. {"id":"ch_…","object":"charge","paid":false,"order_no":…}. */
	@Override
	public String toString() {
		return new GsonBuilder()
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.create().toJson(this);
	}
}
