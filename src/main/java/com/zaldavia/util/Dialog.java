/*
 * Returns an AlertDialog builder with the given title and view already set; the caller adds
 * buttons and shows it.
 */
package com.zaldavia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class Dialog {
	public static AlertDialog.Builder showDialog(Context context, String title,
			View view) {

		AlertDialog.Builder ad = new AlertDialog.Builder(context).setTitle(title).setView(view);

		return ad;
	}
}
