/*
 * Holds one row of a comment list as Gson parses it, whatever kind of row it stands for. Fields
 * without SerializedName take their JSON key from the field name, so is_anon, comment_num,
 * agree_num and question_id must keep those exact names. It implements Serializable, so the
 * UserInfo it holds must be Serializable as well, which it is.
 */
package net.rendalio.app.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A comment, answer, answer comment or like row (type 0 = a real row). answerlike: 0 none, 1 agree, 2 disagree.
 */
public class CommentInfo implements Serializable {

	private int id;
	private int type;
	@SerializedName("user")
	private UserInfo userInfo;
	private String content;
	@SerializedName("ctime")
	private long createTime;
	private int is_anon;
	@SerializedName("reply_passid")
	private int replyToUserId;
	@SerializedName("reply_name")
	private String toUserName;
	private int comment_num;
	private int agree_num;
	private int disagree_num;
	/**
	 * This field is settable, like agree_num and disagree_num, so a vote can be reflected without
	 * a new reply. Nothing here ties the three fields together, so whoever changes one must set
	 * the others it affects.
	 */
	private int answerlike;
	private int question_id;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getIs_anon() {
		return is_anon;
	}

	public void setIs_anon(int is_anon) {
		this.is_anon = is_anon;
	}

	public int getReplyToUserId() {
		return replyToUserId;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public int getComment_num() {
		return comment_num;
	}

	public int getAgree_num() {
		return agree_num;
	}

	public void setAgree_num(int agree_num) {
		this.agree_num = agree_num;
	}

	public int getDisagree_num() {
		return disagree_num;
	}

	public void setDisagree_num(int disagree_num) {
		this.disagree_num = disagree_num;
	}

	public int getAnswerlike() {
		return answerlike;
	}

	public void setAnswerlike(int answerlike) {
		this.answerlike = answerlike;
	}

	public int getQuestion_id() {
		return question_id;
	}

}
