/*
 * Collects a draft through setters and carries it between components as a Parcelable. The comment
 * flag decides whether it is a post, with the kind picked by sendType, or a comment, placed by
 * commentType, weiboId and commentUserId. writeToParcel and the Parcel constructor must list the
 * fields in the same order and with the same types, because Parcel reads by position: swapping two
 * ints would silently swap their values.
 */
package net.rendalio.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A draft handed to SendService (and back to the editor when a send fails). sendType: 0 article,
 * 1 article with a topic, 2 question. For a comment, weiboId is the post and commentUserId the
 * comment replied to; commentType 3 = answer, 4 = answer comment.
 */
public class SendInfo implements Parcelable {

	private String content;
	private String topicName;
	private String title;
	private int sendType;
	private int isHide;
	private String location;
	/**
	 * Both stay 0.0 when no position is set, so a draft without a location travels with
	 * coordinates 0.0, 0.0.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Starts as an empty list, so a fresh draft never returns null from getPhotoList.
	 * setPhotoList(null), or unparcelling a list that was written as null, can still make it null.
	 */
	private ArrayList<String> photoList = new ArrayList<String>();
	private int emotionId;
	private boolean comment;
	private int commentType;
	private int weiboId;
	private int commentUserId;
	private String scheme;

	/**
	 * All fields start at their defaults. A new draft has sendType 0 and comment false, so it
	 * counts as a plain article until it is set otherwise.
	 */
	public SendInfo() {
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public int getIsHide() {
		return isHide;
	}

	public void setIsHide(int isHide) {
		this.isHide = isHide;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public ArrayList<String> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(ArrayList<String> photoList) {
		this.photoList = photoList;
	}

	public int getEmotionId() {
		return emotionId;
	}

	public void setEmotionId(int emotionId) {
		this.emotionId = emotionId;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public int getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(int weiboId) {
		this.weiboId = weiboId;
	}

	public int getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(int commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(topicName);
		dest.writeString(title);
		dest.writeInt(sendType);
		dest.writeInt(isHide);
		dest.writeString(location);
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
		dest.writeStringList(photoList);
		dest.writeInt(emotionId);
		// Written as an int, 1 for true and 0 for false. The reader treats only 1 as true.
		dest.writeInt(comment ? 1 : 0);
		dest.writeInt(commentType);
		dest.writeInt(weiboId);
		dest.writeInt(commentUserId);
		dest.writeString(scheme);
	}

	/**
	 * Reads the fields back in writeToParcel's order. A field added on one side must be added at
	 * the same position on the other.
	 */
	protected SendInfo(Parcel in) {
		content = in.readString();
		topicName = in.readString();
		title = in.readString();
		sendType = in.readInt();
		isHide = in.readInt();
		location = in.readString();
		longitude = in.readDouble();
		latitude = in.readDouble();
		photoList = in.createStringArrayList();
		emotionId = in.readInt();
		comment = in.readInt() == 1;
		commentType = in.readInt();
		weiboId = in.readInt();
		commentUserId = in.readInt();
		scheme = in.readString();
	}

	/**
	 * Android finds this public static field by name to rebuild a SendInfo from a Parcel.
	 */
	public static final Parcelable.Creator<SendInfo> CREATOR = new Parcelable.Creator<SendInfo>() {
		@Override
		public SendInfo createFromParcel(Parcel source) {
			return new SendInfo(source);
		}

		@Override
		public SendInfo[] newArray(int size) {
			return new SendInfo[size];
		}
	};
}
