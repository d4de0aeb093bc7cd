/*
 * Holds counts for a user's articles, questions and likes, plus age and a medal value, all read
 * through getters. age has no setter, so only reflective reading such as Gson's can fill it.
 */
package net.rendalio.app.bean;

import com.google.gson.annotations.SerializedName;

public class UserMoreInfo {

	private int age;
	private int article_num;
	private int question_num;
	private int liked_num;
	private int question_liked_num;
	/**
	 * The medals key is read as a single int into medalType, not as a list.
	 */
	@SerializedName("medals")
	private int medalType;

	public int getAge() {
		return age;
	}

	public int getArticle_num() {
		return article_num;
	}

	public void setArticle_num(int article_num) {
		this.article_num = article_num;
	}

	public int getQuestion_num() {
		return question_num;
	}

	public void setQuestion_num(int question_num) {
		this.question_num = question_num;
	}

	public int getLiked_num() {
		return liked_num;
	}

	public void setLiked_num(int liked_num) {
		this.liked_num = liked_num;
	}

	public int getQuestion_liked_num() {
		return question_liked_num;
	}

	public void setQuestion_liked_num(int question_liked_num) {
		this.question_liked_num = question_liked_num;
	}

    public int getMedalType() {
	return medalType;
    }

    public void setMedalType(int medalType) {
	this.medalType = medalType;
    }
}
