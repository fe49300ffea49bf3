/*
 * Serializable record of one purchase option with no methods: callers read and write its public
 * fields directly, keeping prices as ints and the period as a string beside a separate unit
 * string.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class BuyData implements Serializable
{
	private static final long serialVersionUID = -5159933223993406868L;

	public String pid;

	public String code;

	public String name;

	public int originPrice;

	public int price;
	
	public int halfPrice;
	
	public int type;

	public String payUrl;

	public String serviceCode;

	public int vipPrice;

	public String period;

	public int discountPrice;// 优惠价格

	public String periodUnit;
	
}
