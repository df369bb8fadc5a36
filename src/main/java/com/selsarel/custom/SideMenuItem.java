package com.selsarel.custom;

/**
 * One row of the side menu. title and icon are resource ids (-1 for none); a tag row is a
 * section header, shown disabled and without an icon by MenuListAdapter.
 */
public class SideMenuItem {

	private int title;
	private int icon;
	private boolean tag;

	/**
	 * Fields are set only here and have no setters, so an item never changes once the menu list is
	 * built.
	 */
	public SideMenuItem(int title, int icon, boolean tag) {
		this.title = title;
		this.icon = icon;
		this.tag = tag;
	}

	public int getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public boolean isTag() {
		return tag;
	}
}
