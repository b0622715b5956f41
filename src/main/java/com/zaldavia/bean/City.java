package com.zaldavia.bean;

/**
 * 城市中心点（BaiduMap.txt）
 */
public class City {
	/** 名称 */
	private String cityName;
	/** 经度 */
	private double cityLon;
	/** 纬度 */
	private double cityLat;
	/** 地图级别 */
	private int num;
	/** 0:普通城市 1:省 2:省会 3:直辖市 4:其他（港澳） */
	private int isPro;

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public double getCityLon() {
		return cityLon;
	}
	public void setCityLon(double cityLon) {
		this.cityLon = cityLon;
	}
	public double getCityLat() {
		return cityLat;
	}
	public void setCityLat(double cityLat) {
		this.cityLat = cityLat;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getIsPro() {
		return isPro;
	}
	public void setIsPro(int isPro) {
		this.isPro = isPro;
	}
}
