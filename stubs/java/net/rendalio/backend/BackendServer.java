// A replacement of the app's HTTP backend for runs and tests: a small in-memory server on loopback
// (JDK com.sun.net.httpserver) that answers the app's calls under /service/ with
// {"flag","msg","data"} replies computed from what was posted, and serves uploaded files under /files/.
package net.rendalio.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Year;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public class BackendServer {

	static class User { int id, gender, love, by, bm, bd, cidBound; String tel, pwd, openid, name, avatar; }

	/** kind 1 = article, 2 = question. */
	static class Post { int id, kind, user, anon, mood, browse, reports; String content, title, tag, location, love; long ctime; List<String> imgs = new ArrayList<>(); boolean deleted; }

	/** kind 1 = article comment, 2 = answer, 3 = answer comment (answer = its answer); reply = the comment replied to. */
	static class Comment { int id, kind, post, answer, user, reply; String content; long ctime; Map<Integer, Integer> votes = new HashMap<>(); }

	static class Like { int id, user, post; long ctime; }

	/** type 1 = system, 2 = reply, 3 = like; action 1 article comment, 2 answer, 3 answer comment, 4 like. */
	static class Notice { int id, to, from, type, post, action, event; String content; long ctime; boolean read; }

	static class Fail extends RuntimeException {
		final int flag;
		Fail(int flag, String msg) { super(msg); this.flag = flag; }
	}

	private final HttpServer http;
	private final Path dir;
	private final JsonObject seed;
	private final String host;
	private final Gson gson = new Gson();
	private final Random rnd = new Random();
	private int nextId = 1, nextUser = 10001;
	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final Map<String, Integer> tokens = new HashMap<>();
	private final TreeMap<Integer, Post> posts = new TreeMap<>();
	private final TreeMap<Integer, Comment> comments = new TreeMap<>();
	private final List<Like> likes = new ArrayList<>();
	private final List<Notice> notices = new ArrayList<>();
	private final Map<String, String> smsCodes = new HashMap<>(), codeTokens = new HashMap<>(), telTokens = new HashMap<>();
	private final List<String> feedback = new ArrayList<>();
	private final Map<String, Integer> clicks = new HashMap<>();
	private int latestVersion;
	private String download;

	public BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		host = "http://127.0.0.1:" + getPort() + "/";
		dir = Files.createTempDirectory("backend-files");
		try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
			seed = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("@/", host), JsonObject.class);
		}
		JsonObject up = seed.getAsJsonObject("update");
		setUpdate(up.get("version").getAsInt(), up.get("download").getAsString());
		http.createContext("/", this::handle);
	}

	public void start() { http.start(); }

	public int getPort() { return http.getAddress().getPort(); }

	public String baseUrl() { return host + "service/"; }

	/** The last SMS code issued for tel (no SMS is sent), or null. */
	public synchronized String lastSmsCode(String tel) { return smsCodes.get(tel); }

	/** Sets what common/getupdate answers: the latest versionCode and its download URL. */
	public synchronized void setUpdate(int version, String url) { latestVersion = version; download = url; }

	/** The feedback received so far, each as "mobile: content". */
	public synchronized List<String> feedback() { return new ArrayList<>(feedback); }

	public static void main(String[] args) throws IOException {
		BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		s.start();
		System.out.println(s.baseUrl());
	}

	// ---- transport ----

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring(7));
			} else if (path.startsWith("/share/")) {
				String[] a = path.split("/");
				send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>" + shareText(a.length > 3 ? toInt(a[2]) : 0,
						a.length > 3 ? toInt(a[3]) : 0) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/service/")) {
				Map<String, String> p = params(ex);
				Object data;
				int flag = 0, code = 200;
				String msg = "";
				try {
					data = call(path.substring(9), p, users.get(tokens.get(p.getOrDefault("_token", ""))));
				} catch (Fail f) {
					data = m();
					flag = f.flag;
					msg = f.getMessage();
					code = f.flag == 404 ? 404 : 200;
				}
				send(ex, code, "application/json; charset=utf-8",
						gson.toJson(m("flag", flag, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		Path f = dir.resolve(name.replace("/", "_")).normalize();
		if (f.startsWith(dir) && Files.isRegularFile(f)) {
			String type = URLConnection.guessContentTypeFromName(name);
			send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
		} else if (name.startsWith("seed/") && name.endsWith(".png")) {
			// Pictures named by the seed data: a plain square coloured after the name.
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = img.getGraphics();
			g.setColor(new Color(name.hashCode() & 0xffffff));
			g.fillRect(0, 0, 96, 96);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			send(ex, 200, "image/png", out.toByteArray());
		} else {
			send(ex, 404, "text/plain", new byte[0]);
		}
	}

	/** Query string plus a url-encoded or multipart body; an uploaded file's value is its URL here. */
	private Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.startsWith("multipart/") && b.find()) {
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
				if (!n.find()) continue;
				Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
				byte[] v = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
				p.put(n.group(1), fn.find() ? save(v, fn.group(1)) : new String(v, StandardCharsets.UTF_8));
			}
		} else {
			form(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
		}
	}

	private String save(byte[] bytes, String filename) throws IOException {
		int dot = filename.lastIndexOf('.');
		String name = (nextId++) + (dot >= 0 ? filename.substring(dot).replaceAll("[^.\\w]", "") : ".jpg");
		Files.write(dir.resolve(name), bytes);
		return host + "files/" + name;
	}

	// ---- helpers ----

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static void need(boolean ok, String msg) { if (!ok) throw new Fail(1, msg); }

	static int toInt(String v) {
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static long now() { return System.currentTimeMillis() / 1000; }

	private String token() { return Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong()); }

	private JsonArray seedList(String key) { return seed.getAsJsonObject(key).getAsJsonArray("list"); }

	private String seedTime(String key) { return seed.getAsJsonObject(key).get("updatetime").getAsString(); }

	/** One page, newest first: the items below the cursor lastid (all when 0), and the new cursor (0 when empty). */
	private static <T> Map<String, Object> page(String key, String lastKey, Stream<T> items, ToIntFunction<T> id,
			Function<T, Object> show, int lastid, int rn) {
		List<T> got = items.filter(t -> lastid <= 0 || id.applyAsInt(t) < lastid).limit(rn).collect(Collectors.toList());
		return m(key, got.stream().map(show).collect(Collectors.toList()), lastKey, got.isEmpty() ? 0 : id.applyAsInt(got.get(got.size() - 1)));
	}

	private Stream<Post> livePosts(int kind) {
		return posts.descendingMap().values().stream().filter(p -> p.kind == kind && !p.deleted);
	}

	private Post post(int id, int kind) {
		Post p = posts.get(id);
		need(p != null && p.kind == kind && !p.deleted, "内容不存在或已被删除");
		return p;
	}

	private Stream<Comment> commentsOf(int kind, int post, int answer) {
		return comments.descendingMap().values().stream().filter(c -> c.kind == kind && c.post == post && (kind != 3 || c.answer == answer));
	}

	private Stream<Like> likesOf(Post p) {
		return likes.stream().filter(l -> l.post == p.id).sorted((a, b) -> b.id - a.id);
	}

	private boolean liked(Post p, User me) { return me != null && likes.stream().anyMatch(l -> l.post == p.id && l.user == me.id); }

	private void notice(int to, User from, int type, Post p, int action, int event, String content) {
		if (to == from.id) return;
		Notice n = new Notice();
		n.id = nextId++; n.to = to; n.from = from.id; n.type = type; n.post = p.id; n.action = action; n.event = event;
		n.content = content; n.ctime = now();
		notices.add(n);
	}

	// ---- views (keys = the app's bean fields) ----

	private Map<String, Object> user(User u, String token) {
		int posted = (int) posts.values().stream().filter(p -> p.user == u.id && !p.deleted).count(), medal = 0;
		for (JsonElement e : seedList("medals"))
			if (e.getAsJsonObject().get("posts").getAsInt() <= posted) medal = e.getAsJsonObject().get("id").getAsInt();
		Map<String, Object> m = m("passid", u.id, "name", u.name, "avatar", u.avatar, "gender", u.gender,
				"age", u.by > 0 ? Year.now().getValue() - u.by : 0, "medal", medal, "lovestate", u.love,
				"birthday_y", u.by, "birthday_m", u.bm, "birthday_d", u.bd);
		if (token != null) {
			m.put("token", token);
			m.put("cid_bound", u.cidBound);
		}
		return m;
	}

	private Map<String, Object> user(int id) { return user(users.get(id), null); }

	private String anonHead(Post p) {
		return p.anon == 1 ? seed.getAsJsonObject("anon_heads").get(users.get(p.user).gender == 1 ? "1" : "2").getAsString() : "";
	}

	private Map<String, Object> stat(Post p) {
		return m("like_num", likesOf(p).count(), "reply_num", commentsOf(p.kind, p.id, 0).count(), "browse_num", p.browse);
	}

	private JsonElement emotion(int id) {
		for (JsonElement e : seedList("emotions")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e;
		return seedList("emotions").get(0);
	}

	private Map<String, Object> article(Post p, User me) {
		return m("id", p.id, "user", user(p.user), "stat", stat(p), "is_anon", p.anon, "anon_head", anonHead(p), "passid", p.user,
				"ctime", p.ctime, "location", p.location, "tag", p.tag, "content", p.content, "imgnum", p.imgs.size(),
				"preview_150", p.imgs, "previews", p.imgs, "images", p.imgs, "islike", liked(p, me) ? 1 : 0);
	}

	private Map<String, Object> question(Post p, User me) {
		Map<String, Object> m = article(p, me);
		m.putAll(m("title", p.title, "lovestate", p.love, "moodinfo", emotion(p.mood)));
		return m;
	}

	private Map<String, Object> order(Post p, User me) {
		return m("id", p.id, "content", p.content, "create_time", p.ctime, "title", p.title, "tag", p.tag,
				"preview_150", p.imgs, "stat", stat(p), "islike", liked(p, me) ? 1 : 0);
	}

	private Map<String, Object> comment(Comment c, User me) {
		Post p = posts.get(c.post);
		Comment r = comments.get(c.reply);
		return m("id", c.id, "type", 0, "user", user(c.user), "content", c.content, "ctime", c.ctime,
				"is_anon", p.anon == 1 && p.user == c.user ? 1 : 0, "reply_passid", r == null ? 0 : r.user,
				"reply_name", r == null ? null : users.get(r.user).name, "comment_num", commentsOf(3, c.post, c.id).count(),
				"agree_num", c.votes.values().stream().filter(v -> v == 1).count(),
				"disagree_num", c.votes.values().stream().filter(v -> v == 2).count(),
				"answerlike", me == null ? 0 : c.votes.getOrDefault(me.id, 0), "question_id", c.kind == 1 ? 0 : c.post);
	}

	private Map<String, Object> likeRow(Like l) { return m("id", l.id, "type", 0, "user", user(l.user), "ctime", l.ctime); }

	private Map<String, Object> noticeRow(Notice n) {
		Post p = posts.get(n.post);
		return m("info", m("id", p.deleted ? 0 : p.id, "info_type", p.kind, "action_type", n.action, "is_anon", p.anon,
						"passid", p.user, "anon_head", anonHead(p), "title", p.title, "content", p.content,
						"preview_150", p.imgs.isEmpty() ? "" : p.imgs.get(0), "userhead", users.get(p.user).avatar),
				"content", n.content, "initiator", user(n.from), "ctime", n.ctime, "eventid", n.event);
	}

	private List<Map<String, Object>> topics(Predicate<String> which) {
		Map<String, Integer> count = new TreeMap<>();
		Map<String, String> icon = new HashMap<>();
		livePosts(1).filter(p -> p.tag != null && !p.tag.isEmpty() && which.test(p.tag)).forEach(p -> {
			count.merge(p.tag, 1, Integer::sum);
			if (!p.imgs.isEmpty()) icon.putIfAbsent(p.tag, p.imgs.get(0));
		});
		return count.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
				.map(e -> m("name", e.getKey(), "icon", icon.getOrDefault(e.getKey(), host + "files/seed/topic.png"), "count", e.getValue()))
				.collect(Collectors.toList());
	}

	private String shareText(int action, int id) {
		if (action == 1 || action == 4) {
			Post p = posts.get(id);
			return p == null || p.deleted ? "" : (p.title == null ? "" : p.title + "<br>") + p.content;
		}
		for (JsonElement e : seedList(action == 2 ? "cards" : "banners"))
			if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("title").getAsString();
		return "";
	}

	// ---- endpoints ----

	private User userByTel(String tel) {
		return users.values().stream().filter(u -> tel.equals(u.tel)).findFirst().orElse(null);
	}

	private Map<String, Object> loggedIn(User u) {
		String t = token();
		tokens.put(t, u.id);
		return user(u, t);
	}

	private void birthday(User u, String b) {
		String[] d = b.split("-");
		if (d.length == 3) { u.by = toInt(d[0]); u.bm = toInt(d[1]); u.bd = toInt(d[2]); }
	}

	private User newUser(Map<String, String> p, String avatar) {
		User u = new User();
		u.id = nextUser++;
		u.name = p.getOrDefault("name", "");
		u.gender = toInt(p.getOrDefault("gender", "2"));
		u.avatar = avatar;
		need(!u.name.trim().isEmpty(), "昵称不能为空");
		users.put(u.id, u);
		return u;
	}

	private Post newPost(Map<String, String> p, User me, int kind) {
		need(me != null, "请先登录");
		Post post = new Post();
		post.kind = kind; post.user = me.id; post.ctime = now();
		post.content = p.getOrDefault("content", "");
		post.anon = toInt(p.getOrDefault("is_anon", "0"));
		for (int i = 1; p.containsKey("file" + i); i++) post.imgs.add(p.get("file" + i));
		need(!post.content.trim().isEmpty() || !post.imgs.isEmpty(), "内容不能为空");
		post.id = nextId++;
		posts.put(post.id, post);
		return post;
	}

	/** Stores a comment and tells the owner of what it answers (and the author of the comment it replies to). */
	private Comment newComment(Map<String, String> p, User me, int kind, Post post, int answer, int owner) {
		need(me != null, "请先登录");
		Comment c = new Comment();
		c.kind = kind; c.post = post.id; c.answer = answer; c.user = me.id; c.ctime = now();
		c.content = p.getOrDefault("content", "");
		c.reply = toInt(p.getOrDefault("reply_id", "0"));
		need(!c.content.trim().isEmpty(), "内容不能为空");
		c.id = nextId++;
		comments.put(c.id, c);
		notice(owner, me, 2, post, kind, c.id, c.content);
		Comment r = comments.get(c.reply);
		if (r != null && r.user != owner) notice(r.user, me, 2, post, kind, c.id, c.content);
		return c;
	}

	private Object like(User me, Post p, boolean on) {
		need(me != null, "请先登录");
		if (on && !liked(p, me)) {
			Like l = new Like();
			l.id = nextId++; l.user = me.id; l.post = p.id; l.ctime = now();
			likes.add(l);
			notice(p.user, me, 3, p, 4, l.id, p.kind == 1 ? "赞了你" : "同感了你");
		} else if (!on) {
			likes.removeIf(l -> l.post == p.id && l.user == me.id);
		}
		return m();
	}

	private Object delete(User me, Post p) {
		need(me != null && me.id == p.user, "只能删除自己发的内容");
		p.deleted = true;
		return m();
	}

	private Object userPosts(Map<String, String> p, User me, int kind) {
		int passid = toInt(p.getOrDefault("passid", "0"));
		Map<String, Object> r = page(kind == 1 ? "aiticles" : "questions", "lastid",
				livePosts(kind).filter(x -> x.user == passid && (x.anon == 0 || me != null && me.id == passid)),
				x -> x.id, x -> order(x, me), toInt(p.getOrDefault("lastid", "0")), 10);
		if ("1".equals(p.get("user")) && users.containsKey(passid)) r.put("user", user(passid));
		return r;
	}

	private Object likedPosts(Map<String, String> p, User me, int kind) {
		need(me != null, "请先登录");
		List<Like> mine = likes.stream().filter(l -> l.user == me.id && posts.get(l.post).kind == kind && !posts.get(l.post).deleted)
				.sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
		return page(kind == 1 ? "aiticles" : "questions", "lastid", mine.stream(), l -> l.id, l -> order(posts.get(l.post), me),
				toInt(p.getOrDefault("lastid", "0")), 10);
	}

	private long unread(User me, int type) {
		return notices.stream().filter(n -> n.to == me.id && n.type == type && !n.read).count();
	}

	private Object call(String ep, Map<String, String> p, User me) {
		String tel = p.getOrDefault("tel", "");
		int lastid = toInt(p.getOrDefault("lastid", "0")), rn = p.containsKey("rn") ? toInt(p.get("rn")) : 10;
		switch (ep) {
			// -- account --
			case "user/sendsmscode": {
				boolean reg = "1".equals(p.get("repeat"));
				need(!tel.isEmpty(), "请输入手机号");
				need(reg == (userByTel(tel) == null), reg ? "该手机号已注册" : "该手机号未注册");
				String code = String.format("%06d", rnd.nextInt(1000000)), ct = token();
				smsCodes.put(tel, code);
				codeTokens.put(ct, tel);
				return m("codetoken", ct);
			}
			case "user/checksmscode": {
				need(tel.equals(codeTokens.get(p.get("codetoken"))) && p.getOrDefault("code", "").equals(smsCodes.get(tel)), "验证码错误");
				String t = token();
				telTokens.put(t, tel);
				return m("teltoken", t);
			}
			case "user/reset": {
				need(tel.equals(codeTokens.get(p.get("codetoken"))) && p.getOrDefault("code", "").equals(smsCodes.get(tel)), "验证码错误");
				User u = userByTel(tel);
				need(u != null, "该手机号未注册");
				need(!p.getOrDefault("password", "").isEmpty(), "请输入密码");
				u.pwd = p.get("password");
				smsCodes.remove(tel);
				return m();
			}
			case "user/registerv2": {
				need(tel.equals(telTokens.get(p.get("teltoken"))), "验证已过期，请重新获取验证码");
				need(userByTel(tel) == null, "该手机号已注册");
				need(!p.getOrDefault("password", "").isEmpty(), "请输入密码");
				User u = newUser(p, p.get("file"));
				u.tel = tel;
				u.pwd = p.get("password");
				birthday(u, p.getOrDefault("birthday", ""));
				telTokens.remove(p.get("teltoken"));
				return loggedIn(u);
			}
			case "user/login": {
				User u = userByTel(tel);
				need(u != null && u.pwd.equals(p.get("password")), "手机号或密码错误");
				return loggedIn(u);
			}
			case "user/thirdpartyreg": {
				String openid = p.get("type") + ":" + p.getOrDefault("openid", "");
				if (users.values().stream().anyMatch(u -> openid.equals(u.openid))) throw new Fail(2, "该账号已注册");
				User u = newUser(p, p.get("headurl"));
				u.openid = openid;
				return loggedIn(u);
			}
			case "user/loginv2": {
				String openid = p.get("type") + ":" + p.getOrDefault("openid", "");
				User u = users.values().stream().filter(x -> openid.equals(x.openid)).findFirst().orElse(null);
				need(u != null, "用户不存在");
				return loggedIn(u);
			}
			case "user/logout":
				tokens.remove(p.getOrDefault("_token", ""));
				return m();
		}
		need(me != null || !List.of("user/edit", "user/avatar", "user/setlovestate", "user/binddevice",
				"user/getpersonalcount", "user/mymsginfo", "user/mymsglist").contains(ep), "请先登录");
		switch (ep) {
			case "user/edit":
				need(!p.getOrDefault("name", "").trim().isEmpty(), "昵称不能为空");
				me.name = p.get("name");
				me.gender = toInt(p.getOrDefault("gender", String.valueOf(me.gender)));
				birthday(me, p.getOrDefault("birthday", ""));
				return m();
			case "user/avatar":
				need(p.containsKey("file"), "请选择头像");
				me.avatar = p.get("file");
				return m("user", m("avatar", me.avatar));
			case "user/setlovestate":
				me.love = toInt(p.getOrDefault("lovestate", "0"));
				return m();
			case "user/binddevice":
				me.cidBound = p.getOrDefault("cid", "").isEmpty() ? 0 : 1;
				return m();
			case "user/getpersonalcount": {
				Map<String, Object> u = user(me, null);
				return m("age", u.get("age"), "article_num", livePosts(1).filter(x -> x.user == me.id).count(),
						"question_num", livePosts(2).filter(x -> x.user == me.id).count(),
						"liked_num", likes.stream().filter(l -> l.user == me.id && posts.get(l.post).kind == 1 && !posts.get(l.post).deleted).count(),
						"question_liked_num", likes.stream().filter(l -> l.user == me.id && posts.get(l.post).kind == 2 && !posts.get(l.post).deleted).count(),
						"medals", u.get("medal"));
			}
			case "user/mymsginfo":
				return m("like_num", unread(me, 3), "comment_num", unread(me, 2), "follow_num", unread(me, 1));
			case "user/mymsglist": {
				int type = toInt(p.getOrDefault("msgtype", "2"));
				List<Notice> mine = notices.stream().filter(n -> n.to == me.id && n.type == type).sorted((a, b) -> b.id - a.id)
						.collect(Collectors.toList());
				Map<String, Object> r = page("msglist", "lastid", mine.stream(), n -> n.id, this::noticeRow, lastid, 10);
				mine.forEach(n -> n.read = true);
				return r;
			}
			case "user/gets":
				return m("users", Arrays.stream(p.getOrDefault("passids", "").split(",")).map(BackendServer::toInt)
						.filter(users::containsKey).map(this::user).collect(Collectors.toList()));
			case "user/friend_list": {
				int id = toInt(p.getOrDefault("user_id", "0"));
				Set<Integer> friends = new LinkedHashSet<>();
				for (int i = notices.size() - 1; i >= 0; i--) {
					Notice n = notices.get(i);
					if (n.to == id || n.from == id) friends.add(n.to == id ? n.from : n.to);
				}
				return m("list", friends.stream().map(f -> m("ufriend_id", f, "userinfo", user(f))).collect(Collectors.toList()));
			}
			case "user/getcity": {
				JsonElement c = seed.getAsJsonObject("cities").get(p.getOrDefault("province_id", ""));
				return m("city", c == null ? new JsonArray() : c);
			}
			case "user/getmedals":
				return m("updatetime", seedTime("medals"), "Medals", seedList("medals"));
			case "user/article":
				return userPosts(p, me, 1);
			case "user/question":
				return userPosts(p, me, 2);
			case "user/likearticle":
				return likedPosts(p, me, 1);
			case "user/likequestion":
				return likedPosts(p, me, 2);

			// -- common --
			case "common/getmoods":
				return m("moods", seed.getAsJsonObject("moods").get("1".equals(p.get("gender")) ? "1" : "2"));
			case "common/banner":
				return m("banner", seedList("banners"), "updatetime", seedTime("banners"));
			case "common/card":
				return m("updatetime", seedTime("cards"), "cardsize", seed.getAsJsonObject("cards").get("cardsize").getAsInt(), "cards", seedList("cards"));
			case "common/bannerdata":
			case "common/carddata":
				clicks.merge(ep + ":" + p.get("id") + ":" + p.getOrDefault("bnum", ""), 1, Integer::sum);
				return m();
			case "common/getcheckins":
				return m("checkins", seed.get("checkins"));
			case "common/getshareurl":
				return m("url", host + "share/" + toInt(p.getOrDefault("action", "0")) + "/" + toInt(p.getOrDefault("id", "0")));
			case "common/splash": {
				JsonObject s = seed.getAsJsonObject("splash");
				return s.get("updatetime").getAsString().equals(p.get("updatetime")) ? m() : s;
			}
			case "common/getupdate":
				return m("version", latestVersion, "download", download);
			case "common/feedback":
				need(!p.getOrDefault("content", "").trim().isEmpty(), "请填写反馈内容");
				feedback.add(p.getOrDefault("mobile", "") + ": " + p.get("content"));
				return m();
			case "common/channel":
				return m();

			// -- articles and topics --
			case "home/selected":
			case "home/homev2":
			case "tag/getArticle": {
				String tag = p.get("tag");
				boolean sel = ep.equals("home/selected");
				return page("articles", "lastid", livePosts(1).filter(x -> (tag == null || tag.equals(x.tag))
								&& (!sel || likesOf(x).count() + commentsOf(1, x.id, 0).count() > 0)),
						x -> x.id, x -> article(x, me), lastid, rn);
			}
			case "tag/hot": {
				int pn = Math.max(1, toInt(p.getOrDefault("pn", "1")));
				return m("tags", topics(t -> true).stream().skip((pn - 1) * 20L).limit(20).collect(Collectors.toList()));
			}
			case "tag/search":
				return m("tags", topics(t -> t.contains(p.getOrDefault("q", ""))));
			case "article/createv2": {
				Post a = newPost(p, me, 1);
				a.tag = p.getOrDefault("tag", "");
				a.location = p.getOrDefault("city", "");
				return m("article", m("id", a.id));
			}
			case "article/getv2":
			case "article/getcomment": {
				Post a = post(toInt(p.getOrDefault("article_id", "0")), 1);
				if ("1".equals(p.get("user"))) a.browse++;
				Map<String, Object> r = page("comment", "comment_lastid", commentsOf(1, a.id, 0), c -> c.id, c -> comment(c, me), lastid, rn);
				if (ep.equals("article/getv2")) r.putAll(m("article", article(a, me), "user", user(a.user), "stat", stat(a),
						"like", liked(a, me) ? 1 : 0, "userlike", likesOf(a).limit(10).map(this::likeRow).collect(Collectors.toList())));
				return r;
			}
			case "article/createcomment": {
				Post a = post(toInt(p.getOrDefault("article_id", "0")), 1);
				Comment c = newComment(p, me, 1, a, 0, a.user);
				return m("comment", m("id", c.id));
			}
			case "article/createlike":
			case "article/deletelike":
				return like(me, post(toInt(p.getOrDefault("article_id", "0")), 1), ep.endsWith("createlike"));
			case "article/getlike":
				return page("like", "like_lastid", likesOf(post(toInt(p.getOrDefault("article_id", "0")), 1)), l -> l.id, this::likeRow, lastid, rn);
			case "article/report":
				post(toInt(p.getOrDefault("article_id", "0")), 1).reports++;
				return m();
			case "article/delete":
				return delete(me, post(toInt(p.getOrDefault("article_id", "0")), 1));

			// -- questions --
			case "question/emotion":
				return m("updatetime", seedTime("emotions"), "emotions", seedList("emotions"));
			case "question/create": {
				Post q = newPost(p, me, 2);
				q.title = p.getOrDefault("title", "");
				q.love = p.getOrDefault("lovestate", String.valueOf(me.love));
				q.location = p.getOrDefault("location", "");
				q.mood = emotion(toInt(p.getOrDefault("mood_id", "0"))).getAsJsonObject().get("id").getAsInt();
				return m("question", m("id", q.id));
			}
			case "home/question":
				return page("questions", "lastid", livePosts(2), x -> x.id, x -> question(x, me), lastid, rn);
			case "question/mood": {
				int mood = toInt(p.getOrDefault("mood_id", "0"));
				return page("questions", "lastid", livePosts(2).filter(x -> x.mood == mood), x -> x.id, x -> question(x, me), lastid, rn);
			}
			case "home/questionselected": {
				int pn = Math.max(1, toInt(p.getOrDefault("pn", "1")));
				return m("questions", livePosts(2).filter(x -> likesOf(x).count() + commentsOf(2, x.id, 0).count() > 0)
						.skip((long) (pn - 1) * rn).limit(rn).map(x -> question(x, me)).collect(Collectors.toList()));
			}
			case "question/get":
			case "question/getanswer": {
				Post q = post(toInt(p.getOrDefault("question_id", "0")), 2);
				if ("1".equals(p.get("user"))) q.browse++;
				Map<String, Object> r = page("answer", "answer_lastid", commentsOf(2, q.id, 0), c -> c.id, c -> comment(c, me), lastid, rn);
				if (ep.equals("question/get")) r.putAll(m("question", question(q, me), "user", user(q.user), "emotion", emotion(q.mood),
						"islike", liked(q, me) ? 1 : 0, "stat", stat(q)));
				return r;
			}
			case "question/createlike":
				return like(me, post(toInt(p.getOrDefault("question_id", "0")), 2), "1".equals(p.get("type")));
			case "question/createanswer": {
				Post q = post(toInt(p.getOrDefault("question_id", "0")), 2);
				Comment c = newComment(p, me, 2, q, 0, q.user);
				return m("answer", m("id", c.id));
			}
			case "question/answerlike": {
				Comment a = comments.get(toInt(p.getOrDefault("answer_id", "0")));
				need(me != null, "请先登录");
				need(a != null && a.kind == 2, "回答不存在");
				a.votes.put(me.id, toInt(p.getOrDefault("type", "0")));
				return m();
			}
			case "question/createanswercomment": {
				Comment a = comments.get(toInt(p.getOrDefault("answer_id", "0"))), r = comments.get(toInt(p.getOrDefault("reply_id", "0")));
				if ((a == null || a.kind != 2) && r != null) a = comments.get(r.kind == 3 ? r.answer : r.id);
				need(a != null && a.kind == 2, "回答不存在");
				Comment c = newComment(p, me, 3, post(a.post, 2), a.id, a.user);
				return m("answercomment", m("id", c.id));
			}
			case "question/getanswercomment":
				return page("answercomment", "answercomment_lastid",
						commentsOf(3, toInt(p.getOrDefault("question_id", "0")), toInt(p.getOrDefault("answer_id", "0"))),
						c -> c.id, c -> comment(c, me), lastid, rn);
			case "question/report":
				post(toInt(p.getOrDefault("question_id", "0")), 2).reports++;
				return m();
			case "question/delete":
				return delete(me, post(toInt(p.getOrDefault("question_id", "0")), 2));
		}
		throw new Fail(404, "接口不存在: " + ep);
	}
}
