/*
 * Gson target for the post a notice refers to. Each field name is also its JSON key. It carries
 * the post's id and type, the action_type, the author and anonymity flags, the title and text, one
 * preview_150 image path and userhead. It is read-only once parsed.
 */
package net.rendalio.app.bean;

/**
 * The post a notice is about. info_type 1 = article, 2 = question; passid is the post's author.
 */
public class MessageContentInfo {

	private int id;
	private int info_type;
	private int action_type;
	private int is_anon;
	private int passid;
	private String anon_head;
	private String title;
	private String content;
	private String preview_150;
	private String userhead;

	public int getId() {
		return id;
	}

	public int getInfo_type() {
		return info_type;
	}

	public int getAction_type() {
		return action_type;
	}

	public int getIs_anon() {
		return is_anon;
	}

	public int getPassid() {
		return passid;
	}

	public String getAnon_head() {
		return anon_head;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPreview_150() {
		return preview_150;
	}

	public String getUserhead() {
		return userhead;
	}

}
