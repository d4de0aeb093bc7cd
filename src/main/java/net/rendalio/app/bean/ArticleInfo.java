/*
 * Holds one article as Gson parses it and carries it between screens as a Parcelable. Gson fills
 * the fields by reflection, using the SerializedName key where one is given. Setters exist only
 * for what the client changes after parsing: author, counts, like flag and card. writeToParcel and
 * the Parcel constructor must keep the same field order and types, because Parcel reads values
 * back by position.
 */
package net.rendalio.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An article of the feed. is_anon 1 = posted anonymously (anon_head is then the shown head);
 * passid is the author; ctime is in seconds. A feed row that only holds a card has cardInfo set
 * on the client.
 */
public class ArticleInfo implements Parcelable {

	private int id;
	@SerializedName("user")
	private UserInfo userInfo;
	private Stat stat;
	@SerializedName("is_anon")
	private int isHidden;
	private String anon_head;
	@SerializedName("passid")
	private int articleUserId;
	@SerializedName("ctime")
	private long createTime;
	private String location;
	@SerializedName("tag")
	private String topicName;
	private String content;
	@SerializedName("imgnum")
	private int imgNum;
	@SerializedName("preview_150")
	private List<String> previewsSmall;
	private List<String> previews;
	private ArrayList<String> images;
	@SerializedName("islike")
	private int isPraise;
	private CardInfo cardInfo;

	public ArticleInfo() {
	}

	public int getId() {
		return id;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public Stat getStat() {
		return stat;
	}

	public void setStat(Stat stat) {
		this.stat = stat;
	}

	public int getIsHidden() {
		return isHidden;
	}

	public String getAnon_head() {
		return anon_head;
	}

	public int getArticleUserId() {
		return articleUserId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getLocation() {
		return location;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getContent() {
		return content;
	}

	public int getImgNum() {
		return imgNum;
	}

	public List<String> getPreviewsSmall() {
		return previewsSmall;
	}

	public List<String> getPreviews() {
		return previews;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	/**
	 * 1 for a feed row that shows a card instead of an article.
	 */
	public int isCard() {
		// The value is derived, not stored. A row with cardInfo set reports 1 and a plain article
		// reports 0, so setting the card is what makes a row a card row.
		return cardInfo == null ? 0 : 1;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The card is not written: card rows are never opened.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		// UserInfo and Stat go through Java serialization, which works because both implement
		// Serializable. Any field added to either class must be serializable too.
		dest.writeSerializable(userInfo);
		dest.writeSerializable(stat);
		dest.writeInt(isHidden);
		dest.writeString(anon_head);
		dest.writeInt(articleUserId);
		dest.writeLong(createTime);
		dest.writeString(location);
		dest.writeString(topicName);
		dest.writeString(content);
		dest.writeInt(imgNum);
		// A null list is written so that createStringArrayList reads it back as null, so null
		// previews or images survive the round trip.
		dest.writeStringList(previewsSmall);
		dest.writeStringList(previews);
		dest.writeStringList(images);
		dest.writeInt(isPraise);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. cardInfo is never read, so
	 * an unparcelled article always reports isCard 0.
	 */
	protected ArticleInfo(Parcel in) {
		id = in.readInt();
		userInfo = (UserInfo) in.readSerializable();
		stat = (Stat) in.readSerializable();
		isHidden = in.readInt();
		anon_head = in.readString();
		articleUserId = in.readInt();
		createTime = in.readLong();
		location = in.readString();
		topicName = in.readString();
		content = in.readString();
		imgNum = in.readInt();
		previewsSmall = in.createStringArrayList();
		previews = in.createStringArrayList();
		images = in.createStringArrayList();
		isPraise = in.readInt();
	}

	/**
	 * Android looks up this public static field by name when it unparcels an ArticleInfo.
	 */
	public static final Parcelable.Creator<ArticleInfo> CREATOR = new Parcelable.Creator<ArticleInfo>() {
		@Override
		public ArticleInfo createFromParcel(Parcel source) {
			return new ArticleInfo(source);
		}

		@Override
		public ArticleInfo[] newArray(int size) {
			return new ArticleInfo[size];
		}
	};
}
