/*
 * Holds one product: an int id, type and recommendation flag, a double price, and string name,
 * remark, description, picture and standard. The getters and setters map one-to-one onto the
 * fields. Nothing checks the values, so a type or recommendation flag outside any expected range
 * is stored as given. The empty constructor leaves the numbers at 0 and the strings null.
 */
package com.zaldavia.bean;

public class Products {

	private int p_id;
	private String p_name;
	/**
	 * The type is a bare int code whose meaning is set outside this class.
	 */
	private int p_type;
	private String p_remake;
	private String p_desc;
	private String p_pic;
	private String p_standard;
	/**
	 * The price is a double, so decimal amounts are binary approximations.
	 */
	private double p_price;
	/**
	 * The recommendation flag is an int rather than a boolean, so any int value is accepted.
	 */
	private int p_isRecommend;

	public int getP_id() {
		return p_id;
	}

	public void setP_id(int p_id) {
		this.p_id = p_id;
	}

	public String getP_name() {
		return p_name;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}

	public int getP_type() {
		return p_type;
	}

	public void setP_type(int p_type) {
		this.p_type = p_type;
	}

	public String getP_remake() {
		return p_remake;
	}

	public void setP_remake(String p_remake) {
		this.p_remake = p_remake;
	}

	public String getP_desc() {
		return p_desc;
	}

	public void setP_desc(String p_desc) {
		this.p_desc = p_desc;
	}

	public String getP_pic() {
		return p_pic;
	}

	public void setP_pic(String p_pic) {
		this.p_pic = p_pic;
	}

	public String getP_standard() {
		return p_standard;
	}

	public void setP_standard(String p_standard) {
		this.p_standard = p_standard;
	}

	public double getP_price() {
		return p_price;
	}

	public void setP_price(double p_price) {
		this.p_price = p_price;
	}

	public int getP_isRecommend() {
		return p_isRecommend;
	}

	public void setP_isRecommend(int p_isRecommend) {
		this.p_isRecommend = p_isRecommend;
	}

	/**
	 * The arguments match the field order; the name, remark, description, picture and standard are
	 * five adjacent Strings that the compiler cannot tell apart if they are passed in the wrong
	 * order.
	 */
	public Products(int p_id, String p_name, int p_type, String p_remake,
			String p_desc, String p_pic, String p_standard, double p_price,
			int p_isRecommend) {
		super();
		this.p_id = p_id;
		this.p_name = p_name;
		this.p_type = p_type;
		this.p_remake = p_remake;
		this.p_desc = p_desc;
		this.p_pic = p_pic;
		this.p_standard = p_standard;
		this.p_price = p_price;
		this.p_isRecommend = p_isRecommend;
	}

	/**
	 * The explicit super() call has the same effect as the one Java inserts implicitly.
	 */
	public Products() {
		super();
	}

	@Override
	public String toString() {
		// Fields are listed alphabetically, so p_desc comes first and p_type last.
		return "Products [p_desc=" + p_desc + ", p_id=" + p_id
				+ ", p_isRecommend=" + p_isRecommend + ", p_name=" + p_name
				+ ", p_pic=" + p_pic + ", p_price=" + p_price + ", p_remake="
				+ p_remake + ", p_standard=" + p_standard + ", p_type="
				+ p_type + "]";
	}

}
