// Stand-in for the app's server: its in-memory state and the rules behind each /xr/ endpoint.
package backend;

import static backend.Json.obj;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Store {

	static final String[] COLORS = {"3f7af1", "5a5aa2", "1ca442", "f55f5f", "0db6f5", "f0a728", "cb620d",
			"542437", "556270", "0b486b", "3b8686", "4ecdc4", "e08e79", "5586ba"};
	static final String[] PRE_TAGS = {"Kind", "Funny", "Honest", "Smart", "Shy", "Sporty", "Foodie", "Traveler",
			"Bookworm", "Night owl", "Early bird", "Generous", "Patient", "Creative", "Calm", "Outgoing",
			"Reliable", "Music lover", "Gamer", "Optimist"};
	static final Pattern PHONE = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	static final long HOUR = 3600_000L;

	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	static class Rec {
		long id, t;
	}

	static final class User extends Rec {
		String phone, phoneHash, pwHash, nick = "", gender = "", birthday = "", marriage = "n", state = "1",
				agreeShared = "y", phonesHash = "";
		int height;
		long header;
		Set<String> contacts = new HashSet<>();
	}

	static final class Img extends Rec {
		long owner;
		boolean photo;
		byte[] bytes;
	}

	static final class Tag extends Rec {
		long owner;
		String title;
		Map<Long, Integer> votes = new HashMap<>();
	}

	static final class Question extends Rec {
		long owner, asker;
		String title;
		List<Answer> answers = new ArrayList<>();

		Rec last() {
			return answers.isEmpty() ? this : answers.get(answers.size() - 1);
		}
	}

	static final class Answer extends Rec {
		long author;
		int floor;
		String content;
		Map<Long, Integer> votes = new HashMap<>();
	}

	static final class Msg extends Rec {
		long to, s, m, a;
		int type, middleState;
		String sendMessage = "", middleMessage = "", middleDisplay = "", pending;
	}

	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<Long, Img> imgs = new LinkedHashMap<>();
	final Map<Long, Tag> tags = new LinkedHashMap<>();
	final Map<Long, Question> questions = new LinkedHashMap<>();
	final Map<Long, Answer> answers = new HashMap<>();
	final Map<Long, Msg> msgs = new LinkedHashMap<>();
	final Map<String, Integer> likes = new LinkedHashMap<>();
	final Set<String> firstLikeSeen = new HashSet<>();
	final Map<String, Long> sessions = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, Long> smsExpiry = new HashMap<>();
	final List<String[]> complaints = new ArrayList<>();
	final Random random = new Random();
	int latestVersion = 1;
	String apk;
	private long seq;
	private String base;
	private Map<String, String> in;

	synchronized Map<String, Object> api(String path, String token, Map<String, String> params, String base) {
		this.base = base;
		in = params;
		try {
			Object data = call(path, token);
			Map<String, Object> env = obj("code", 0, "message", "success", "desc", "success");
			if (data != null)
				env.put("data", data);
			return env;
		} catch (Fail f) {
			return obj("code", f.code, "message", f.getMessage(), "desc", f.getMessage());
		}
	}

	synchronized String newSession(String userId) {
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(token, Long.valueOf(userId));
		return token;
	}

	synchronized Map<String, Object> upload(String token, boolean photo, byte[] bytes, String base) {
		this.base = base;
		User me = me(token);
		if (bytes == null || bytes.length == 0)
			throw new Fail(1001, "no image");
		if (photo && of(imgs.values(), i -> i.owner == me.id && i.photo).size() >= 6)
			throw new Fail(1007, "at most 6 photos");
		Img i = add(imgs, new Img());
		i.owner = me.id;
		i.photo = photo;
		i.bytes = bytes;
		if (!photo)
			me.header = i.id;
		return obj("code", 0, "message", "success", "desc", "success", "data", image(i));
	}

	synchronized byte[] image(String id) {
		Img i = imgs.get(num(id, -1));
		return i == null ? null : i.bytes;
	}

	private Object call(String path, String token) {
		switch (path) {
		case "sms/sendSms.do": {
			String phone = phone(q("phone"));
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(phone, code);
			smsExpiry.put(phone, now() + HOUR / 6);
			System.out.println("SMS code for " + phone + ": " + code);
			return null;
		}
		case "register.do": {
			String phone = phone(q("username"));
			password(q("password"));
			if (byPhone(phone) != null)
				throw new Fail(1003, "phone already registered");
			useCode(phone);
			User u = add(users, new User());
			u.phone = phone;
			u.phoneHash = sha(phone);
			u.pwHash = sha(q("password"));
			for (Msg m : msgs.values())
				if (u.phoneHash.equals(m.pending)) {
					m.to = m.a = u.id;
					m.pending = null;
				}
			return login(u);
		}
		case "login.do": {
			String name = q("username");
			User u = users.values().stream().filter(x -> x.phoneHash.equals(name) || x.phone.equals(name))
					.findFirst().orElse(null);
			if (u == null || !u.pwHash.equals(q("password")))
				throw new Fail(1002, "wrong phone or password");
			return login(u);
		}
		case "loginout.do":
			sessions.remove(token);
			return null;
		case "user/retrievePassword.do": {
			User u = byPhone(q("phone"));
			if (u == null)
				throw new Fail(1005, "phone not registered");
			password(q("password"));
			useCode(u.phone);
			u.pwHash = sha(q("password"));
			return null;
		}
		case "version/queryVersion.do": {
			boolean newer = apk != null && latestVersion > num(q("phoneVersion"), 0);
			return obj("downloadUrl", newer ? base + "download/" + apk : "", "needUpdate", newer ? "y" : "n");
		}
		}
		User me = me(token);
		switch (path) {
		case "checkSession.do": {
			Map<String, Object> m = login(me);
			m.put("status", me.state);
			return m;
		}
		case "user/modifyPassword.do":
			if (!me.pwHash.equals(q("currentPassword")))
				throw new Fail(1002, "wrong password");
			if (!q("newPassword").equals(q("confirmPassword")))
				throw new Fail(1001, "passwords differ");
			password(q("newPassword"));
			me.pwHash = sha(q("newPassword"));
			return null;
		case "user/completeRegisterInfo.do":
			me.nick = need("nick");
			me.height = (int) num(need("height"), 0);
			me.birthday = need("birthday");
			me.gender = need("gender");
			me.marriage = q("marriage").isEmpty() ? "n" : q("marriage");
			me.state = "2";
			return null;
		case "user/updateUserInfo.do":
			if (!q("nick").trim().isEmpty())
				me.nick = q("nick").trim();
			if (!q("height").isEmpty())
				me.height = (int) num(q("height"), me.height);
			if (!q("marriage").isEmpty())
				me.marriage = q("marriage");
			return null;
		case "user/querySelfProfile.do":
			return user(me, me);
		case "user/queryHailFellow.do": {
			User o = userOrMe(me);
			String rel = o == me || friends(me, o) ? "f" : mutual(me, o).isEmpty() ? "st" : "ff";
			int ls = o == me ? 0 : likeState(me, o);
			boolean first = ls == 2 && firstLikeSeen.add(me.id + ":" + o.id);
			return obj("userInfo", user(o, me), "friendsCircle", friends(friendsOf(o), me),
					"mutualFriends", friends(mutual(me, o), me), "tags", tags(o), "questions", questions(o),
					"images", images(o), "relationship", rel, "likeState", "" + ls, "firstLike", first ? "1" : "0");
		}
		case "question/addQuestion.do": {
			User o = find(users, q("questionUserId"));
			Question qu = add(questions, new Question());
			qu.owner = o.id;
			qu.asker = me.id;
			qu.title = need("questionTitle");
			return question(qu);
		}
		case "question/queryQuestionsByUserId.do":
			return questions(userOrMe(me));
		case "questionAnswer/queryAnswerByQuestionId.do": {
			Question qu = find(questions, q("questionId"));
			return obj("questionId", "" + qu.id, "answers", qu.answers.stream().map(a -> answer(a, me))
					.collect(Collectors.toList()));
		}
		case "questionAnswer/addQuestionAnswer.do": {
			Question qu = find(questions, q("questionId"));
			Answer a = add(answers, new Answer());
			a.author = me.id;
			a.content = need("answerContent");
			a.floor = qu.answers.size() + 1;
			qu.answers.add(a);
			return answer(a, me);
		}
		case "questionAnswer/answerAgreeAndDisagree.do": {
			Answer a = find(answers, q("questionAnswerId"));
			a.votes.put(me.id, vote("1", "2"));
			return answer(a, me);
		}
		case "tag/queryTagsByUserId.do":
			return tags(userOrMe(me));
		case "tag/addTag.do": {
			User o = find(users, q("userId"));
			String title = need("tagTitle");
			for (Tag t : tags.values())
				if (t.owner == o.id && t.title.equals(title)) {
					t.votes.put(me.id, 1);
					return tag(t, "y");
				}
			Tag t = add(tags, new Tag());
			t.owner = o.id;
			t.title = title;
			t.votes.put(me.id, 1);
			return tag(t, "n");
		}
		case "tag/tagAgreeAndDisagree.do": {
			Tag t = find(tags, q("tagId"));
			t.votes.put(me.id, vote("11", "12"));
			return tag(t, "y");
		}
		case "tag/queryPreTag.do": {
			List<String> all = new ArrayList<>(Arrays.asList(PRE_TAGS));
			Collections.shuffle(all, random);
			List<Object> out = new ArrayList<>();
			for (int i = 0; i < 12; i++)
				out.add(obj("tagId", "", "tagTitle", all.get(i), "color", COLORS[i], "isExists", "n",
						"agreeCount", 0, "disagreeCount", 0));
			return out;
		}
		case "message/queryMatchMiddle.do":
			return friends(mutual(me, find(users, q("aimUserId"))), me);
		case "message/inviteFriend.do": {
			User mid = find(users, q("middleUserId")), aim = find(users, q("aimUserId"));
			if (!friends(mid, me) || !friends(mid, aim))
				throw new Fail(1006, "not a mutual friend");
			setLike(me, aim, 1);
			Msg m = msg(1, mid.id, me.id, mid.id, aim.id);
			m.sendMessage = need("sendMessage");
			return null;
		}
		case "message/helpFriendTalk.do": {
			Msg m = find(msgs, q("messageId"));
			if (m.type != 1 || m.to != me.id)
				throw new Fail(1006, "not your message");
			if (m.middleState != 0 || now() - m.t > 8 * HOUR)
				throw new Fail(1008, "message expired");
			m.middleState = 1;
			m.middleMessage = need("middleMessage");
			for (long to : new long[] {m.a, m.s}) {
				Msg n = msg(2, to, m.s, m.m, m.a);
				n.sendMessage = m.sendMessage;
				n.middleMessage = m.middleMessage;
				n.middleState = 1;
				n.middleDisplay = to == m.a ? "s" : "a";
			}
			return null;
		}
		case "message/matchFriend.do": {
			User r = find(users, q("sendUserId"));
			String text = need("middleMessage");
			for (String x : need("aimUserId").split(",")) {
				x = x.trim();
				User a = users.containsKey(num(x, -1)) ? users.get(num(x, -1)) : byPhone(x);
				if (a == null && !PHONE.matcher(x).matches())
					continue;
				Msg m = msg(3, a == null ? 0 : a.id, r.id, me.id, a == null ? 0 : a.id);
				m.middleMessage = text;
				if (a == null)
					m.pending = sha(x);
			}
			return null;
		}
		case "message/queryMatchRecieveFriends.do": {
			long skip = num(q("matchedFriendUserId"), -1);
			return friends(of(friendsOf(me), u -> u.id != skip), me);
		}
		case "message/dislikeFriend.do": {
			User o = find(users, q("userId"));
			setLike(me, o, 3);
			return obj("userId", "" + o.id, "sendState", "3");
		}
		case "message/queryMessage.do": {
			TreeMap<Long, Object> all = new TreeMap<>();
			for (Msg m : msgs.values())
				if (m.to == me.id)
					all.put(m.id, message(m, me));
			Map<String, Object> page = page("messages", all, "nextUpdateTime", 20);
			List<Object> liked = new ArrayList<>();
			for (Map.Entry<String, Integer> e : likes.entrySet())
				if (e.getKey().startsWith(me.id + ":") && e.getValue() == 1) {
					User o = users.get(num(e.getKey().substring(e.getKey().indexOf(':') + 1), -1));
					int back = like(o, me);
					liked.add(0, friend(o, me, back == 1 ? 2 : back == 3 ? 1 : 0));
				}
			page.put("likeUsers", liked);
			return page;
		}
		case "message/queryInteraction.do": {
			TreeMap<Long, Object> all = new TreeMap<>();
			Map<String, List<Tag>> days = new LinkedHashMap<>();
			for (Tag t : of(tags.values(), t -> t.owner == me.id))
				days.computeIfAbsent(time(t.t).substring(0, 8), k -> new ArrayList<>()).add(t);
			for (List<Tag> day : days.values())
				all.put(day.get(0).id, obj("type", "t", "time", time(day.get(0).t), "tags",
						day.stream().map(t -> tag(t, "y")).collect(Collectors.toList())));
			for (Question qu : questions.values())
				if (qu.owner == me.id || qu.asker == me.id && !qu.answers.isEmpty())
					all.put(qu.last().id, obj("type", "q", "time", time(qu.last().t), "question", question(qu)));
			Map<String, Object> page = page("freshDatas", all, "updateTime", 20);
			page.put("hasMessageUpdate", "y");
			return page;
		}
		case "sysNews/sysFriendsNews.do": {
			List<User> fs = friendsOf(me);
			TreeMap<Long, Object> all = new TreeMap<>();
			for (User f : fs) {
				List<Tag> ft = tags(f.id);
				List<Question> fq = of(questions.values(), qu -> qu.owner == f.id);
				List<Img> fi = of(imgs.values(), i -> i.owner == f.id && i.photo);
				List<Rec> recs = new ArrayList<>();
				ft.stream().limit(1).forEach(recs::add);
				fi.stream().limit(1).forEach(recs::add);
				fq.forEach(qu -> recs.add(qu.last()));
				if (recs.isEmpty())
					continue;
				Rec last = Collections.max(recs, Comparator.comparingLong(r -> r.id));
				String time = time(last.t);
				all.put(last.id, obj("userId", "" + f.id, "nick", f.nick, "headerImageUrl", url(f.header),
						"contentLastTime", time, "time", time,
						"tags", ft.stream().limit(3).map(t -> tag(t, "y")).collect(Collectors.toList()),
						"questions", fq.stream().limit(3).map(this::question).collect(Collectors.toList()),
						"images", fi.stream().limit(3).map(this::image).collect(Collectors.toList())));
			}
			Map<String, Object> page = page("friendsUpdates", all, "updateTime", 10);
			List<User> recent = new ArrayList<>(fs);
			Collections.reverse(recent);
			page.put("lastAddUsers", recent.stream().limit(10).map(u -> friend(u, me, 0)).collect(Collectors.toList()));
			return page;
		}
		case "user/queryFriendsCircle.do":
			return friends(friendsOf(userOrMe(me)), me);
		case "user/queryFateFriend.do": {
			String want = "m".equals(q("optType")) ? "男" : "f".equals(q("optType")) ? "女" : null;
			List<User> c = of(users.values(), u -> u != me && "2".equals(u.state) && !friends(me, u)
					&& !mutual(me, u).isEmpty() && like(me, u) != 3 && (want == null || want.equals(u.gender)));
			c.sort(Comparator.comparingInt((User u) -> -mutual(me, u).size()));
			int from = (int) Math.max(0, (num(q("currentPageNum"), 1) - 1) * 10);
			return obj("fateFriends", c.stream().skip(from).limit(10).map(u -> obj("userId", "" + u.id,
					"headerImageUrl", url(u.header), "age", "" + age(u.birthday), "height", "" + u.height,
					"mutualFriendCount", "" + mutual(me, u).size(), "nick", u.nick)).collect(Collectors.toList()),
					"totalPages", (c.size() + 9) / 10);
		}
		case "phonebook/uploadPhonebook.do": {
			Set<String> set = new HashSet<>();
			for (String e : q("contactsHash").split(";")) {
				int i = e.indexOf(',');
				String h = (i < 0 ? e : e.substring(0, i)).trim().toLowerCase();
				if (!h.isEmpty())
					set.add(h);
			}
			me.contacts = set;
			me.phonesHash = q("phonesHash");
			return null;
		}
		case "complain/addComplain.do": {
			String type = q("contentType");
			Map<Long, ? extends Rec> m = "1".equals(type) ? tags : "2".equals(type) ? questions
					: "22".equals(type) ? answers : null;
			if (m == null)
				throw new Fail(1001, "bad contentType");
			find(m, q("contentId"));
			complaints.add(new String[] {"" + me.id, q("contentId"), type, q("complainType"), q("complainMessage")});
			return null;
		}
		case "image/queryImagesByUserId.do": {
			User o = userOrMe(me);
			return imgs.values().stream().filter(i -> i.owner == o.id && i.photo).map(this::image)
					.collect(Collectors.toList());
		}
		case "image/deleteImageById.do":
			for (String id : q("imageIds").split(",")) {
				Img i = imgs.get(num(id, -1));
				if (i != null && i.owner == me.id && i.photo)
					imgs.remove(i.id);
			}
			return null;
		case "user/updateSet.do":
			if (!q("agreeShared").matches("[yn]"))
				throw new Fail(1001, "agreeShared must be y or n");
			me.agreeShared = q("agreeShared");
			return null;
		}
		throw new Fail(1001, "unknown request");
	}

	// helpers

	private String q(String k) {
		String v = in.get(k);
		return v == null ? "" : v;
	}

	private String need(String k) {
		String v = q(k).trim();
		if (v.isEmpty())
			throw new Fail(1001, "missing " + k);
		return v;
	}

	static long num(String s, long d) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return d;
		}
	}

	private long now() {
		return System.currentTimeMillis();
	}

	static String time(long t) {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault()).format(TIME);
	}

	static String sha(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static int age(String birthday) {
		try {
			return Period.between(LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private <T extends Rec> T add(Map<Long, ? super T> m, T r) {
		r.id = ++seq;
		r.t = now();
		m.put(r.id, r);
		return r;
	}

	static <T> T find(Map<Long, T> m, String id) {
		T t = m.get(num(id, -1));
		if (t == null)
			throw new Fail(1005, "not found");
		return t;
	}

	/** Newest first. */
	static <T> List<T> of(Collection<T> c, Predicate<T> f) {
		List<T> l = c.stream().filter(f).collect(Collectors.toList());
		Collections.reverse(l);
		return l;
	}

	private User me(String token) {
		User u = token == null || !sessions.containsKey(token) ? null : users.get(sessions.get(token));
		if (u == null)
			throw new Fail(2017, "session expired, please log in");
		return u;
	}

	private User userOrMe(User me) {
		return q("userId").isEmpty() ? me : find(users, q("userId"));
	}

	private User byPhone(String phone) {
		return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
	}

	private String phone(String phone) {
		if (!PHONE.matcher(phone).matches())
			throw new Fail(1001, "invalid phone number");
		return phone;
	}

	private void password(String pw) {
		if (pw.length() < 7 || pw.length() > 20)
			throw new Fail(1001, "password must be 7-20 characters");
	}

	private void useCode(String phone) {
		if (!q("randomCode").equals(smsCodes.get(phone)) || smsExpiry.get(phone) < now())
			throw new Fail(1004, "wrong or expired code");
		smsExpiry.put(phone, 0L);
	}

	private int vote(String agree, String disagree) {
		String v = q("optType");
		if (!v.equals(agree) && !v.equals(disagree))
			throw new Fail(1001, "bad optType");
		return v.equals(agree) ? 1 : 2;
	}

	static int count(Map<Long, Integer> votes, int v) {
		return (int) votes.values().stream().filter(x -> x == v).count();
	}

	private boolean friends(User a, User b) {
		return a != b && (a.contacts.contains(b.phoneHash) || b.contacts.contains(a.phoneHash));
	}

	private List<User> friendsOf(User u) {
		return users.values().stream().filter(x -> friends(u, x)).collect(Collectors.toList());
	}

	private List<User> mutual(User a, User b) {
		return users.values().stream().filter(x -> friends(a, x) && friends(b, x)).collect(Collectors.toList());
	}

	private int like(User a, User b) {
		return likes.getOrDefault(a.id + ":" + b.id, 0);
	}

	private void setLike(User a, User b, int v) {
		likes.remove(a.id + ":" + b.id);
		likes.put(a.id + ":" + b.id, v);
	}

	/** 0 none, 1 a liked b, 2 both liked, 3 a rejected b. */
	private int likeState(User a, User b) {
		int l = like(a, b);
		return l == 1 && like(b, a) == 1 ? 2 : l;
	}

	private Msg msg(int type, long to, long s, long m, long a) {
		Msg n = add(msgs, new Msg());
		n.type = type;
		n.to = to;
		n.s = s;
		n.m = m;
		n.a = a;
		return n;
	}

	List<Tag> tags(long owner) {
		return of(tags.values(), t -> t.owner == owner);
	}

	List<Question> questionsOf(long owner) {
		return of(questions.values(), qu -> qu.owner == owner);
	}

	private String url(long img) {
		return img == 0 ? "" : base + "img/" + img + ".jpg";
	}

	// JSON shapes

	private Map<String, Object> login(User u) {
		return obj("userId", "" + u.id, "nickName", u.nick, "nick", u.nick, "state", u.state, "gender", u.gender,
				"headerImageUrl", url(u.header), "phonesHash", u.phonesHash);
	}

	private boolean visible(User viewer, User u) {
		return viewer == u || friends(viewer, u) || likeState(viewer, u) == 2;
	}

	private Map<String, Object> user(User u, User viewer) {
		return obj("userId", "" + u.id, "nick", u.nick, "gender", u.gender, "state", u.state,
				"headerImageUrl", url(u.header), "age", age(u.birthday), "height", u.height, "marriage", u.marriage,
				"phone", visible(viewer, u) ? u.phone : "", "birthday", u.birthday, "tagCount", tags(u.id).size(),
				"questionCount", questionsOf(u.id).size(),
				"imageCount", of(imgs.values(), i -> i.owner == u.id && i.photo).size(), "agreeShared", u.agreeShared);
	}

	private Map<String, Object> friend(User u, User viewer) {
		String head = url(u.header), phone = visible(viewer, u) ? u.phone : "";
		String qc = "" + questionsOf(u.id).size();
		return obj("userId", "" + u.id, "nick", u.nick, "nickName", u.nick, "nickname", u.nick,
				"headerImageUrl", head, "headUrl", head, "iconUrl", head, "gender", u.gender,
				"age", "" + age(u.birthday), "height", "" + u.height, "tagCount", "" + tags(u.id).size(),
				"questionCount", qc, "tucaoCount", qc, "phone", phone, "phoneNumber", phone,
				"mutualFriendCount", "" + mutual(viewer, u).size());
	}

	private Map<String, Object> friend(User u, User viewer, int likeState) {
		Map<String, Object> m = friend(u, viewer);
		m.put("likeState", likeState);
		return m;
	}

	private List<Object> friends(List<User> us, User viewer) {
		return us.stream().map(u -> friend(u, viewer)).collect(Collectors.toList());
	}

	private Map<String, Object> tag(Tag t, String isExists) {
		return obj("tagId", "" + t.id, "tagTitle", t.title, "color", COLORS[(int) (t.id % COLORS.length)],
				"isExists", isExists, "agreeCount", count(t.votes, 1), "disagreeCount", count(t.votes, 2));
	}

	private List<Object> tags(User u) {
		return tags(u.id).stream().map(t -> tag(t, "y")).collect(Collectors.toList());
	}

	private Map<String, Object> question(Question qu) {
		Answer a = qu.answers.isEmpty() ? null : qu.answers.get(qu.answers.size() - 1);
		return obj("questionId", "" + qu.id, "questionTitle", qu.title, "replyContent", a == null ? "" : a.content,
				"answerCount", qu.answers.size(), "time", time(qu.t), "userId", "" + qu.owner,
				"answerHeaderUrl", a == null ? "" : url(users.get(a.author).header));
	}

	private List<Object> questions(User u) {
		return questionsOf(u.id).stream().map(this::question).collect(Collectors.toList());
	}

	private Map<String, Object> answer(Answer a, User viewer) {
		return obj("questionAnswerId", "" + a.id, "answerHeaderImageUrl", url(users.get(a.author).header),
				"ctime", time(a.t), "floor", a.floor, "replyContent", a.content,
				"state", "" + a.votes.getOrDefault(viewer.id, 0), "agreeCount", count(a.votes, 1),
				"disagreeCount", count(a.votes, 2));
	}

	private Map<String, Object> image(Img i) {
		return obj("imageId", "" + i.id, "imageUrl", url(i.id));
	}

	private List<Object> images(User u) {
		return imgs.values().stream().filter(i -> i.owner == u.id && i.photo).map(this::image)
				.collect(Collectors.toList());
	}

	private Map<String, Object> message(Msg m, User viewer) {
		User s = users.get(m.s), mid = users.get(m.m), a = users.get(m.a);
		return obj("type", m.type, "messageId", "" + m.id, "time", time(m.t), "sendUserId", "" + m.s,
				"middleUserId", "" + m.m, "aimUserId", "" + m.a, "sUser", friend(s, viewer),
				"mUser", friend(mid, viewer), "aUser", friend(a, viewer), "sendMessage", m.sendMessage,
				"middleMessage", m.middleMessage, "middleState", m.middleState, "middleDisplay", m.middleDisplay,
				"sendState", "" + likeState(s, a), "aimState", "" + likeState(a, s));
	}

	/** Newest-first page of items keyed by record id; the cursor is the last key sent. */
	private Map<String, Object> page(String key, TreeMap<Long, Object> all, String cursorKey, int size) {
		long c = "u".equals(q("optType")) ? num(q(cursorKey), Long.MAX_VALUE) : Long.MAX_VALUE;
		NavigableMap<Long, Object> older = all.headMap(c, false).descendingMap();
		List<Object> out = older.values().stream().limit(size).collect(Collectors.toList());
		String next = older.size() > size ? "" + older.keySet().stream().skip(size - 1).findFirst().get() : "";
		return obj(key, out, "nextUpdateTime", next, "sysTime", time(now()));
	}
}
