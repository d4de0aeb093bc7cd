/*
 * Plain Serializable holder for one action entry; its public fields are set and read directly, and
 * it has no logic of its own.
 */
package net.rendalio.app.bean;

import java.io.Serializable;

public class ActionInfo implements Serializable {
    public int id;
    public String title;
    public String img;
    public String action;
    public String data;
    public String bname;
    public boolean isCard;
}
