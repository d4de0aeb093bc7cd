/*
 * Empty class; MedalListGson's list uses that class's own inner Medal instead.
 */
package net.rendalio.app.bean;

public class Medal {
}
