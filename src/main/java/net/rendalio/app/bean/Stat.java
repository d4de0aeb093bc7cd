package net.rendalio.app.bean;

import java.io.Serializable;

public class Stat implements Serializable {

	private int like_num;
	private int reply_num;
	private int browse_num;

	public int getLike_num() {
		return like_num;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}

	public int getReply_num() {
		return reply_num;
	}

	public int getBrowse_num() {
		return browse_num;
	}

	public void setBrowse_num(int browse_num) {
		this.browse_num = browse_num;
	}

}
