/*
 * Holds one partner record: an int id and eight string fields covering name, description, picture,
 * telephone, date, URL, contact person and address. Every field has a plain getter and setter. A
 * full constructor takes all nine values, and an empty one leaves p_id at 0 and the strings null,
 * which callers then fill through the setters.
 */
package com.zaldavia.bean;

public class Partner {
	private int p_id;
	private String p_name;
	private String p_desc;
	private String p_pic;
	private String p_tel;
	/**
	 * The date is free text with no format checked here.
	 */
	private String p_date;
	/**
	 * The URL is stored as text, not parsed.
	 */
	private String p_url;
	private String p_linkman;
	private String p_address;
	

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

	public String getP_tel() {
		return p_tel;
	}

	public void setP_tel(String p_tel) {
		this.p_tel = p_tel;
	}

	public String getP_date() {
		return p_date;
	}

	public void setP_date(String p_date) {
		this.p_date = p_date;
	}

	public String getP_url() {
		return p_url;
	}

	public void setP_url(String p_url) {
		this.p_url = p_url;
	}

	public String getP_linkman() {
		return p_linkman;
	}

	public void setP_linkman(String p_linkman) {
		this.p_linkman = p_linkman;
	}

	public String getP_address() {
		return p_address;
	}

	public void setP_address(String p_address) {
		this.p_address = p_address;
	}

	@Override
	public String toString() {
		// Fields are listed in alphabetical order, from p_address to p_url.
		return "Partner [p_address=" + p_address + ", p_date=" + p_date
				+ ", p_desc=" + p_desc + ", p_id=" + p_id + ", p_linkman="
				+ p_linkman + ", p_name=" + p_name + ", p_pic=" + p_pic
				+ ", p_tel=" + p_tel + ", p_url=" + p_url + "]";
	}

	/**
	 * The nine arguments follow the field order; eight of them are Strings, so passing two in
	 * swapped places still compiles without error.
	 */
	public Partner(int p_id, String p_name, String p_desc, String p_pic, String p_tel,
			String p_date, String p_url, String p_linkman, String p_address) {
		super();
		this.p_id = p_id;
		this.p_name = p_name;
		this.p_desc = p_desc;
		this.p_pic = p_pic;
		this.p_tel = p_tel;
		this.p_date = p_date;
		this.p_url = p_url;
		this.p_linkman = p_linkman;
		this.p_address = p_address;
	}
	/**
	 * Leaves every field at its default until the setters are called.
	 */
	public Partner(){}

}
