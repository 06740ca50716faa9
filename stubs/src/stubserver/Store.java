// Stands in for the app's backend server: the in-memory store (users, relations, businesses, moments, ...) and its seed.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the server knows. Ids of each kind live in their own range (users 10001.., businesses
 * 20001.., moments 30001.., comments 40001.., notices 60001..) so that a swapped id pair can be told apart.
 * All access goes through the server's single lock.
 */
final class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Address {
        String name = "", phone = "", code = "", area = "", street = "", address = "";
    }

    static final class User {
        int id;
        String phone = "", password, pwd = "", token = "", name = "", head = "", company = "", title = "";
        String industry = "", area = "", position = "", sex = "";
        /** UserAuditEntity codes: "0" unchecked, "1" auditing, "2" audited, "3" refused, "4" unsubmitted. */
        String audit = "0";
        String cardImg = "", denyMsg = "", isfull = "1", pushflag = "1", createtime = "";
        String lat = "", lng = "";
        Address address;
        List<String> contacts = new ArrayList<>();
        Map<String, String> contactNames = new HashMap<>();
        List<String> labels = new ArrayList<>();
    }

    static final class Business {
        int id, uid;
        String type = "", title = "", area = "", detail = "", contact = "", anonymous = "0", photo = "";
        String createtime = "", modifytime = "", refreshDay = "";
        Map<String, String> fields = new LinkedHashMap<>();
        int browse, share;
        boolean deleted;
        LinkedHashSet<Integer> praises = new LinkedHashSet<>();
        LinkedHashMap<Integer, String> collectors = new LinkedHashMap<>();
        /** user who asked for the contact -> day. */
        LinkedHashMap<Integer, String> contacted = new LinkedHashMap<>();

        String contactedOn(int uid) {
            return contacted.get(uid);
        }
    }

    static final class Moment {
        int id, uid;
        String type = "normal", title = "", detail = "", currcity = "", publishdate = "";
        String businessid = "", businessType = "";
        List<String> photos = new ArrayList<>();
        int share;
        boolean deleted;
        LinkedHashSet<Integer> praises = new LinkedHashSet<>();
        LinkedHashMap<Integer, String> collectors = new LinkedHashMap<>();
        /** What posts made elsewhere (need cards, links, feed pages of the PC site) carry besides, sent as stored. */
        Map<String, Object> extra = new LinkedHashMap<>();
    }

    static final class Comment {
        int id, target, uid, replyTo;
        /** "circle" or "business". */
        String kind = "circle", detail = "", time = "";
    }

    static final class Notice {
        int id, uid;
        String code = "1001", title = "", content = "", time = "", oid = "", rid = "", unionid = "", feedhtml = "";
    }

    /** Shape of stubs/seed.json. */
    static final class Seed {
        List<User> users = new ArrayList<>();
        List<int[]> follows = new ArrayList<>();
        List<Business> businesses = new ArrayList<>();
        List<Moment> moments = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        JsonObject ref = new JsonObject();
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Business> businesses = new LinkedHashMap<>();
    final Map<Integer, Moment> moments = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    /** follower -> (followed -> time). */
    final Map<Integer, LinkedHashMap<Integer, String>> follows = new HashMap<>();
    /** collector -> (user whose card is collected -> time). */
    final Map<Integer, LinkedHashMap<Integer, String>> cards = new HashMap<>();
    /** user -> (product id -> time). */
    final Map<Integer, LinkedHashMap<String, String>> productCollects = new HashMap<>();
    /** user -> booked product ids. */
    final Map<Integer, List<String>> appointments = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> actions = new ArrayList<>();
    /** uploaded file path (relative to /oss/) -> bytes. */
    final Map<String, byte[]> files = new HashMap<>();
    JsonObject ref = new JsonObject();
    int nextUser = 10001, nextBusiness = 20001, nextMoment = 30001, nextComment = 40001, nextNotice = 60001;
    private LocalDateTime lastStamp = LocalDateTime.MIN;

    void load(Gson gson) {
        String prop = System.getProperty("stubserver.seed");
        Path path = Paths.get(prop != null && !prop.isEmpty() ? prop : "stubs/seed.json");
        Seed seed;
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + path.toAbsolutePath(), e);
        }
        ref = seed.ref != null ? seed.ref : new JsonObject();
        String now = now();
        for (User u : seed.users) {
            if (u.password != null) u.pwd = md5(u.password);
            u.token = md5("token:" + u.id + ":" + u.phone);
            if (u.createtime.isEmpty()) u.createtime = now;
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (int[] f : seed.follows) follow(f[0], f[1]);
        for (Business b : seed.businesses) {
            if (b.id == 0) b.id = nextBusiness;
            if (b.createtime.isEmpty()) b.createtime = now;
            if (b.modifytime.isEmpty()) b.modifytime = b.createtime;
            businesses.put(b.id, b);
            nextBusiness = Math.max(nextBusiness, b.id + 1);
        }
        for (Moment m : seed.moments) {
            if (m.id == 0) m.id = nextMoment;
            if (m.publishdate.isEmpty()) m.publishdate = now;
            moments.put(m.id, m);
            nextMoment = Math.max(nextMoment, m.id + 1);
        }
        for (Comment c : seed.comments) {
            if (c.id == 0) c.id = nextComment;
            if (c.time.isEmpty()) c.time = now;
            comments.put(c.id, c);
            nextComment = Math.max(nextComment, c.id + 1);
        }
        for (User u : users.values()) notice(u.id, "1001", "系统通知", "欢迎加入，完善资料可让更多同行找到你", "", "", "");
    }

    JsonElement ref(String key) {
        JsonElement e = ref.get(key);
        return e != null ? e : new JsonObject();
    }

    // ---- time, ids, hashing -------------------------------------------------------------

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** A time stamp later than every earlier one, so that lists ordered by time page without ties. */
    String stamp() {
        LocalDateTime t = LocalDateTime.now().withNano(0);
        if (!t.isAfter(lastStamp)) t = lastStamp.plusSeconds(1);
        lastStamp = t;
        return t.format(TIME);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app sends MD5 hex of the password; a plain password (typed by hand) is hashed here. */
    static String pwdHash(String sent) {
        return sent.matches("[0-9a-fA-F]{32}") ? sent.toLowerCase() : md5(sent);
    }

    // ---- users and relations ------------------------------------------------------------

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User userByToken(String token) {
        for (User u : users.values()) if (u.token.equals(token)) return u;
        return null;
    }

    User user(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    boolean follows(int a, int b) {
        LinkedHashMap<Integer, String> m = follows.get(a);
        return m != null && m.containsKey(b);
    }

    void follow(int a, int b) {
        if (a != b) follows.computeIfAbsent(a, k -> new LinkedHashMap<>()).putIfAbsent(b, now());
    }

    void unfollow(int a, int b) {
        LinkedHashMap<Integer, String> m = follows.get(a);
        if (m != null) m.remove(b);
    }

    /** "0" no relation, "1" a follows b, "2" both follow each other (fans of a only: "3"). */
    String rela(int a, int b) {
        boolean ab = follows(a, b), ba = follows(b, a);
        return ab && ba ? "2" : ab ? "1" : "0";
    }

    List<Integer> following(int a) {
        return new ArrayList<>(follows.getOrDefault(a, new LinkedHashMap<>()).keySet());
    }

    List<Integer> fans(int a) {
        List<Integer> r = new ArrayList<>();
        for (Map.Entry<Integer, LinkedHashMap<Integer, String>> e : follows.entrySet())
            if (e.getValue().containsKey(a)) r.add(e.getKey());
        return r;
    }

    /** Friends are users related in either direction. */
    List<Integer> friends(int a) {
        LinkedHashSet<Integer> s = new LinkedHashSet<>(following(a));
        s.addAll(fans(a));
        return new ArrayList<>(s);
    }

    List<Integer> commonFriends(int a, int b) {
        List<Integer> r = friends(a);
        r.retainAll(friends(b));
        return r;
    }

    /** "一度" for a direct friend, "二度" for a friend of a friend, "" otherwise. */
    String degree(int a, int b) {
        if (a == b) return "";
        if (friends(a).contains(b)) return "一度";
        return commonFriends(a, b).isEmpty() ? "" : "二度";
    }

    boolean audited(User u) {
        return "2".equals(u.audit);
    }

    void notice(int uid, String code, String title, String content, String oid, String rid, String unionid) {
        Notice n = new Notice();
        n.id = nextNotice++;
        n.uid = uid;
        n.code = code;
        n.title = title;
        n.content = content;
        n.oid = oid;
        n.rid = rid;
        n.unionid = unionid;
        n.time = stamp().substring(0, 16);
        notices.add(n);
    }

    List<Comment> commentsOf(String kind, int target) {
        List<Comment> r = new ArrayList<>();
        for (Comment c : comments.values()) if (c.kind.equals(kind) && c.target == target) r.add(c);
        r.sort((x, y) -> y.id - x.id);
        return r;
    }
}
