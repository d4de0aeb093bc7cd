package net.rendalio.app.bean;

public class SignInfo {

	private String title;

	public String getTitle() {
		return title;
	}

}
