/*
 * Gson target for a card shown in the feed: its id, its title, the image path from img, and its
 * buttons parsed as ActionInfo entries from buttons. It is read-only once parsed.
 */
package net.rendalio.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CardInfo {

	private int id;
	private String title;
	@SerializedName("img")
	private String imgPath;
	@SerializedName("buttons")
	private List<ActionInfo> buttonList;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgPath() {
		return imgPath;
	}

	public List<ActionInfo> getButtonList() {
		return buttonList;
	}

}
