package net.rendalio.app.utils;

import android.app.Activity;
import android.view.View;

import net.rendalio.app.LinkRouter;
import net.rendalio.app.MainApp;
import net.rendalio.app.bean.ActionInfo;

/**
 * A card button: reports the click (card id, button number 1 or 2), then routes its action.
 */
public class ActionClickListener implements View.OnClickListener {

    private final Activity activity;
    private final ActionInfo actionInfo;
    private final int cardId;
    private final int buttonNo;

    public ActionClickListener(Activity activity, ActionInfo actionInfo, int cardId, int buttonNo) {
        this.activity = activity;
        this.actionInfo = actionInfo;
        this.cardId = cardId;
        this.buttonNo = buttonNo;
    }

    @Override
    public void onClick(View v) {
        MainApp.getInstance().getApi().getCardData(cardId, buttonNo);
        LinkRouter.handleAction(activity, actionInfo);
    }
}
