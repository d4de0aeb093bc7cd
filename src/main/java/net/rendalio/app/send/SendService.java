/*
 * Background service for two kinds of work, both started by intents: an update download and
 * content sends. A download saves an APK, shows progress, and starts the installer only when the
 * archive's package name and signatures match this app. Each send becomes its own SendTask with a
 * notification that goes from progress to success or failure. taskStatus marks each send as
 * pending or done, the downloading flag covers the download, and stopIfAllDone stops the service
 * once no download runs and every recorded send is done.
 */
package net.rendalio.app.send;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.rendalio.app.AppConstants;
import net.rendalio.app.MainApp;
import net.rendalio.app.R;
import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.EventInfo;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.core.http.FileDownloader;
import net.rendalio.app.core.task.TaskRunner;
import net.rendalio.app.utils.AppUtils;
import net.rendalio.app.utils.BitmapUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.utils.StorageUtils;
import net.rendalio.app.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class SendService extends Service {

    /**
     * False while a send is running, true once it is finished; entries are never removed, so
     * stopIfAllDone checks every send made while the service lives.
     */
    private Map<SendTask, Boolean> taskStatus = new HashMap<>();

    private Map<SendTask, Integer> taskNotificationIds = new HashMap<>();

    /**
     * Created with the service, so the delayed dismiss tasks run on that thread's looper.
     */
    private Handler handler = new Handler();

    private MainApp app;

    /**
     * Never assigned in this class, so it stays -1 and every notification id comes from Random.
     */
    private int notificationId = -1;

    /**
     * While true, stopIfAllDone does nothing even if all sends are done.
     */
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (MainApp) getApplication();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent with downLoadUrl starts a download; any other intent must carry a sendInfo
        // parcelable in its extras.
        if (intent.hasExtra("downLoadUrl")) {
            String url = intent.getStringExtra("downLoadUrl");
            new DownloadTask(url).execute();
        } else {
            SendInfo sendInfo = intent.getExtras().getParcelable("sendInfo");
            new SendTask(sendInfo).execute();
        }
        // If the process is killed before stopSelf, the system restarts the service and delivers
        // the last intent again, so that work starts over.
        return START_REDELIVER_INTENT;
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent();
        // A new-task flag is needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * True only when the archive parses, has at least one signature, has this app's package name,
     * and has signature arrays equal to the installed ones element by element in the same order.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding our own package gives false, so the installer is not started.
            return false;
        }
    }

    class DownloadTask extends TaskRunner<Void, Void, Boolean> {

        private String downloadUrl;

        private File apkFile;

        /**
         * Read by the progress callback so progress updates redraw this same notification.
         */
        int downloadNotificationId;

        NotificationCompat.Builder notificationBuilder;

        public DownloadTask(String url) {
            this.downloadUrl = url;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String storagePath = StorageUtils.getAppStorageDir();
            // The file name is fixed, so each download overwrites the previous one.
            String newFilePath = storagePath + "/lianxi.apk";
            apkFile = new File(newFilePath);
            boolean downloaded = new FileDownloader().download(downloadUrl, apkFile, new DownloadProgressCallback(this));
            // A failed download skips the signature check, and either failure leads onPostExecute
            // to cancel the notification.
            return downloaded && isSignedLikeThisApp(apkFile);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the background work starts, so a send that finishes during the download
            // cannot stop the service.
            downloading = true;
            notificationBuilder = new NotificationCompat.Builder(SendService.this);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logo_icon);
            // Random ids fall in 0 to Integer.MAX_VALUE - 1, so the download and a send could,
            // rarely, share a notification.
            downloadNotificationId = notificationId != -1 ? notificationId : new Random().nextInt(Integer.MAX_VALUE);
            notificationBuilder.setLargeIcon(bm).setSmallIcon(R.drawable.logo_icon).setTicker("开始下载").setOngoing(true).setContentTitle("下载新版本");
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // A zero maximum and zero progress remove the bar, and clearing ongoing lets the
                // user dismiss it.
                notificationBuilder.setContentTitle("下载完成").setProgress(0, 0, false).setOngoing(false);
                PrefUtils.putBoolean(SendService.this, "showNGuide", false);
                // The installer opens at once; the notification below reopens it with the same
                // file if the user leaves it.
                installApk(apkFile);
                Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationIntent.setDataAndType(Uri.fromFile(new File(apkFile.getAbsolutePath())), "application/vnd.android.package-archive");
                // Request code 0 with no flags, so a matching pending intent that already exists
                // is reused as is.
                PendingIntent resultIntent = PendingIntent.getActivity(SendService.this, 0, notificationIntent, 0);
                notificationBuilder.setContentIntent(resultIntent);
                AppUtils.showNotification(notificationBuilder.build(),downloadNotificationId);
            } else {
                // a failed download, or an archive that isn't this app's, leaves no ongoing progress
                AppUtils.cancelNotification(downloadNotificationId);
            }
            // Cleared before the check, so if no sends are pending the service stops right away.
            downloading = false;
            stopIfAllDone();
        }
    }

    /**
     * Marks the task done and then checks whether the service may stop, so each send path must
     * call it once to let the service stop.
     */
    public void onTaskFinished(SendTask task){
        taskStatus.put(task, true);
        stopIfAllDone();
    }

    /**
     * An empty map counts as all done. With sends A done and B pending, the loop stops at B and
     * the service keeps running.
     */
    public void stopIfAllDone(){
        if (!downloading) {
            // 判断是否全都为true
            Iterator<SendTask> it = taskStatus.keySet().iterator();
            boolean allTrue = true;
            while (it.hasNext()) {
                SendTask task = it.next();
                // Unboxing is fine here because every put stores true or false.
                boolean status = taskStatus.get(task);
                if (!status) {
                    allTrue = false;
                    break;
                }
            }
            if (allTrue) {
                stopForeground(true);
                stopSelf();
            }
        }
    }

    /**
     * onPreExecute registers the task as false and shows a progress notification. A successful
     * send marks it true 2 s after its success notification, a failed one when its failure
     * notification shows.
     */
    class SendTask extends TaskRunner<Void, Void, String> {

        private SendInfo sendInfo;

        private int taskNotificationId;

        public SendTask(SendInfo sendInfo) {
            this.sendInfo = sendInfo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Recorded as pending before any background work, so the service cannot stop while
            // this send is running.
            taskStatus.put(this, false);
            taskNotificationId = showProgressNotification();
            taskNotificationIds.put(this,taskNotificationId);
        }

        @Override
        protected String doInBackground(Void... params) {
            ApiService apiService = app.getApi();
            String json;
            // Comment type 4 creates a comment on an answer, type 3 creates an answer, and every
            // other type goes to createComment with the type passed through.
            if (sendInfo.isComment()) {
                if(sendInfo.getCommentType() == 4){
                    json = apiService.createAnswerComment(app.getUserToken(),
                            sendInfo.getWeiboId(), sendInfo.getCommentUserId(),
                            sendInfo.getContent());
                }else if(sendInfo.getCommentType() == 3){
                    json = apiService.createAnswer(app.getUserToken(),
                            sendInfo.getWeiboId(), sendInfo.getContent());
                }else{
                    json = apiService.createComment(sendInfo.getWeiboId(),
                            sendInfo.getContent(), app.getUserToken(),
                            sendInfo.getCommentUserId(), sendInfo.getCommentType());
                }
            } else {
                List<String> photoPathList = null;
                // The photo list must not be null. Each photo is compressed to a temp file in
                // order, and photoPathList stays null when there are none.
                if (sendInfo.getPhotoList().size() > 0) {
                    photoPathList = new ArrayList<>();
                    int count = sendInfo.getPhotoList().size();
                    for (int i = 0; i < count; i++) {
                        String compressorPath = BitmapUtils.compressToTempFile(SendService.this,sendInfo.getPhotoList().get(i));
                        photoPathList.add(compressorPath);
                    }
                }
                // Type 2 sends a question with the user's love status; every other type is sent as
                // an article.
                if (sendInfo.getSendType() == 2) {
                    json = apiService.createQuestion(sendInfo,app.getUserToken(),app.getUserInfo().getLoveStatus(),photoPathList);
                } else {
                    json = apiService.createArticle(sendInfo,app.getUserToken(),photoPathList);
                }
            }
            System.out.println("result" + json);
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // A null or empty reply is a failure: toast, failure notification under the same id,
            // and the task marked done.
            if (TextUtils.isEmpty(json)) {
                ToastUtils.showToast(SendService.this,"发送失败");
                showFailNotification(sendInfo, taskNotificationId);
                onTaskFinished(this);
            } else {
                boolean sent = false;
                try {
                    JSONObject jo = new JSONObject(json);
                    if (jo.has("flag")) {
                        int flag = jo.getInt("flag");
                        // A non-zero flag is a refusal; its msg is shown, and a missing msg throws
                        // into the catch below.
                        if (flag != 0) {
                            String msg = jo.getString("msg");
                            ToastUtils.showToast(SendService.this, msg);
                            showFailNotification(sendInfo, taskNotificationId);
                            onTaskFinished(this);
                        } else {
                            // Set before anything else that can throw, so a JSON error after this
                            // point does not turn the success into a failure.
                            sent = true;
                            // The success notification also schedules the task's completion 2 s
                            // later, so onTaskFinished is not called here.
                            showSuccessNotification(taskNotificationId,this);
                            ToastUtils.showToast(SendService.this,"发送成功");
                            if(sendInfo.isComment()){
                                // Comments post event 2, comments on answers post event 5, and
                                // articles post event 1.
                                int eventCode = 2;
                                if(sendInfo.getCommentType() == 4){
                                    eventCode = 5;
                                }
                                EventBus.getDefault().post(new EventInfo(eventCode));
                            }else{
                                if (sendInfo.getSendType() == 2) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // A new-task flag is needed to start an activity from a
                                    // service context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Uri uri = Uri.parse(AppConstants.QUESTION_DETAIL_PREFIX);
                                    intent.setData(uri);
                                    // data.question.id must be present. A missing key throws
                                    // JSONException, caught below, after the success notification
                                    // has already been shown, so the send still counts as done.
                                    JSONObject data = jo.getJSONObject("data");
                                    int id = data.getJSONObject("question").getInt("id");
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }else{
                                    EventBus.getDefault().post(new EventInfo(1));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that isn't the expected JSON, or a refusal without msg, fails the
                    // send; once the success notification has shown, the post stands.
                    if (!sent) {
                        ToastUtils.showToast(SendService.this,"发送失败");
                        showFailNotification(sendInfo, taskNotificationId);
                        onTaskFinished(this);
                    }
                }
            }
        }
    }

    /**
     * Tapping this notification reopens the editor with the same SendInfo. The notification id is
     * the request code, so each failure keeps its own PendingIntent and SendInfo.
     */
    private void showFailNotification(SendInfo sendInfo,int notificationId){
        // Auto cancel removes it on tap, and the text repeats the failed content so the user can
        // tell drafts apart.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(SendService.this)
                .setTicker(getString(R.string.send_faile_str)).setContentTitle(getString(R.string.send_faile_str))
                .setContentText(sendInfo.getContent()).setOnlyAlertOnce(true).setAutoCancel(true).setSmallIcon(R.drawable.send_failed).setOngoing(false);
        Intent intent;
        // Comments reopen the comment editor; posts and questions reopen the send screen, both
        // given the same SendInfo.
        if(sendInfo.isComment()){
            intent = SendCommentActivity.createIntent(SendService.this,sendInfo);
        }else{
            intent = BaseSendActivity.newIntent(sendInfo);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(SendService.this, notificationId,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Posting under the task's id replaces its ongoing progress notification.
        AppUtils.showNotification(builder.build(),notificationId);
    }

    /**
     * Replaces the task's progress notification under the same id; 2000 ms later
     * NotificationDismissTask cancels it and marks the task done.
     */
    public void showSuccessNotification(int notificationId, SendTask sendTask){
        NotificationCompat.Builder  builder = new NotificationCompat.Builder(SendService.this).setTicker(getString(R.string.send_success))
                .setContentTitle(getString(R.string.send_success)).setAutoCancel(true).setOnlyAlertOnce(true).setOngoing(false).setSmallIcon(R.drawable.send_successfully);
        AppUtils.showNotification(builder.build(),notificationId);
        handler.postDelayed(new NotificationDismissTask(this, notificationId, sendTask), 2000);
    }

    /**
     * Uses the shared id when one is set, otherwise a random one, and returns it so later
     * notifications replace this one. The bar is indeterminate and ongoing, so it stays until the
     * task replaces it.
     */
    private int showProgressNotification() {
        NotificationCompat.Builder builder;
        int id;
        if (notificationId != -1) {
            id = notificationId;
        } else {
            Random random = new Random();
            id = random.nextInt(Integer.MAX_VALUE);
        }
        builder = new NotificationCompat.Builder(SendService.this)
                .setTicker(getString(R.string.send_str)).setContentTitle(getString(R.string.send_str))
                .setProgress(0, 100, true).setContentText("发送中").setOnlyAlertOnce(true).setOngoing(true).setSmallIcon(R.drawable.upload_white);
        AppUtils.showNotification(builder.build(),id);
        return id;
    }
}
