/*
 * Gson target for one row of a user's post list. Unlike ArticleInfo, it keeps create_time, islike
 * and preview_150 under their JSON names and only renames tag to topicName. stat and islike are
 * the only fields with setters.
 */
package net.rendalio.app.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One row of a user's article or question list; questions carry a title, articles a tag.
 */
public class OrderInfo {

	private int id;
	private String content;
	private long create_time;
	private String title;
	@SerializedName("tag")
	private String topicName;
	private List<String> preview_150;
	private Stat stat;
	private int islike;

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public long getCreate_time() {
		return create_time;
	}

	public String getTitle() {
		return title;
	}

	public String getTopicName() {
		return topicName;
	}

	public List<String> getPreview_150() {
		return preview_150;
	}

	public Stat getStat() {
		return stat;
	}

	public void setStat(Stat stat) {
		this.stat = stat;
	}

	public int getIslike() {
		return islike;
	}

	public void setIslike(int islike) {
		this.islike = islike;
	}

}
