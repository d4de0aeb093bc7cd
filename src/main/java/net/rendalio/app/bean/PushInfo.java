/*
 * Plain holder for a push message's type code, jump string and title.
 */
package net.rendalio.app.bean;

/***
 * 推送信息的Bean
 * 
 */
public class PushInfo {
    public int type;
    public String jump;
    public String pushtitle;
}
