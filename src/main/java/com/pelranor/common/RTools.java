/*
 * Resolves resource IDs by name and type inside the app's own package. Ini stores the activity and
 * caches its package name, and every getter goes through getResourceId, so Ini must run first.
 */
package com.pelranor.common;

import android.app.Activity;

public class RTools {
	private static Activity activity;
	private static String packageName = "";

	public static void Ini(Activity activity) {
		RTools.activity = activity;
		packageName = RTools.activity.getPackageName();
	}

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists, for example
	 * getLayout("missing") gives 0.
	 */
	private static int getResourceId(String res_type, String name) {
		return activity.getResources().getIdentifier(name, res_type,
				packageName);
	}

	public static int getDrawable(String name) {
		return getResourceId("drawable", name);
	}

	public static int getID(String name) {
		return getResourceId("id", name);
	}

	public static int getLayout(String name) {
		return getResourceId("layout", name);
	}

	public static int getStyle(String name) {
		return getResourceId("style", name);
	}

	public static int getSring(String name) {
		return getResourceId("string", name);
	}
	
	public static int getColor(String name) {
		return getResourceId("color", name);
	}

}
