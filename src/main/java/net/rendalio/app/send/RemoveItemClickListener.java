/*
 * Removes the photo path at the position fixed when the listener was created, then redraws the
 * grid; removing index 0 from three paths shifts the other two to 0 and 1.
 */
package net.rendalio.app.send;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {

    final BaseSendActivity activity;

    final int position;

    RemoveItemClickListener(BaseSendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.photoPaths.remove(position);
        activity.refreshPhotoGrid();
    }
}
