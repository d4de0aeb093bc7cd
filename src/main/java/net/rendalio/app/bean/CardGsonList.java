/*
 * Wraps a list of cards with an update time string and a card count, all reached through plain
 * getters and setters.
 */
package net.rendalio.app.bean;

import java.util.List;

public class CardGsonList {

    private String updatetime;
    /**
     * Stored apart from cards and never compared with cards.size(), so the two can differ.
     */
    private int cardsize;

    private List<CardInfo> cards;

    public List<CardInfo> getCards() {
        return cards;
    }

    public void setCards(List<CardInfo> cards) {
        this.cards = cards;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getCardsize() {
        return cardsize;
    }

    public void setCardsize(int cardsize) {
        this.cardsize = cardsize;
    }

}
