/*
 * Holds one manager record: an int id and level plus name, password, email and telephone as
 * strings. Plain getters and setters expose each field, and the empty constructor leaves the ints
 * at 0 and the strings null.
 */
package com.zaldavia.bean;

public class Manager_pro {

	private int m_id;
	private String m_name;
	private String m_password;
	private String m_email;
	private String m_tel;
	private int m_level;
	public int getM_id() {
		return m_id;
	}
	public void setM_id(int id) {
		m_id = id;
	}
	public String getM_name() {
		return m_name;
	}
	public void setM_name(String name) {
		m_name = name;
	}
	public String getM_password() {
		return m_password;
	}
	public void setM_password(String password) {
		m_password = password;
	}
	public String getM_email() {
		return m_email;
	}
	public void setM_email(String email) {
		m_email = email;
	}
	public String getM_tel() {
		return m_tel;
	}
	public void setM_tel(String tel) {
		m_tel = tel;
	}
	public int getM_level() {
		return m_level;
	}
	public void setM_level(int level) {
		m_level = level;
	}
	@Override
	public String toString() {
		// The label reads Manager rather than the class name, and the text includes m_password in
		// plain form.
		return "Manager [m_email=" + m_email + ", m_id=" + m_id + ", m_level="
				+ m_level + ", m_name=" + m_name + ", m_password="
				+ m_password + ", m_tel=" + m_tel + "]";
	}
	/**
	 * The arguments follow the field order, and the values are stored without any checks.
	 */
	public Manager_pro(int id, String name, String password, String email,
			String tel, int level) {
		super();
		m_id = id;
		m_name = name;
		m_password = password;
		m_email = email;
		m_tel = tel;
		m_level = level;
	}
	public Manager_pro(){}
}
