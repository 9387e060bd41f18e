// Stands in for the backend's house-side modules: buycallout, salecallout, hirecallout and
// rentcallout (posting text/sound calls, their responses, details, favourites, share pages),
// fine and agent (promoted and agents' listings), estateManage, mycallout (calls out, calls in,
// answered calls and their viewing applications, ratings) and mytrans (viewing, lease, deal);
// also the map provider's LBS cloud nearby search over the same estates.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Part;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Store.Apply;
import backend.Store.Area;
import backend.Store.Callin;
import backend.Store.Callout;
import backend.Store.Collect;
import backend.Store.Comment;
import backend.Store.Estate;
import backend.Store.Order;
import backend.Store.Res;
import backend.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Store.obj;

final class CalloutApi {

    private final Store store;

    private CalloutApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer s) {
        CalloutApi a = new CalloutApi(s.store);
        Map<String, BackendServer.Api> m = s.apis;
        m.put("buycallout!addBuyCalloutOfText", r -> a.place("00", r, "", ""));
        m.put("buycallout!addBuyCalloutOfSound", r -> a.place("00", r, "soundFile", ""));
        m.put("buycallout!addBuyCalloutOfTextAgain", a::again);
        m.put("buycallout!addBuyCalloutOfSoundAgain", a::again);
        m.put("buycallout!responseBuyCalloutOfText", r -> a.responses("01", r));
        m.put("buycallout!responseBuyCalloutOfSound", r -> a.responses("01", r));
        m.put("buycallout!getSaleHouseOfText", r -> a.detail(r, "saleHouseOfTextId"));
        m.put("buycallout!getSaleHouseOfSound", r -> a.detail(r, "SaleHouseOfSoundId"));
        m.put("buycallout!collectSaleHouse", r -> a.collect(r, "saleHouseOfTextId", "01"));
        m.put("salecallout!addSaleCalloutOfText", r -> a.place("01", r, "", "img"));
        m.put("salecallout!addSaleCalloutOfSound", r -> a.place("01", r, "soundFile", ""));
        m.put("salecallout!addSaleCalloutOfTextAgain", a::again);
        m.put("salecallout!addSaleCalloutOfSoundAgain", a::again);
        m.put("salecallout!responseSaleCalloutOfText", r -> a.responses("00", r));
        m.put("salecallout!responseSaleCalloutOfSound", r -> a.responses("00", r));
        m.put("salecallout!getBuyCalloutOfText", r -> a.detail(r, "buyCalloutOfTextId"));
        m.put("salecallout!getBuyCalloutOfSound", r -> a.detail(r, "buyCalloutOfSoundId"));
        m.put("salecallout!collectBuyCallout", r -> a.collect(r, "buyCalloutOfTextId", "00"));
        m.put("hirecallout!createHireHouseCallout",
                r -> a.place("02", r, r.files("calloutSound").isEmpty() ? "" : "calloutSound", ""));
        m.put("hirecallout!createHireHouseCalloutAgain", a::again);
        m.put("hirecallout!getHireCallbackHouses", r -> a.responses("03", r));
        m.put("hirecallout!getRentTextDetailById", r -> a.detail(r, "rentingId"));
        m.put("hirecallout!getRentSoundDetailById", r -> a.detail(r, "rentingId"));
        m.put("hirecallout!collectRentingHouse", r -> a.collect(r, "rentingHouseOfTextId", "03"));
        m.put("rentcallout!createRentingHouseCallout",
                r -> a.place("03", r, r.files("calloutSound").isEmpty() ? "" : "calloutSound", "houseImgs"));
        m.put("rentcallout!createRentingHouseCalloutAgain", a::again);
        m.put("rentcallout!getRentCallbackHouses", r -> a.responses("02", r));
        m.put("rentcallout!getHireCalloutTextDetailByUserPhone", a::seeker);
        m.put("rentcallout!getHireCalloutSoundDetailById", r -> a.detail(r, "rentCalloutOfSoundId"));
        m.put("rentcallout!collectRentCallout", r -> a.collect(r, "hireCalloutOfTextId", "02"));
        m.put("fine!getPageFineData", r -> a.houses(r, false));
        m.put("agent!getPageAgentHouse", r -> a.houses(r, true));
        m.put("estateManage!getPagedEstateList", a::estates);
        m.put("estateManage!getEstateDetailById", a::estate);
        m.put("estateManage!addNewEstate", a::addEstate);
        m.put("mycallout!getPagedMyCallout", a::myCallouts);
        m.put("mycallout!doMyCallout", a::again);
        m.put("mycallout!stopMyCallout", a::stop);
        m.put("mycallout!responsePagedMyCallout", a::myResponses);
        m.put("mycallout!getPagedMyCallin", a::myCallins);
        m.put("mycallout!ignoreMyCallin", a::ignore);
        m.put("mycallout!answerMyCallin", a::answer);
        m.put("mycallout!doMyCallin", a::openCallin);
        m.put("mycallout!getPagedMyAnswerCall", r -> a.orders(r, o -> o.stage.equals("ans")));
        m.put("mycallout!getCommentMyAnswerCall", a::myComment);
        m.put("mycallout!addCommentMyAnswerCall", a::addComment);
        m.put("mycallout!modifyCommentMyAnswerCall", a::modifyComment);
        m.put("mycallout!addComplaintMyAnswerCall", a::complain);
        m.put("mycallout!getApplySee", a::getApply);
        m.put("mycallout!addApplySee", a::addApply);
        m.put("mycallout!modifyApplySee", a::modifyApply);
        m.put("mycallout!confirmApplySee", a::confirm);
        m.put("mycallout!refuseApplySee", a::refuse);
        m.put("mytrans!getPagedMyTransSeeHouse", r -> a.orders(r, o -> o.stage.equals("see")));
        m.put("mytrans!getPagedMyTransLease", r -> a.orders(r, o -> o.stage.equals("lease")));
        m.put("mytrans!getPagedMyTransDeal", r -> a.orders(r, o -> o.stage.equals("lease") || o.stage.equals("deal")));
        s.pages.put("buycallout!getSaleHouseDetailByShareUrl", r -> a.sharePage(r.num("saleHouseOfTextId")));
        s.pages.put("hirecallout!getRentingHouseDetailHtml5Page", r -> a.sharePage(r.num("rentingId")));
    }

    // ---- posting calls ----

    private JsonObject calloutInfo(Callout c) {
        return obj("calloutInfoId", c.id, "intervalSeconds", store.secondsLeft(c),
                "apartmentId", (long) Store.dbl(c.res.p.get("apartmentId")));
    }

    /** Stores the listing/request (with its sound or pictures) and rings its callout; CALLERR001 if it can't be placed. */
    private Reply place(String kind, Req r, String soundKey, String imgKey) {
        User u = store.me(r);
        for (String key : new String[] {"price", "totalPrice", "areaNum", "rentfee", "rentmeasure"}) {
            if (!r.str(key).isEmpty() && !r.str(key).matches("\\d+(\\.\\d+)?")) {
                throw new Fail("F002", "价格和面积须为数字");
            }
        }
        List<Part> sound = soundKey.isEmpty() ? List.of() : r.files(soundKey);
        double budget = Store.dbl(r.str("fineTotalPrice")) + Store.dbl(r.str("timeTotalPrice"));
        if (store.business(r.num("areaId")) == null || (!soundKey.isEmpty() && sound.isEmpty()) || budget > u.balance) {
            return Reply.none().flag("CALLERR001");
        }
        Res res = store.newRes(kind, u.phone, r.params);
        if (!sound.isEmpty()) {
            res.resType = "01";
            res.sound = store.save(sound.get(0), "sound/callout");
        }
        if (!imgKey.isEmpty()) {
            for (Part p : r.files(imgKey)) {
                res.imgs.add(store.save(p, "image/house"));
            }
        }
        return Reply.one(calloutInfo(store.callout(res)));
    }

    private Callout myCallout(Req r) {
        Callout c = store.callouts.get(r.num("calloutInfoId"));
        if (c == null || !c.res.owner.equals(store.me(r).phone)) throw new Fail("F002", "呼叫不存在");
        return c;
    }

    /** Rings the callout again and restarts its countdown. */
    private Reply again(Req r) {
        Callout c = myCallout(r);
        store.ring(c);
        return Reply.one(calloutInfo(c));
    }

    private List<JsonObject> shows(List<Res> list) {
        List<JsonObject> rows = new ArrayList<>();
        list.forEach(x -> rows.add(store.show(x)));
        return rows;
    }

    /** The counterpart listings/requests of the kind in the area (areaId / areaid), fitting the call's options. */
    private Reply responses(String kind, Req r) {
        return Reply.page(shows(store.inArea(kind, r.num("areaId"), r.user(), r.num("apartmentId"), r.num("priceId"))), r);
    }

    private Res res(long id) {
        Res x = store.res.get(id);
        if (x == null) throw new Fail("F002", "信息不存在");
        return x;
    }

    /** A detail in its screen's bean; paid views stay closed (payMoneyStatus 01) for unpaid users. */
    private Reply detail(Req r, String idKey) {
        Res x = res(r.num(idKey));
        String pay = store.payStatus(r);
        if (!pay.equals("01")) store.click(x, r.user());
        return Reply.one(store.detail(x, pay));
    }

    private Reply seeker(Req r) {
        User u = store.user(r.str("usrphone"));
        if (u == null) throw new Fail("F002", "用户不存在");
        Res x = store.res.get(r.num("hireCalloutOfTextId"));
        if (x == null || !x.kind.equals("02")) {
            x = Store.newest(store.res.values(), y -> y.kind.equals("02") && y.owner.equals(u.phone)).stream()
                    .findFirst().orElse(null);
        }
        String pay = store.payStatus(r);
        if (x == null) return Reply.one(store.userBean(u, pay));
        if (!pay.equals("01")) store.click(x, r.user());
        return Reply.one(store.detail(x, pay));
    }

    /** Each module's collect finds only its own kind of resource. */
    private Reply collect(Req r, String idKey, String kind) {
        String me = store.me(r).phone;
        Res x = res(r.num(idKey));
        if (!x.kind.equals(kind)) throw new Fail("F002", "信息不存在");
        if (store.collects.values().stream().noneMatch(c -> c.user.equals(me) && c.res == x)) {
            Collect c = new Collect();
            c.id = store.id();
            c.sys = Store.sys("F", c.id);
            c.user = me;
            c.res = x;
            c.time = Store.now();
            store.collects.put(c.id, c);
        }
        return Reply.none();
    }

    private String sharePage(long id) {
        Res x = store.res.get(id);
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>房源详情</title></head><body>");
        if (x == null || !Store.listing(x.kind)) {
            b.append("<p>房源不存在</p>");
        } else {
            JsonObject d = store.houseDetail(x, "00");
            b.append("<h2>").append(Store.str(d, "estateName")).append(" ").append(Store.str(d, "apartmentName")).append("</h2>")
                    .append("<p>").append(store.priceName(x)).append(" · ").append(store.areaNames(x)).append("</p>")
                    .append("<p>").append(Store.str(d, "featureNames")).append("</p>")
                    .append("<p>").append(Store.str(d, "description")).append("</p>");
            for (String img : x.imgs) {
                b.append("<img src=\"/").append(img).append("\" width=\"300\"/>");
            }
            b.append("<p>联系人：").append(Store.str(d, "releaseUserName")).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    // ---- promoted and agents' listings ----

    private static String kindOfHouseType(String houseType) {
        switch (houseType) {
            case "00": return "03";
            case "01": return "01";
            case "02": return "02";
            case "03": return "00";
            default: return "";
        }
    }

    private boolean inArea(Res x, long areaId) {
        Area sel = store.areas.get((int) areaId), at = store.areas.get(x.area);
        if (sel == null || at == null) return sel == null;
        return sel.businessName.isEmpty() ? sel.cityId == at.cityId && sel.areaName.equals(at.areaName) : sel.id == at.id;
    }

    private Reply houses(Req r, boolean agent) {
        String kind = kindOfHouseType(r.str("houseType"));
        long city = r.num("cityId"), area = r.num("areaId"), price = r.num("priceId"), feature = r.num("featureId"),
                apartment = r.num("aparmentId");
        List<Res> list = new ArrayList<>();
        for (Res x : store.res.values()) {
            Area at = store.areas.get(x.area);
            boolean ok = (kind.isEmpty() || x.kind.equals(kind))
                    && (agent ? Store.listing(x.kind) && store.user(x.owner).userType.equals("01") : store.promoted(x))
                    && (city <= 0 || (at != null && at.cityId == city))
                    && (area <= 0 || inArea(x, area))
                    && store.fits(x, apartment, price)
                    && (feature <= 0 || List.of(x.p.getOrDefault("featureIds", "").split(",")).contains(String.valueOf(feature)));
            if (ok) list.add(x);
        }
        Comparator<Res> order;
        switch (r.str("orderType")) {
            case "02": order = Store.by(x -> x.id, false); break;
            case "03": order = Store.by(store::price, true); break;
            case "04": order = Store.by(store::price, false); break;
            case "05": order = Store.by(x -> Store.dbl(x.p.get("areaNum")), true); break;
            case "06": order = Store.by(x -> Store.dbl(x.p.get("areaNum")), false); break;
            case "07": order = Store.by(x -> Store.dbl(x.p.get("totalPrice")), true); break;
            case "08": order = Store.by(x -> Store.dbl(x.p.get("totalPrice")), false); break;
            default: order = Store.by(x -> x.id, true);
        }
        list.sort(order);
        return Reply.page(shows(list), r);
    }

    // ---- estates ----

    private Reply estates(Req r) {
        long city = r.num("cityId");
        String name = r.str("estatename");
        List<JsonObject> rows = new ArrayList<>();
        for (Estate e : store.estates.values()) {
            Area a = store.areas.get(e.cbd);
            if ((city <= 0 || (a != null && a.cityId == city)) && Store.str(e.info, "estateName").contains(name)) {
                rows.add(store.estateBean(e));
            }
        }
        return Reply.page(rows, r);
    }

    private Reply estate(Req r) {
        Estate e = store.estates.get(r.num("id"));
        if (e == null) throw new Fail("F002", "小区不存在");
        return Reply.one(store.estateBean(e));
    }

    /** Answers a single object {id, estateCbdId} (AddPorts reads it with getString). */
    private Reply addEstate(Req r) {
        store.me(r);
        Area a = store.business(r.num("estatecbdid"));
        if (a == null) throw new Fail("F002", "请选择小区所在区域");
        if (r.str("estatename").isEmpty()) throw new Fail("F002", "请填写小区名称");
        Estate e = new Estate();
        e.id = store.id();
        e.cbd = a.id;
        e.lat = a.lat + (e.id % 7) * 0.0004;
        e.lng = a.lng + (e.id % 5) * 0.0004;
        e.info.addProperty("estateName", r.str("estatename"));
        e.info.addProperty("estateAddr", r.str("estateaddr"));
        e.info.addProperty("estateDescribe", r.str("estateDescribe"));
        for (Part p : r.files("img")) {
            e.pics.add(store.save(p, "image/estate"));
        }
        store.estates.put(e.id, e);
        Reply reply = Reply.none();
        reply.content = obj("id", String.valueOf(e.id), "estateCbdId", e.cbd);
        reply.total = 1;
        return reply;
    }

    /** The LBS cloud nearby search: estates within radius metres of location=lng,lat, nearest first. */
    static JsonObject nearby(Store store, Req r) {
        String[] loc = r.str("location").split(",");
        double lng = Store.dbl(loc[0]), lat = loc.length > 1 ? Store.dbl(loc[1]) : 0;
        double radius = r.dbl("radius") > 0 ? r.dbl("radius") : 1000;
        String q = r.str("q");
        List<JsonObject> hits = new ArrayList<>();
        for (Estate e : store.estates.values()) {
            double d = distance(lat, lng, e.lat, e.lng);
            String name = Store.str(e.info, "estateName");
            if (d <= radius && name.contains(q)) {
                JsonArray at = new JsonArray();
                at.add(e.lng);
                at.add(e.lat);
                Area a = store.areas.get(e.cbd);
                hits.add(obj("uid", e.id, "title", name, "address", Store.str(e.info, "estateAddr"), "location", at,
                        "distance", (int) Math.round(d), "estateCbdId", e.cbd, "estateId", String.valueOf(e.id),
                        "city", a == null ? "" : store.cities.stream().filter(c -> c.id == a.cityId)
                                .map(c -> c.name).findFirst().orElse(""), "tags", ""));
            }
        }
        hits.sort(Comparator.comparingInt(h -> h.get("distance").getAsInt()));
        JsonArray contents = new JsonArray();
        hits.forEach(contents::add);
        return obj("status", 0, "message", "ok", "total", hits.size(), "size", hits.size(), "contents", contents);
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- my calls ----

    private Reply myCallouts(Req r) {
        String me = store.me(r).phone;
        List<JsonObject> rows = new ArrayList<>();
        for (Callout c : Store.newest(store.callouts.values(), c -> c.active && c.res.owner.equals(me))) {
            JsonObject row = obj("beanType", c.res.kind, "id", c.id, "sysNumber", c.sys, "calloutUser", me,
                    "calloutTime", c.time);
            row.add(Store.showKey(c.res.kind), store.show(c.res));
            rows.add(row);
        }
        return Reply.page(rows, r);
    }

    /** Ends the callout; its unanswered call-ins close. */
    private Reply stop(Req r) {
        Callout c = myCallout(r);
        c.active = false;
        for (Callin i : store.callins.values()) {
            if (i.out == c && (i.state.equals("new") || i.state.equals("read"))) i.state = "closed";
        }
        return Reply.none();
    }

    private Reply myResponses(Req r) {
        Callout c = myCallout(r);
        return Reply.page(shows(store.matches(c.res)), r);
    }

    private Reply myCallins(Req r) {
        String me = store.me(r).phone;
        List<JsonObject> rows = new ArrayList<>();
        for (Callin i : Store.newest(store.callins.values(),
                i -> i.user.equals(me) && (i.state.equals("new") || i.state.equals("read")))) {
            Res x = i.out.res;
            JsonObject row = obj("beanType", x.kind, "id", i.id, "sysNumber", i.sys, "callinUser", me,
                    "callinTime", i.time, "calloutUser", x.owner, "calloutTime", i.out.time);
            row.add(Store.showKey(x.kind), store.show(x));
            rows.add(row);
        }
        return Reply.page(rows, r);
    }

    private Callin myCallin(Req r) {
        Callin i = store.callins.get(r.num("callinInfoId"));
        if (i == null || !i.user.equals(store.me(r).phone)) throw new Fail("F002", "呼入不存在");
        if (!i.state.equals("new") && !i.state.equals("read")) throw new Fail("F002", "该呼叫已处理");
        return i;
    }

    private Reply ignore(Req r) {
        myCallin(r).state = "ignored";
        return Reply.none();
    }

    /** Answering makes an order both sides then see in their answered calls. */
    private Reply answer(Req r) {
        store.answer(myCallin(r));
        return Reply.none();
    }

    /**
     * Opens a resource behind a call row of mine: my callout, or a call-in or answered call of mine as caller or
     * callee. A new call-in of mine becomes read.
     */
    private Reply openCallin(Req r) {
        String me = store.me(r).phone;
        long id = r.num("callinInfoId");
        Callout c = store.callouts.get(id);
        Order o = store.orders.get(id);
        Callin i = o != null ? o.in : store.callins.get(id);
        Res x = res(r.num("sfkId"));
        boolean mine = c != null ? c.res.owner.equals(me) && c.res == x
                : i != null && (i.user.equals(me) || i.out.res.owner.equals(me)) && (x == i.res || x == i.out.res);
        if (!mine) throw new Fail("F002", "呼叫不存在");
        if (i != null && i.user.equals(me) && i.state.equals("new")) i.state = "read";
        return Reply.one(store.detail(x, "00"));
    }

    private Reply orders(Req r, Predicate<Order> stage) {
        String me = store.me(r).phone;
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : Store.newest(store.orders.values(), o -> store.party(o, me) && stage.test(o))) {
            rows.add(store.orderRow(o, me));
        }
        return Reply.page(rows, r);
    }

    private Order myOrder(Req r, Order o) {
        if (o == null || !store.party(o, store.me(r).phone)) throw new Fail("F002", "订单不存在");
        return o;
    }

    private Comment myCommentOn(Order o, String me) {
        return store.comments.values().stream().filter(c -> c.order == o && c.author.equals(me)).findFirst().orElse(null);
    }

    private Reply myComment(Req r) {
        Order o = myOrder(r, store.orders.get(r.num("callAnswerId")));
        Comment c = myCommentOn(o, r.user());
        return c == null ? Reply.none() : Reply.one(store.commentBean(c));
    }

    private Reply addComment(Req r) {
        Order o = myOrder(r, store.orders.get(r.num("callAnswerId")));
        String me = r.user(), target = o.first.equals(me) ? o.second : o.first;
        if (myCommentOn(o, me) != null) throw new Fail("F002", "已评价");
        Res house = Store.house(o);
        store.comment(o, me, target, house.owner.equals(target) ? house.id : 0, r.str("commentContent"),
                (float) r.dbl("commentLevel"));
        o.commented.add(me);
        return Reply.none();
    }

    private Reply modifyComment(Req r) {
        Comment c = store.comments.get(r.num("commentId"));
        if (c == null || !c.author.equals(store.me(r).phone)) throw new Fail("F002", "评价不存在");
        c.content = r.str("commentContent");
        c.level = (float) r.dbl("commentLevel");
        c.time = Store.now();
        return Reply.none();
    }

    private Reply complain(Req r) {
        Order o = myOrder(r, store.orders.get(r.num("callAnswerId")));
        store.complaints.add(obj("order", o.id, "user", r.user(), "cause", r.str("complaintCause"),
                "content", r.str("complaintContent"), "time", Store.now()));
        o.complained.add(r.user());
        return Reply.none();
    }

    // ---- viewing / rent / buy applications ----

    private Order orderOfCallin(long callinId) {
        return store.orders.values().stream().filter(o -> o.in.id == callinId).findFirst().orElse(null);
    }

    private Reply getApply(Req r) {
        Order o = myOrder(r, orderOfCallin(r.num("fkCallinId")));
        Apply a = o.applies.get(r.str("applyType"));
        return a == null ? Reply.none() : Reply.one(store.applyBean(a, r.user()));
    }

    /** Applies (01 viewing in the calls stage, 02/03 rent/buy in the viewing stage): 10 for me, 20 for the other side. */
    private Reply addApply(Req r) {
        Order o = myOrder(r, store.orders.get(r.num("fkId")));
        String type = r.str("applyType");
        if (!type.equals(Store.stageType(o))) throw new Fail("F002", "当前状态不能申请");
        if (o.applies.containsKey(type)) throw new Fail("F002", "已申请，请修改预约");
        Apply a = new Apply();
        a.id = store.id();
        a.sys = Store.sys("P", a.id);
        a.order = o;
        a.type = type;
        a.applicant = r.user();
        a.timeOne = r.str("timeOne");
        a.timeTwo = r.str("timeTwo");
        a.remark = r.str("applyRemark");
        a.time = Store.now();
        o.applies.put(type, a);
        store.applies.put(a.id, a);
        return Reply.none();
    }

    private Apply openApply(Req r) {
        Apply a = store.applies.get(r.num("applyInfoId"));
        if (a == null || !store.party(a.order, store.me(r).phone) || a.state.equals("confirmed")
                || !a.type.equals(Store.stageType(a.order))) {
            throw new Fail("F002", "预约不存在或已确认");
        }
        return a;
    }

    /** Modifying (or re-applying after a refusal) makes me the side waiting for the other. */
    private Reply modifyApply(Req r) {
        Apply a = openApply(r);
        a.applicant = r.user();
        a.state = "wait";
        a.timeOne = r.str("timeOne");
        a.timeTwo = r.str("timeTwo");
        a.remark = r.str("applyRemark");
        a.refuseRemark = "";
        a.refuseTime = "";
        a.time = Store.now();
        return Reply.none();
    }

    private Apply answerable(Req r) {
        Apply a = openApply(r);
        if (!a.state.equals("wait") || a.applicant.equals(r.user())) throw new Fail("F002", "等待对方确认");
        return a;
    }

    /** Confirming moves the order on: a viewing to the viewing stage, a rent to lease, a buy to deal. */
    private Reply confirm(Req r) {
        Apply a = answerable(r);
        a.state = "confirmed";
        Order o = a.order;
        if (a.type.equals("01")) {
            o.stage = "see";
        } else if (a.type.equals("02")) {
            o.stage = "lease";
            o.rentTime = a.timeTwo.isEmpty() ? Store.today() : a.timeTwo;
        } else {
            o.stage = "deal";
        }
        return Reply.none();
    }

    /** Refusing: 21 for me, 11 for the applicant. */
    private Reply refuse(Req r) {
        Apply a = answerable(r);
        a.state = "refused";
        a.refuseRemark = r.str("refuseRemark");
        a.refuseTime = Store.now();
        return Reply.none();
    }
}
