/*
 * Holds a question detail response: the question, its user, emotion and stats, a like flag, and a
 * page of answers with the last answer id. Each field is reached through getters and setters.
 */
package net.rendalio.app.bean;

import java.util.List;

public class QuesionDetailGson {
	private QuestionInfo question;
	private UserInfo user;
	private Emotion emotion;
	private int islike;

	private List<CommentInfo> answer;

	private int answer_lastid;

	private Stat stat;

	public int getAnswer_lastid() {
		return answer_lastid;
	}

	public void setAnswer_lastid(int answer_lastid) {
		this.answer_lastid = answer_lastid;
	}

	public List<CommentInfo> getAnswer() {
		return answer;
	}

	public void setAnswer(List<CommentInfo> answer) {
		this.answer = answer;
	}

	public QuestionInfo getQuestion() {
		return question;
	}

	public void setQuestion(QuestionInfo question) {
		this.question = question;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public Emotion getEmotion() {
		return emotion;
	}

	public int getIslike() {
		return islike;
	}

	public void setEmotion(Emotion emotion) {
		this.emotion = emotion;
	}

	public Stat getStat() {
		return stat;
	}

	public void setStat(Stat stat) {
		this.stat = stat;
	}

	/**
	 * Reads the same islike field as getIslike, so the two always agree, and setIslike changes
	 * both.
	 */
	public int islike() {
		return islike;
	}

	public void setIslike(int islike) {
		this.islike = islike;
	}
}
