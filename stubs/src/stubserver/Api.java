// Stands in for the app's backend server: every endpoint the app calls, answered from the store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import stubserver.Store.Business;
import stubserver.Store.Comment;
import stubserver.Store.Moment;
import stubserver.Store.Notice;
import stubserver.Store.User;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;

/**
 * The endpoints, grouped by area. Payload keys are the JSON names the app's entity classes read
 * (getter name minus get/is, first letter lower-cased). Where several screens read one endpoint
 * through different classes, the payload carries the union of their keys, leaving out a key only
 * where two readers need it in types that cannot both hold.
 */
final class Api {

    /** Value the app's BizConstants.SUC is compared against in a "result" field. */
    static final String SUC = "success";
    static final int CONTACT_LIMIT_PER_DAY = 5, CONTACTS_PER_BUSINESS = 20;
    static final String[] TYPES = {"bondfinancing", "equityfinancing", "moneyside", "trademixed"};

    static final class NotFound extends RuntimeException {
        NotFound(String path) {
            super(path);
        }
    }

    interface H {
        Object h(Req r);
    }

    private final Store s;
    private final Gson gson;
    private final Map<String, H> routes = new HashMap<>();
    private final Random random = new Random();

    Api(Store store, Gson gson) {
        this.s = store;
        this.gson = gson;
        account();
        profile();
        market();
        moments();
        people();
        discover();
        products();
        misc();
    }

    Object handle(Req r) {
        H h = routes.get(r.path);
        if (h == null) {
            // "a/b/c" -> "a/b/*" with tail "c", then "a/*" with tail "b/c"
            for (int i = r.path.lastIndexOf('/'); i > 0 && h == null; i = r.path.lastIndexOf('/', i - 1)) {
                h = routes.get(r.path.substring(0, i) + "/*");
                r.tail = r.path.substring(i + 1);
            }
        }
        if (h == null) throw new NotFound(r.path);
        return h.h(r);
    }

    private void on(H h, String... paths) {
        for (String p : paths) routes.put(p, h);
    }

    // ---- small helpers ------------------------------------------------------------------

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static ApiError err(String code, String msg) {
        return new ApiError(code, msg);
    }

    /** Flags that the "did it work" readers (EmptyEntity, BaseResponseWrapper, ...) look at. */
    static Map<String, Object> ok() {
        return m("code", "000", "msg", "success", "status", "success", "success", true, "restcode", 0,
                "resultCode", 0, "resultMsg", "success", "resultdesc", "");
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** The caller: a valid token wins, else the first uid that names a user. */
    User me(Req r) {
        String token = r.s("token", "t");
        if (!token.isEmpty()) {
            User u = s.userByToken(token);
            if (u == null) throw err("1001", "登录已失效，请重新登录");
            return u;
        }
        for (String k : new String[]{"uid", "userid", "userId", "ownerId"}) {
            for (String v : r.params.getOrDefault(k, new ArrayList<>())) {
                User u = s.user(v);
                if (u != null) return u;
            }
        }
        throw err("1001", "请先登录");
    }

    User userOr404(String id) {
        User u = s.user(id);
        if (u == null) throw err("1005", "用户不存在");
        return u;
    }

    static <T> List<T> page(List<T> all, int pageNum, int size) {
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> first(List<T> all, int n) {
        return new ArrayList<>(all.subList(0, Math.min(all.size(), Math.max(n, 0))));
    }

    static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean like(String hay, String needle) {
        return needle.isEmpty() || (hay != null && hay.contains(needle));
    }

    String industryName(String code) {
        for (JsonElement e : s.ref("industries").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("code").getAsString().equals(code)) return o.get("name").getAsString();
        }
        return code;
    }

    // ---- views: JSON shapes the entity classes read -------------------------------------

    /** UserInfoEntity (and UserToken): the signed-in user's own record. */
    Map<String, Object> userInfo(User u) {
        Map<String, Object> v = m("uid", str(u.id), "token", u.token, "state", s.audited(u) ? "1" : "0",
                "name", u.name, "nickname", u.name, "head_img", u.head, "potname", u.head, "photourl", u.head,
                "commissions", "0", "circles", str(count(s.moments.values(), x -> !x.deleted && x.uid == u.id)),
                "attention", str(s.following(u.id).size()), "fans", str(s.fans(u.id).size()),
                "phone", u.phone, "pwd", "", "area", u.area, "isbinding", "Y", "isthirdlogin", "N", "bindresult", "",
                "companyname", u.company, "auditstate", u.audit,
                "businesstotal", str(count(s.businesses.values(), b -> !b.deleted && b.uid == u.id)),
                "businessstatus", s.audited(u), "recommend", "", "industrycode", u.industry, "isfull", u.isfull,
                "titles", u.title, "position", u.title, "positional", u.title, "userstatus", str(s.audited(u)),
                "public_msg", "", "topper_show_info", 0);
        Map<String, Object> out = new LinkedHashMap<>(v);
        // Some screens read the record one level down (code/restcode + data).
        out.put("code", "000");
        out.put("restcode", 0);
        out.put("data", v);
        return out;
    }

    /** Anyone shown in a list: User, Friends, CommonFriend, RecommendBean, AttentionFriendEntity, ... */
    Map<String, Object> person(User u, User viewer) {
        int vid = viewer == null ? 0 : viewer.id;
        String rela = s.rela(vid, u.id);
        boolean followed = s.follows(vid, u.id);
        String degree = s.degree(vid, u.id);
        return m("uid", str(u.id), "userid", str(u.id), "id", str(u.id), "username", str(u.id),
                "name", u.name, "nick", u.name, "nickname", u.name, "realname", u.name,
                "head_img", u.head, "headimg", u.head, "headImg", u.head, "avatar", u.head, "picname", u.head,
                "potname", u.head, "photourl", u.head, "headimageurl", u.head, "header", "",
                "company", u.company, "companyname", u.company, "title", u.title, "titles", u.title,
                "position", u.title, "area", u.area, "industry", u.industry, "industryname", industryName(u.industry),
                "vocation", industryName(u.industry), "userstatus", str(s.audited(u)), "userStatus", str(s.audited(u)),
                "businessstatus", s.audited(u), "rela", rela, "relation", rela, "state", rela,
                "friendship", degree, "friendtype", degree.isEmpty() ? null : degree.equals("一度") ? "first" : "second",
                "isattention", str(followed), "attention", followed ? "Y" : "N",
                "commonfriendnum", str(vid == 0 ? 0 : s.commonFriends(vid, u.id).size()),
                "commonfriend", str(vid == 0 ? 0 : s.commonFriends(vid, u.id).size()));
    }

    List<Map<String, Object>> people(Collection<Integer> ids, User viewer) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int id : ids) {
            User u = s.users.get(id);
            if (u != null) r.add(person(u, viewer));
        }
        return r;
    }

    Map<String, Object> heads(int uid) {
        User u = s.users.get(uid);
        String name = u == null ? "" : u.name, head = u == null ? "" : u.head;
        return m("puserid", str(uid), "pnickname", name, "ppotname", head,
                "cuid", str(uid), "cnickname", name, "photourl", head);
    }

    List<Map<String, Object>> praiseHeads(Collection<Integer> uids) {
        List<Integer> l = new ArrayList<>(uids);
        java.util.Collections.reverse(l);
        List<Map<String, Object>> r = new ArrayList<>();
        for (int id : l) r.add(heads(id));
        return r;
    }

    /** CircleComments (also the business comments). */
    Map<String, Object> comment(Comment c) {
        User u = s.users.get(c.uid);
        Comment to = s.comments.get(c.replyTo);
        User tu = to == null ? null : s.users.get(to.uid);
        String name = u == null ? "" : u.name, head = u == null ? "" : u.head;
        return m("cid", str(c.id), "commentid", str(c.id), "rid", str(c.id), "cuid", str(c.uid), "cuserid", str(c.uid),
                "creatuser", str(c.uid), "cnickname", name, "cophotourl", head, "cdetail", c.detail, "ccreatedon", c.time,
                "createtime", c.time, "replyid", to == null ? "" : str(to.id), "replyuserid", tu == null ? "" : str(tu.id),
                "ruid", tu == null ? "" : str(tu.id), "rnickname", tu == null ? "" : tu.name,
                "rdetail", to == null ? "" : to.detail, "rcreatedon", to == null ? "" : to.time,
                "rophotourl", tu == null ? "" : tu.head);
    }

    List<Map<String, Object>> comments(String kind, int target) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Comment c : s.commentsOf(kind, target)) r.add(comment(c));
        return r;
    }

    /** CircleMassage. */
    Map<String, Object> circle(Moment mo, User viewer) {
        User a = s.users.get(mo.uid);
        int vid = viewer == null ? 0 : viewer.id;
        List<Map<String, Object>> cm = comments("circle", mo.id);
        String friendship = vid == mo.uid ? "" : s.degree(vid, mo.uid);
        Map<String, Object> v = m("rid", str(mo.id), "userid", str(mo.uid), "oid", str(mo.uid), "nickname", a == null ? "" : a.name,
                "potname", a == null ? "" : a.head, "title", a == null ? "" : a.title, "company", a == null ? "" : a.company,
                "detail", mo.detail, "publishdate", mo.publishdate, "currcity", mo.currcity, "type", mo.type,
                "attachtype", mo.photos.isEmpty() ? "" : "photo", "attach", mo.photos, "thumbnail", "",
                "praisenum", str(mo.praises.size()), "ispraise", mo.praises.contains(vid) ? "Y" : "N",
                "cmmtnum", str(cm.size()), "comments", first(cm, 3), "cmmtarr", cm, "praiarr", praiseHeads(mo.praises),
                "sharenum", str(mo.share), "sharetitle", mo.title, "isattention", s.follows(vid, mo.uid) ? "Y" : "N",
                "iscollection", mo.collectors.containsKey(vid) ? "Y" : "N",
                "friendship", friendship,
                "userstatus", str(a != null && s.audited(a)), "businessstatus", a != null && s.audited(a),
                "businessid", mo.businessid, "feedhtml", "", "pcurl", "", "grouppostid", "", "groupposttitle", "",
                "grouppostUrl", "", "oappid", mo.businessType, "displayposition", "");
        v.putAll(mo.extra);
        return v;
    }

    List<Map<String, Object>> circles(List<Moment> l, User viewer) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Moment mo : l) r.add(circle(mo, viewer));
        return r;
    }

    static String amount(Business b) {
        String a = b.fields.getOrDefault("investAmount", "");
        return a.isEmpty() ? "暂未说明" : a + "万";
    }

    /** "label:value#..." in the order the detail and edit screens read it per type. */
    static String middle(Business b) {
        Map<String, String> f = b.fields;
        String amt = "金额:" + amount(b), area = "地区:" + b.area, contact = "联系方式:" + b.contact;
        String ind = "行业:" + f.getOrDefault("industry", "");
        switch (b.type) {
            case "trademixed":
                return String.join("#", "业务类型:" + f.getOrDefault("businessType", ""), amt, area, contact);
            case "bondfinancing":
                return String.join("#", "业务类型:" + f.getOrDefault("bondType", ""), amt, area, ind,
                        "增信方式:" + f.getOrDefault("clarifyingWay", ""), "最高利率:" + pct(f.get("highestRate")),
                        "用款期限:" + f.getOrDefault("fundUsetime", ""), contact);
            case "equityfinancing":
                return String.join("#", "融资阶段:" + f.getOrDefault("financingStage", ""), amt, area, ind,
                        "出让股权:" + pct(f.get("totalshareRate")), "退出年限:" + f.getOrDefault("shortestquitYears", ""), contact);
            default:
                if ("bondInvest".equals(f.get("moneysideType")))
                    return String.join("#", "资金方类型:bondInvest", "业务类型:" + f.getOrDefault("businessType", ""), amt, area,
                            ind, "资金来源:" + f.getOrDefault("fundSource", ""), "增信要求:" + f.getOrDefault("clarifyingRequire", ""),
                            "最低回报率:" + pct(f.get("lowestPaybackRate")), "投资期限:" + f.getOrDefault("vestYears", ""), contact);
                return String.join("#", "资金方类型:equityInvest", "融资阶段:" + f.getOrDefault("financingStage", ""), amt, area,
                        ind, "资金来源:" + f.getOrDefault("fundSource", ""), "出让股权:" + pct(f.get("totalshareRate")),
                        "投资期限:" + f.getOrDefault("vestYears", ""), contact);
        }
    }

    static String pct(String v) {
        return v == null || v.isEmpty() || v.endsWith("%") ? str(v) : v + "%";
    }

    static String show(Business b) {
        return "trademixed".equals(b.type) ? "业务类型:" + b.fields.getOrDefault("businessType", "")
                : "行业:" + b.fields.getOrDefault("industry", "");
    }

    /** BusinessEntity (list rows) and RecommendEntity. */
    Map<String, Object> business(Business b, User viewer) {
        int vid = viewer == null ? 0 : viewer.id;
        Map<String, String> f = b.fields;
        return m("businessid", str(b.id), "type", b.type, "title", b.title, "area", b.area, "businessshow", show(b),
                "createtime", b.createtime, "modifytime", b.modifytime, "createby", str(b.uid),
                "investamount", "金额:" + amount(b), "browsenum", str(b.browse),
                "isrefresh", str(!Store.today().equals(b.refreshDay)),
                "isCollected", str(b.collectors.containsKey(vid)), "detail", b.detail,
                "industry", f.getOrDefault("industry", ""), "businesstype", f.getOrDefault("businessType", ""),
                "clarifyingway", f.getOrDefault("clarifyingWay", ""), "fundusetime", f.getOrDefault("fundUsetime", ""),
                "totalsharerate", f.getOrDefault("totalshareRate", ""), "shortestquityears", f.getOrDefault("shortestquitYears", ""),
                "moneysidetype", f.getOrDefault("moneysideType", ""));
    }

    List<Map<String, Object>> businesses(List<Business> l, User viewer) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Business b : l) r.add(business(b, viewer));
        return r;
    }

    /** MarketDetailResponse. */
    Map<String, Object> businessDetail(Business b, User viewer) {
        int vid = viewer == null ? 0 : viewer.id;
        User a = s.users.get(b.uid);
        boolean anon = "1".equals(b.anonymous) && vid != b.uid;
        String name = a == null ? "" : anon ? "匿名用户" : a.name;
        List<Map<String, Object>> cm = comments("business", b.id);
        List<Map<String, Object>> ph = praiseHeads(b.praises);
        List<Object> photos = new ArrayList<>();
        if (!b.photo.isEmpty()) photos.add(m("pholist", b.photo, "pholistdesc", "", "height", ""));
        Map<String, Object> d = business(b, viewer);
        d.putAll(m("marketid", str(b.id), "marketname", b.title, "catalog", b.type, "firstcatalog", b.type,
                "secondcatalog", "", "firstcatalogid", "", "secondcatalogid", "", "middlecontent", middle(b),
                "url", b.photo, "realname", name, "nickname", name, "company", a == null || anon ? "" : a.company,
                "companydetail", a == null || anon ? "" : a.company, "position", a == null || anon ? "" : a.title,
                "headimageurl", a == null || anon ? "" : a.head, "status", "0", "price", "",
                "contactinfo", b.contact, "contact", b.contact, "sharenum", str(b.share), "praisenum", str(b.praises.size()),
                "commentnum", str(cm.size()), "ispraise", str(b.praises.contains(vid)),
                "loginuserstate", viewer != null && s.audited(viewer) ? "1" : "0",
                "isdeleted", b.deleted ? "Y" : "N", "praiselist", ph, "user_like", ph.isEmpty() ? null : ph, // left out while no one likes it
                "commentlist", cm, "user_comment", cm,
                "mode", "", "iscollected", str(b.collectors.containsKey(vid)),
                // the names BusinessNewDetailActivity reads
                "like", b.praises.contains(vid) ? "1" : "0", "likenum", str(b.praises.size()), "momentnum", str(cm.size()),
                "createdBy", str(b.uid), "content", middle(b), "postitle", a == null || anon ? "" : a.title,
                "description", b.detail, "photo", b.photo,
                "bppathlist", new ArrayList<>(), "bpnamelist", new ArrayList<>(), "businesstitle", b.title,
                "anonymous", b.anonymous, "modifynum", str(b.browse), "photolist", photos));
        // the names the older BusinessDetailActivity reads
        d.putAll(m("praisestatus", str(b.praises.contains(vid)), "hasZanNum", str(b.praises.size()), "havesharewx", "false",
                "commonnum", str(cm.size()), "marketmanb", industryName(b.fields.getOrDefault("industry", "")),
                "markettitle", b.title, "businessresponse", middle(b), "contacts", b.contact, "cnickName", name,
                "postionaltitles", a == null || anon ? "" : a.title, "positionalcompany", a == null || anon ? "" : a.company,
                "flag", str(a != null && s.audited(a))));
        return d;
    }

    /** IsAuth: the ways the screens ask "is this user verified". */
    Map<String, Object> isAuth(User u) {
        boolean a = s.audited(u);
        return m("isAuth", a, "isauth", a ? "Y" : "N", "status", a ? "success" : u.audit, "result", a ? "1111" : "0000",
                "message", a ? "" : "noshimingrenzheng", "businessstatus", a, "resultCode", a ? 0 : 1, "allowCreate", a);
    }

    static <T> int count(Collection<T> c, Predicate<T> p) {
        int n = 0;
        for (T t : c) if (p.test(t)) n++;
        return n;
    }

    // ---- account: sms, register, login, passwords ---------------------------------------

    private void account() {
        on(r -> {
            String phone = r.s("phone", "mobile");
            String type = r.s("type");
            if (!phone.matches("1\\d{10}")) throw err("1006", "请输入正确的手机号");
            boolean exists = s.userByPhone(phone) != null;
            if (("register".equals(type) || type.isEmpty()) && exists) throw err("1004", "该手机号已注册");
            if (("findpwd".equals(type) || "modifypwd".equals(type)) && !exists) throw err("1008", "该手机号未注册");
            s.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return ok();
        }, "v2/sms");
        on(r -> r.is("PUT") ? perfectInfo(r) : register(r, false), "v2/register");
        on(r -> {
            User u = s.userByPhone(r.s("phone"));
            if (u == null || !u.pwd.equals(Store.pwdHash(r.s("pwd", "password")))) throw err("1002", "手机号或密码错误");
            return userInfo(u);
        }, "v2/login");
        on(r -> {
            User u = s.user(r.s("uid"));
            if (u == null || !u.token.equals(r.s("t", "token"))) throw err("1001", "登录已失效，请重新登录");
            return userInfo(u);
        }, "v2/login/auto", "v2/login/validate");
        on(r -> setPwd(r), "v2/findpwd", "v2/account/findpwd");
        on(r -> s.userByPhone(r.s("phone")) == null ? register(r, true) : setPwd(r), "v2/thirdLogin/thirdUserRegister");
        on(r -> {
            User u = me(r);
            if (!u.pwd.equals(Store.pwdHash(r.s("oldpwd")))) throw err("1002", "原密码错误");
            if (r.s("newpwd").isEmpty()) throw err("1006", "新密码不能为空");
            u.pwd = Store.pwdHash(r.s("newpwd"));
            return ok();
        }, "v2/account/modifyPwd");
        on(r -> m("result", "N", "isthirdlogin", "N"), "v2/thirdLogin/isThirdLogin");
    }

    private void checkCode(Req r, String phone) {
        String code = s.smsCodes.get(phone);
        if (code == null || !code.equals(r.s("validatecode", "validateCode", "code"))) throw err("1003", "验证码错误");
    }

    private Object register(Req r, boolean viaThird) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw err("1006", "请输入正确的手机号");
        if (s.userByPhone(phone) != null) throw err("1004", "该手机号已注册");
        if (r.s("pwd").isEmpty()) throw err("1006", "密码不能为空");
        checkCode(r, phone);
        s.smsCodes.remove(phone);
        User u = new User();
        u.id = s.nextUser++;
        u.phone = phone;
        u.pwd = Store.pwdHash(r.s("pwd"));
        u.token = Store.newToken();
        u.name = "用户" + phone.substring(7);
        u.isfull = "0";
        u.audit = "4";
        u.createtime = Store.now();
        s.users.put(u.id, u);
        s.notice(u.id, "1001", "系统通知", "欢迎加入，完善资料可让更多同行找到你", "", "", "");
        return userInfo(u);
    }

    private Object setPwd(Req r) {
        String phone = r.s("phone");
        User u = s.userByPhone(phone);
        if (u == null) throw err("1008", "该手机号未注册");
        if (r.s("pwd").isEmpty()) throw err("1006", "密码不能为空");
        checkCode(r, phone);
        s.smsCodes.remove(phone);
        u.pwd = Store.pwdHash(r.s("pwd"));
        return userInfo(u);
    }

    private Object perfectInfo(Req r) {
        User u = me(r);
        if (r.s("name").isEmpty()) throw err("1006", "请填写姓名");
        u.name = r.s("name");
        u.company = r.s("company");
        u.title = r.s("position");
        u.industry = r.s("businessNo", "industry");
        if (!r.s("ownPosition").isEmpty()) u.area = r.s("ownPosition");
        u.isfull = "1";
        Map<String, Object> v = ok();
        v.put("result", SUC);
        return v;
    }

    // ---- profile, identity, address, settings -------------------------------------------

    private void profile() {
        on(r -> userInfo(me(r)), "v2/user/personaluser");
        on(r -> {
            User u = me(r);
            if (r.is("PUT")) {
                String type = r.s("type"), value = r.s("value");
                if ("headimage".equals(type)) u.head = value;
                else if ("name".equals(type) || "username".equals(type)) u.name = value;
                else if ("company".equals(type)) u.company = value;
                else if ("title".equals(type) || "titles".equals(type)) u.title = value;
                if (!r.s("title").isEmpty()) u.title = r.s("title");
                if (!r.s("company").isEmpty()) u.company = r.s("company");
                return ok();
            }
            if (!r.s("username").isEmpty()) u.name = r.s("username");
            u.title = r.s("titles");
            u.company = r.s("companyname");
            Map<String, Object> v = ok();
            v.put("message", "修改成功");
            return v;
        }, "v2/user/modifyuser", "v2/user/editUser");
        on(r -> identity(me(r)), "v2/user/myidentity", "v2/user/identity");
        on(r -> {
            User u = me(r);
            if (r.s("card_img").isEmpty()) throw err("1006", "请上传名片");
            u.cardImg = r.s("card_img");
            if (!r.s("industry_code").isEmpty()) u.industry = r.s("industry_code");
            if (!r.s("city").isEmpty()) u.area = r.s("city");
            // The stand-in approves at once, so that verified-only features can be used.
            u.audit = "2";
            u.denyMsg = "";
            s.notice(u.id, "1005", "认证通知", "您的身份认证已通过", "", "", "");
            return identity(u);
        }, "v2/user/identityAuth");
        on(r -> {
            User u = me(r);
            if (r.is("GET")) {
                Store.Address a = u.address;
                return a == null ? null : m("name", a.name, "phone", a.phone, "code", a.code, "area", a.area,
                        "street", a.street, "address", a.address);
            }
            Store.Address a = u.address != null ? u.address : new Store.Address();
            a.name = r.s("name").isEmpty() ? (a.name.isEmpty() ? u.name : a.name) : r.s("name");
            a.phone = r.s("phone");
            a.code = r.s("code");
            a.area = r.s("area");
            a.street = r.s("street");
            a.address = r.s("address");
            u.address = a;
            return ok();
        }, "v2/address");
        on(r -> {
            User u = me(r);
            List<Object> orders = new ArrayList<>();
            for (String pid : s.appointments.getOrDefault(u.id, new ArrayList<>())) {
                JsonObject p = product(pid);
                if (p == null) continue;
                orders.add(m("recordno", "R" + u.id + pid, "pname", p.get("name").getAsString(),
                        "ptype", p.get("ptype").getAsString(), "crate", p.get("crate").getAsString(), "pstate", "0",
                        "term", p.get("term").getAsString(), "bline", p.get("bline").getAsString(), "sname", u.name,
                        "holding", "0", "sprice", "0", "add", "", "time", Store.now().substring(0, 10)));
            }
            return orders;
        }, "v2/orderlist");
        on(r -> m("commissions", "0.00", "detail", new ArrayList<>()), "v2/user/commission");
        on(r -> {
            User u = me(r);
            List<Object> detail = new ArrayList<>();
            for (Map<String, Object> p : people(s.fans(u.id), u)) detail.add(m("name", p.get("name"), "commission", "0.00"));
            return m("team", str(detail.size()), "me", "0.00", "detail", detail);
        }, "v2/user/team");
        on(r -> {
            me(r);
            if (r.s("detail").trim().isEmpty()) throw err("1006", "反馈内容不能为空");
            Map<String, String> f = new LinkedHashMap<>();
            for (String k : new String[]{"uid", "phoneType", "os", "appv", "detail"}) f.put(k, r.s(k));
            f.put("time", Store.now());
            s.feedback.add(f);
            return ok();
        }, "v2/feedback");
        on(r -> s.ref("version"), "v2/version");
        on(r -> {
            User u = me(r);
            List<Object> l = new ArrayList<>();
            l.add(m("pushflag", u.pushflag));
            return l;
        }, "v2/pushApp/getPushSwitch");
        on(r -> {
            User u = me(r);
            u.pushflag = "0".equals(r.s("pushFlag", "pushflag")) ? "0" : "1";
            return ok();
        }, "v2/pushApp/pushSwitch");
        on(r -> {
            User u = me(r);
            List<Notice> l = new ArrayList<>();
            String time = r.s("time").trim(), target = r.s("target");
            for (Notice n : s.notices) {
                if (n.uid != u.id) continue;
                if ("refresh".equals(target) && !time.isEmpty() && n.time.compareTo(time) <= 0) continue;
                if ("load".equals(target) && !time.isEmpty() && n.time.compareTo(time) >= 0) continue;
                l.add(n);
            }
            l.sort((a, b) -> b.id - a.id);
            List<Object> out = new ArrayList<>();
            for (Notice n : first(l, r.i("num", 10)))
                out.add(m("title", n.title, "content", n.content, "time", n.time, "code", n.code, "oid", n.oid,
                        "rid", n.rid, "feedhtml", n.feedhtml, "unionid", n.unionid));
            return out;
        }, "v2/user/notice");
        on(r -> labels(), "v2/user/tag/newsTag", "v2/user/tag/baseUserTag");
        on(r -> {
            User u = me(r);
            List<Object> sel = new ArrayList<>();
            for (JsonElement e : labels()) if (u.labels.contains(e.getAsJsonObject().get("tagid").getAsString())) sel.add(e);
            return m("restcode", 0, "message", "", "data", sel, "success", true);
        }, "v2/user/tag/getUserSelectedTags");
        on(r -> {
            User u = me(r);
            u.labels.clear();
            for (String t : r.s("tagIds", "tagids", "tagId").split("[,;]")) if (!t.trim().isEmpty()) u.labels.add(t.trim());
            return ok();
        }, "v2/user/tag/saveOrUpdateUserTag");
        on(r -> {
            User u = me(r);
            String[] p = r.s("position").split(",");
            if (p.length == 2) {
                u.lng = p[0].trim();
                u.lat = p[1].trim();
            }
            return ok();
        }, "v2/user/info/saveOrUpdateUserPosition");
        on(r -> {
            User u = userOr404(r.tail);
            Map<String, Object> p = person(u, null);
            p.put("rela", "0");
            return p;
        }, "v2/user/*");
    }

    JsonArray labels() {
        return s.ref("labels").getAsJsonArray();
    }

    Map<String, Object> identity(User u) {
        int status = "1".equals(u.audit) || "2".equals(u.audit) ? 1 : "3".equals(u.audit) ? 2 : 0;
        Map<String, Object> inner = m("status", status, "card_image", u.cardImg, "industry_code", u.industry,
                "city", u.area, "message", s.audited(u) ? "您已通过身份认证" : "", "deny_msg", u.denyMsg);
        return m("photourl", u.cardImg, "reason", u.denyMsg, "potname", u.head, "industrycode", u.industry,
                "state", u.audit, "code", "000", "data", inner);
    }

    // ---- market: businesses ------------------------------------------------------------

    private void market() {
        on(r -> {
            User u = me(r);
            JsonObject c = s.ref("businessCondition").deepCopy().getAsJsonObject();
            // each group's first cell is "不限" (no limit, empty code), which the filter screen treats apart
            for (Map.Entry<String, JsonElement> t : c.entrySet())
                for (JsonElement g : t.getValue().getAsJsonArray()) {
                    JsonArray l = new JsonArray();
                    l.add(gson.toJsonTree(m("code", "", "value", "不限")));
                    l.addAll(g.getAsJsonObject().getAsJsonArray("list"));
                    g.getAsJsonObject().add("list", l);
                }
            c.addProperty("areaname", u.area.isEmpty() ? "全国" : u.area);
            return c;
        }, "v2/business/getBusinessCondition");
        on(this::businessList, "v2/business/getBusinessList");
        on(r -> {
            User u = me(r);
            String target = r.s("target");
            if ("search".equals(r.s("type"))) {
                String kw = r.s("keyword", "marketName").trim();
                List<Business> l = live(b -> like(b.title, kw) || like(b.detail, kw) || like(middle(b), kw));
                l.sort(Comparator.comparingInt((Business b) -> b.id).reversed());
                int total = l.size();
                int cursor = num(r.s("businessId"), 0);
                if ("load".equals(target) && cursor > 0) l.removeIf(b -> b.id >= cursor);
                return m("businesslist", businesses(first(l, r.i("pageSize", 10)), u), "total", str(total));
            }
            User owner = s.user(r.s("uid"));
            int oid = owner == null ? u.id : owner.id;
            List<Business> l = live(b -> b.uid == oid);
            l.sort(Comparator.comparing((Business b) -> b.modifytime).reversed());
            int total = l.size();
            String t = r.s("modifyTime");
            if ("load".equals(target) && !t.isEmpty()) l.removeIf(b -> b.modifytime.compareTo(t) >= 0);
            if ("refresh".equals(target) && !t.isEmpty()) l.removeIf(b -> b.modifytime.compareTo(t) <= 0);
            return m("businesslist", businesses(first(l, r.i("pageSize", 10)), u), "total", str(total));
        }, "v2/business/getAllTypeBusinessList");
        on(r -> {
            User u = me(r);
            Business b = biz(r.s("businessId", "marketId", "id"));
            if (b.uid != u.id && !b.deleted) b.browse++;
            Map<String, Object> d = businessDetail(b, u);
            d.put("success", true);
            return d;
        }, "v2/business/getBusinessById", "v2/market/getMarketById");
        on(r -> saveBusiness(r, null), "v2/business/saveBusiness");
        on(r -> saveBusiness(r, own(r)), "v2/business/editBusiness");
        on(r -> {
            Business b = own(r);
            b.deleted = true;
            Map<String, Object> v = ok();
            v.put("result", "1");
            return v;
        }, "v2/business/deleteBusiness", "v2/market/deleteMarket");
        on(r -> {
            Business b = own(r);
            b.modifytime = s.stamp();
            b.refreshDay = Store.today();
            Map<String, Object> v = ok();
            v.put("result", "1");
            return v;
        }, "v2/business/refreshBusiness");
        on(r -> collectBusiness(r, true), "v2/business/collection/saveBusinessCollect");
        on(r -> collectBusiness(r, false), "v2/business/collection/deleteBusinessCollect");
        on(r -> {
            User u = me(r);
            List<Business> l = new ArrayList<>();
            List<Map.Entry<Business, String>> col = new ArrayList<>();
            for (Business b : s.businesses.values())
                if (!b.deleted && b.collectors.containsKey(u.id)) col.add(Map.entry(b, b.collectors.get(u.id)));
            col.sort((a, b) -> b.getValue().compareTo(a.getValue()) != 0 ? b.getValue().compareTo(a.getValue())
                    : b.getKey().id - a.getKey().id);
            for (Map.Entry<Business, String> e : col) l.add(e.getKey());
            l = after(l, r, b -> str(b.id), "businessId");
            return m("status", "success", "message", "", "result", m("data", businesses(first(l, r.i("pageSize", 10)), u)));
        }, "v2/business/collection/myCollectBusiness");
        on(r -> {
            User u = me(r);
            Business b = biz(r.s("businessId"));
            int usedToday = count(s.businesses.values(), x -> Store.today().equals(x.contactedOn(u.id)));
            int userLeft = Math.max(0, CONTACT_LIMIT_PER_DAY - usedToday);
            int bizLeft = Math.max(0, CONTACTS_PER_BUSINESS - b.contacted.size());
            boolean known = b.uid == u.id || b.contacted.containsKey(u.id);
            boolean show = known || (userLeft > 0 && bizLeft > 0);
            return m("contactshow", show, "tipflag", show && !known, "usercontactlimit", userLeft,
                    "businesscontactlimit", bizLeft, "businesslicenceflag", s.audited(u),
                    "firstauditvalue", CONTACT_LIMIT_PER_DAY, "secondaudit", CONTACT_LIMIT_PER_DAY, "result", 0);
        }, "v2/business/getBusinessContactAuth");
        on(r -> {
            User u = me(r);
            Business b = biz(r.s("businessId"));
            Map<String, Object> v = ok();
            int usedToday = count(s.businesses.values(), x -> Store.today().equals(x.contactedOn(u.id)));
            if (b.uid == u.id || b.contacted.containsKey(u.id)) {
                v.put("result", "1");
            } else if (usedToday >= CONTACT_LIMIT_PER_DAY || b.contacted.size() >= CONTACTS_PER_BUSINESS) {
                v.put("result", "-100");
            } else {
                b.contacted.put(u.id, Store.today());
                s.notice(b.uid, "1017", "业务通知", u.name + "查看了您发布的业务的联系方式", str(b.id), "", b.type);
                v.put("result", "1");
            }
            return v;
        }, "v2/business/saveBusinessContact");
        on(r -> {
            User u = s.user(r.s("uid"));
            Business src = s.businesses.get(num(r.s("businessId", "marketid"), 0));
            String type = src != null ? src.type : r.s("type");
            List<Business> l = live(b -> src == null || b.id != src.id);
            // same type first, newest first
            l.sort(Comparator.comparing((Business b) -> b.type.equals(type) ? 0 : 1)
                    .thenComparing(Comparator.comparing((Business b) -> b.modifytime).reversed()));
            List<Map<String, Object>> rows = businesses(first(l, 5), u);
            // RecommendEntity's values come as "label:key", as in the detail's content
            for (Map<String, Object> b : rows) {
                for (String[] k : new String[][] {{"industry", "行业"}, {"businesstype", "业务类型"}, {"clarifyingway", "增信方式"},
                        {"fundusetime", "用款期限"}, {"shortestquityears", "退出年限"}, {"detail", "业务描述"}})
                    b.put(k[0], k[1] + ":" + b.get(k[0]));
                b.put("totalsharerate", "出让股权:" + pct((String) b.get("totalsharerate")));
            }
            return m("businesslist", rows);
        }, "v2/business/gradebusiness");
        on(r -> {
            User u = me(r);
            Map<String, Object> v = isAuth(u);
            if (!s.audited(u)) v.put("message", "no3clocknoshiming");
            return v;
        }, "v2/business/beforeCreateBusiness");
        on(r -> {
            User u = me(r);
            String id = r.s("commentedBy", "businessId", "marketId");
            Business b = biz(id.split("#")[0]);
            String text = r.s("commentedcontent", "content", "detail");
            if (text.trim().isEmpty()) throw err("1006", "评论内容不能为空");
            Comment c = addComment("business", b.id, u, text, r.s("replyId", "replyid", "fid"));
            if (b.uid != u.id)
                s.notice(b.uid, "1014", "评论通知", u.name + "评论了您的业务：" + text, str(b.id), "", b.type);
            Map<String, Object> v = comment(c);
            v.putAll(m("result", "0", "errorcode", "", "status", 0, "message", "评论成功"));
            return v;
        }, "v2/common/comment/business/saveComment", "v2/market/comment/saveComments");
        on(r -> {
            User u = me(r);
            Comment c = s.comments.get(num(r.s("commentId", "commentid", "cid"), 0));
            if (c == null) return m("result", "-1", "errorcode", "100003", "status", 1, "message", "评论不存在");
            Business b = s.businesses.get(c.target);
            if (c.uid != u.id && (b == null || b.uid != u.id))
                return m("result", "-1", "errorcode", "100002", "status", 1, "message", "无权删除该评论");
            s.comments.remove(c.id);
            return m("result", "0", "errorcode", "", "status", 0, "message", "删除成功");
        }, "v2/common/comment/deleteComment", "v2/market/comment/deleteComments");
        on(r -> {
            return m("success", true, "hotwords", s.ref("hotWords"), "total", str(s.ref("hotWords").getAsJsonArray().size()));
        }, "v2/common/collection/getHotSearchWordCommon", "v2/market/getHotSearchWord");
        on(r -> {
            User u = me(r);
            String[] ref = r.s("businessId").split("#");
            Business b = biz(ref[0]);
            Moment mo = newMoment(u, r.s("title"), r.s("currCity"));
            mo.type = "business";
            mo.detail = r.s("detail").isEmpty() ? b.title : r.s("detail");
            mo.businessid = b.id + "#" + b.type;
            mo.businessType = b.type;
            b.share++;
            return ok();
        }, "v2/group/businessTocircle");
        on(r -> praiseBusiness(r, !r.s("voteType", "vote", "praise").matches("(?i)ABANDON|0|false|N")),
                "v2/business/praise", "v2/business/praise/savePraise", "v2/market/praise/savePraise");
        on(r -> praiseBusiness(r, false), "v2/business/praise/deletePraise", "v2/market/praise/deletePraise");
        on(r -> m("success", true, "city", hotCities()), "v2/market/getMarketHotCity");
        on(r -> m("success", true, "cataloglist", s.ref("categories"), "definedcatalog", new ArrayList<>(),
                "userselectdlist", new ArrayList<>(), "cityname", me(r).area), "v2/market/getMarketCataByUidDefine");
        on(r -> m("success", true), "v2/market/editUserMarket");
        on(r -> {
            Business b = s.businesses.get(num(r.s("marketId", "businessId"), 0));
            if (b != null) b.share++;
            return ok();
        }, "v2/business/shareBusiness", "share/v2/business/shareBusiness");
        on(r -> {
            Business b = biz(r.s("rowId", "businessId", "marketId"));
            User a = s.users.get(b.uid);
            return html(b.title, "<p>" + esc(readable(middle(b))).replace("#", "<br>") + "</p><p>" + esc(b.detail) + "</p><p>"
                    + esc(a == null || "1".equals(b.anonymous) ? "" : a.name) + " " + esc(b.createtime) + "</p>");
        }, "v2/business/share/businessDetail", "share/v2/business/share/businessDetail");
    }

    /** Codes in a "label:code;code#..." text replaced by their names from the business conditions. */
    String readable(String text) {
        for (Map.Entry<String, JsonElement> t : s.ref("businessCondition").getAsJsonObject().entrySet())
            for (JsonElement item : t.getValue().getAsJsonArray())
                for (JsonElement c : item.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject o = c.getAsJsonObject();
                    text = text.replaceAll("(?<=[:;])" + o.get("code").getAsString() + "(?=[;#]|$)", o.get("value").getAsString());
                }
        return text.replace("equityInvest", "股权投资").replace("bondInvest", "债权投资");
    }

    List<Object> hotCities() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : s.ref("hotCities").getAsJsonArray()) l.add(m("cityname", e.getAsString()));
        return l;
    }

    List<Business> live(Predicate<Business> p) {
        List<Business> l = new ArrayList<>();
        for (Business b : s.businesses.values()) if (!b.deleted && p.test(b)) l.add(b);
        return l;
    }

    Business biz(String id) {
        Business b = s.businesses.get(num(id, 0));
        if (b == null) throw err("1005", "该业务不存在");
        return b;
    }

    /** The business named in the request, which must belong to the caller. */
    Business own(Req r) {
        User u = me(r);
        Business b = biz(r.s("businessId", "marketId"));
        if (b.deleted) throw err("1005", "该业务已删除");
        if (b.uid != u.id) throw err("1007", "只能操作自己发布的业务");
        return b;
    }

    /** Items after the one whose key equals the cursor param (for "load"); all of them otherwise. */
    static <T> List<T> after(List<T> l, Req r, java.util.function.Function<T, String> key, String param) {
        String cursor = r.s(param);
        if (!"load".equals(r.s("target")) || cursor.isEmpty() || "-1".equals(cursor)) return l;
        for (int i = 0; i < l.size(); i++) if (key.apply(l.get(i)).equals(cursor)) return new ArrayList<>(l.subList(i + 1, l.size()));
        return new ArrayList<>();
    }

    private Object businessList(Req r) {
        User u = me(r);
        String type = r.s("type"), area = r.s("area"), name = r.s("marketName"), target = r.s("target");
        JsonObject cond = s.ref("businessCondition").getAsJsonObject();
        Map<String, String> filters = new HashMap<>();
        if (!type.isEmpty() && cond.has(type))
            for (JsonElement e : cond.getAsJsonArray(type)) {
                String key = e.getAsJsonObject().get("key").getAsString();
                if (!r.s(key).isEmpty()) filters.put(key, r.s(key));
            }
        List<Business> l = live(b -> (type.isEmpty() || b.type.equals(type)) && (area.isEmpty() || like(b.area, area))
                && like(b.title, name) && filters.entrySet().stream().allMatch(f -> matches(b.fields.get(f.getKey()), f.getValue())));
        int cursor = num(r.s("businessId"), 0);
        String t = r.s("modifyTime");
        if (type.isEmpty()) {
            // the "all" tab pages by id
            l.sort(Comparator.comparingInt((Business b) -> b.id).reversed());
            if ("load".equals(target) && cursor > 0) l.removeIf(b -> b.id >= cursor);
            if ("refresh".equals(target) && cursor > 0) l.removeIf(b -> b.id <= cursor);
        } else {
            l.sort(Comparator.comparing((Business b) -> b.modifytime).reversed());
            if ("load".equals(target) && !t.isEmpty()) l.removeIf(b -> b.modifytime.compareTo(t) >= 0);
            if ("refresh".equals(target) && !t.isEmpty()) l.removeIf(b -> b.modifytime.compareTo(t) <= 0);
        }
        return m("businesslist", businesses(first(l, r.i("pageSize", 10)), u), "position", "-1", "tipurl", "",
                "cfdata", "", "total", str(l.size()));
    }

    /** A filter value "a;b" matches a stored value that shares any code with it. */
    static boolean matches(String stored, String wanted) {
        if (stored == null) return false;
        for (String w : wanted.split(";")) for (String v : stored.split(";")) if (!w.isEmpty() && w.equals(v)) return true;
        return false;
    }

    static final String[] BUSINESS_FIELDS = {"bondType", "industry", "investAmount", "fundUsetime", "highestRate",
            "clarifyingWay", "financingStage", "shortestquitYears", "totalshareRate", "moneysideType", "fundSource",
            "vestYears", "businessType", "lowestPaybackRate", "clarifyingRequire"};

    private Object saveBusiness(Req r, Business b) {
        User u = me(r);
        String type = r.s("type");
        if (b == null && !java.util.Arrays.asList(TYPES).contains(type)) throw err("1006", "业务类型不正确");
        if (r.s("title").trim().isEmpty()) throw err("1006", "请填写标题");
        boolean isNew = b == null;
        if (isNew) {
            b = new Business();
            b.id = s.nextBusiness++;
            b.uid = u.id;
            b.type = type;
            b.createtime = Store.now();
        }
        b.title = r.s("title");
        b.anonymous = "1".equals(r.s("anonymous")) ? "1" : "0";
        b.photo = r.s("photo");
        b.area = r.s("area");
        b.detail = r.s("detail");
        b.contact = r.s("contact");
        for (String k : BUSINESS_FIELDS) if (r.params.containsKey(k)) b.fields.put(k, r.s(k));
        b.modifytime = s.stamp();
        if (isNew) s.businesses.put(b.id, b);
        Map<String, Object> v = ok();
        v.putAll(m("businessId", str(b.id), "result", str(b.id), "message", "", "status", "0",
                "info", m("businessId", str(b.id)), "msg", isNew ? "发布成功" : "修改成功"));
        return v;
    }

    private Object collectBusiness(Req r, boolean on) {
        User u = me(r);
        Business b = biz(r.s("businessId", "marketId"));
        if (on) {
            if (b.collectors.putIfAbsent(u.id, s.stamp()) == null && b.uid != u.id)
                s.notice(b.uid, "1015", "收藏通知", u.name + "收藏了您的业务：" + b.title, str(b.id), "", b.type);
        } else {
            b.collectors.remove(u.id);
        }
        Map<String, Object> v = ok();
        v.put("iscollected", on ? "Y" : "N");
        return v;
    }

    private Object praiseBusiness(Req r, boolean on) {
        User u = me(r);
        Business b = biz(r.s("businessId", "marketId", "businessid", "id"));
        if (on && b.praises.add(u.id) && b.uid != u.id)
            s.notice(b.uid, "1015", "点赞通知", u.name + "赞了您的业务：" + b.title, str(b.id), "", b.type);
        if (!on) b.praises.remove(u.id);
        return m("result", "0", "praisenum", str(b.praises.size()), "ispraise", str(b.praises.contains(u.id)),
                "success", true, "status", "success");
    }

    // ---- moments ------------------------------------------------------------------------

    private void moments() {
        on(r -> {
            User u = me(r);
            boolean attention = "attention".equals(r.s("type"));
            List<Integer> who = s.following(u.id);
            who.add(u.id);
            List<Moment> l = new ArrayList<>();
            for (Moment mo : s.moments.values()) if (!mo.deleted && (!attention || who.contains(mo.uid))) l.add(mo);
            l.sort((a, b) -> b.id - a.id);
            int rid = num(r.s("rid"), 0);
            String target = r.s("target");
            if ("load".equals(target) && rid > 0) l.removeIf(mo -> mo.id >= rid);
            if ("refresh".equals(target) && rid > 0) l.removeIf(mo -> mo.id <= rid);
            return m("normalpostlist", circles(first(l, r.i("num", 10)), u), "adlist", new ArrayList<>());
        }, "v2/dynamic/dynamicNew", "v2/group/circleListNew", "v2/group/circleNew");
        on(r -> {
            User u = me(r);
            if (r.is("DELETE")) {
                Moment mo = moment(r.s("rid"));
                if (mo.uid != u.id) throw err("1007", "只能删除自己的动态");
                mo.deleted = true;
                return ok();
            }
            if (r.is("GET")) return routes.get("v2/dynamic/dynamicNew").h(r);
            String detail = r.s("detail"), photos = r.s("photos");
            if (detail.trim().isEmpty() && photos.trim().isEmpty()) throw err("1006", "动态内容不能为空");
            Moment mo = newMoment(u, r.s("title"), r.s("currCity"));
            if ("ad".equals(r.s("type"))) mo.type = "ad";
            mo.detail = detail;
            for (String p : photos.split(",")) if (!p.trim().isEmpty()) mo.photos.add(p.trim());
            Map<String, Object> v = ok();
            v.put("rid", str(mo.id));
            return v;
        }, "v2/group/circle");
        on(r -> {
            User u = me(r);
            Moment mo = moment(r.s("rid"));
            Map<String, Object> c = circle(mo, u);
            List<Object> one = new ArrayList<>();
            one.add(c);
            return m("data", one, "circle", one, "heads", c.get("praiarr"), "comments", c.get("cmmtarr"),
                    "iscollection", c.get("iscollection"));
        }, "v2/group/circledetail");
        on(r -> {
            // The detail screen sends uid=<post id> and rid=<user id>; both orders are taken.
            String a = r.s("uid"), b = r.s("rid");
            boolean swapped = s.moments.containsKey(num(a, 0)) && s.users.containsKey(num(b, 0));
            User u = s.user(swapped ? b : a);
            if (u == null) u = me(r);
            Moment mo = moment(swapped ? a : b);
            String text = r.s("detail");
            if (text.trim().isEmpty()) throw err("1006", "评论内容不能为空");
            Comment c = addComment("circle", mo.id, u, text, r.s("fid", "replyId", "replyid", "cid"));
            Comment to = s.comments.get(c.replyTo);
            if (to != null && to.uid != u.id)
                s.notice(to.uid, "1007", "回复通知", u.name + "回复了你：" + text, str(mo.id), str(mo.id), "");
            if (mo.uid != u.id && (to == null || to.uid != mo.uid))
                s.notice(mo.uid, "1003", "评论通知", u.name + "评论了你的动态：" + text, str(mo.id), str(mo.id), "");
            return comment(c);
        }, "v2/group/comments");
        on(r -> {
            // the detail screen sends the comment id alone; a caller, when named, must own it or the post
            User u = r.s("uid", "token", "t").isEmpty() ? null : me(r);
            Comment c = s.comments.get(num(r.s("rid", "cid", "commentId"), 0));
            if (c == null) throw err("1005", "评论不存在");
            Moment mo = s.moments.get(c.target);
            if (u != null && c.uid != u.id && (mo == null || mo.uid != u.id)) throw err("1007", "无权删除该评论");
            s.comments.remove(c.id);
            return ok();
        }, "v2/group/deleteComments");
        on(r -> {
            User u = me(r);
            Moment mo = moment(r.s("rid"));
            Map<String, Object> v = ok();
            if (r.is("DELETE")) {
                mo.praises.remove(u.id);
            } else if (mo.praises.add(u.id) && mo.uid != u.id) {
                s.notice(mo.uid, "1002", "点赞通知", u.name + "赞了你的动态", str(mo.id), str(mo.id), "");
            }
            v.put("praisenum", str(mo.praises.size()));
            return v;
        }, "v2/group/praisesend");
        on(r -> {
            User u = me(r);
            Moment mo = moment(r.s("rid"));
            if (r.is("DELETE")) mo.collectors.remove(u.id);
            else if (mo.collectors.putIfAbsent(u.id, s.stamp()) == null && mo.uid != u.id)
                s.notice(mo.uid, "1008", "收藏通知", u.name + "收藏了你的动态", str(mo.id), str(mo.id), "");
            return ok();
        }, "v2/group/circlestore");
        on(r -> {
            User u = me(r);
            User who = userOr404(r.tail);
            List<Moment> l = userMoments(who.id, r);
            Map<String, Object> v = ok();
            List<Map<String, Object>> data = circles(first(l, r.i("num", 10)), u);
            v.putAll(m("data", data, "list", data, "result", "0"));
            return v;
        }, "v2/group/queryCircleListById/*");
        on(r -> {
            User u = me(r);
            User who = userOr404(r.tail);
            List<Moment> l = userMoments(who.id, r);
            List<Map<String, Object>> data = circles(first(l, r.i("num", 10)), u);
            String rela = s.rela(u.id, who.id);
            Map<String, Object> v = ok();
            v.putAll(m("result", "0", "data", data, "list", data, "redcarr", data, "rela", rela, "potname", who.head,
                    "nickname", who.name, "title", who.title, "company", who.company, "userstatus", str(s.audited(who)),
                    "businessstatus", s.audited(who),
                    "num", str(count(s.moments.values(), x -> !x.deleted && x.uid == who.id)),
                    "friends", str(s.friends(who.id).size()), "commonFriends", str(s.commonFriends(u.id, who.id).size()),
                    "businesstotal", str(count(s.businesses.values(), b -> !b.deleted && b.uid == who.id)),
                    "friendShip", s.degree(u.id, who.id), "iscollected", str(s.cards.getOrDefault(u.id, new LinkedHashMap<>()).containsKey(who.id)),
                    "reqner", m("userphoto", who.head),
                    "requser", m("userposition", who.title, "userbusiness", who.company, "redcnm", who.name,
                            "userfri", str(s.friends(who.id).size()), "relation", rela)));
            return v;
        }, "v2/group/queryCircleById/*", "v2/group/circle/*");
        on(r -> {
            User u = me(r);
            List<Map.Entry<Moment, String>> col = new ArrayList<>();
            for (Moment mo : s.moments.values())
                if (!mo.deleted && mo.collectors.containsKey(u.id)) col.add(Map.entry(mo, mo.collectors.get(u.id)));
            col.sort((a, b) -> b.getValue().compareTo(a.getValue()) != 0 ? b.getValue().compareTo(a.getValue())
                    : b.getKey().id - a.getKey().id);
            List<Moment> l = new ArrayList<>();
            for (Map.Entry<Moment, String> e : col) l.add(e.getKey());
            l = after(l, r, mo -> str(mo.id), "rid");
            return m("status", "success", "message", "", "result", m("data", circles(first(l, r.i("num", 10)), u)));
        }, "v2/collection/mycirclelist");
    }

    Moment moment(String id) {
        Moment mo = s.moments.get(num(id, 0));
        if (mo == null || mo.deleted) throw err("1005", "该动态不存在或已删除");
        return mo;
    }

    Moment newMoment(User u, String title, String city) {
        Moment mo = new Moment();
        mo.id = s.nextMoment++;
        mo.uid = u.id;
        mo.title = title;
        mo.currcity = city;
        mo.publishdate = Store.now();
        s.moments.put(mo.id, mo);
        return mo;
    }

    List<Moment> userMoments(int uid, Req r) {
        List<Moment> l = new ArrayList<>();
        for (Moment mo : s.moments.values()) if (!mo.deleted && mo.uid == uid) l.add(mo);
        l.sort((a, b) -> b.id - a.id);
        int rid = num(r.s("rid"), 0);
        if ("load".equals(r.s("target")) && rid > 0) l.removeIf(mo -> mo.id >= rid);
        if ("refresh".equals(r.s("target")) && rid > 0) l.removeIf(mo -> mo.id <= rid);
        return l;
    }

    Comment addComment(String kind, int target, User u, String text, String replyTo) {
        Comment c = new Comment();
        c.id = s.nextComment++;
        c.kind = kind;
        c.target = target;
        c.uid = u.id;
        c.detail = text;
        c.time = Store.now();
        Comment to = s.comments.get(num(replyTo, 0));
        if (to != null && to.kind.equals(kind) && to.target == target) c.replyTo = to.id;
        s.comments.put(c.id, c);
        return c;
    }

    // ---- people: follow, fans, friends, cards -------------------------------------------

    private void people() {
        on(r -> {
            User u = me(r);
            if (r.is("GET")) {
                List<Object> l = new ArrayList<>();
                for (int id : s.friends(u.id)) {
                    User f = s.users.get(id);
                    l.add(m("username", str(id), "name", f.name, "nick", f.name, "id", str(id), "avatar", f.head,
                            "rela", s.rela(u.id, id), "header", ""));
                }
                return m("result", SUC, "mUsers", l);
            }
            User o = userOr404(r.s("oid"));
            if (o.id == u.id) throw err("1006", "不能关注自己");
            if (r.is("DELETE")) {
                s.unfollow(u.id, o.id);
            } else if (!s.follows(u.id, o.id)) {
                s.follow(u.id, o.id);
                s.notice(o.id, "1004", "关注通知", u.name + "关注了你", str(u.id), "", "");
            }
            Map<String, Object> v = ok();
            String rela = s.rela(u.id, o.id);
            v.putAll(m("state", rela, "rela", rela, "relation", rela, "uid", str(o.id), "name", o.name, "param", ""));
            return v;
        }, "v2/friends", "v2/friend");
        on(r -> attentionList(r, true), "v2/attention/myattentionlist");
        on(r -> attentionList(r, false), "v2/attention/myfanslist");
        on(r -> {
            User u = me(r);
            String[] mc = moduleAndCondition(r);
            Map<String, Integer> groups = new LinkedHashMap<>();
            for (int id : degreeList(u, r.s("type"))) groups.merge(groupOf(s.users.get(id), mc[0]), 1, Integer::sum);
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, Integer> e : groups.entrySet())
                l.add(m("module", e.getKey(), "modulename", mc[0], "counts", str(e.getValue())));
            return page(l, r.i("pagenum", 1), r.i("pagesize", 100));
        }, "v2/friends/searchModuleCategroy");
        on(r -> {
            User u = me(r);
            String[] mc = moduleAndCondition(r);
            List<Object> l = new ArrayList<>();
            for (int id : degreeList(u, r.s("type"))) {
                User f = s.users.get(id);
                if (!mc[1].isEmpty() && !groupOf(f, mc[0]).equals(mc[1])) continue;
                l.add(person(f, u));
            }
            return page(l, r.i("pagenum", 1), r.i("pagesize", 20));
        }, "v2/friends/searchFriendsAsModuleName");
        on(r -> {
            User u = me(r);
            List<Object> l = new ArrayList<>(people(degreeList(u, "once"), u));
            return page(l, r.i("pagenum", 1), r.i("pagesize", 20));
        }, "v2/friends/level/one");
        on(r -> {
            User u = me(r);
            List<Object> l = new ArrayList<>();
            for (int id : degreeList(u, "twice")) {
                User f = s.users.get(id);
                if (like(f.area, AREAS.getOrDefault(r.s("area"), r.s("area")))) l.add(person(f, u));
            }
            return page(l, r.i("pagenum", 1), r.i("pagesize", 20));
        }, "v2/friends/level/two");
        on(r -> {
            User u = me(r);
            User o = userOr404(r.s("ownerId", "oid"));
            return people(s.commonFriends(u.id, o.id), u);
        }, "v2/friends/getCommonFriends");
        on(r -> {
            User o = userOr404(r.s("uid"));
            User viewer = s.userByToken(r.s("token"));
            return people(s.friends(o.id), viewer);
        }, "v2/friends/getHisFriends");
        on(r -> {
            User u = me(r);
            return m("once", str(degreeList(u, "once").size()), "twice", str(degreeList(u, "twice").size()));
        }, "v2/friends/getFriendsNum");
        on(r -> {
            User u = me(r);
            String area = r.s("area").isEmpty() ? u.area : r.s("area");
            List<Object> l = new ArrayList<>();
            for (User o : s.users.values()) {
                if (o.id == u.id || s.follows(u.id, o.id) || !"1".equals(o.isfull)) continue;
                List<Integer> via = new ArrayList<>(s.following(u.id));
                via.retainAll(s.fans(o.id));
                String flag = !via.isEmpty() ? "attention" : like(o.area, area) && !area.isEmpty() ? "vocationcity" : "top";
                Map<String, Object> p = person(o, u);
                p.putAll(m("username", o.name, "flag", flag, "commoncount", str(via.size()),
                        "recomfri", via.isEmpty() ? "" : s.users.get(via.get(0)).name));
                l.add(p);
            }
            return m("resObj", first(l, 10), "restcode", 0, "success", true, "status", "success");
        }, "v2/recommended/friends/recommendedFriendGrade");
        on(r -> {
            User u = me(r);
            for (User o : s.users.values()) {
                if (o.id == u.id || s.follows(u.id, o.id) || !u.contacts.contains(o.phone)) continue;
                List<Object> cf = new ArrayList<>();
                for (int id : s.commonFriends(u.id, o.id)) cf.add(m("commonfriendname", s.users.get(id).name));
                return m("uid", str(o.id), "title", o.title, "realname", o.name, "realName", o.name, "picname", o.head,
                        "picName", o.head, "company", o.company, "commonfriendlist", cf, "commonFriendList", cf,
                        "message", o.name + "加入了", "commonfriendcount", str(cf.size()), "position", o.title);
            }
            return null;
        }, "v2/recommended/friends/registerPushFriendGrade");
        on(r -> {
            User u = me(r);
            return m("list", recommend(u, 12));
        }, "v2/recommended/friends/getFirstRecommendedFriend");
        on(r -> {
            User u = me(r);
            // someone who has the caller's phone among their uploaded contacts
            for (User o : s.users.values())
                if (o.id != u.id && o.contacts.contains(u.phone) && !s.follows(u.id, o.id))
                    return m("result", SUC, "name", o.name, "uid", str(o.id), "param", o.phone, "message", "");
            return m("result", "1", "name", "", "uid", "", "param", "", "message", "");
        }, "v2/friend/dealFriendPush");
        on(r -> card(r, true), "v2/userCard/collect");
        on(r -> card(r, false), "v2/userCard/cancleCollect");
        on(r -> {
            User u = me(r);
            List<Map.Entry<Integer, String>> l = new ArrayList<>(s.cards.getOrDefault(u.id, new LinkedHashMap<>()).entrySet());
            l.sort((a, b) -> b.getValue().compareTo(a.getValue()));
            String time = r.s("time");
            if ("load".equals(r.s("target")) && !time.isEmpty()) l.removeIf(e -> e.getValue().compareTo(time) >= 0);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, String> e : first(l, r.i("num", 10))) {
                User o = s.users.get(e.getKey());
                out.add(m("userid", str(o.id), "name", o.name, "head_img", o.head, "companyname", o.company,
                        "titles", o.title, "collectTime", e.getValue()));
            }
            return m("status", "success", "message", "", "result", m("data", out));
        }, "v2/userCard/myCardlist");
        on(r -> {
            User u = me(r);
            String raw = r.s("contacts", "contact", "data", "list", "phones");
            List<String> phones = new ArrayList<>();
            List<String[]> named = new ArrayList<>();
            if (raw.trim().startsWith("[")) {
                for (JsonElement e : gson.fromJson(raw, JsonArray.class)) {
                    if (e.isJsonPrimitive()) named.add(new String[]{"", e.getAsString()});
                    else {
                        JsonObject o = e.getAsJsonObject();
                        String ph = o.has("phone") ? o.get("phone").getAsString() : o.has("number") ? o.get("number").getAsString() : "";
                        String nm = o.has("name") ? o.get("name").getAsString() : o.has("realname") ? o.get("realname").getAsString() : "";
                        named.add(new String[]{nm, ph});
                    }
                }
            } else {
                for (String item : raw.split("[,;\\n]")) {
                    String[] p = item.split("[:|]");
                    if (!item.trim().isEmpty()) named.add(p.length > 1 ? new String[]{p[0].trim(), p[1].trim()} : new String[]{"", p[0].trim()});
                }
            }
            for (String[] c : named) {
                String ph = c[1].replaceAll("[^0-9]", "");
                if (ph.length() > 11) ph = ph.substring(ph.length() - 11);
                if (ph.isEmpty()) continue;
                phones.add(ph);
                u.contactNames.put(ph, c[0]);
            }
            for (String ph : phones) if (!u.contacts.contains(ph)) u.contacts.add(ph);
            Map<String, Object> v = ok();
            v.put("count", str(u.contacts.size()));
            return v;
        }, "v2/friend/contact", "v2/contacts/upload");
    }

    /** The region codes the friends-of-friends area filter sends (res/values/arrays.xml area_codes). */
    static final Map<String, String> AREAS = Map.of("110000", "北京", "310000", "上海", "440000", "广东", "330000", "浙江",
            "320000", "江苏");

    List<Integer> degreeList(User u, String type) {
        List<Integer> once = s.friends(u.id);
        if (!"twice".equals(type)) return once;
        LinkedHashSet<Integer> two = new LinkedHashSet<>();
        for (int f : once) for (int g : s.friends(f)) if (g != u.id && !once.contains(g)) two.add(g);
        return new ArrayList<>(two);
    }

    /** [category key (company|position|area), group name]; the callers send them under either name. */
    static String[] moduleAndCondition(Req r) {
        String a = r.s("module"), b = r.s("condition");
        List<String> keys = java.util.Arrays.asList("company", "position", "area");
        if (keys.contains(b) && !keys.contains(a)) return new String[]{b, a};
        return new String[]{keys.contains(a) ? a : "company", keys.contains(a) ? b : a};
    }

    static String groupOf(User u, String key) {
        String v = "position".equals(key) ? u.title : "area".equals(key) ? u.area : u.company;
        return v.isEmpty() ? "其他" : v;
    }

    List<Object> recommend(User u, int n) {
        List<User> l = new ArrayList<>();
        for (User o : s.users.values()) if (o.id != u.id && !s.follows(u.id, o.id) && "1".equals(o.isfull)) l.add(o);
        // same industry or area first, then the verified ones
        l.sort(Comparator.comparingInt((User o) -> (o.industry.equals(u.industry) ? 0 : 2) + (o.area.equals(u.area) ? 0 : 1)
                + (s.audited(o) ? 0 : 4)).thenComparingInt(o -> o.id));
        List<Object> r = new ArrayList<>();
        for (User o : first(l, n)) r.add(person(o, u));
        return r;
    }

    private Object attentionList(Req r, boolean following) {
        User u = me(r);
        List<Map.Entry<Integer, String>> l = new ArrayList<>();
        if (following) l.addAll(s.follows.getOrDefault(u.id, new LinkedHashMap<>()).entrySet());
        else for (int f : s.fans(u.id)) l.add(Map.entry(f, s.follows.get(f).get(u.id)));
        l.sort((a, b) -> b.getValue().compareTo(a.getValue()) != 0 ? b.getValue().compareTo(a.getValue()) : b.getKey() - a.getKey());
        String time = r.s("time");
        if ("load".equals(r.s("target")) && !time.isEmpty()) l.removeIf(e -> e.getValue().compareTo(time) >= 0);
        if ("refresh".equals(r.s("target")) && !time.isEmpty()) l.removeIf(e -> e.getValue().compareTo(time) <= 0);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, String> e : first(l, r.i("num", 20))) {
            Map<String, Object> p = person(s.users.get(e.getKey()), u);
            p.put("time", e.getValue());
            p.put("uid", str(e.getKey()));
            out.add(p);
        }
        return out;
    }

    private Object card(Req r, boolean on) {
        User u = me(r);
        User o = userOr404(r.s("beCollectedId", "oid"));
        LinkedHashMap<Integer, String> c = s.cards.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (on) c.putIfAbsent(o.id, s.stamp());
        else c.remove(o.id);
        return ok();
    }

    // ---- discover -----------------------------------------------------------------------

    private void discover() {
        on(r -> {
            User u = me(r);
            // my network (friends and their friends) by industry; no network: only the recommendations
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (int id : network(u)) if (!s.users.get(id).industry.isEmpty()) counts.merge(s.users.get(id).industry, 1, Integer::sum);
            List<Object> ind = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet())
                ind.add(m("industryname", industryName(e.getKey()), "industrynum", str(e.getValue()), "industry", e.getKey()));
            return m("industrylist", ind, "list", recommend(u, 6), "phonecount", str(invitable(u).size()));
        }, "v2/neo4j/friend/getIndustryCountByPhone");
        on(r -> {
            User u = me(r);
            List<Object> l = new ArrayList<>();
            for (String ph : invitable(u)) l.add(m("realname", u.contactNames.getOrDefault(ph, ""), "phone", ph));
            return m("phonelist", page(l, r.i("pageNum", 1), r.i("pageSize", 20)));
        }, "v2/neo4j/friend/getMyPhoneFriend");
        on(r -> {
            User u = me(r);
            String cond = r.s("condition").trim(), ind = r.s("industry");
            List<Object> l = new ArrayList<>();
            // my network's people in the industry; industryTotal 0 (none there yet): anyone to recommend
            for (int id : num(r.s("industryTotal"), 0) > 0 ? network(u) : new ArrayList<>(s.users.keySet())) {
                User o = s.users.get(id);
                if (o.id == u.id || !"1".equals(o.isfull) || (!ind.isEmpty() && !ind.equals(o.industry))) continue;
                if (!cond.isEmpty() && !(like(o.name, cond) || like(o.company, cond) || like(o.title, cond))) continue;
                l.add(person(o, u));
            }
            List<Object> p = page(l, r.i("pageNum", 1), r.i("pageSize", 20));
            return m("list", p, "friendlist", p, "total", str(l.size()));
        }, "v2/neo4j/friend/searchNeo4jFriend");
        on(r -> {
            User u = me(r);
            boolean byArea = "position".equals(r.s("aliasName"));
            Map<String, Integer> groups = new LinkedHashMap<>();
            for (User o : s.users.values()) {
                if (o.id == u.id || !"1".equals(o.isfull)) continue;
                String g = byArea ? o.area : o.industry;
                if (!g.isEmpty()) groups.merge(g, 1, Integer::sum);
            }
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, Integer> e : groups.entrySet())
                l.add(m("module", e.getKey(), "modulename", byArea ? e.getKey() : industryName(e.getKey()), "counts", str(e.getValue())));
            return m("list", l);
        }, "v2/discoverUser/groupUser");
        on(r -> {
            User u = me(r);
            // the group is the area ("position") or the industry; the typed text filters inside it
            String area = r.s("position"), ind = r.s("industry");
            String text = r.s("industryCondition", "positionCondition", "indexCondition").trim();
            int cursor = num(r.s("userId"), 0);
            List<User> l = new ArrayList<>();
            for (User o : s.users.values()) {
                if (o.id == u.id || !"1".equals(o.isfull)) continue;
                if (!area.isEmpty() && !area.equals(o.area)) continue;
                if (!ind.isEmpty() && !ind.equals(o.industry)) continue;
                if (!text.isEmpty() && !(like(o.name, text) || like(o.company, text) || like(o.title, text)
                        || like(industryName(o.industry), text) || like(o.area, text))) continue;
                l.add(o);
            }
            l.sort((a, b) -> b.id - a.id);
            int total = l.size();
            if ("load".equals(r.s("target")) && cursor > 0) l.removeIf(o -> o.id >= cursor);
            List<Object> out = new ArrayList<>();
            for (User o : first(l, r.i("pageSize", 10))) out.add(person(o, u));
            return m("list", out, "friendlist", out, "total", str(total));
        }, "v2/discoverUser/searchUser", "v2/friends/searchFriends");
    }

    List<Integer> network(User u) {
        List<Integer> l = degreeList(u, "once");
        l.addAll(degreeList(u, "twice"));
        return l;
    }

    /** Uploaded contact phones that are not users yet. */
    List<String> invitable(User u) {
        List<String> l = new ArrayList<>();
        for (String ph : u.contacts) if (s.userByPhone(ph) == null) l.add(ph);
        return l;
    }

    // ---- products (screens nothing in the app starts) ----------------------------------

    JsonObject product(String pid) {
        for (JsonElement e : s.ref("products").getAsJsonArray())
            if (e.getAsJsonObject().get("pid").getAsString().equals(pid)) return e.getAsJsonObject();
        return null;
    }

    Map<String, Object> productView(JsonObject p, User u) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (e.getValue().isJsonPrimitive()) v.put(e.getKey(), e.getValue().getAsString());
        v.put("iscollected", u != null && s.productCollects.getOrDefault(u.id, new LinkedHashMap<>()).containsKey(p.get("pid").getAsString()) ? "1" : "0");
        return v;
    }

    private void products() {
        on(r -> s.ref("productTypes"), "v2/prod/type");
        on(r -> {
            User u = me(r);
            String tcode = r.s("tcode"), name = r.s("name"), time = r.s("time"), target = r.s("target");
            List<Object> l = new ArrayList<>();
            for (JsonElement e : s.ref("products").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (!tcode.isEmpty() && !tcode.equals(p.get("tcode").getAsString())) continue;
                if (!like(p.get("name").getAsString(), name)) continue;
                if ("1".equals(r.s("ishot")) && !"1".equals(p.get("ishot").getAsString())) continue;
                String t = p.get("time").getAsString();
                if ("load".equals(target) && !time.isEmpty() && t.compareTo(time) >= 0) continue;
                if ("refresh".equals(target) && !time.isEmpty() && t.compareTo(time) <= 0) continue;
                l.add(productView(p, u));
            }
            l.sort((a, b) -> str(((Map<?, ?>) b).get("time")).compareTo(str(((Map<?, ?>) a).get("time"))));
            return first(l, r.i("num", 20));
        }, "v2/prod");
        on(r -> {
            User u = me(r);
            if (!r.is("GET")) {
                String pid = r.s("pid");
                if (product(pid) == null) throw err("1005", "产品不存在");
                LinkedHashMap<String, String> c = s.productCollects.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
                if (r.is("DELETE")) c.remove(pid);
                else c.putIfAbsent(pid, s.stamp());
                return ok();
            }
            List<Map.Entry<String, String>> l = new ArrayList<>(s.productCollects.getOrDefault(u.id, new LinkedHashMap<>()).entrySet());
            l.sort((a, b) -> b.getValue().compareTo(a.getValue()));
            String time = r.s("time");
            if ("load".equals(r.s("target")) && !time.isEmpty()) l.removeIf(e -> e.getValue().compareTo(time) >= 0);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, String> e : first(l, r.i("num", 10))) {
                Map<String, Object> v = productView(product(e.getKey()), u);
                v.put("time", e.getValue());
                out.add(v);
            }
            return m("status", "success", "message", "", "result", m("data", out));
        }, "v2/prod/collection");
        on(r -> {
            JsonObject p = product(r.tail);
            if (p == null) throw err("1005", "产品不存在");
            List<Object> l = new ArrayList<>();
            l.add(m("three", p.get("three").getAsString(), "six", p.get("six").getAsString(),
                    "nine", p.get("nine").getAsString(), "twelve", p.get("twelve").getAsString()));
            return l;
        }, "v2/prod/allotcapital/ratioterm/*");
        on(r -> {
            JsonObject p = product(r.tail);
            if (p == null) throw err("1005", "产品不存在");
            String what = r.path.contains("process") ? "业务流程" : "产品介绍";
            return m("pid", r.tail, "title", what, "content", p.get("desc").getAsString());
        }, "v2/prod/businessprocess/*", "v2/prod/businessintroduction/*");
        on(r -> {
            User u = me(r);
            String pid = r.s("pid");
            if (product(pid) == null) throw err("1005", "产品不存在");
            List<String> l = s.appointments.computeIfAbsent(u.id, k -> new ArrayList<>());
            if (!l.contains(pid)) l.add(pid);
            return ok();
        }, "v2/prod/appointment");
        on(r -> {
            JsonObject p = product(r.tail.isEmpty() ? r.s("pid") : r.tail);
            if (p == null) throw err("1005", "产品不存在");
            return html(p.get("name").getAsString(), "<p>" + esc(p.get("desc").getAsString()) + "</p><p>年化收益 "
                    + esc(p.get("crate").getAsString()) + "</p>");
        }, "v2/prod/*", "productDetail/productDetail.html");
        on(r -> s.ref("userTitles"), "v2/prod/usertitles");
    }

    // ---- misc: auth check, actions, push binding, uploads, images, pages ------------------

    private void misc() {
        on(r -> isAuth(me(r)), "v2/auth/isAuth");
        on(r -> {
            User u = me(r);
            Map<String, String> a = new LinkedHashMap<>();
            a.put("uid", str(u.id));
            a.put("recordId", r.s("recordId"));
            a.put("type", r.s("type"));
            a.put("time", Store.now());
            s.actions.add(a);
            return ok();
        }, "v2/record/recordUserAction");
        on(r -> {
            me(r);
            return ok();
        }, "v2/device/baidupush");
        on(r -> s.ref("startImage"), "v2/appImage/getStartAppImage");
        on(r -> m("content", s.ref("problems"), "url", "http://" + StubServer.HOST + ":" + StubServer.PORT + "/share/problem.html"), "v2/problem");
        on(r -> {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : s.ref("problems").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                sb.append("<h3>").append(esc(o.get("q").getAsString())).append("</h3><p>").append(esc(o.get("a").getAsString())).append("</p>");
            }
            return html("常见问题", sb.toString());
        }, "share/problem.html", "problem.html");
        H upload = r -> {
            if (r.uploads.isEmpty()) throw err("1006", "没有收到图片");
            List<String> names = new ArrayList<>();
            String dir = r.path.replace("v1/image/", "").replace("v2/image/", "");
            for (Upload up : r.uploads) {
                String ext = up.filename != null && up.filename.contains(".") ? up.filename.substring(up.filename.lastIndexOf('.')) : ".jpg";
                String name = "upload/" + dir + "/" + Store.newToken().substring(0, 16) + ext.toLowerCase();
                s.files.put(name, up.data);
                names.add(name);
            }
            return m("pname", names);
        };
        on(upload, "v1/image/base", "v2/image/basephoto", "v2/image/businessLicense", "v2/image/uploadPhotoCompress");
        on(r -> {
            byte[] b = s.files.get(r.tail);
            if (b != null) return new Raw(r.tail.endsWith(".png") ? "image/png" : "image/jpeg", b);
            if (r.tail.matches("(?i).*\\.(png|jpe?g|gif|webp)")) return new Raw("image/png", StubServer.png(r.tail, 96));
            throw new NotFound(r.path);
        }, "oss/*");
        on(r -> {
            User u = s.user(r.s("uid"));
            return html("邀请", "<p>" + esc(u == null ? "" : u.name) + " 邀请你加入，和金融同行一起交流业务。</p>");
        }, "Invitation/invite.html");
        on(r -> {
            Moment mo = moment(r.s("rid"));
            User a = s.users.get(mo.uid);
            return html(a == null ? "动态" : a.name + "的动态", "<p>" + esc(mo.detail) + "</p><p>" + esc(mo.publishdate) + "</p>");
        }, "share/v2/share/postDetail", "v2/share/postDetail");
        on(r -> {
            Moment mo = s.moments.get(num(r.s("rid"), 0));
            if (mo != null) mo.share++;
            return ok();
        }, "share/v2/share/*", "v2/share/*");
    }

    static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
        return new Raw("text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
