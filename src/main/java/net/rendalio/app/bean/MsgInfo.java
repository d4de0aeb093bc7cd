/*
 * Holds one message as read from JSON: id, creation time, text and type code, plus nested user,
 * like, article and comment parts. Every field carries an explicit SerializedName, so Java field
 * names can change without changing the keys that are read.
 */
package net.rendalio.app.bean;

import com.google.gson.annotations.SerializedName;

public class MsgInfo {
	@SerializedName("id")
	private int id;
	@SerializedName("ctime")
	private long createTime;
	@SerializedName("content")
	private String content;
	@SerializedName("msg_type")
	private int msgType;
	@SerializedName("user")
	private UserInfo userInfo;
	@SerializedName("like")
	private LikeInfo likeInfo;
	@SerializedName("article")
	private ArticleInfo articleInfo;
	/**
	 * The comment key maps to the inner MsgComment here, not to the package's CommentInfo.
	 */
	@SerializedName("comment")
	private MsgComment commentInfo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public LikeInfo getLikeInfo() {
		return likeInfo;
	}

	public void setLikeInfo(LikeInfo likeInfo) {
		this.likeInfo = likeInfo;
	}

	public ArticleInfo getArticleInfo() {
		return articleInfo;
	}

	public void setArticleInfo(ArticleInfo articleInfo) {
		this.articleInfo = articleInfo;
	}

	public MsgComment getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(MsgComment commentInfo) {
		this.commentInfo = commentInfo;
	}

	/**
	 * Like part of a message; its id and type keys land in likeId and likeType.
	 */
	public class LikeInfo {
		/**
		 * "id": 1, "type": 1
		 */
		@SerializedName("id")
		public int likeId;
		@SerializedName("type")
		public int likeType;
	}

	/**
	 * Comment part of a message; the id key lands in commentId, while content has no annotation.
	 */
	public class MsgComment {
		/**
		 * "id": 12, "content": "第一次评论"
		 */
		@SerializedName("id")
		public int commentId;
		public String content;
	}
}
