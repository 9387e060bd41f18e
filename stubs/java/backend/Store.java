// Stands in for the backend's database: the replacement server's in-memory state (users, options,
// areas, estates, listings and requests, callouts and call-ins, orders with their applications,
// comments, collections, messages, accounts and payments), seeded from stubs/data/seed.json, plus
// the JSON views the app's beans read (field names = JSON keys, strings never null).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

final class Store {

    static final String SERVICE = "18888";
    /** Seconds before a callout may be rung again. */
    static final long INTERVAL = 60;

    static final class City {
        int id;
        String name;
        double lat, lng;
    }

    /** A district (businessName "") or a business area (the "areaId" / "estateCbdId" of the app). */
    static final class Area {
        int id, cityId;
        String areaName, businessName = "";
        double lat, lng;
    }

    static final class User {
        String phone, pwd = "", name = "", userType = "00", headImg = "", sex = "02", idCard = "", workAddr = "",
                email = "", companyName = "", companyTel = "", companyAddr = "", companyDescribe = "",
                sellingPlace = "", invitedBy = "";
        int age, graduation, houseHold;
        boolean paid;
        double balance;
    }

    static final class Estate {
        long id;
        int cbd;
        double lat, lng;
        JsonObject info = new JsonObject();
        List<String> pics = new ArrayList<>();
    }

    /** A listing or request: kind 00 buy request, 01 sale house, 02 rent request, 03 renting house. */
    static final class Res {
        long id;
        String sys, kind, resType = "00", owner, time, sound = "";
        int area;
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        List<String> imgs = new ArrayList<>();
        double fineSpent;
    }

    static final class Callout {
        long id, last;
        String sys, time;
        Res res;
        boolean active = true;
    }

    /** A callout rung at one user; state new, read, answered, ignored or closed. */
    static final class Callin {
        long id;
        String sys, user, time, state = "new";
        Callout out;
        Res res;
    }

    /** An answered call-in; stage ans (calls), see (viewing), lease or deal (trans). */
    static final class Order {
        long id;
        String sys, first, second, time, stage = "ans", rentStatus = "00", rentTime = "";
        Callin in;
        Map<String, Apply> applies = new HashMap<>();
        Set<String> commented = new HashSet<>(), complained = new HashSet<>();
    }

    /** A viewing (01), rent (02) or buy (03) application; state wait, refused or confirmed. */
    static final class Apply {
        long id;
        String sys, type, applicant, timeOne, timeTwo, remark, refuseRemark = "", refuseTime = "", time,
                state = "wait";
        Order order;
    }

    static final class Comment {
        long id, house;
        String sys, author, target, content, time;
        float level;
        Order order;
    }

    static final class Collect {
        long id;
        String sys, user, time;
        Res res;
    }

    static final class Msg {
        long id;
        String from, to, content = "", soundFolder = "", soundName = "", time;
        boolean read;
    }

    static final class Account {
        long id;
        String user, accName, accCode, accType = "00", isDefault = "00";
    }

    /** A day's entry in an advertising account: a credit (in) or a paid click on a promoted res (out). */
    static final class Trade {
        String user, date;
        double in, out;
        Res res;
    }

    static final class Payment {
        long id;
        String payer, receiver, code, amount, real, remark, time;
        Res house;
        boolean paid;
    }

    final Path seedDir, uploads;
    private long seq = 1000;
    private final Random random = new Random();
    final Map<String, String> codes = new HashMap<>();
    final List<City> cities = new ArrayList<>();
    final Map<Integer, Area> areas = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> options = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Long, Estate> estates = new LinkedHashMap<>();
    final Map<Long, Res> res = new LinkedHashMap<>();
    final Map<Long, Callout> callouts = new LinkedHashMap<>();
    final Map<Long, Callin> callins = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Long, Apply> applies = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final Map<Long, Collect> collects = new LinkedHashMap<>();
    final Map<Long, Msg> msgs = new LinkedHashMap<>();
    final Map<String, Long> hiddenChats = new HashMap<>();
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final List<Trade> trades = new ArrayList<>();
    final Map<Long, Payment> payments = new LinkedHashMap<>();
    final List<JsonObject> adverts = new ArrayList<>(), news = new ArrayList<>();
    final JsonObject texts;

    Store(Path seed, Path uploads) {
        this.seedDir = seed.toAbsolutePath().getParent();
        this.uploads = uploads.toAbsolutePath();
        JsonObject s;
        try {
            s = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        texts = s.getAsJsonObject("texts");
        List<JsonObject> cityRows = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("cities")) {
            JsonObject o = e.getAsJsonObject();
            City c = new City();
            c.id = o.get("id").getAsInt();
            c.name = o.get("name").getAsString();
            c.lat = o.get("lat").getAsDouble();
            c.lng = o.get("lng").getAsDouble();
            cities.add(c);
            cityRows.add(option(c.id, c.name, c.name));
            for (JsonElement d : o.getAsJsonArray("districts")) {
                JsonObject dj = d.getAsJsonObject();
                Area district = area(dj.get("id").getAsInt(), c.id, dj.get("name").getAsString(), "", 0, 0);
                for (JsonElement b : dj.getAsJsonArray("business")) {
                    JsonObject bj = b.getAsJsonObject();
                    area(bj.get("id").getAsInt(), c.id, district.areaName, bj.get("name").getAsString(),
                            bj.get("lat").getAsDouble(), bj.get("lng").getAsDouble());
                }
            }
        }
        cityRows.sort(Comparator.comparingInt(o -> o.get("id").getAsInt()));
        options.put("CITY", cityRows);
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("options").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement o : e.getValue().getAsJsonArray()) {
                JsonArray a = o.getAsJsonArray();
                rows.add(option(a.get(0).getAsInt(), a.get(1).getAsString(), a.get(2).getAsString()));
            }
            options.put(e.getKey(), rows);
        }
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.phone = o.get("phone").getAsString();
            u.pwd = str(o, "pwd");
            u.name = str(o, "name");
            u.userType = o.has("userType") ? str(o, "userType") : "00";
            u.headImg = str(o, "headImg");
            u.sex = o.has("sex") ? str(o, "sex") : "02";
            u.age = o.has("age") ? o.get("age").getAsInt() : 0;
            u.workAddr = str(o, "workAddr");
            u.companyName = str(o, "companyName");
            u.companyTel = str(o, "companyTel");
            u.companyAddr = str(o, "companyAddr");
            u.companyDescribe = str(o, "companyDescribe");
            u.sellingPlace = str(o, "sellingPlace");
            users.put(u.phone, u);
            if (o.has("alipay")) {
                addAccount(u.phone, u.name, o.get("alipay").getAsString(), "01");
            }
        }
        for (JsonElement e : s.getAsJsonArray("estates")) {
            JsonObject o = e.getAsJsonObject();
            Estate est = new Estate();
            est.id = o.remove("id").getAsLong();
            est.cbd = o.remove("cbd").getAsInt();
            est.lat = o.remove("lat").getAsDouble();
            est.lng = o.remove("lng").getAsDouble();
            o.remove("pics").getAsJsonArray().forEach(p -> est.pics.add(p.getAsString()));
            est.info = o;
            estates.put(est.id, est);
        }
        for (JsonElement e : s.getAsJsonArray("resources")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, String> p = new HashMap<>();
            o.getAsJsonObject("params").entrySet().forEach(kv -> p.put(kv.getKey(), kv.getValue().getAsString()));
            Res r = newRes(o.get("kind").getAsString(), o.get("owner").getAsString(), p);
            o.getAsJsonArray("imgs").forEach(i -> r.imgs.add(i.getAsString()));
        }
        for (JsonElement e : s.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            comment(null, o.get("author").getAsString(), o.get("target").getAsString(), 0,
                    o.get("content").getAsString(), o.get("level").getAsFloat());
        }
        for (JsonElement e : s.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            message(o.get("from").getAsString(), o.get("to").getAsString(), o.get("content").getAsString(), "", "");
        }
        s.getAsJsonArray("adverts").forEach(e -> adverts.add(e.getAsJsonObject()));
        s.getAsJsonArray("news").forEach(e -> news.add(e.getAsJsonObject()));
    }

    // ---- helpers ----

    long id() {
        return ++seq;
    }

    static String sys(String prefix, long id) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double dbl(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static JsonObject option(int id, String remark, String valueName) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("remark", remark);
        o.addProperty("valueName", valueName);
        return o;
    }

    private Area area(int id, int cityId, String areaName, String businessName, double lat, double lng) {
        Area a = new Area();
        a.id = id;
        a.cityId = cityId;
        a.areaName = areaName;
        a.businessName = businessName;
        a.lat = lat;
        a.lng = lng;
        areas.put(id, a);
        return a;
    }

    /** The business area (not a district) with this id, or null. */
    Area business(long id) {
        Area a = areas.get((int) id);
        return a == null || a.businessName.isEmpty() ? null : a;
    }

    String optName(String code, String id) {
        for (JsonObject o : options.getOrDefault(code, List.of())) {
            if (o.get("id").getAsString().equals(id)) return o.get("valueName").getAsString();
        }
        return "";
    }

    JsonObject opt(String code, long id) {
        for (JsonObject o : options.getOrDefault(code, List.of())) {
            if (o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    /** The calling user (phonenumber), or F003 when nobody is logged in. */
    User me(BackendServer.Req r) {
        User u = users.get(r.user());
        if (u == null) throw new BackendServer.Fail("F003", "用户未登录");
        return u;
    }

    /** payMoneyStatus of a detail: "01" (unpaid) when asked with isPayMoney=01 by a user not marked paid. */
    String payStatus(BackendServer.Req r) {
        User u = users.get(r.user());
        return "01".equals(r.str("isPayMoney")) && (u == null || !u.paid) ? "01" : "00";
    }

    String nameOf(String phone) {
        User u = users.get(phone);
        return u == null || u.name.isEmpty() ? phone : u.name;
    }

    /** Saves an upload under the uploads dir and answers its relative path (no leading slash). */
    String save(BackendServer.Part part, String folder) {
        long id = id();
        String clean = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String rel = "housems_upload/" + folder + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + id + "_" + clean;
        try {
            Path f = uploads.resolve(rel);
            Files.createDirectories(f.getParent());
            Files.write(f, part.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rel;
    }

    /** A stored upload, else a seed file, for a relative path; null when neither exists. */
    Path file(String rel) {
        for (Path root : List.of(uploads, seedDir)) {
            Path f = root.resolve(rel).normalize();
            if (f.startsWith(root) && Files.isRegularFile(f)) return f;
        }
        return null;
    }

    String code(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** True (and the code used up) when it is the last one sent to the phone. */
    boolean checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    // ---- listings, requests, callouts ----

    private static void alias(Map<String, String> p, String key, String... from) {
        for (String f : from) {
            if ((p.get(key) == null || p.get(key).isEmpty()) && p.get(f) != null) p.put(key, p.get(f));
        }
    }

    /** Stores a listing/request from its form fields, with the per-form names brought to one set. */
    Res newRes(String kind, String owner, Map<String, String> fields) {
        Res r = new Res();
        r.id = id();
        r.sys = sys("R", r.id);
        r.kind = kind;
        r.owner = owner;
        r.time = now();
        r.p.putAll(fields);
        r.p.remove("phonenumber");
        alias(r.p, "estateId", "communityId", "estateid");
        alias(r.p, "featureIds", "featureId");
        alias(r.p, "conditionId", "revonationid");
        alias(r.p, "faceId", "rentface");
        alias(r.p, "curFloor", "floorat");
        alias(r.p, "totalFloor", "floortotal");
        alias(r.p, "buildTime", "buildyear");
        alias(r.p, "houseTypeId", "housetype");
        alias(r.p, "description", "housedesc");
        alias(r.p, "areaNum", "rentmeasure");
        alias(r.p, "price", "rentfee");
        if (r.p.containsKey("apartmentNuma")) {
            long rooms = Math.max(1, Math.min(5, (long) dbl(r.p.get("apartmentNuma"))));
            for (JsonObject o : options.get("FYHX")) {
                if (o.get("remark").getAsString().equals(String.valueOf(rooms))) {
                    r.p.put("apartmentId", o.get("id").getAsString());
                }
            }
        }
        r.area = (int) dbl(r.p.get("areaId"));
        res.put(r.id, r);
        return r;
    }

    boolean promoted(Res r) {
        String f = r.p.getOrDefault("fineType", ""), t = r.p.getOrDefault("timeType", "");
        return !(f.isEmpty() || f.equals("00")) || !(t.isEmpty() || t.equals("00"));
    }

    static String counterKind(String kind) {
        switch (kind) {
            case "00": return "01";
            case "01": return "00";
            case "02": return "03";
            default: return "02";
        }
    }

    static boolean listing(String kind) {
        return kind.equals("01") || kind.equals("03");
    }

    /**
     * Resources of the kind in the business area, not owned by the user, newest first; listings only where they
     * fit the layout and price options (ids, 0 for none) that a buy or rent call gives.
     */
    List<Res> inArea(String kind, long area, String notOwner, long apartment, long price) {
        List<Res> out = new ArrayList<>();
        for (Res r : res.values()) {
            if (r.kind.equals(kind) && r.area == area && !r.owner.equals(notOwner)
                    && (!listing(kind) || fits(r, apartment, price))) out.add(0, r);
        }
        return out;
    }

    /** What the call reaches: its counterparts in its area that fit its options. */
    List<Res> matches(Res call) {
        return inArea(counterKind(call.kind), call.area, call.owner, (long) dbl(call.p.get("apartmentId")),
                (long) dbl(call.p.get("priceId")));
    }

    /** Whether the resource has the layout (FYHX id) and is in the price option (CSJG/CZJG id); 0 or less for any. */
    boolean fits(Res x, long apartment, long price) {
        return (apartment <= 0 || String.valueOf(apartment).equals(x.p.get("apartmentId")))
                && (price <= 0 || inPrice(x, price));
    }

    private boolean inPrice(Res x, long priceId) {
        if (!listing(x.kind)) return String.valueOf(priceId).equals(x.p.get("priceId"));
        JsonObject o = opt(x.kind.equals("01") ? "CSJG" : "CZJG", priceId);
        if (o == null) return true;
        String[] range = o.get("remark").getAsString().split("-");
        double min = dbl(range[0]), max = range.length > 1 ? dbl(range[1]) : 0, p = price(x);
        return p >= min && (max <= 0 || p < max);
    }

    Callout callout(Res r) {
        Callout c = new Callout();
        c.id = id();
        c.sys = sys("C", c.id);
        c.res = r;
        callouts.put(c.id, c);
        ring(c);
        return c;
    }

    /** (Re)broadcasts a callout: one call-in per matching user, unanswered ones ring again. */
    void ring(Callout c) {
        c.last = System.currentTimeMillis();
        c.time = now();
        c.active = true;
        Set<String> rung = new HashSet<>();
        for (Callin i : callins.values()) {
            if (i.out == c) {
                rung.add(i.user);
                if (i.state.equals("read")) {
                    i.state = "new";
                    i.time = c.time;
                }
            }
        }
        for (Res m : matches(c.res)) {
            if (rung.add(m.owner)) {
                Callin i = new Callin();
                i.id = id();
                i.sys = sys("I", i.id);
                i.out = c;
                i.user = m.owner;
                i.res = m;
                i.time = c.time;
                callins.put(i.id, i);
            }
        }
    }

    long secondsLeft(Callout c) {
        return Math.max(0, INTERVAL - (System.currentTimeMillis() - c.last) / 1000);
    }

    Order answer(Callin i) {
        i.state = "answered";
        Order o = new Order();
        o.id = id();
        o.sys = sys("A", o.id);
        o.in = i;
        o.time = now();
        String caller = i.out.res.owner;
        o.first = listing(i.out.res.kind) ? caller : i.user;
        o.second = o.first.equals(caller) ? i.user : caller;
        orders.put(o.id, o);
        return o;
    }

    /** The house of an order: whichever side's resource is a listing. */
    static Res house(Order o) {
        return listing(o.in.out.res.kind) ? o.in.out.res : o.in.res;
    }

    /** The application type of the order's current stage. */
    static String stageType(Order o) {
        switch (o.stage) {
            case "ans": return "01";
            case "see": return buyPair(o) ? "03" : "02";
            case "lease": return "02";
            default: return "03";
        }
    }

    static boolean buyPair(Order o) {
        return o.in.out.res.kind.equals("00") || o.in.out.res.kind.equals("01");
    }

    /** 00 nothing applied, 10 waiting for the other side, 11 the other side refused, 20 waiting for me, 21 I refused. */
    static String orderStatus(Order o, String me) {
        if (o.stage.equals("lease") || o.stage.equals("deal")) return "";
        Apply a = o.applies.get(stageType(o));
        if (a == null) return "00";
        boolean mine = a.applicant.equals(me);
        if (a.state.equals("refused")) return mine ? "11" : "21";
        return mine ? "10" : "20";
    }

    boolean party(Order o, String me) {
        return o.first.equals(me) || o.second.equals(me);
    }

    Comment comment(Order o, String author, String target, long house, String content, float level) {
        Comment c = new Comment();
        c.id = id();
        c.sys = sys("M", c.id);
        c.order = o;
        c.author = author;
        c.target = target;
        c.house = house;
        c.content = content;
        c.level = level;
        c.time = now();
        comments.put(c.id, c);
        return c;
    }

    /** A user's average rating, 0 without comments. */
    double grade(String phone) {
        double sum = 0;
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.target.equals(phone)) {
                sum += c.level;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    Msg message(String from, String to, String content, String soundFolder, String soundName) {
        Msg m = new Msg();
        m.id = id();
        m.from = from;
        m.to = to;
        m.content = content;
        m.soundFolder = soundFolder;
        m.soundName = soundName;
        m.time = now();
        msgs.put(m.id, m);
        return m;
    }

    static String imCode(String a, String b) {
        if (a.equals(SERVICE) || b.equals(SERVICE)) return SERVICE;
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    Account addAccount(String user, String name, String code, String isDefault) {
        Account a = new Account();
        a.id = id();
        a.user = user;
        a.accName = name;
        a.accCode = code;
        boolean first = accounts.values().stream().noneMatch(x -> x.user.equals(user));
        accounts.put(a.id, a);
        if (first || "01".equals(isDefault)) makeDefault(a);
        return a;
    }

    void makeDefault(Account a) {
        for (Account x : accounts.values()) {
            if (x.user.equals(a.user)) x.isDefault = "00";
        }
        a.isDefault = "01";
    }

    String alipay(String user) {
        for (Account a : accounts.values()) {
            if (a.user.equals(user) && a.isDefault.equals("01")) return a.accCode;
        }
        return "";
    }

    void credit(String phone, double amount) {
        User u = users.get(phone);
        u.balance += amount;
        Trade t = new Trade();
        t.user = phone;
        t.date = today();
        t.in = amount;
        trades.add(t);
    }

    /** Charges the owner of a promoted resource one paid click, while budget and balance allow. */
    void click(Res r, String viewer) {
        User owner = users.get(r.owner);
        double price = dbl(r.p.get("fineUnitPrice")), budget = dbl(r.p.get("fineTotalPrice"));
        if (!promoted(r) || r.owner.equals(viewer) || price <= 0 || owner.balance < price
                || r.fineSpent + price > budget) {
            return;
        }
        owner.balance -= price;
        r.fineSpent += price;
        Trade t = new Trade();
        t.user = r.owner;
        t.date = today();
        t.out = price;
        t.res = r;
        trades.add(t);
    }

    void rentPaid(String code) {
        for (Payment p : payments.values()) {
            if (p.code.equals(code)) {
                p.paid = true;
                for (Order o : orders.values()) {
                    if (o.stage.equals("lease") && house(o) == p.house && o.second.equals(p.payer)) o.rentStatus = "01";
                }
            }
        }
    }

    // ---- views (the app's beans) ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    static String showKey(String kind) {
        switch (kind) {
            case "00": return "buyCalloutForShow";
            case "01": return "saleHouseForShow";
            case "02": return "hireCalloutForShow";
            default: return "rentingHousesForShow";
        }
    }

    private String names(String code, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            String n = optName(code, id.trim());
            if (!n.isEmpty()) out.add(n);
        }
        return String.join(",", out);
    }

    String featureNames(Res r) {
        String given = r.p.getOrDefault("featureNames", "");
        if (!given.isEmpty()) return given;
        return names(r.kind.equals("00") || r.kind.equals("01") ? "CSFYTS" : "CZFYTS", r.p.getOrDefault("featureIds", ""));
    }

    String apartmentName(Res r) {
        if (r.p.containsKey("apartmentNuma")) {
            return r.p.get("apartmentNuma") + "室" + r.p.getOrDefault("apartmentNumb", "0") + "厅"
                    + r.p.getOrDefault("apartmentNumc", "0") + "卫";
        }
        return optName("FYHX", r.p.getOrDefault("apartmentId", ""));
    }

    double price(Res r) {
        return dbl(r.p.get("price"));
    }

    String priceUnit(Res r) {
        if (r.kind.equals("01")) return r.p.getOrDefault("priceUnit", "元/平米");
        return r.kind.equals("03") ? "元/月" : "";
    }

    String priceName(Res r) {
        switch (r.kind) {
            case "00": return optName("CSJG", r.p.getOrDefault("priceId", ""));
            case "02": return optName("CZJG", r.p.getOrDefault("priceId", ""));
            default: return r.p.containsKey("price") ? trim(price(r)) + priceUnit(r) : "";
        }
    }

    static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    String areaNames(Res r) {
        Area a = areas.get(r.area);
        return a == null ? "" : a.areaName + " " + a.businessName;
    }

    Estate estateOf(Res r) {
        return estates.get((long) dbl(r.p.get("estateId")));
    }

    /** SaleHouseForShowBean: one row of any list of listings/requests. */
    JsonObject show(Res r) {
        User u = users.get(r.owner);
        Estate e = estateOf(r);
        Area a = areas.get(r.area);
        String condition = optName("ZXQK", r.p.getOrDefault("conditionId", ""));
        return obj("id", r.id, "sysNumber", r.sys, "resType", r.resType,
                "featureNames", featureNames(r),
                "communityName", e != null ? str(e.info, "estateName") : a == null ? "" : a.businessName,
                "apartmentName", apartmentName(r),
                "rentType", r.p.getOrDefault("renttypeid", ""),
                "conditionName", condition, "revonation", condition,
                "priceName", priceName(r), "areaNames", areaNames(r),
                "areaNumName", r.kind.equals("00") ? optName("CSMJ", r.p.getOrDefault("areaNumId", ""))
                        : r.p.containsKey("areaNum") && !r.p.get("areaNum").isEmpty() ? r.p.get("areaNum") + "平米" : "",
                "buildNumName", r.kind.equals("00") ? optName("CSFL", r.p.getOrDefault("buildNumId", ""))
                        : r.p.getOrDefault("buildTime", ""),
                "price", price(r), "priceUnit", priceUnit(r), "gradeNum", grade(r.owner),
                "smallImageUrl", r.imgs.isEmpty() ? "" : r.imgs.get(0), "soundUrl", r.sound,
                "releaseUserName", u.name, "releaseUserPhone", u.phone, "releasePhone", u.phone,
                "releaseUserHeadImg", u.headImg);
    }

    JsonArray affixes(List<String> paths) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (String p : paths) {
            a.add(obj("id", ++i, "affixName", p.substring(p.lastIndexOf('/') + 1), "affixFolder", p, "affixNameSmall", p));
        }
        return a;
    }

    /** SaleHouseOfTextDetailBean for a sale house (01) or a renting house (03). */
    JsonObject houseDetail(Res r, String payStatus) {
        User u = users.get(r.owner);
        Estate e = estateOf(r);
        boolean sale = r.kind.equals("01");
        JsonObject est = e == null ? new JsonObject() : e.info;
        Area a = areas.get(r.area);
        return obj("saleHouseId", sale ? r.id : 0, "saleHouseSysNumber", sale ? r.sys : "",
                "saleRole", r.p.getOrDefault("usertype", "00"), "property", r.p.getOrDefault("property", "01"),
                "rentRole", r.p.getOrDefault("rentrole", ""), "featureNames", featureNames(r), "releaseTime", r.time,
                "totalPrice", dbl(r.p.get("totalPrice")), "totalPriceUnit", r.p.getOrDefault("totalPriceUnit", "万元/套"),
                "price", price(r), "priceUnit", priceUnit(r),
                "faceName", optName("FYCX", r.p.getOrDefault("faceId", "")),
                "curFloor", r.p.getOrDefault("curFloor", ""), "totalFloor", r.p.getOrDefault("totalFloor", ""),
                "apartmentName", apartmentName(r), "conditionName", optName("ZXQK", r.p.getOrDefault("conditionId", "")),
                "buildTime", r.p.getOrDefault("buildTime", ""), "areaNum", dbl(r.p.get("areaNum")), "areaNumUnit", "平米",
                "houseTypeName", optName("FWLX", r.p.getOrDefault("houseTypeId", "")),
                "description", r.p.getOrDefault("description", ""),
                "rentingHouseId", sale ? 0 : r.id, "rentingHouseSysNumber", sale ? "" : r.sys,
                "rentFee", sale ? 0 : price(r), "rentFeeUnit", sale ? "" : "元/月",
                "rentType", r.p.getOrDefault("renttypeid", ""), "payType", r.p.getOrDefault("paytype", ""),
                "rentMesure", sale ? 0 : dbl(r.p.get("areaNum")),
                "communityId", e == null ? 0 : e.id, "estateCode", e == null ? "" : "E" + e.id,
                "estateName", str(est, "estateName"), "areaBusinessName", a == null ? "" : a.businessName,
                "buildingTime", str(est, "buildingTime"), "estateAddr", str(est, "estateAddr"),
                "estateDescribe", str(est, "estateDescribe"), "aroundInfo", str(est, "aroundInfo"),
                "trafficConition", str(est, "trafficConition"),
                "releaseUserName", u.name, "releaseUserPhone", u.phone, "releaseUserHeadImg", u.headImg,
                "gradeNum", grade(u.phone), "payMoneyStatus", payStatus,
                "configNames", names("PTSS", r.p.getOrDefault("houseconfig", "")).replace(',', ';'),
                "saleHouseImgList", sale ? affixes(r.imgs) : new JsonArray(),
                "rentingHouseImgList", sale ? new JsonArray() : affixes(r.imgs));
    }

    /** TblUsrInfoBean. */
    JsonObject userBean(User u, String payStatus) {
        double g = grade(u.phone);
        return obj("loginName", u.phone, "name", u.name, "userType", u.userType, "headImg", u.headImg,
                "commentLevel", trim(g), "age", u.age, "sex", u.sex,
                "graduation", u.graduation, "graduationName", optName("XLCO", String.valueOf(u.graduation)),
                "houseHold", u.houseHold, "houseHoldName", optName("HJCO", String.valueOf(u.houseHold)),
                "idCard", u.idCard, "workAddr", u.workAddr, "email", u.email, "alipayAcct", alipay(u.phone),
                "companyName", u.companyName, "companyTel", u.companyTel, "companyAddr", u.companyAddr,
                "companyDescribe", u.companyDescribe, "sellingPlace", u.sellingPlace, "phone", u.phone,
                "payMoneyStatus", payStatus, "hireCalloutOfTextId", 0, "hireCalloutOfTextSysNumber", "");
    }

    /** BuyCalloutOfTextDetailBean: the buyer's profile, with its own key names. */
    JsonObject buyerBean(User u, String payStatus) {
        return obj("loginName", u.phone, "name", u.name, "headImg", u.headImg, "gradeNum", grade(u.phone),
                "userType", u.userType, "userSex", u.sex, "userAge", u.age,
                "userGraduation", optName("XLCO", String.valueOf(u.graduation)), "idCard", u.idCard,
                "houseHold", optName("HJCO", String.valueOf(u.houseHold)), "workAddr", u.workAddr, "email", u.email,
                "companyName", u.companyName, "companyTel", u.companyTel, "companyAddr", u.companyAddr,
                "companyDescribe", u.companyDescribe, "sellingPlace", u.sellingPlace, "phone", u.phone,
                "payMoneyStatus", payStatus);
    }

    /** HouseOfSoundDetailBean. */
    JsonObject soundBean(Res r) {
        User u = users.get(r.owner);
        return obj("id", r.id, "sysNumber", r.sys, "soundUrl", r.sound, "releaseUserName", u.name,
                "releaseUserPhone", u.phone, "releaseUserHeadImg", u.headImg, "gradeNum", grade(u.phone));
    }

    /** The detail of any resource, in the bean its screen reads. */
    JsonObject detail(Res r, String payStatus) {
        if (r.resType.equals("01")) return soundBean(r);
        switch (r.kind) {
            case "00": return buyerBean(users.get(r.owner), payStatus);
            case "02": {
                JsonObject o = userBean(users.get(r.owner), payStatus);
                o.addProperty("hireCalloutOfTextId", r.id);
                o.addProperty("hireCalloutOfTextSysNumber", r.sys);
                return o;
            }
            default: return houseDetail(r, payStatus);
        }
    }

    /** TblEstateBean. */
    JsonObject estateBean(Estate e) {
        Area a = areas.get(e.cbd);
        JsonObject o = obj("estateCbdId", e.cbd, "id", String.valueOf(e.id), "areaName", a == null ? "" : a.areaName,
                "averagePrice", 0, "buildingMeasure", 0, "coverMeasure", 0, "currentHomes", 0, "totalHome", 0,
                "greenCover", 0, "rjCover", 0, "estateMgrFee", 0);
        for (String k : new String[]{"estateName", "estateAddr", "postCode", "houseRight", "estateType", "buildingTime",
                "buildingCompany", "buildingStruct", "buildingType", "waterServe", "hotServe", "electricServe",
                "gasServe", "commuicationDevice", "liftServe", "securityMgr", "healthServe", "estateEntrance",
                "estateStop", "estateDescribe", "trafficConition", "aroundInfo"}) {
            o.addProperty(k, "");
        }
        e.info.entrySet().forEach(kv -> o.add(kv.getKey(), kv.getValue()));
        o.add("estatePictures", affixes(e.pics));
        return o;
    }

    /** One row of the calls/trans lists (a superset of the keys each list reads), relative to me. */
    JsonObject orderRow(Order o, String me) {
        Callin in = o.in;
        Res shown = in.out.res.owner.equals(me) ? in.res : in.out.res;
        Res house = house(o);
        Apply a = o.applies.get(stageType(o));
        JsonObject row = obj("beanType", shown.kind, "id", o.id, "sysNumber", o.sys,
                "fkId", o.id, "fkSysNumber", o.sys, "fkCallinId", in.id, "fkCallinSysNumber", in.sys,
                "sfkId", house.id, "sfkSysNumber", house.sys,
                "calloutUser", in.out.res.owner, "calloutTime", in.out.time, "callinUser", in.user, "callinTime", in.time,
                "answeroutUser", in.user, "answeroutTime", o.time, "answerinUser", in.out.res.owner,
                "applyId", a == null ? 0 : a.id, "applySysNumber", a == null ? "" : a.sys,
                "applyoutUser", a == null ? "" : a.applicant, "applyoutTime", a == null ? "" : a.time,
                "type", stageType(o), "commentStatus", o.commented.contains(me) ? "01" : "00",
                "complaintStatus", o.complained.contains(me) ? "01" : "00", "orderStatus", orderStatus(o, me),
                "userFirst", nameOf(o.first), "userFirstPhone", o.first,
                "userSecond", nameOf(o.second), "userSecondPhone", o.second,
                "rentStatus", o.rentStatus, "rentTime", o.rentTime);
        row.add(showKey(shown.kind), show(shown));
        return row;
    }

    /** TblApplyInfoBean (orderStatus relative to me). */
    JsonObject applyBean(Apply a, String me) {
        Order o = a.order;
        boolean mine = a.applicant.equals(me);
        String status = a.state.equals("confirmed") ? "" : a.state.equals("refused") ? (mine ? "11" : "21")
                : mine ? "10" : "20";
        return obj("id", a.id, "sysNumber", a.sys, "fkId", o.id, "fkSysNumber", o.sys, "fkCallinId", o.in.id,
                "fkCallinSysNumber", o.in.sys, "sfkId", house(o).id, "sfkSysNumber", house(o).sys,
                "applyUser", a.applicant, "applyTime", a.time, "userFirst", o.first, "userFirstName", nameOf(o.first),
                "userSecond", o.second, "userSecondName", nameOf(o.second), "timeOne", a.timeOne, "timeTwo", a.timeTwo,
                "applyRemark", a.remark, "refuseRemark", a.refuseRemark, "refuseTime", a.refuseTime,
                "applyType", a.type, "orderStatus", status);
    }

    /** TblUserCommentBean. */
    JsonObject commentBean(Comment c) {
        User u = users.get(c.author);
        return obj("id", c.id, "sysNumber", c.sys, "fkId", c.order == null ? 0 : c.order.id,
                "fkSysNumber", c.order == null ? "" : c.order.sys, "sfkId", c.house, "sfkSysNumber", "",
                "sfkUser", c.target, "commentType", "00", "commentContent", c.content, "commentLevel", c.level,
                "commentUsrLoginName", c.author, "commentTime", c.time, "commentUsrName", nameOf(c.author),
                "commentUsrHeadImg", u == null ? "" : u.headImg);
    }

    /** TblImMessageBean. */
    JsonObject msgBean(Msg m) {
        User u = users.get(m.from);
        return obj("imCode", imCode(m.from, m.to), "msgContent", m.content, "soundName", m.soundName,
                "soundFolder", m.soundFolder, "sendTime", m.time, "receiveLoginName", m.to, "sendLoginName", m.from,
                "sendName", nameOf(m.from), "sendHeadImg", u == null ? "" : u.headImg, "status", m.read ? 1 : 0);
    }

    /** Newest first. */
    static <T> List<T> newest(Collection<T> items, Predicate<T> keep) {
        List<T> out = items.stream().filter(keep).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    static <T> Comparator<T> by(ToDoubleFunction<T> f, boolean desc) {
        Comparator<T> c = Comparator.comparingDouble(f);
        return desc ? c.reversed() : c;
    }
}
