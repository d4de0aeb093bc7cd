/*
 * Click handler for an action item: it reports the action's id to the holder's onActionClick and
 * then hands the whole ActionInfo to LinkRouter to open its target.
 */
package net.rendalio.app.adapter;

import android.content.Context;
import android.view.View;

import net.rendalio.app.LinkRouter;
import net.rendalio.app.bean.ActionInfo;

class ActionItemClickListener implements View.OnClickListener
{
    final BannerImageHolder adapter;
    final ActionInfo actionInfo;
    final Context context;

    ActionItemClickListener(BannerImageHolder adapter, ActionInfo actionInfo, Context context)
    {
        this.adapter = adapter;
        this.actionInfo = actionInfo;
        this.context = context;
    }

    public void onClick(View view)
    {
        // The holder is told first, before any navigation starts.
        adapter.onActionClick(actionInfo.id);
        LinkRouter.handleAction(context, actionInfo);
    }
}
