/*
 * Wraps every server endpoint the app uses in one method each: it fills a RequestParams with form
 * fields and hands it, with a URL built by buildUrl, to the shared HttpClient. Most methods are
 * asynchronous and deliver the response to the given RequestCallback; some also return the
 * DataLoader that request gives back. The create* methods and getUsersSync use requestSync instead
 * and return the response body as a String. The constructor must run first, because it is what
 * stores the HttpClient in the static httpClient field that every other method reads.
 */
package net.rendalio.app.api;

import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.rendalio.app.MainApp;
import net.rendalio.app.http.HttpClient;
import net.rendalio.app.http.request.DataLoader;
import net.rendalio.app.http.callback.DownloadCallback;
import net.rendalio.app.http.request.DownloadHandle;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.http.request.RequestParams;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.utils.AppUtils;

/**
 * All methods share one static client, so instance methods here depend only on the constructor
 * having run at least once, not on which instance is used.
 */
public class ApiService {
	/**
	 * Static and null until the first ApiService is constructed; any request method called before
	 * that fails with a NullPointerException when it dereferences this field.
	 */
	public static HttpClient httpClient;
	public static final String VERSION = "1.0";
	/**
	 * Read once at class load from the system property rendalio.base_url, falling back to the
	 * literal default; buildUrl appends paths directly, so a value set through the property needs
	 * its own trailing slash, as the default has.
	 */
	public static final String BASE_URL = System.getProperty("rendalio.base_url", "http://www.api-host.example:8080/service/");

	/**
	 * Each construction reassigns the shared static field from HttpClient.getInstance() and calls
	 * addHeader for User-Agent on it, so the last agent string passed is the one applied most
	 * recently.
	 */
	public ApiService(String userAgent) {
		httpClient = HttpClient.getInstance();
		httpClient.addHeader("User-Agent", userAgent);
	}

	/**
	 * Adds the fixed version field set by VERSION; only some endpoints call it (home feeds, like
	 * creation, message list and info, user articles), so adding it elsewhere changes what those
	 * requests carry.
	 */
	public void addVersion(RequestParams params) {
		params.put("version", VERSION);
	}

	public void sendSmsCode(String tel, boolean repeat,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("tel", tel);
		// The flag is sent as a digit rather than "true"/"false": repeat true gives "1", false
		// gives "0".
		params.put("repeat", String.valueOf(repeat ? 1 : 0));
		httpClient.request(buildUrl("user/sendsmscode"), params, callback, null);
	}

	public void checkSmsCode(String tel, String code, String codetoken,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("tel", tel);
		params.put("code", code);
		params.put("codetoken", codetoken);
		httpClient.request(buildUrl("user/checksmscode"), params, callback,
				null);
	}

	/**
	 * The page is chosen by pn, not by lastid as in most other list calls here; the DataLoader is
	 * returned so the caller can keep hold of the request.
	 */
	public DataLoader<String> getHotTags(int pn,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("pn", String.valueOf(pn));
		return httpClient.request(
				buildUrl("tag/hot"), params, callback, null);
	}

	public void reserved(int id, int type, String content,
			RequestCallback<String> callback) {

	}

	public void searchTags(String q, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("q", q);
		httpClient.request(buildUrl("tag/search"), params, callback, null);
	}

	public DataLoader<String> getTagArticles(String tag, int type, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("tag", tag);
		params.put("type", String.valueOf(type));
		params.put("lastid", String.valueOf(lastId));
		// rn is fixed at "10" for this endpoint, whereas the home feeds below send "20".
		params.put("rn", "10");
		return httpClient.request(
				buildUrl("tag/getArticle"), params, callback, null);
	}

	public void getCheckins(RequestCallback<String> callback) {
		// Sends no parameters at all: null is passed where the other methods pass a RequestParams.
		httpClient.request(buildUrl("common/getcheckins"), null, callback, null);
	}

	public DataLoader<String> getSelectedArticles(String token, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		// the token is optional here
		if (!TextUtils.isEmpty(token)) {
			params.put("_token", token);
		}
		params.put("lastid", String.valueOf(lastId));
		params.put("rn", "20");
		// Version is added after the paging fields; the order has no effect on the request, since
		// all fields go into the same params object.
		addVersion(params);
		return httpClient.request(
				buildUrl("home/selected"), params, callback, null);
	}

	/**
	 * Same fields and token handling as getSelectedArticles, differing only in the endpoint path.
	 */
	public DataLoader<String> getHomeArticles(String token, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		// the token is optional here
		if (!TextUtils.isEmpty(token)) {
			params.put("_token", token);
		}
		params.put("lastid", String.valueOf(lastId));
		params.put("rn", "20");
		addVersion(params);
		return httpClient.request(
				buildUrl("home/homev2"), params, callback, null);
	}

	public void editUser(String token, String name, int gender,
			String birthday, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("name", name);
		params.put("gender", String.valueOf(gender));
		params.put("birthday", birthday);
		httpClient.request(buildUrl("user/edit"), params, callback, null);
	}

	public void login(String tel, String pwd, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("tel", tel);
		params.put("password", pwd);
		httpClient.request(buildUrl("user/login"), params, callback, null);
	}

	/**
	 * The sex argument is sent under the field name gender, and nickname under name.
	 */
	public void register(String tel, String nickname, String pwd, int sex,
			String birthday, String teltoken, String avatar,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("tel", tel);
		params.put("name", nickname);
		params.put("password", pwd);
		params.put("gender", String.valueOf(sex));
		params.put("birthday", birthday);
		params.put("teltoken", teltoken);
		// The avatar file is attached only for a non-empty path; if the File cannot be opened, the
		// exception is printed and registration is still sent, just without the file field.
		if (!TextUtils.isEmpty(avatar)) {
			try {
				params.put("file", new File(avatar));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The value returned by AnalyticsConfig.b for the application context is sent as channel
		// only when it is non-empty; otherwise the field is left out.
		String channel = AnalyticsConfig.b(MainApp.getInstance()
				.getApplicationContext());
		if (!TextUtils.isEmpty(channel)) {
			params.put("channel", channel);
		}
		httpClient.request(buildUrl("user/registerv2"), params, callback, null);
	}

	/**
	 * The isself flag maps to user as 1 or 0, and isLike to like the same way; comment and
	 * userlike are always sent as 1.
	 */
	public DataLoader<String> getArticle(String token, int articleId,
			boolean isself, boolean isLike,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("article_id", String.valueOf(articleId));
		params.put("user", String.valueOf(isself ? 1 : 0));
		params.put("comment", String.valueOf(1));
		params.put("userlike", String.valueOf(1));
		params.put("like", String.valueOf(isLike ? 1 : 0));
		return httpClient.request(
				buildUrl("article/getv2"), params, callback, null);
	}

	public DataLoader<String> getArticleComments(int articleId, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("article_id", String.valueOf(articleId));
		params.put("lastid", String.valueOf(lastId));
		params.put("rn", "10");
		return httpClient.request(buildUrl("article/getcomment"), params, callback,
				null);
	}

	/**
	 * Synchronous: the server's reply is returned as the method result rather than through a
	 * callback. toUid is sent as reply_id and imgNum as type.
	 */
	public String createComment(int articleId, String content, String token,
			int toUid, int imgNum) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("content", content);
		params.put("article_id", String.valueOf(articleId));
		params.put("reply_id", String.valueOf(toUid));
		params.put("type", String.valueOf(imgNum));
		return (String) httpClient
				.requestSync(buildUrl("article/createcomment"), params);
	}

	/**
	 * Plain string concatenation with BASE_URL: with the default base, "tag/hot" becomes the base
	 * path followed directly by tag/hot; no slash is added or removed.
	 */
	private String buildUrl(String url) {
		return BASE_URL + url;
	}

	public void getUsers(String passids, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("passids", passids);
		httpClient.request(buildUrl("user/gets"), params, callback, null);
	}

	/**
	 * Any type other than 1 means removal: type 1 posts to createlike with type "1" and the
	 * version field, while 0 or any other value posts to deletelike with just the token and
	 * article id.
	 */
	public void setArticleLike(String token, int articleId, int type) {
		String url;
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("article_id", String.valueOf(articleId));
		if (type == 1) {
			params.put("type", String.valueOf(1));
			addVersion(params);
			url = buildUrl("article/createlike");
		} else {
			url = buildUrl("article/deletelike");
		}
		// Both the callback and the last argument are null, so nothing in this class sees the
		// server's answer; the result of the request is discarded.
		httpClient.request(url, params, null, null);
	}

	public void reservedAction(String token, int action,
			RequestCallback<String> callback) {

	}

	/**
	 * type is sent under the field name msgtype, together with the version field.
	 */
	public void getMyMessages(String token, int type, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("msgtype", String.valueOf(type));
		params.put("lastid", String.valueOf(lastId));
		addVersion(params);
		httpClient.request(buildUrl("user/mymsglist"), params, callback, null);
	}

	public void logout(String token, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		httpClient.request(buildUrl("user/logout"), params, callback, null);
	}

	public void checkRequest(int passId, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("user_request_id", String.valueOf(passId));
		httpClient
				.request(buildUrl("user/user_isRequest"), params, callback, null);
	}

	/**
	 * like is always sent as 0; the caller controls user, passid and lastid, and the version field
	 * is added last.
	 */
	public void getUserArticles(String token, int passid, int lastid,
			int user, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("passid", String.valueOf(passid));
		params.put("lastid", String.valueOf(lastid));
		params.put("user", String.valueOf(user));
		params.put("like", String.valueOf(0));
		params.put("_token", token);
		addVersion(params);
		httpClient
				.request(buildUrl("user/article"), params, callback, null);
	}

	/**
	 * Builds the same fields as getUserArticles but does not call addVersion, so this request
	 * carries no version field.
	 */
	public void getUserQuestions(String token, int passid, int lastid,
			int user, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("passid", String.valueOf(passid));
		params.put("lastid", String.valueOf(lastid));
		params.put("user", String.valueOf(user));
		params.put("like", String.valueOf(0));
		params.put("_token", token);
		httpClient.request(buildUrl("user/question"), params, callback, null);

	}

	public void bindDevice(String token, String cid,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("cid", cid);
		// type is fixed at "3" for device binding; selectChannel below uses its own fixed type of
		// 2 on a different endpoint.
		params.put("type", "3");
		httpClient.request(buildUrl("user/binddevice"), params, callback, null);
	}

	public void getFriendList(int passid, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("user_id", String.valueOf(passid));
		httpClient.request(buildUrl("user/friend_list"), params, callback, null);
	}

	/**
	 * The url is passed through unchanged, not run through buildUrl, so callers must supply a
	 * complete address; resume and target are forwarded as given.
	 */
	public DownloadHandle<File> downloadFile(String url, String target, boolean resume,
			DownloadCallback<File> callback) {
		return httpClient.download(url, target, resume, callback);
	}

	public void getUpdate(RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		// v carries the value from AppUtils.getVersionName, which is separate from the VERSION
		// constant that addVersion sends.
		params.put("v", AppUtils.getVersionName(MainApp.getInstance()));
		String channel = AnalyticsConfig.b(MainApp.getInstance()
				.getApplicationContext());
		if (!TextUtils.isEmpty(channel)) {
			params.put("channel", channel);
		}
		httpClient.request(buildUrl("common/getupdate"), params, callback, null);

	}

	public void getCity(String province_id, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("province_id", province_id);
		httpClient.request(buildUrl("user/getcity"), params, callback, null);
	}

	public void reportArticle(int article_id, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("article_id", String.valueOf(article_id));
		httpClient.request(buildUrl("article/report"), params, callback, null);
	}

	public void deleteArticle(String token, int article_id,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("article_id", String.valueOf(article_id));
		httpClient.request(buildUrl("article/delete"), params, callback, null);
	}

	public void getMessageInfo(String token, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		addVersion(params);
		httpClient.request(buildUrl("user/mymsginfo"), params, callback, null);
	}

	public void updateSettings(String token, int booleanPush,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("push", String.valueOf(booleanPush));
		httpClient.request(buildUrl("user/setting"), params, callback, null);
	}

	/**
	 * Returns the server reply as a String, or null when any listed file cannot be opened; in that
	 * case no request is sent. sendInfo and its photo list must be non-null, since
	 * getPhotoList().size() is called unconditionally.
	 */
	public String createArticle(SendInfo sendInfo, String token,
			List<String> filePathList) {
		RequestParams params = new RequestParams();
		params.put("_token", token);

		params.put("content", sendInfo.getContent());
		params.put("tag", sendInfo.getTopicName());
		params.put("type", "" + sendInfo.getSendType());
		params.put("is_anon", "" + sendInfo.getIsHide());
		params.put("city", sendInfo.getLocation());
		params.put("lng", "" + sendInfo.getLongitude());
		params.put("lat", "" + sendInfo.getLatitude());
		// filenum is taken from the photo list inside sendInfo, not from filePathList; with a null
		// filePathList it still reports that size while no file fields are attached.
		params.put("filenum", "" + sendInfo.getPhotoList().size());

		if (filePathList != null) {

			int total = filePathList.size();
			for (int i = 0; i < total; i++) {
				// Keys are numbered from one: the first path becomes file1 and the third becomes
				// file3.
				String filekey = "file" + (i + 1);
				try {
					params.put(filekey, new File(filePathList.get(i)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// Returning here abandons the whole post, so a single missing file stops the
					// request even if the others were attached.
					return null;
				}
			}

		}

		// The request is only made after every file is attached, so the server sees either all
		// files or no request at all.
		return (String) httpClient.requestSync(
				buildUrl("article/createv2"), params);

	}

	public void uploadAvatar(String token, String file,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);

		// If the file cannot be opened, the exception is printed and the upload request is still
		// sent, carrying only the token.
		try {
			params.put("file", new File(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		httpClient.request(buildUrl("user/avatar"), params, callback, null);

	}

	/**
	 * Same endpoint and field as getUsers, but the reply comes back as the return value instead of
	 * through a callback.
	 */
	public String getUsersSync(String ids) {
		RequestParams params = new RequestParams();
		params.put("passids", ids);
		return (String) httpClient.requestSync(buildUrl("user/gets"), params);
	}

	/**
	 * Unlike the other list calls with a fixed rn, the caller chooses the count, passed through
	 * unchanged.
	 */
	public void getLikes(int articleId, int lastId, int rn,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("article_id", String.valueOf(articleId));
		params.put("lastid", String.valueOf(lastId));
		params.put("rn", String.valueOf(rn));
		httpClient.request(buildUrl("article/getlike"), params, callback, null);
	}

	public void getBanner(String updateTime, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("updatetime", updateTime);
		params.put("isbig", String.valueOf(1));
		httpClient.request(buildUrl("common/banner"), params, callback, null);
	}

	/**
	 * No callback is given, so the request's result is not reported to the caller of this method.
	 */
	public void getBannerData(int bid) {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(bid));
		httpClient.request(buildUrl("common/bannerdata"), params, null, null);
	}

	public void sendFeedback(String mobile, String content,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("email", "");
		params.put("content", content);
		httpClient.request(buildUrl("common/feedback"), params, callback, null);
	}

	/**
	 * gender and type are sent as decimal strings; headUrl is passed as a plain field, not
	 * attached as a file.
	 */
	public void thirdPartyRegister(String openId, String name, int gender,
			String headUrl, int type, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("openid", openId);
		params.put("name", name);
		params.put("gender", String.valueOf(gender));
		params.put("headurl", headUrl);
		params.put("type", String.valueOf(type));
		httpClient.request(buildUrl("user/thirdpartyreg"), params, callback,
				null);
	}

	public void loginThirdParty(String openId, int type,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("openid", openId);
		params.put("type", String.valueOf(type));
		httpClient.request(buildUrl("user/loginv2"), params, callback, null);
	}

	public void resetPassword(String code, String tel, String password,
			String codeToken, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("tel", tel);
		params.put("code", code);
		params.put("password", password);
		params.put("codetoken", codeToken);
		httpClient.request(buildUrl("user/reset"), params, callback, null);
	}

	public void getShareUrl(int id, int action, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		params.put("action", String.valueOf(action));
		httpClient.request(buildUrl("common/getshareurl"), params, callback,
				null);

	}

	public void getSplash(String updateTime, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("updatetime", updateTime);
		httpClient.request(buildUrl("common/splash"), params, callback, null);
	}

	public void setLoveState(String token, int loveState,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("lovestate", String.valueOf(loveState));
		httpClient
				.request(buildUrl("user/setlovestate"), params, callback, null);
	}

	public void getEmotions(String updateTime, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("updatetime", updateTime);
		httpClient.request(buildUrl("question/emotion"), params, callback, null);
	}

	/**
	 * Mirrors createArticle: a missing file returns null before any request, and filenum again
	 * comes from sendInfo's photo list rather than from filePathList.
	 */
	public String createQuestion(SendInfo sendInfo, String token,
			int loveState, List<String> filePathList) {
		RequestParams params = new RequestParams();
		params.put("_token", token);

		params.put("content", sendInfo.getContent());
		params.put("title", sendInfo.getTitle());
		// loveState is taken from the argument, not from sendInfo, and is turned into text by
		// string concatenation.
		params.put("lovestate", loveState + "");
		params.put("is_anon", "" + sendInfo.getIsHide());
		params.put("location", sendInfo.getLocation());
		params.put("mood_id", String.valueOf(sendInfo.getEmotionId()));
		params.put("lng", "" + sendInfo.getLongitude());
		params.put("lat", "" + sendInfo.getLatitude());
		params.put("filenum", String.valueOf(sendInfo.getPhotoList().size()));

		if (filePathList != null) {
			int total = filePathList.size();
			for (int i = 0; i < total; i++) {
				// The same numbering as createArticle: index 0 is sent as file1, index 1 as file2,
				// and so on.
				String	filekey = "file" + (i + 1);
				try {
					params.put(filekey, new File(filePathList.get(i)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				}
			}
		}

		return (String) httpClient.requestSync(
				buildUrl("question/create"), params);
	}

	/**
	 * Always puts the token, even when it is empty, unlike the article feeds that skip an empty
	 * one.
	 */
	public DataLoader<String> getQuestions(String token, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("lastid", String.valueOf(lastId));
		params.put("rn", String.valueOf(20));
		return httpClient.request(
				buildUrl("home/question"), params, callback, null);
	}

	/**
	 * Paged by pn with rn fixed at 20, while getQuestions pages by lastid.
	 */
	public DataLoader<String> getSelectedQuestions(String token, int pn,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("pn", String.valueOf(pn));
		params.put("rn", String.valueOf(20));
		return httpClient.request(
				buildUrl("home/questionselected"), params, callback, null);
	}

	public DataLoader<String> getQuestion(String token, int questionId, int user,
			int answer, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("question_id", String.valueOf(questionId));
		params.put("user", String.valueOf(user));
		// mood is derived from user: user 1 gives "1", and any other value, such as 0 or 2, gives
		// "0".
		params.put("mood", String.valueOf(user == 1 ? 1 : 0));
		params.put("answer", String.valueOf(answer));
		return httpClient.request(
				buildUrl("question/get"), params, callback, null);
	}

	public DataLoader<String> getAnswers(String token, int questionId, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("question_id", String.valueOf(questionId));
		params.put("rn", String.valueOf(20));
		params.put("lastid", String.valueOf(lastId));
		return httpClient.request(
				buildUrl("question/getanswer"), params, callback, null);
	}

	/**
	 * The reply goes to a new LikeResultListener built with this service, so the caller of this
	 * method gets no callback of its own.
	 */
	public void likeQuestion(String token, int questionId, int type) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("question_id", String.valueOf(questionId));
		params.put("type", String.valueOf(type));
		httpClient.request(buildUrl("question/createlike"), params,
				new LikeResultListener(this), null);
	}

	/**
	 * Synchronous: the answer's reply is returned directly, so the caller receives it as a String
	 * rather than through a callback.
	 */
	public String createAnswer(String token, int questionId, String content) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("question_id", String.valueOf(questionId));
		params.put("content", content);
		return (String) httpClient.requestSync(
				buildUrl("question/createanswer"), params);
	}

	public void likeAnswer(String token, int answerId, int type, int questionId) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("question_id", String.valueOf(questionId));
		params.put("type", String.valueOf(type));
		params.put("answer_id", String.valueOf(answerId));
		// No callback is passed, so the result of liking an answer is not delivered anywhere by
		// this class; question_id is sent along with answer_id.
		httpClient.request(buildUrl("question/answerlike"), params, null, null);
	}

	public void deleteQuestion(String token, int questionId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("question_id", String.valueOf(questionId));
		httpClient.request(buildUrl("question/delete"), params, callback, null);
	}

	public void reportQuestion(int questionId, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("question_id", String.valueOf(questionId));
		httpClient.request(buildUrl("question/report"), params, callback, null);
	}

	/**
	 * replyId is sent as reply_id next to answer_id; the reply is returned synchronously.
	 */
	public String createAnswerComment(String token, int answerId,
			int replyId, String content) {
		RequestParams params = new RequestParams();
		params.put("answer_id", String.valueOf(answerId));
		params.put("content", content);
		params.put("_token", token);
		params.put("reply_id", String.valueOf(replyId));
		return (String) httpClient.requestSync(
				buildUrl("question/createanswercomment"), params);
	}

	/**
	 * rn is fixed at "20"; both the question and answer ids are sent, with lastid selecting where
	 * the list continues.
	 */
	public void getAnswerComments(int questionId, int answerId, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("question_id", String.valueOf(questionId));
		params.put("answer_id", String.valueOf(answerId));
		params.put("lastid", String.valueOf(lastId));
		params.put("rn", "20");
		httpClient.request(buildUrl("question/getanswercomment"), params,
				callback, null);
	}

	public void getPersonalCount(String token, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		httpClient.request(buildUrl("user/getpersonalcount"), params, callback,
				null);
	}

	public void getLikedQuestions(String token, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("lastid", String.valueOf(lastId));
		httpClient.request(buildUrl("user/likequestion"), params, callback,
				null);
	}

	public void getCards(String updateTime, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("updatetime", updateTime);
		httpClient.request(buildUrl("common/card"), params, callback, null);
	}

	/**
	 * cnum is sent under the field name bnum; like getBannerData, no callback is passed, so the
	 * result is not reported back.
	 */
	public void getCardData(int bid, int cnum) {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(bid));
		params.put("bnum", String.valueOf(cnum));
		httpClient.request(buildUrl("common/carddata"), params, null, null);
	}

	public void getLikedArticles(String token, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("lastid", String.valueOf(lastId));
		httpClient
				.request(buildUrl("user/likearticle"), params, callback, null);
	}

	public void getMedals(String updateTime, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("updatetime", updateTime);
		httpClient.request(buildUrl("user/getmedals"), params, callback, null);
	}

	public void getMoods(int gender, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("gender", String.valueOf(gender));
		httpClient.request(buildUrl("common/getmoods"), params, callback, null);
	}

	public void getMoodQuestions(int moodId, String token, int lastId,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("_token", token);
		params.put("mood_id", String.valueOf(moodId));
		params.put("lastid", String.valueOf(lastId));
		httpClient.request(buildUrl("question/mood"), params, callback, null);
	}

	/**
	 * type is fixed at 2; passId is sent as passid, with the channel code, imei and phone model
	 * passed through as given.
	 */
	public void selectChannel(String channelCode, String imei,
			String phoneModel, int passId, RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("type", String.valueOf(2));
		params.put("channel_code", channelCode);
		params.put("imei", imei);
		params.put("phone_model", phoneModel);
		params.put("passid", String.valueOf(passId));
		httpClient.request(buildUrl("common/channel"), params, callback, null);
	}
}
