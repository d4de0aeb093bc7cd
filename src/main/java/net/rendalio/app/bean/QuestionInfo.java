/*
 * Holds one question for display and carries it between Android components as a Parcelable. JSON
 * is read into the fields, with the preview_150 key renamed to preview_small. writeToParcel writes
 * fourteen values, the Parcel constructor reads them back in the same order, and CREATOR ties the
 * two together for the framework. previews and images are not part of the parcel, so a copy
 * rebuilt from one has both null.
 */
package net.rendalio.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionInfo implements Parcelable {

	private int id;

	private long ctime;

	private int imgnum;

	private String title;

	private String content;

	private int is_anon;

	private String location;

	private String lovestate;

	private UserInfo user;

	/**
	 * The JSON key preview_150 maps here; this list, not previews, is the one that travels in the
	 * parcel.
	 */
	@SerializedName("preview_150")
	private List<String> preview_small;

	private ArrayList<String> previews;

	private ArrayList<String> images;

	private Stat stat;

	private Emotion moodinfo;

	private int islike;
	
	private String anon_head;
	
	public String getAnon_head() {
		return anon_head;
	}

	public void setAnon_head(String anon_head) {
		this.anon_head = anon_head;
	}

	public int getIslike() {
		return islike;
	}

	public void setIslike(int islike) {
		this.islike = islike;
	}

	public Emotion getMoodinfo() {
		return moodinfo;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public int getImgNum() {
		return imgnum;
	}

	public void setImgNum(int imgnum) {
		this.imgnum = imgnum;
	}

	public Stat getStat() {
		return stat;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIs_anon() {
		return is_anon;
	}

	public void setIs_anon(int is_anon) {
		this.is_anon = is_anon;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLovestate() {
		return lovestate;
	}

	public void setLovestate(String lovestate) {
		this.lovestate = lovestate;
	}

	public void setStat(Stat stat) {
		this.stat = stat;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public void setMoodinfo(Emotion moodinfo) {
		this.moodinfo = moodinfo;
	}

	public List<String> getPreviewSmall() {
		return preview_small;
	}

	public void setPreviewSmall(List<String> preview_small) {
		this.preview_small = preview_small;
	}

	/**
	 * No-argument constructor for an empty instance that setters or reflective reading then fill.
	 */
	public QuestionInfo() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in a fixed order that the Parcel constructor must match one for one. Adding,
	 * removing or reordering a write without the same change there shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeLong(this.ctime);
		dest.writeInt(this.imgnum);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeInt(this.is_anon);
		dest.writeString(this.location);
		dest.writeString(this.lovestate);
		// writeSerializable requires UserInfo, Stat and Emotion to be Serializable; a null value
		// is written as null and read back as null.
		dest.writeSerializable(this.user);
		// A null list is written as a -1 length, which createStringArrayList turns back into null.
		dest.writeStringList(this.preview_small);
		dest.writeSerializable(this.stat);
		dest.writeSerializable(this.moodinfo);
		dest.writeInt(islike);
		dest.writeString(anon_head);
	}

	/**
	 * Reads the values in exactly the order writeToParcel wrote them; the casts hold because the
	 * same types were written at each position.
	 */
	protected QuestionInfo(Parcel in) {
		this.id = in.readInt();
		this.ctime = in.readLong();
		this.imgnum = in.readInt();
		this.title = in.readString();
		this.content = in.readString();
		this.is_anon = in.readInt();
		this.location = in.readString();
		this.lovestate = in.readString();
		this.user = (UserInfo) in.readSerializable();
		this.preview_small = in.createStringArrayList();
		this.stat = (Stat) in.readSerializable();
		this.moodinfo = (Emotion) in.readSerializable();
		this.islike = in.readInt();
		this.anon_head = in.readString();
	}

	/**
	 * The Android framework needs this to rebuild QuestionInfo objects and arrays from a parcel.
	 */
	public static final Parcelable.Creator<QuestionInfo> CREATOR = new Parcelable.Creator<QuestionInfo>() {
		@Override
		public QuestionInfo createFromParcel(Parcel source) {
			return new QuestionInfo(source);
		}

		// Returns an array of nulls of the given size for the framework to fill.
		@Override
		public QuestionInfo[] newArray(int size) {
			return new QuestionInfo[size];
		}
	};

	public ArrayList<String> getPreviews() {
		return previews;
	}

	public void setPreviews(ArrayList<String> previews) {
		this.previews = previews;
	}
}
