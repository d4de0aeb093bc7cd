/*
 * Shows the launch screen only when the app is freshly started, otherwise closes at once. The
 * splash picture and its text overlay come from stored files when they exist. A bundled default
 * backs the picture; the text overlay has none. A launcher shortcut is created on the first run. A
 * background thread then runs SplashDelayTask, whose GuideRouteRunnable decides the next screen.
 */
package net.rendalio.app.login;

import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import net.rendalio.app.BaseActivity;
import net.rendalio.app.R;
import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.utils.StorageUtils;

/**
 * 启动动画界面
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this app's task already holds other activities, the splash closes without showing, so
        // returning to a running app skips it.
        if (!isFreshLaunch()) {
            finish();
        } else {
            setContentView(R.layout.splash_layout);
            ImageView splashIv = findView(this, R.id.splashIv);
            ImageView splashTextIv = findView(this, R.id.splashTextIv);
            String splashType = PrefUtils.getString(this, "splash_type");
            String splashTextType = PrefUtils.getString(this, "splash_text_type");
            // The stored type string is appended directly to the file name in the app storage
            // directory.
            String splashPath = StorageUtils.getAppStorageDir() + "/splash" + splashType;
            String splashTextPath = StorageUtils.getAppStorageDir() + "/splash_text" + splashTextType;
            File splash = new File(splashPath);
            // Both an empty type and a missing file fall back to the bundled default background.
            if (!TextUtils.isEmpty(splashType) && splash.exists()) {
                Picasso.with(this).load(splash).into(splashIv);
            } else {
                Picasso.with(this).load(R.drawable.default_splash_bg).into(splashIv);
            }
            File splashText = new File(splashTextPath);
            // The text overlay has no fallback; without its file the view keeps whatever the
            // layout gives it.
            if (!TextUtils.isEmpty(splashTextType) && splashText.exists()) {
                Picasso.with(this).load(splashText).into(splashTextIv);
            }
            MobclickAgent.d(this);
            // The preference is written after the shortcut is created, so the shortcut is made
            // only once per install.
            if (!PrefUtils.getBoolean(this, "is_create_short", false)) {
                AppUtils.createShortcut(this);
                PrefUtils.putBoolean(this, "is_create_short", true);
            }
            // The delay runs off the UI thread so the splash can draw while it waits.
            new Thread(new SplashDelayTask(this)).start();
        }
    }

    /**
     * Scans the running tasks for the first one whose base activity belongs to this package. It
     * returns true when that task holds exactly one activity, this splash. With no matching task,
     * or an empty list, it also returns true.
     */
    private boolean isFreshLaunch() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> recentTaskInfos
                = mActivityManager.getRunningTasks(1024);
        if (!recentTaskInfos.isEmpty()) {
            String mPackageName = getPackageName();
            int size = recentTaskInfos.size();
            for (int i = 0; i < size; i++) {
                ActivityManager.RunningTaskInfo recentTaskInfo = recentTaskInfos.get(i);
                if (mPackageName.equals(recentTaskInfo.baseActivity.getPackageName())) {
                    return recentTaskInfo.numActivities == 1;
                }
            }
        }
        return true;
    }
}
