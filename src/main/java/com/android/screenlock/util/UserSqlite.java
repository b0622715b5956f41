package com.android.screenlock.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地sqlite存储
 * */
public class UserSqlite {
	private UserManager openHelper;	
	
    public UserSqlite(Context cotext){
    	openHelper = new UserManager(cotext);
    }
    
    /**
	 * 存储用户的注册信息
	 * */
	public String save(String username,String phone,String password) {
		
		String succeeString = "false";
		// The insert commits only if setTransactionSuccessful ran. On any exception,
		// endTransaction rolls it back and the String "false" is returned.
		SQLiteDatabase sqLiteDatabase = openHelper.getWritableDatabase();
		sqLiteDatabase.beginTransaction(); 
		try {
			
			//execSQL方法可以执行insert delete update SQL语句
			sqLiteDatabase.execSQL("insert into users(username,phone,password) values(?,?,?)", new Object[]{username,phone,password});
			//调用了setTransactionSuccessful方法说明事务执行成功
			sqLiteDatabase.setTransactionSuccessful();
			succeeString = "true";
		} catch (Exception e) {
			succeeString = "false";
			System.out.println("本地保存用户异常");
		}finally {
			//用于判断是否设置了事务成功的标记，没有设定则回滚事务
			sqLiteDatabase.endTransaction();
		}
		//关闭SQLiteDatabase对象
		sqLiteDatabase.close();
		return succeeString;
	}
	
	/**
	 * 查询用户是否已存在
	 * */
	public boolean select(String userid) {
		
		// Returns true when no row has this username, meaning the name is free. Returns false when
		// it exists or the query throws.
		int i = 0;
		boolean isOrNo = false;
		SQLiteDatabase sqliteDatabase = openHelper.getWritableDatabase(); 
		Cursor cursor = sqliteDatabase.rawQuery("select * from users where username=?", new String[]{userid});
		try {
			while (cursor.moveToNext()) {
				i ++;
			}
			if (i == 0) {
				isOrNo = true;
			}else {
				isOrNo = false;
			}
		} catch (Exception e) {
			System.out.println("查询用户是否存在--异常");
		}finally {
			cursor.close();  
			sqliteDatabase.close(); 
		}
		return isOrNo;
	}
}
