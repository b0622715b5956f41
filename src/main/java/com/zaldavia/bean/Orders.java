/*
 * Holds one order: the ids of the order, the user and the product, a date string, a double price
 * and a picture path. The adapter's map keys o_id, o_p_price, o_date and o_pic use the same names
 * as these fields.
 */
package com.zaldavia.bean;

public class Orders {
	private int o_id;
	private int o_u_id;
	private int o_p_id;
	private String o_date;
	/**
	 * The price is a double, so decimal amounts are stored in binary floating point.
	 */
	private double o_p_price;
	private String o_pic;
	
	public String getO_pic() {
		return o_pic;
	}
	public void setO_pic(String o_pic) {
		this.o_pic = o_pic;
	}
	public int getO_id() {
		return o_id;
	}
	public void setO_id(int o_id) {
		this.o_id = o_id;
	}
	public int getO_u_id() {
		return o_u_id;
	}
	public void setO_u_id(int o_u_id) {
		this.o_u_id = o_u_id;
	}
	public int getO_p_id() {
		return o_p_id;
	}
	public void setO_p_id(int o_p_id) {
		this.o_p_id = o_p_id;
	}
	public String getO_date() {
		return o_date;
	}
	public void setO_date(String o_date) {
		this.o_date = o_date;
	}
	public double getO_p_price() {
		return o_p_price;
	}
	public void setO_p_price(double o_p_price) {
		this.o_p_price = o_p_price;
	}
	/**
	 * o_pic comes last among the arguments, after the price, as in the field order.
	 */
	public Orders(int o_id, int o_u_id, int o_p_id, String o_date,
			double o_p_price,String o_pic) {
		super();
		this.o_id = o_id;
		this.o_u_id = o_u_id;
		this.o_p_id = o_p_id;
		this.o_date = o_date;
		this.o_p_price = o_p_price;
		this.o_pic = o_pic;
	}
	@Override
	public String toString() {
		// Fields are ordered alphabetically, and the price prints through Java's double-to-string
		// form, so 12.5 prints as 12.5 and 12 prints as 12.0.
		return "Orders [o_date=" + o_date + ", o_id=" + o_id + ", o_p_id="
				+ o_p_id + ", o_p_price=" + o_p_price + ", o_pic=" + o_pic
				+ ", o_u_id=" + o_u_id + "]";
	}
	public Orders(){}
	
	
}
