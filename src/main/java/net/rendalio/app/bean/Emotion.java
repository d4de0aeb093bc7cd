/*
 * Gson target for an emotion entry: an id, a name, and three icon paths for the unselected,
 * selected and list forms (icon_normal, icon_select, icon_list), plus the detail colour taken from
 * color. It is read-only once parsed.
 */
package net.rendalio.app.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * color is a "#RRGGBB" string for Color.parseColor.
 */
public class Emotion implements Serializable {

	private int id;
	private String name;
	@SerializedName("icon_normal")
	private String normalIcon;
	@SerializedName("icon_select")
	private String selectIcon;
	@SerializedName("icon_list")
	private String listIcon;
	@SerializedName("color")
	private String detailColor;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNormalIcon() {
		return normalIcon;
	}

	public String getSelectIcon() {
		return selectIcon;
	}

	public String getListIcon() {
		return listIcon;
	}

	public String getDetailColor() {
		return detailColor;
	}

}
