/*
 * Holds one batch of answer comments together with the last id that came with it.
 */
package net.rendalio.app.bean;

import java.util.List;

/***
 * 回答评论的返回数据类型
 * 
 */
public class AnswerCommentGson {

    public int answercomment_lastid;
    public List<CommentInfo> answercomment;
}
