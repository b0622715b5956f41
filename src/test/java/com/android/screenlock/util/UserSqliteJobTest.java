package com.android.screenlock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 作业12：本地用户表 */
@RunWith(RobolectricTestRunner.class)
public class UserSqliteJobTest {

	@Test
	public void saveThenSelectKnowsTheUser() {
		UserSqlite users = new UserSqlite(RuntimeEnvironment.getApplication());
		// select is true while the name is still free and false once it is saved, so it reads as
		// "available", not "exists".
		assertTrue(users.select("zhangsan"));
		assertEquals("true", users.save("zhangsan", "13800138000", "123456"));
		assertFalse(users.select("zhangsan"));
		// A fresh instance on the same context: lisi was never saved, so it still counts as free.
		assertTrue(new UserSqlite(RuntimeEnvironment.getApplication()).select("lisi"));
	}
}
