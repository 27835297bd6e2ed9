package com.cyledor.usercenter;

import java.io.Serializable;

/** What a player buys: its name, price and number of coins (passed to the pay screen as an extra). */
public class ProductInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps a serialized extra readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as the strings given; money goes into total_fee unchanged.
	 */
	private String subject, money, coin_num;

	public ProductInfo(String subject, String money, String coin_num) {
		this.subject = subject;
		this.money = money;
		this.coin_num = coin_num;
	}

	public String getSubject() {
		return subject;
	}

	public String getMoney() {
		return money;
	}

	public String getCoin_num() {
		return coin_num;
	}
}
