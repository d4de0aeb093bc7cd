/*
 * Holds a user, two lists of OrderInfo entries and a lastid value. user has a getter but no
 * setter, so it can be filled only by reflective reading such as Gson's.
 */
package net.rendalio.app.bean;

import java.util.List;

public class OrderListGson {
	private UserInfo user;
	private List<OrderInfo> aiticles;
	private List<OrderInfo> questions;
	private int lastid;

	public UserInfo getUser() {
		return user;
	}

	public List<OrderInfo> getAiticles() {
		return aiticles;
	}

	public void setAiticles(List<OrderInfo> aiticles) {
		this.aiticles = aiticles;
	}

	public int getLastid() {
		return lastid;
	}

	public void setLastid(int lastid) {
		this.lastid = lastid;
	}

	public List<OrderInfo> getQuestions() {
		return questions;
	}

	public void setQuestions(List<OrderInfo> questions) {
		this.questions = questions;
	}

}
