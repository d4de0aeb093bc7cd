/*
 * Gson target for an article's detail reply: the article, its author, counts, like, userlike rows,
 * comments and comment_lastid. Gson matches JSON keys to these field names, so renaming a field
 * breaks parsing. There are no setters, so the object is read-only once parsed.
 */
package net.rendalio.app.bean;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailGson {

	private ArticleInfo article;
	private UserInfo user;
	private Stat stat;
	private int like;
	private ArrayList<CommentInfo> userlike;
	private List<CommentInfo> comment;
	private int comment_lastid;

	public ArticleInfo getArticle() {
		return article;
	}

	public UserInfo getUser() {
		return user;
	}

	public Stat getStat() {
		return stat;
	}

	public int getLike() {
		return like;
	}

	public ArrayList<CommentInfo> getUserlike() {
		return userlike;
	}

	public List<CommentInfo> getComment() {
		return comment;
	}

	public int getComment_lastid() {
		return comment_lastid;
	}

}
