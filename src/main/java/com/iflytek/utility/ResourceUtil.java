/*
 * Looks up drawable resource ids by name at run time through getIdentifier.
 */
package com.iflytek.utility;

import android.content.Context;

public class ResourceUtil {
	/** 按名字查 drawable，没有时为 0 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
