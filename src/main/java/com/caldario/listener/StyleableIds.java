package com.caldario.listener;

/** 资源id */
public final class StyleableIds {
	/**
	 * Each array lists attribute ids, and each index constant is a position in the matching array.
	 */
	public static final int[] CompoundButton = { 0x01010107 };
	public static final int CompoundButton_android_button = 0x0;
	public static final int[] cwMenu = { 0x7f010000, 0x7f010001, 0x7f010002 };
	/**
	 * Index 2 in cwMenu, so it names the third attribute id.
	 */
	public static final int cwMenu_divierRes = 2;
	public static final int cwMenu_duration = 1;
	public static final int cwMenu_scrollRectHeight = 0;
	public static final int[] cwViewGroup = { 0x7f010003 };
	public static final int cwViewGroup_default_screen = 0;
}
