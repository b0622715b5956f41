package com.zaldavia.bean;

/**
 * Holds one user record: an int id and seven string fields for name, email, password, picture
 * path, telephone and two messaging accounts. Each field has a plain getter and setter. The full
 * constructor stores all eight values as given, without validation, and the empty one leaves u_id
 * at 0 and the strings null.
 */
public class User {
	private int u_id; // 编号
	private String u_name; // 名字
	private String u_email; // 邮箱地址
	private String u_password; // 密码
	private String u_pic; // 照片路径
	private String u_tel; // 电话
	private String u_qq; // qq账号
	private String u_msn; // msn帐号
	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	public String getU_name() {
		return u_name;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public String getU_email() {
		return u_email;
	}

	public void setU_email(String u_email) {
		this.u_email = u_email;
	}

	public String getU_password() {
		return u_password;
	}

	public void setU_password(String u_password) {
		this.u_password = u_password;
	}

	public String getU_pic() {
		return u_pic;
	}

	public void setU_pic(String u_pic) {
		this.u_pic = u_pic;
	}

	public String getU_tel() {
		return u_tel;
	}

	public void setU_tel(String u_tel) {
		this.u_tel = u_tel;
	}

	public String getU_qq() {
		return u_qq;
	}

	public void setU_qq(String u_qq) {
		this.u_qq = u_qq;
	}

	public String getU_msn() {
		return u_msn;
	}

	public void setU_msn(String u_msn) {
		this.u_msn = u_msn;
	}

	@Override
	public String toString() {
		// Fields are listed alphabetically, and the text includes u_password as stored.
		return "User [u_email=" + u_email + ", u_id=" + u_id + ", u_msn="
				+ u_msn + ", u_name=" + u_name + ", u_password=" + u_password
				+ ", u_pic=" + u_pic + ", u_qq=" + u_qq + ", u_tel=" + u_tel
				+ "]";
	}

	/**
	 * The arguments follow the field order; super() is implicit here, which behaves the same as
	 * the explicit call in the empty constructor.
	 */
	public User(int u_id, String u_name, String u_email,
			String u_password, String u_pic, String u_tel, String u_qq,String u_msn) {
		this.u_id = u_id;
		this.u_name = u_name;
		this.u_email = u_email;
		this.u_password = u_password;
		this.u_pic = u_pic;
		this.u_tel = u_tel;
		this.u_qq = u_qq;
		this.u_msn = u_msn;
	}

	/**
	 * Creates an empty user for filling through the setters.
	 */
	public User() {
		super();
	}

}
