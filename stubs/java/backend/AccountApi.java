// Stands in for the backend's user-side modules: usrlogin (SMS codes, login, register,
// agreements), usrInfo (profile, ratings, payee accounts, invitation), optionvalue, area, advert,
// news, tabcount, imessage (chat), collection, advAccount (advertising balance) and rentFeePay.
// SMS codes are printed to System.out in place of the SMS gateway.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Part;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Store.Account;
import backend.Store.Area;
import backend.Store.Callin;
import backend.Store.Collect;
import backend.Store.Comment;
import backend.Store.Msg;
import backend.Store.Order;
import backend.Store.Payment;
import backend.Store.Res;
import backend.Store.Trade;
import backend.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Store.obj;

final class AccountApi {

    private final Store store;

    private AccountApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer s) {
        AccountApi a = new AccountApi(s.store);
        Map<String, BackendServer.Api> m = s.apis;
        m.put("usrlogin!getLoginValidateCode", a::loginCode);
        m.put("usrlogin!loginSMS", a::loginSMS);
        m.put("usrlogin!loginPD", a::loginPD);
        m.put("usrlogin!getRegisterValidateCode", a::registerCode);
        m.put("usrlogin!registerAppUser", a::register);
        m.put("usrlogin!getUserContactDetail", r -> a.text("userAgreement"));
        m.put("usrlogin!getAdvContactDetail", r -> a.text("advAgreement"));
        m.put("usrInfo!viewUsrInfo", r -> Reply.one(a.store.userBean(a.store.me(r), "00")));
        m.put("usrInfo!modifyUsrInfo", a::modifyUsrInfo);
        m.put("usrInfo!modifyUsrHeadImg", a::modifyHeadImg);
        m.put("usrInfo!viewUsrInfoForHouse", a::userForHouse);
        m.put("usrInfo!viewUsrCommentInfo", a::userComments);
        m.put("usrInfo!viewHouseCommentInfo", a::houseComments);
        m.put("usrInfo!getMyRecommendInfo", r -> Reply.one(obj("recommendStr", a.recommend(a.store.me(r).phone))));
        m.put("usrInfo!getAliAccountList", a::accounts);
        m.put("usrInfo!addAliAccount", a::addAccount);
        m.put("usrInfo!modifyAliAccount", a::modifyAccount);
        m.put("usrInfo!deleteAliAccount", a::deleteAccount);
        m.put("optionvalue!getOptionValueByKeyCode",
                r -> Reply.list(a.store.options.getOrDefault(r.str("keyCode"), List.of())));
        m.put("area!getAreaListByCity", a::districts);
        m.put("area!getBusinessListByArea", a::businessAreas);
        m.put("advert!getAdvertList", a::adverts);
        m.put("news!getTblNewsList", r -> Reply.list(a.store.news));
        m.put("news!getTblNewsDetail", a::newsDetail);
        m.put("tabcount!getTabCount", a::tabCount);
        m.put("imessage!getLastUsrList", a::chats);
        m.put("imessage!getServiceInfoUnReadNum", a::serviceUnread);
        m.put("imessage!deleteLastUsrByImCode", a::hideChat);
        m.put("imessage!getIMessageListByUser", r -> a.history(r, r.str("receivePhoneNumber")));
        m.put("imessage!getIMessageListWithCustomerServ", r -> a.history(r, Store.SERVICE));
        m.put("imessage!getUnReadMessage", a::unread);
        m.put("imessage!sendIMessage", a::send);
        m.put("imessage!deleteMessageByImCode", a::clearChat);
        m.put("collection!getPagedMyCollection", a::collections);
        m.put("collection!deleteMyCollection", a::deleteCollection);
        m.put("advAccount!getAdvAccountLeftAmount", a::balance);
        m.put("advAccount!getAdvAccountList", a::tradeDays);
        m.put("advAccount!getAdvPayoutDetail", a::payoutDetail);
        m.put("advAccount!getRechargeOrderNo", a::orderNo);
        m.put("rentFeePay!getRentfeePayInfo", a::rentInfo);
        m.put("rentFeePay!doSavePayRentfee", a::saveRent);
        m.put("rentFeePay!getPagedRentfeePayHistory", a::rentHistory);
        s.pages.put("usrInfo!getMyRecommendInfoForShare", r -> "<html><head><meta charset=\"utf-8\"><title>邀请</title>"
                + "</head><body>" + a.recommend(r.user()) + "</body></html>");
    }

    // ---- usrlogin ----

    private String phone(Req r) {
        String phone = r.user();
        if (phone.isEmpty()) throw new Fail("F002", "请输入手机号");
        if (phone.length() != 11) throw new Fail("F002", "请输入正确的手机号");
        return phone;
    }

    private Reply loginCode(Req r) {
        store.code(phone(r));
        return Reply.none();
    }

    private Reply loginSMS(Req r) {
        User u = store.user(phone(r));
        if (u == null) throw new Fail("L002", "用户不存在，请先注册");
        if (!store.checkCode(u.phone, r.str("verifycode"))) throw new Fail("L002", "验证码有误");
        return Reply.one(store.userBean(u, "00")).flag("LS00");
    }

    private Reply loginPD(Req r) {
        User u = store.user(phone(r));
        if (u == null) throw new Fail("L002", "用户不存在，请先注册");
        if (u.pwd.isEmpty() || !u.pwd.equals(r.str("userpwd"))) throw new Fail("L002", "密码错误");
        return Reply.one(store.userBean(u, "00")).flag("LS00");
    }

    private Reply registerCode(Req r) {
        if (store.user(phone(r)) != null) throw new Fail("F002", "该手机号已注册，请直接登录");
        store.code(r.user());
        return Reply.none();
    }

    private Reply register(Req r) {
        String phone = phone(r);
        if (!store.checkCode(phone, r.str("verifycode"))) throw new Fail("REG01", "注册验证码有误");
        if (store.user(phone) != null) throw new Fail("F002", "该手机号已注册，请直接登录");
        User u = new User();
        u.phone = phone;
        u.invitedBy = r.str("invitecode");
        store.users.put(phone, u);
        return Reply.one(store.userBean(u, "00")).flag("REG00");
    }

    private Reply text(String key) {
        return Reply.one(obj("agreementContent", Store.str(store.texts, key)));
    }

    // ---- usrInfo ----

    private Reply modifyUsrInfo(Req r) {
        User u = store.me(r);
        if (!r.str("loginPwd").isEmpty()) u.pwd = r.str("loginPwd");
        u.name = r.str("name");
        if (!r.str("usertype").isEmpty()) u.userType = r.str("usertype");
        if (!r.str("sex").isEmpty()) u.sex = r.str("sex");
        u.age = (int) r.num("age");
        u.graduation = (int) r.num("graduation");
        u.houseHold = (int) r.num("household");
        u.idCard = r.str("idcard");
        u.workAddr = r.str("workaddr");
        u.email = r.str("email");
        if (r.params.containsKey("companyname")) {
            u.companyName = r.str("companyname");
            u.companyTel = r.str("companytel");
            u.companyAddr = r.str("companyaddr");
            u.companyDescribe = r.str("companydescribe");
            u.sellingPlace = r.str("sellingplace");
        }
        return Reply.none();
    }

    private Reply modifyHeadImg(Req r) {
        User u = store.me(r);
        List<Part> files = r.files("usrImg");
        if (files.isEmpty()) throw new Fail("F002", "请选择头像");
        u.headImg = store.save(files.get(0), "image/usrpic");
        return Reply.none();
    }

    private Reply userForHouse(Req r) {
        User u = store.user(r.str("calloutUser"));
        if (u == null) throw new Fail("F002", "用户不存在");
        return Reply.one(store.userBean(u, store.payStatus(r)));
    }

    private Reply userComments(Req r) {
        String phone = r.str("userPhoneNumber");
        List<JsonObject> rows = new ArrayList<>();
        for (Comment c : Store.newest(store.comments.values(), c -> c.target.equals(phone))) {
            rows.add(store.commentBean(c));
        }
        return Reply.page(rows, r);
    }

    private Reply houseComments(Req r) {
        long house = r.num("houseId");
        List<JsonObject> rows = new ArrayList<>();
        for (Comment c : Store.newest(store.comments.values(), c -> c.house == house)) {
            rows.add(store.commentBean(c));
        }
        return Reply.page(rows, r);
    }

    private String recommend(String phone) {
        long invited = store.users.values().stream().filter(u -> u.invitedBy.equals(phone)).count();
        return "<p>快来和我一起用手机呼叫找房！注册时填写邀请码 <b>" + phone + "</b>。</p><p>已邀请 " + invited + " 位好友。</p>";
    }

    private JsonObject accountBean(Account a) {
        return obj("id", a.id, "accName", a.accName, "accCode", a.accCode, "accType", a.accType, "isDefault", a.isDefault);
    }

    private Account account(Req r) {
        Account a = store.accounts.get(r.num("id"));
        if (a == null || !a.user.equals(store.me(r).phone)) throw new Fail("F002", "账号不存在");
        return a;
    }

    private Reply accounts(Req r) {
        String me = store.me(r).phone;
        List<JsonObject> rows = new ArrayList<>();
        for (Account a : store.accounts.values()) {
            if (a.user.equals(me)) rows.add(accountBean(a));
        }
        return Reply.page(rows, r);
    }

    private Reply addAccount(Req r) {
        User u = store.me(r);
        if (r.str("accname").isEmpty() || r.str("acccode").isEmpty()) throw new Fail("F002", "请填写账户名和账号");
        return Reply.one(accountBean(store.addAccount(u.phone, r.str("accname"), r.str("acccode"), r.str("isdefault"))));
    }

    private Reply modifyAccount(Req r) {
        Account a = account(r);
        if (!r.str("accname").isEmpty()) a.accName = r.str("accname");
        if (!r.str("acccode").isEmpty()) a.accCode = r.str("acccode");
        if ("01".equals(r.str("isdefault"))) store.makeDefault(a);
        return Reply.none();
    }

    private Reply deleteAccount(Req r) {
        Account a = account(r);
        store.accounts.remove(a.id);
        if (a.isDefault.equals("01")) {
            store.accounts.values().stream().filter(x -> x.user.equals(a.user)).findFirst().ifPresent(store::makeDefault);
        }
        return Reply.none();
    }

    // ---- options, areas, adverts, news, tab counts ----

    private Reply districts(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Area a : store.areas.values()) {
            if (a.cityId == r.num("cityId") && a.businessName.isEmpty()) {
                rows.add(obj("id", a.id, "areaName", a.areaName, "businessName", ""));
            }
        }
        return Reply.list(rows);
    }

    private Reply businessAreas(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Area a : store.areas.values()) {
            if (a.cityId == r.num("cityId") && a.areaName.equals(r.str("areaName")) && !a.businessName.isEmpty()) {
                rows.add(obj("id", a.id, "areaName", a.areaName, "businessName", a.businessName));
            }
        }
        return Reply.list(rows);
    }

    /** The app reads a single object when total <= 1 and an array otherwise. */
    private Reply adverts(Req r) {
        int limit = r.num("limitNum") > 0 ? (int) r.num("limitNum") : store.adverts.size();
        Reply reply = Reply.list(store.adverts.subList(0, Math.min(limit, store.adverts.size())));
        if (reply.total == 1) reply.content = store.adverts.get(0);
        return reply;
    }

    private Reply newsDetail(Req r) {
        for (JsonObject n : store.news) {
            if (n.get("id").getAsLong() == r.num("newsId")) return Reply.one(n);
        }
        throw new Fail("F002", "资讯不存在");
    }

    /** Badge counts: new call-ins, answers and applications waiting for me, unpaid rent, unrated deals, unread messages. */
    private Reply tabCount(Req r) {
        User u = store.user(r.user());
        long callin = 0, ans = 0, see = 0, lease = 0, deal = 0, msg = 0;
        if (u != null) {
            String me = u.phone;
            for (Callin i : store.callins.values()) {
                if (i.user.equals(me) && i.state.equals("new")) callin++;
            }
            for (Order o : store.orders.values()) {
                if (!store.party(o, me)) continue;
                String status = Store.orderStatus(o, me);
                if (o.stage.equals("ans") && status.equals("20")) ans++;
                if (o.stage.equals("see") && status.equals("20")) see++;
                if (o.stage.equals("lease") && o.second.equals(me) && o.rentStatus.equals("00")) lease++;
                if ((o.stage.equals("lease") || o.stage.equals("deal")) && !o.commented.contains(me)) deal++;
            }
            for (Msg m : store.msgs.values()) {
                if (m.to.equals(me) && !m.read) msg++;
            }
        }
        return Reply.one(obj("callCount", callin + ans, "callinInfoCount", callin, "callAnswerCount", ans,
                "transCount", see + lease + deal, "transSeeHouseCount", see, "transLeaseCount", lease,
                "transDealCount", deal, "myMessageCount", msg,
                "callCountIsGet", "true".equals(r.str("callCountIsGet")),
                "callinInfoCountIsGet", "true".equals(r.str("callinInfoCountIsGet")),
                "callAnswerCountIsGet", "true".equals(r.str("callAnswerCountIsGet")),
                "transCountIsGet", "true".equals(r.str("transCountIsGet")),
                "transSeeHouseCountIsGet", "true".equals(r.str("transSeeHouseCountIsGet")),
                "transLeaseCountIsGet", "true".equals(r.str("transLeaseCountIsGet")),
                "transDealCountIsGet", "true".equals(r.str("transDealCountIsGet")),
                "myMessageCountIsGet", "true".equals(r.str("myMessageCountIsGet"))));
    }

    // ---- imessage ----

    private static boolean between(Msg m, String a, String b) {
        return (m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a));
    }

    private Reply chats(Req r) {
        String me = store.me(r).phone;
        Map<String, Msg> lastByPeer = new LinkedHashMap<>();
        for (Msg m : store.msgs.values()) {
            String peer = m.from.equals(me) ? m.to : m.to.equals(me) ? m.from : null;
            if (peer == null || peer.equals(Store.SERVICE)
                    || m.id <= store.hiddenChats.getOrDefault(me + "|" + Store.imCode(me, peer), 0L)) {
                continue;
            }
            lastByPeer.remove(peer);
            lastByPeer.put(peer, m);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Msg> e : lastByPeer.entrySet()) {
            String peer = e.getKey();
            Msg last = e.getValue();
            User u = store.user(peer);
            long unread = store.msgs.values().stream().filter(m -> m.from.equals(peer) && m.to.equals(me) && !m.read).count();
            rows.add(0, obj("imCode", Store.imCode(me, peer), "imLoginName", peer, "imUsrName", store.nameOf(peer),
                    "imHeadImg", u == null ? "" : u.headImg,
                    "imLastMessage", last.soundFolder.isEmpty() ? last.content : "[语音]", "imLastTime", last.time,
                    "unReadNums", unread, "status", 0));
        }
        return Reply.page(rows, r);
    }

    private Reply serviceUnread(Req r) {
        String me = store.me(r).phone;
        long n = 0;
        String last = "";
        for (Msg m : store.msgs.values()) {
            if (m.from.equals(Store.SERVICE) && m.to.equals(me)) {
                last = m.time;
                if (!m.read) n++;
            }
        }
        return Reply.one(obj("serviceUnReadCount", String.valueOf(n), "lastSendTime", last));
    }

    private Reply hideChat(Req r) {
        String me = store.me(r).phone;
        long last = store.msgs.keySet().stream().mapToLong(Long::longValue).max().orElse(0);
        store.hiddenChats.put(me + "|" + r.str("imCode"), last);
        return Reply.none();
    }

    /** The conversation with the peer, oldest first; what the peer sent me counts as read. */
    private Reply history(Req r, String peer) {
        String me = store.me(r).phone;
        List<JsonObject> rows = new ArrayList<>();
        for (Msg m : store.msgs.values()) {
            if (between(m, me, peer)) {
                if (m.to.equals(me)) m.read = true;
                rows.add(store.msgBean(m));
            }
        }
        return Reply.page(rows, r);
    }

    private Reply unread(Req r) {
        String me = store.me(r).phone, peer = r.str("receivePhoneNumber");
        List<JsonObject> rows = new ArrayList<>();
        for (Msg m : store.msgs.values()) {
            if (m.from.equals(peer) && m.to.equals(me) && !m.read) {
                m.read = true;
                rows.add(store.msgBean(m));
            }
        }
        return Reply.list(rows);
    }

    private Reply send(Req r) {
        String me = store.me(r).phone, to = r.str("receivePhoneNumber");
        if (store.user(to) == null) throw new Fail("F002", "接收人不存在");
        List<Part> sound = r.files("imMsgSound");
        Msg m;
        if (!sound.isEmpty()) {
            m = store.message(me, to, "", store.save(sound.get(0), "sound/im"), r.any("soundFileName"));
        } else if (!r.str("msgContent").isEmpty()) {
            m = store.message(me, to, r.str("msgContent"), "", "");
        } else {
            throw new Fail("F002", "消息不能为空");
        }
        return Reply.one(store.msgBean(m));
    }

    private Reply clearChat(Req r) {
        String me = store.me(r).phone, code = r.str("imCode");
        store.msgs.values().removeIf(m -> (m.from.equals(me) || m.to.equals(me)) && Store.imCode(m.from, m.to).equals(code));
        return Reply.none();
    }

    // ---- collection ----

    private Reply collections(Req r) {
        String me = store.me(r).phone;
        List<JsonObject> rows = new ArrayList<>();
        for (Collect c : Store.newest(store.collects.values(), c -> c.user.equals(me))) {
            JsonObject row = obj("beanType", c.res.kind, "id", c.id, "sysNumber", c.sys, "sfkId", c.res.id,
                    "sfkSysNumber", c.res.sys, "releaseUser", c.res.owner, "collectUser", me, "collectTime", c.time);
            row.add(Store.showKey(c.res.kind), store.show(c.res));
            rows.add(row);
        }
        return Reply.page(rows, r);
    }

    private Reply deleteCollection(Req r) {
        Collect c = store.collects.get(r.num("collectionId"));
        if (c == null || !c.user.equals(store.me(r).phone)) throw new Fail("F002", "收藏不存在");
        store.collects.remove(c.id);
        return Reply.none();
    }

    // ---- advAccount ----

    private List<String> tradeDates(String me) {
        List<String> dates = new ArrayList<>();
        for (Trade t : store.trades) {
            if (t.user.equals(me) && !dates.contains(t.date)) dates.add(0, t.date);
        }
        dates.sort((a, b) -> b.compareTo(a));
        return dates;
    }

    private Reply balance(Req r) {
        User u = store.me(r);
        Reply reply = Reply.one(obj("leftAmount", u.balance, "payno", ""));
        // AdverAccount lets this answer overwrite its trade list's total, so it reports the same total.
        reply.total = tradeDates(u.phone).size();
        return reply;
    }

    private Reply tradeDays(Req r) {
        User u = store.me(r);
        double left = u.balance;
        List<JsonObject> rows = new ArrayList<>();
        for (String date : tradeDates(u.phone)) {
            double in = 0, out = 0;
            for (Trade t : store.trades) {
                if (t.user.equals(u.phone) && t.date.equals(date)) {
                    in += t.in;
                    out += t.out;
                }
            }
            rows.add(obj("id", rows.size() + 1, "tradeInMoney", in, "tradeOutMoney", out,
                    "leftAmount", Store.money(left), "tradeDate", date));
            left -= in - out;
        }
        return Reply.page(rows, r);
    }

    private Reply payoutDetail(Req r) {
        String me = store.me(r).phone, date = r.str("date");
        Map<Long, double[]> byRes = new LinkedHashMap<>();
        Map<Long, Res> resById = new TreeMap<>();
        double total = 0;
        for (Trade t : store.trades) {
            if (t.user.equals(me) && t.date.equals(date) && t.res != null) {
                double[] v = byRes.computeIfAbsent(t.res.id, k -> new double[2]);
                v[0]++;
                v[1] += t.out;
                resById.put(t.res.id, t.res);
                total += t.out;
            }
        }
        JsonArray details = new JsonArray();
        for (Map.Entry<Long, double[]> e : byRes.entrySet()) {
            Res res = resById.get(e.getKey());
            JsonObject d = obj("beanType", res.kind, "clickNums", (long) e.getValue()[0],
                    "clickAmount", Math.round(e.getValue()[1]), "pkId", res.id, "fkSysnumber", res.sys);
            d.add(Store.showKey(res.kind), store.show(res));
            details.add(d);
        }
        return Reply.one(obj("totalAmount", total, "details", details));
    }

    private Reply orderNo(Req r) {
        User u = store.me(r);
        return Reply.one(obj("payno", "P" + Store.sys("", store.id()), "leftAmount", u.balance));
    }

    // ---- rentFeePay ----

    private Res house(long id) {
        Res h = store.res.get(id);
        if (h == null) throw new Fail("F002", "房源不存在");
        return h;
    }

    private Reply rentInfo(Req r) {
        store.me(r);
        Res h = house(r.num("sfkId"));
        String payType = h.p.getOrDefault("paytype", "00");
        int months = payType.equals("02") ? 12 : payType.equals("01") ? 3 : 1;
        double rent = store.price(h) * months, deposit = "00".equals(r.str("rentStatus")) ? store.price(h) : 0;
        String receiver = r.str("receivePhoneNumber");
        return Reply.one(obj("receiveName", store.nameOf(receiver), "payType", payType,
                "receiveAlipayAccount", store.alipay(receiver), "depositFee", Store.money(deposit),
                "rentFee", Store.money(rent), "totalFee", Store.money(rent + deposit)));
    }

    /** Records the payment; it stays unpaid (the payment itself happens outside the app). */
    private Reply saveRent(Req r) {
        if (r.dbl("realPayAmount") <= 0) throw new Fail("F002", "请填写实际支付金额");
        Payment p = new Payment();
        p.id = store.id();
        p.payer = store.me(r).phone;
        p.receiver = r.str("receivePhoneNumber");
        p.house = house(r.num("sfkId"));
        p.code = r.str("payOrderCode");
        p.amount = r.str("payAmount");
        p.real = r.str("realPayAmount");
        p.remark = r.str("payRemark");
        p.time = Store.now();
        store.payments.put(p.id, p);
        return Reply.none();
    }

    private Reply rentHistory(Req r) {
        String me = store.me(r).phone;
        long house = r.num("houseId");
        List<JsonObject> rows = new ArrayList<>();
        for (Payment p : Store.newest(store.payments.values(),
                p -> p.paid && p.house.id == house && (p.payer.equals(me) || p.receiver.equals(me)))) {
            rows.add(obj("id", p.id, "payTime", p.time, "realPayAmount", Store.dbl(p.real), "payRemark", p.remark));
        }
        return Reply.page(rows, r);
    }
}
