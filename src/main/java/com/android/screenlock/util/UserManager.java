/*
 * SQLite helper for the local file screenlock_user.db, which holds one users table with user name,
 * phone and password text columns.
 */
package com.android.screenlock.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地用户数据库
 * */
public class UserManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "screenlock_user.db";
	private static final int DB_VERSION = 1;

	public UserManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table users(username varchar(20), phone varchar(20), password varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table with all its rows and recreates it empty.
		db.execSQL("drop table if exists users");
		onCreate(db);
	}
}
