/*
 * Holds one about-us record: an id, content text, a picture path, a name and a second id, a_m_id.
 * All are read and written through plain getters and setters.
 */
package com.zaldavia.bean;

public class AboutUS {
	private int a_id;
	private String a_content;
	private String a_pic;
	private String a_name;
	private int a_m_id;
	
	public String getA_name() {
		return a_name;
	}
	public void setA_name(String a_name) {
		this.a_name = a_name;
	}
	public int getA_id() {
		return a_id;
	}
	public void setA_id(int a_id) {
		this.a_id = a_id;
	}
	public String getA_content() {
		return a_content;
	}
	public void setA_content(String a_content) {
		this.a_content = a_content;
	}
	public String getA_pic() {
		return a_pic;
	}
	public void setA_pic(String a_pic) {
		this.a_pic = a_pic;
	}
	
	public int getA_m_id() {
		return a_m_id;
	}
	public void setA_m_id(int a_m_id) {
		this.a_m_id = a_m_id;
	}
	public AboutUS(){}
	

	/**
	 * The arguments are taken in the order content, pic, name, not the order in which the fields
	 * are declared.
	 */
	public AboutUS(int a_id, String a_content, String a_pic, String a_name,
			int a_m_id) {
		super();
		this.a_id = a_id;
		this.a_content = a_content;
		this.a_pic = a_pic;
		this.a_name = a_name;
		this.a_m_id = a_m_id;
	}
	@Override
	public String toString() {
		// Fields are listed in alphabetical order, not declaration order.
		return "AboutUS [a_content=" + a_content + ", a_id=" + a_id
				+ ", a_m_id=" + a_m_id + ", a_name=" + a_name + ", a_pic="
				+ a_pic + "]";
	}
	
	

}
