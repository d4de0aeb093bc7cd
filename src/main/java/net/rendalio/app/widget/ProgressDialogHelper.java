/*
 * Shows and hides one ProgressDialog for an activity; it is created on the first show and reused
 * afterwards. Showing happens only when the network is available and the activity is not
 * finishing. Dismissing happens only when the dialog is showing, and errors from a detached window
 * are printed rather than thrown.
 */
package net.rendalio.app.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.WindowManager;

import net.rendalio.app.utils.AppUtils;

public class ProgressDialogHelper
{
    private Activity     activity;
    private ProgressDialog progressDialog;

    public ProgressDialogHelper(Activity activity)
    {
        this.activity = activity;
    }

    public void showProgress(String message)
    {
        if(AppUtils.isNetworkAvailable(activity) && !activity.isFinishing())
        {
            if (progressDialog == null)
            {
                progressDialog = new ProgressDialog(activity);
            }

            // A null message falls back to a default loading text, so callers may pass null.
            if (message == null)
            {
                message = "正在加载,请稍后";
            }
            progressDialog.setMessage(message);
            // Set on every show, since the same dialog object is reused.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    public void dismissProgress()
    {
        if (!activity.isFinishing())
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (WindowManager.BadTokenException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

}
