package net.rendalio.app.bean;

public class TabInfo {
	public String title;
}
