/*
 * Holds one news item: an int id plus author, theme, date, content and picture as strings. The
 * date is plain text with no format enforced here. The empty constructor leaves c_id at 0 and
 * every string null.
 */
package com.zaldavia.bean;

public class ComNews {
	private int c_id;
	private String c_theme;
	private String c_date;
	private String c_content;
	private String c_pic;
	private String c_author;
	
	public String getC_author() {
		return c_author;
	}
	public void setC_author(String c_author) {
		this.c_author = c_author;
	}
	public int getC_id() {
		return c_id;
	}
	public void setC_id(int c_id) {
		this.c_id = c_id;
	}
	public String getC_theme() {
		return c_theme;
	}
	public void setC_theme(String c_theme) {
		this.c_theme = c_theme;
	}
	public String getC_date() {
		return c_date;
	}
	public void setC_date(String c_date) {
		this.c_date = c_date;
	}
	public String getC_content() {
		return c_content;
	}
	public void setC_content(String c_content) {
		this.c_content = c_content;
	}
	public String getC_pic() {
		return c_pic;
	}
	public void setC_pic(String c_pic) {
		this.c_pic = c_pic;
	}
	/**
	 * The author comes second, ahead of theme, which differs from the field order; swapping two
	 * string arguments still compiles without error.
	 */
	public ComNews(int c_id, String c_author ,String c_theme, String c_date,
			String c_content, String c_pic) {
		super();
		this.c_id = c_id;
		this.c_author= c_author;
		this.c_theme = c_theme;
		this.c_date = c_date;
		this.c_content = c_content;
		this.c_pic = c_pic;
	}
	@Override
	public String toString() {
		// Fields are listed alphabetically, so the author comes first.
		return "ComNews [c_author=" + c_author + ", c_content=" + c_content
				+ ", c_date=" + c_date + ", c_id=" + c_id + ", c_pic="
				+ c_pic + ", c_theme=" + c_theme + "]";
	}
	public ComNews(){}

}
