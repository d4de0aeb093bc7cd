/*
 * Click handler for the camera tile that forwards to PhotoGridAdapter.openCamera, which checks the
 * selection limit before launching.
 */
package net.rendalio.app.adapter;

import android.view.View;

class CameraClickListener
    implements View.OnClickListener
{

    CameraClickListener(PhotoGridAdapter photogridadapter)
    {
        adapter = photogridadapter;
    }

    public void onClick(View view)
    {
        adapter.openCamera();
    }

    private final PhotoGridAdapter adapter;
}
