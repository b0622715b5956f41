/*
 * Holds one brand record: an int id plus name, description, standard, picture and price, all as
 * strings. It has one full constructor and one empty one, and the empty constructor leaves b_id at
 * 0 and the strings null.
 */
package com.zaldavia.bean;

public class Brand {
	private int b_id;
	public int getB_id() {
		return b_id;
	}
	public void setB_id(int id) {
		b_id = id;
	}
	private String b_name;
	public String getB_name() {
		return b_name;
	}
	public void setB_name(String name) {
		b_name = name;
	}
	private String b_desc;
	public String getB_desc() {
		return b_desc;
	}
	public void setB_desc(String desc) {
		b_desc = desc;
	}
	private String b_standard;
	public String getB_standard() {
		return b_standard;
	}
	public void setB_standard(String b_standard) {
		this.b_standard = b_standard;
	}
	private String b_pic;
	public String getB_pic() {
		return b_pic;
	}
	public void setB_pic(String pic) {
		b_pic = pic;
	}
	/**
	 * The price is kept as text, so no numeric parsing or rounding happens here.
	 */
	private String  b_price;

	public String getB_price() {
		return b_price;
	}
	public void setB_price(String price) {
		b_price = price;
	}
	
	@Override
	public String toString() {
		// Fields appear in alphabetical order, starting with b_desc.
		return "Brand [b_desc=" + b_desc + ", b_id=" + b_id + ", b_name="
				+ b_name + ", b_pic=" + b_pic + ", b_price=" + b_price
				+ ", b_standard=" + b_standard + "]";
	}
	/**
	 * The arguments follow the same order as the fields.
	 */
	public Brand(int id, String name, String desc, String standard,String pic,String price) {
		super();
		b_id = id;
		b_name = name;
		b_desc = desc;
		b_standard = standard;
		b_pic = pic;
		b_price = price;
	}
	public Brand(){}
	
	

}
