/*
 * The same detail screen, reading extras with the up_ prefix under its own heading.
 */
package com.zalrorix.portals_package3468;

//维护保养详情：显示WeiHuBaoYangActivity传来的up_*数据
public class CompanyNewsActivity extends AnQuanJiShuDetailActivity {

	public CompanyNewsActivity() {
		prefix = "up_";
		head = "维护保养详情";
	}
}
