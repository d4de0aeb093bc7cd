package net.rendalio.app.bean;

public class TopicInfo {

	private String name;
	private String icon;
	private int count;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public int getCount() {
		return count;
	}

}
