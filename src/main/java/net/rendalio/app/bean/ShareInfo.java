/*
 * Describes what the share dialog shares, and is handed between components as a Parcelable. Every
 * field has a setter. All fields travel through the Parcel, written and read in the same order,
 * because Parcel reads by position.
 */
package net.rendalio.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Built on the client; only url comes from the server (common/getshareurl). type: 1 article,
 * 2 card, 3 banner action, 4 question.
 */
public class ShareInfo implements Parcelable {

	private int id;
	private int type;
	private String content;
	private String topicName;
	private String userName;
	private String imgUrl;
	private String title;
	/**
	 * Starts null and is filled in by ShareInfoCallback once common/getshareurl answers. A failed
	 * or malformed reply leaves it unchanged.
	 */
	private String url;

	/**
	 * The client builds an instance with this constructor and then fills it through setters. All
	 * strings start null, and id and type start at 0.
	 */
	public ShareInfo() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the constructor below: two ints, then six strings.
		dest.writeInt(id);
		dest.writeInt(type);
		dest.writeString(content);
		dest.writeString(topicName);
		dest.writeString(userName);
		dest.writeString(imgUrl);
		dest.writeString(title);
		dest.writeString(url);
	}

	/**
	 * Reads in writeToParcel's order. Strings that were written as null come back as null.
	 */
	protected ShareInfo(Parcel in) {
		id = in.readInt();
		type = in.readInt();
		content = in.readString();
		topicName = in.readString();
		userName = in.readString();
		imgUrl = in.readString();
		title = in.readString();
		url = in.readString();
	}

	public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
		@Override
		public ShareInfo createFromParcel(Parcel source) {
			return new ShareInfo(source);
		}

		@Override
		public ShareInfo[] newArray(int size) {
			return new ShareInfo[size];
		}
	};
}
