/*
 * Defines one string constant naming the status bar service permission.
 */
package com.quavoro.qyngapp;

public final class Manifest
{

    public static final class permission
    {

		public static final String STATUS_BAR_SERVICE = "android.permission.STATUS_BAR_SERVICE";
	}
}
