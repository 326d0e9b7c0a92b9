/*
 * Groups attribute id arrays with index constants that give each attribute's position inside its
 * array, for reading styled attributes back.
 */
package com.caldario.listener;

/** 资源id */
public final class StyleableIds {
	public static final int[] CompoundButton = { android.R.attr.button };
	public static final int CompoundButton_android_button = 0x0;
	/**
	 * The index constants below must match this order: scrollRectHeight at 0, duration at 1,
	 * divierRes at 2.
	 */
	public static final int[] cwMenu = { R.attr.scrollRectHeight, R.attr.duration, R.attr.divierRes };
	public static final int cwMenu_divierRes = 2;
	public static final int cwMenu_duration = 1;
	public static final int cwMenu_scrollRectHeight = 0;
	public static final int[] cwViewGroup = { R.attr.default_screen };
	public static final int cwViewGroup_default_screen = 0;
}
