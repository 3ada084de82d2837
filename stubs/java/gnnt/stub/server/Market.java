/*
 * Stand-in for the trade server (not the real one): the in-memory market behind
 * gnnt.stub.server.TradeServer. Firms with funds and holds, listing orders, picking, trades,
 * withdrawals, delivery declarations, and the queries the client sends. Seeded from stubs/seed.txt.
 */
package gnnt.stub.server;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

final class Market {

    /** A rejected request: negative RETCODE with a message shown to the user. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final long code;

        Fail(long code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Firm {
        String id, name;
        double init, balance, frozen, fee, cpl;
    }

    static final class Trader {
        String id, pwd, firm, name, lastTime = "", lastIp = "";
    }

    static final class Lot {
        String hn, firm, coi, time, day;
        int bs;
        long qty, frozen, dfrozen, ut;
        double price, margin;
    }

    static final class Order {
        String on, firm, coi, ot, wdt;
        int bs, oc, opt, os, cm, st;
        long oq, rq, ut;
        double op, sp, ff;
        final Map<Lot, Long> lots = new LinkedHashMap<>();
    }

    static final class Trade {
        String tn, on, firm, ti, coi, hn, ob, oo, day;
        int bs, oc, opt;
        long tq;
        double tp, tfu, tf, cpl, op;
    }

    static final class Fill {
        String coi, day;
        double p;
        long q;
    }

    static final class Dlvr {
        String on, firm, coi, ot, ond, wdt = "", dpl, ti;
        int bs, dt, os, ium, wt = -1;
        long oq, tq, tgq;
        double op, ff;
        final Map<Lot, Long> lots = new LinkedHashMap<>();
    }

    final Map<String, String> config = new HashMap<>(), status = new HashMap<>();
    final List<Map<String, String>> markets = new ArrayList<>(), modes = new ArrayList<>(), props = new ArrayList<>(),
            dlvrTimes = new ArrayList<>();
    final Map<String, Firm> firms = new LinkedHashMap<>();
    final Map<String, Trader> traders = new LinkedHashMap<>();
    final Map<String, Map<String, String>> commodities = new TreeMap<>();
    final Map<String, List<String>> direct = new HashMap<>();
    final List<Lot> lots = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Trade> trades = new ArrayList<>();
    final List<Fill> fills = new ArrayList<>();
    final List<Dlvr> dlvrs = new ArrayList<>();
    final Map<Long, String> sessions = new HashMap<>();
    final Map<String, Long> commodityStamp = new HashMap<>(), pendingStamp = new HashMap<>();
    String tradeDay;
    long seq, nextNo = 100000, nextTN, nextHN = 1000;

    /** Seed file: one item a line, "kind positional... KEY=VALUE...", '#' starts a comment. */
    Market(File seed) throws IOException {
        tradeDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            List<String> pos = new ArrayList<>();
            Map<String, String> kv = new LinkedHashMap<>();
            for (String tok : line.split("\\s+")) {
                int eq = tok.indexOf('=');
                if (eq > 0) {
                    kv.put(tok.substring(0, eq), tok.substring(eq + 1));
                } else {
                    pos.add(tok);
                }
            }
            String kind = pos.remove(0);
            String arg = pos.isEmpty() ? null : pos.get(0);
            switch (kind) {
                case "tradeday": tradeDay = arg; break;
                case "config": config.putAll(kv); break;
                case "status": status.putAll(kv); break;
                case "market": kv.put("MARKETID", arg); kv.put("NAME", pos.get(1)); markets.add(kv); break;
                case "mode": kv.put("MARKETID", arg); modes.add(kv); break;
                case "prop": kv.put("BI", arg); props.add(kv); break;
                case "dlvrtime": dlvrTimes.add(kv); break;
                case "direct": direct.put(arg, new ArrayList<>(pos.subList(1, pos.size()))); break;
                case "firm": {
                    Firm f = new Firm();
                    f.id = arg;
                    f.name = kv.get("NAME");
                    f.init = f.balance = toDouble(kv.get("FUNDS"));
                    firms.put(f.id, f);
                    break;
                }
                case "trader": {
                    Trader t = new Trader();
                    t.id = arg;
                    t.pwd = kv.get("PWD");
                    t.firm = kv.get("FIRM");
                    t.name = kv.get("NAME");
                    traders.put(t.id, t);
                    break;
                }
                case "commodity": kv.put("COI", arg); commodities.put(arg, kv); break;
                case "hold": {
                    Map<String, String> c = commodities.get(pos.get(1));
                    Lot l = newLot(arg, pos.get(1), (int) toDouble(kv.get("BS")), (long) toDouble(kv.get("QTY")), toDouble(kv.get("PRICE")), kv.get("DATE") + " 09:30:00");
                    l.margin = margin(c, l.bs, l.price, l.qty);
                    break;
                }
                case "histrade": fill(arg, kv.get("DATE"), toDouble(kv.get("P")), (long) toDouble(kv.get("Q"))); break;
                default: throw new IOException("unknown seed line: " + line);
            }
        }
        seq = 1;
        for (String coi : commodities.keySet()) {
            commodityStamp.put(coi, 1L);
        }
    }

    // ---------------------------------------------------------------- helpers

    static double toDouble(String s) {
        if (s == null || s.isEmpty() || "null".equals(s)) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int toInt(String s) {
        return (int) toDouble(s);
    }

    static long toLong(String s) {
        return (long) toDouble(s);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    /** Plain decimal text, two places at most. */
    static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static boolean multiple(double v, double step) {
        if (step <= 0) {
            return true;
        }
        double q = v / step;
        return Math.abs(q - Math.rint(q)) < 1e-6;
    }

    String now() {
        return tradeDay + " " + new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    String nextNo() {
        return String.valueOf(++nextNo);
    }

    /** A reply's fields in the order given: name, value, name, value... */
    static Map<String, String> reply(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            r.put(kv[k], kv[k + 1]);
        }
        return r;
    }

    Firm firmOf(Trader t) {
        return firms.get(t.firm);
    }

    Map<String, String> commodity(String coi) {
        Map<String, String> c = empty(coi) ? null : commodities.get(coi);
        if (c == null) {
            throw new Fail(-201, "商品不存在");
        }
        return c;
    }

    static double unit(Map<String, String> c) {
        double u = toDouble(c.get("CTS"));
        return u > 0 ? u : 1;
    }

    /** Margin for qty at price on side bs: algorithm MAA 1 ratio of the amount, 2 fixed per unit of quantity. */
    static double margin(Map<String, String> c, int bs, double price, long qty) {
        double rate = toDouble(c.get(bs == 1 ? "MAB" : "MAS"));
        return toInt(c.get("MAA")) == 2 ? rate * qty : rate * price * qty * unit(c);
    }

    static double fee(Map<String, String> c, int bs, double price, long qty) {
        double rate = toDouble(c.get(bs == 1 ? "FCFB" : "FCFS"));
        return toInt(c.get("FCFA")) == 2 ? rate * qty : rate * price * qty * unit(c);
    }

    static double cost(Map<String, String> c, int bs, double price, long qty) {
        return margin(c, bs, price, qty) + fee(c, bs, price, qty);
    }

    double usedMargin(String firm) {
        double m = 0;
        for (Lot x : lots) {
            if (x.firm.equals(firm)) {
                m += x.margin;
            }
        }
        return m;
    }

    double available(Firm f) {
        return f.balance - f.frozen - usedMargin(f.id);
    }

    double lastPrice(String coi) {
        for (int k = fills.size() - 1; k >= 0; k--) {
            if (fills.get(k).coi.equals(coi)) {
                return fills.get(k).p;
            }
        }
        return toDouble(commodities.get(coi).get("PRC"));
    }

    double floating(Lot x) {
        double diff = lastPrice(x.coi) - x.price;
        return (x.bs == 1 ? diff : -diff) * x.qty * unit(commodities.get(x.coi));
    }

    Lot newLot(String firm, String coi, int bs, long qty, double price, String time) {
        Lot x = new Lot();
        x.hn = String.valueOf(++nextHN);
        x.firm = firm;
        x.coi = coi;
        x.bs = bs;
        x.qty = qty;
        x.price = price;
        x.time = time;
        x.day = time.substring(0, 10);
        x.ut = seq + 1;
        lots.add(x);
        return x;
    }

    void fill(String coi, String day, double p, long q) {
        Fill f = new Fill();
        f.coi = coi;
        f.day = day;
        f.p = p;
        f.q = q;
        fills.add(f);
    }

    /** Free lots of a firm in direction lotBs; cm 2 keeps only today's (st 1) or earlier (st 2) lots, cm 3 lots opened at sp. */
    List<Lot> closable(String firm, String coi, int lotBs, int cm, int st, double sp) {
        List<Lot> r = new ArrayList<>();
        for (Lot x : lots) {
            if (!x.firm.equals(firm) || !x.coi.equals(coi) || x.bs != lotBs || x.qty - x.frozen - x.dfrozen <= 0) {
                continue;
            }
            if (cm == 2 && (st == 1) != x.day.equals(tradeDay)) {
                continue;
            }
            if (cm == 3 && Math.abs(x.price - sp) > 1e-6) {
                continue;
            }
            r.add(x);
        }
        return r;
    }

    static long free(List<Lot> list) {
        long s = 0;
        for (Lot x : list) {
            s += x.qty - x.frozen - x.dfrozen;
        }
        return s;
    }

    void touch(String coi, int listingBs) {
        seq++;
        commodityStamp.put(coi, seq);
        pendingStamp.put(coi + "|" + listingBs, seq);
    }

    static boolean active(Order o) {
        return o.opt == 1 && (o.os == 1 || o.os == 6) && o.rq > 0;
    }

    /** Active listings of a commodity on one side, best price first then time. */
    List<Order> book(String coi, int bs) {
        List<Order> r = new ArrayList<>();
        for (Order o : orders) {
            if (active(o) && o.coi.equals(coi) && o.bs == bs) {
                r.add(o);
            }
        }
        Comparator<Order> byPrice = Comparator.comparingDouble(o -> o.op);
        r.sort((bs == 1 ? byPrice.reversed() : byPrice).thenComparingLong(o -> Long.parseLong(o.on)));
        return r;
    }

    // ---------------------------------------------------------------- trading

    Map<String, String> order(Trader t, Map<String, String> q) {
        Map<String, String> c = commodity(q.get("COI"));
        if (toInt(c.get("CS")) != 0) {
            throw new Fail(-202, "商品当前不可交易");
        }
        int bs = toInt(q.get("BS")), oc = toInt(q.get("OC")), opt = toInt(q.get("OPT"));
        if (bs != 1 && bs != 2) {
            throw new Fail(-203, "买卖方向错误");
        }
        if (oc != 1 && oc != 2) {
            throw new Fail(-204, "订立转让标志错误");
        }
        if (opt != 1 && opt != 2) {
            throw new Fail(-205, "操作类型错误");
        }
        long oq = toLong(q.get("OQ"));
        if (oq <= 0 || oq > 999999 || toDouble(q.get("OQ")) != oq) {
            throw new Fail(-206, "委托数量错误");
        }
        if (!multiple(oq, toDouble(c.get("MQM")))) {
            throw new Fail(-207, "委托数量必须是最小变动数量的整数倍");
        }
        int ps = toInt(config.get("PS"));
        if ((ps == 1 && bs != (opt == 1 ? 1 : 2)) || (ps == 2 && bs != (opt == 1 ? 2 : 1))) {
            throw new Fail(-208, "市场不允许该方向的委托");
        }
        Firm f = firmOf(t);
        int cm = oc == 2 ? Math.max(1, toInt(q.get("CM"))) : 0, st = toInt(q.get("ST"));
        double sp = toDouble(q.get("SP"));
        Order o = new Order();
        o.on = nextNo();
        o.firm = f.id;
        o.coi = c.get("COI");
        o.ot = now();
        o.bs = bs;
        o.oc = oc;
        o.opt = opt;
        o.cm = cm;
        o.st = st;
        o.sp = sp;
        o.oq = oq;
        if (opt == 1) {
            double op = toDouble(q.get("OP"));
            if (op <= 0 || op < toDouble(c.get("SPD")) - 1e-9 || op > toDouble(c.get("SPU")) + 1e-9) {
                throw new Fail(-209, "委托价格超出涨跌停板范围");
            }
            if (!multiple(op, toDouble(c.get("MPM")))) {
                throw new Fail(-210, "委托价格必须是最小变动价位的整数倍");
            }
            long maq = toLong(c.get("MAQ")), miq = toLong(c.get("MIQ"));
            if ((maq > 0 && oq > maq) || oq < miq) {
                throw new Fail(-211, "委托数量超出允许范围");
            }
            if (oc == 1) {
                double need = cost(c, bs, op, oq);
                if (available(f) + 1e-9 < need) {
                    throw new Fail(-212, "可用资金不足");
                }
                f.frozen += need;
                o.ff = need;
            } else {
                List<Lot> src = closable(f.id, o.coi, 3 - bs, cm, st, sp);
                if (free(src) < oq) {
                    throw new Fail(-213, "可转让持仓不足");
                }
                long left = oq;
                for (Lot x : src) {
                    long k = Math.min(left, x.qty - x.frozen - x.dfrozen);
                    if (k <= 0) {
                        break;
                    }
                    x.frozen += k;
                    x.ut = seq + 1;
                    o.lots.put(x, k);
                    left -= k;
                }
            }
            o.op = op;
            o.rq = oq;
            o.os = 1;
            orders.add(o);
            touch(o.coi, bs);
            o.ut = seq;
        } else {
            List<Order> takes = new ArrayList<>();
            List<Long> qtys = new ArrayList<>();
            String pn = q.get("PN");
            if (!empty(pn)) {
                Order lo = findOrder(null, pn);
                if (lo == null || !active(lo)) {
                    throw new Fail(-214, "挂牌委托不存在或已失效");
                }
                if (!lo.coi.equals(o.coi)) {
                    throw new Fail(-215, "商品与挂牌委托不符");
                }
                if (lo.bs == bs) {
                    throw new Fail(-216, "摘牌方向须与挂牌方向相反");
                }
                if (lo.firm.equals(f.id)) {
                    throw new Fail(-217, "不能摘本交易商的挂牌委托");
                }
                if (oq > lo.rq) {
                    throw new Fail(-218, "摘牌数量超过挂牌剩余数量");
                }
                takes.add(lo);
                qtys.add(oq);
                o.op = lo.op;
            } else {
                if (toInt(config.get("BD")) != 1) {
                    throw new Fail(-219, "未开通批量摘牌");
                }
                double op = toDouble(q.get("OP"));
                long left = oq;
                for (Order x : book(o.coi, 3 - bs)) {
                    if (left == 0) {
                        break;
                    }
                    if (x.firm.equals(f.id) || (bs == 1 ? x.op > op + 1e-9 : x.op < op - 1e-9)) {
                        continue;
                    }
                    long k = Math.min(left, x.rq);
                    takes.add(x);
                    qtys.add(k);
                    left -= k;
                }
                if (takes.isEmpty()) {
                    throw new Fail(-220, "没有可摘牌的挂牌委托");
                }
                o.op = op;
            }
            long total = 0;
            double need = 0;
            for (int k = 0; k < takes.size(); k++) {
                total += qtys.get(k);
                need += cost(c, bs, takes.get(k).op, qtys.get(k));
            }
            if (oc == 1 && available(f) + 1e-9 < need) {
                throw new Fail(-212, "可用资金不足");
            }
            if (oc == 2 && free(closable(f.id, o.coi, 3 - bs, cm, st, sp)) < total) {
                throw new Fail(-213, "可转让持仓不足");
            }
            o.rq = oq - total;
            o.os = o.rq == 0 ? 5 : 6;
            orders.add(o);
            for (int k = 0; k < takes.size(); k++) {
                execute(c, takes.get(k), o, qtys.get(k));
            }
        }
        return reply("ON", o.on, "OT", o.ot);
    }

    /** One fill between a resting listing and a pick, at the listing's price: a trade for each side. */
    void execute(Map<String, String> c, Order listing, Order pick, long qty) {
        double price = listing.op;
        String ti = now();
        listing.rq -= qty;
        listing.os = listing.rq == 0 ? 5 : 6;
        touch(listing.coi, listing.bs);
        side(c, listing, pick, qty, price, ti);
        side(c, pick, listing, qty, price, ti);
        fill(listing.coi, tradeDay, price, qty);
        seq++;
        listing.ut = pick.ut = seq;
    }

    private void side(Map<String, String> c, Order o, Order other, long qty, double price, String ti) {
        Firm f = firms.get(o.firm);
        Trade t = new Trade();
        double fee = fee(c, o.bs, price, qty);
        if (o.oc == 1) {
            if (o.opt == 1) {
                double release = o.rq == 0 ? o.ff : Math.min(o.ff, cost(c, o.bs, o.op, qty));
                o.ff -= release;
                f.frozen -= release;
            }
            Lot x = newLot(f.id, o.coi, o.bs, qty, price, ti);
            x.margin = margin(c, o.bs, price, qty);
            x.ut = seq + 1;
            t.hn = x.hn;
        } else {
            List<Lot> src = new ArrayList<>();
            if (o.opt == 1) {
                src.addAll(o.lots.keySet());
            } else {
                src = closable(f.id, o.coi, 3 - o.bs, o.cm, o.st, o.sp);
            }
            long left = qty;
            for (Lot x : src) {
                long k;
                if (o.opt == 1) {
                    k = Math.min(left, o.lots.get(x));
                    o.lots.put(x, o.lots.get(x) - k);
                    x.frozen -= k;
                } else {
                    k = Math.min(left, x.qty - x.frozen - x.dfrozen);
                }
                if (k <= 0) {
                    continue;
                }
                t.cpl += closeLot(c, x, k, price);
                if (t.hn == null) {
                    t.hn = x.hn;
                }
                left -= k;
                if (left == 0) {
                    break;
                }
            }
            f.balance += t.cpl;
            f.cpl += t.cpl;
        }
        f.balance -= fee;
        f.fee += fee;
        t.tn = String.valueOf(++nextTN);
        t.on = o.on;
        t.firm = f.id;
        t.ti = ti;
        t.day = tradeDay;
        t.coi = o.coi;
        t.bs = o.bs;
        t.oc = o.oc;
        t.opt = o.opt;
        t.tq = qty;
        t.tp = price;
        t.tfu = price * qty * unit(c);
        t.tf = fee;
        t.op = o.op;
        t.ob = other.on;
        t.oo = other.on;
        trades.add(t);
    }

    /** Takes k from a lot at price, releasing its margin pro rata; returns the close P/L. */
    double closeLot(Map<String, String> c, Lot x, long k, double price) {
        double pl = (x.bs == 1 ? price - x.price : x.price - price) * k * unit(c);
        x.margin -= x.margin * k / x.qty;
        x.qty -= k;
        x.ut = seq + 1;
        return pl;
    }

    /** The order numbered on (of t's firm, when t is given), or null. */
    Order findOrder(Trader t, String on) {
        for (Order x : orders) {
            if (x.on.equals(on) && (t == null || x.firm.equals(t.firm))) {
                return x;
            }
        }
        return null;
    }

    Map<String, String> withdraw(Trader t, String on) {
        Order o = findOrder(t, on);
        if (o == null || !active(o)) {
            throw new Fail(-221, "委托不存在或不可撤单");
        }
        Firm f = firms.get(o.firm);
        f.frozen -= o.ff;
        o.ff = 0;
        for (Map.Entry<Lot, Long> e : o.lots.entrySet()) {
            e.getKey().frozen -= e.getValue();
            e.getKey().ut = seq + 1;
            e.setValue(0L);
        }
        o.os = 8;
        o.wdt = now();
        touch(o.coi, o.bs);
        o.ut = seq;
        return reply("EON", nextNo());
    }

    /** Quantity that may be ordered (oc 1, by available funds at price) or transferred (oc 2, by free opposite holds). */
    long quantity(Trader t, Map<String, String> q) {
        Map<String, String> c = commodity(q.get("COI"));
        int bs = toInt(q.get("BS"));
        Firm f = firmOf(t);
        if (toInt(q.get("OC")) == 2) {
            return free(closable(f.id, c.get("COI"), 3 - bs, 1, 0, 0));
        }
        double per = cost(c, bs, toDouble(q.get("P")), 1);
        if (toDouble(q.get("P")) <= 0 || per <= 0) {
            return 0;
        }
        long n = (long) Math.floor(Math.max(0, available(f)) / per + 1e-9);
        long mqm = Math.max(1, toLong(c.get("MQM"))), maq = toLong(c.get("MAQ"));
        n = n / mqm * mqm;
        if (maq > 0) {
            n = Math.min(n, maq);
        }
        return Math.min(n, 999999);
    }

    // ---------------------------------------------------------------- delivery

    Dlvr dlvr(Trader t, String on) {
        for (Dlvr x : dlvrs) {
            if (x.on.equals(on) && (t == null || x.firm.equals(t.firm))) {
                return x;
            }
        }
        return null;
    }

    /** Delivery declaration (BS 0 buy, 1 sell) against the firm's free long (buy) or short (sell) holds. */
    Map<String, String> dlvrOrder(Trader t, Map<String, String> q) {
        Map<String, String> c = commodity(q.get("COI"));
        int bs = toInt(q.get("BS"));
        long qty = toLong(q.get("AQTY"));
        double pr = toDouble(q.get("PR"));
        if (bs != 0 && bs != 1) {
            throw new Fail(-301, "买卖方向错误");
        }
        if (bs == 1 && toInt(status.get("DSS")) == 2) {
            throw new Fail(-302, "当前不允许卖方交收申报");
        }
        if (qty <= 0) {
            throw new Fail(-303, "申报数量错误");
        }
        if (pr <= 0) {
            throw new Fail(-304, "申报价格错误");
        }
        Firm f = firmOf(t);
        List<Lot> src = closable(f.id, c.get("COI"), bs == 0 ? 1 : 2, 1, 0, 0);
        if (free(src) < qty) {
            throw new Fail(-305, "可申报持仓不足");
        }
        double pay = bs == 0 ? pr * qty * unit(c) : 0;
        if (available(f) + 1e-9 < pay) {
            throw new Fail(-212, "可用资金不足");
        }
        Dlvr r = new Dlvr();
        r.on = nextNo();
        r.firm = f.id;
        r.coi = c.get("COI");
        r.ot = now();
        r.bs = bs;
        r.dt = bs;
        r.os = 1;
        r.oq = qty;
        r.op = pr;
        r.ff = pay;
        r.ium = toInt(q.get("IUM"));
        r.dpl = q.get("DPL");
        r.ti = q.get("TI");
        f.frozen += pay;
        long left = qty;
        for (Lot x : src) {
            long k = Math.min(left, x.qty - x.frozen - x.dfrozen);
            x.dfrozen += k;
            x.ut = seq + 1;
            r.lots.put(x, k);
            left -= k;
            if (left == 0) {
                break;
            }
        }
        seq++;
        dlvrs.add(r);
        return reply("ON", r.on, "OT", r.ot, "TR", money(pay));
    }

    /** Takes (part of) another firm's declaration: the goods change hands at its price, both sides' holds close. */
    Map<String, String> delist(Trader t, Map<String, String> q) {
        Dlvr d = dlvr(null, q.get("OND"));
        if (d == null || (d.os != 1 && d.os != 6)) {
            throw new Fail(-306, "交收申报不存在或已失效");
        }
        Firm f = firmOf(t);
        if (d.firm.equals(f.id)) {
            throw new Fail(-307, "不能摘本交易商的交收申报");
        }
        if (d.bs == 0 && toInt(status.get("DSS")) == 3) {
            throw new Fail(-308, "当前不允许买方摘牌");
        }
        long qty = toLong(q.get("AQTY"));
        if (qty <= 0 || qty > d.oq - d.tq) {
            throw new Fail(-309, "摘牌数量错误");
        }
        Map<String, String> c = commodities.get(d.coi);
        int side = 1 - d.bs;
        List<Lot> src = closable(f.id, d.coi, side == 0 ? 1 : 2, 1, 0, 0);
        if (free(src) < qty) {
            throw new Fail(-310, "可交收持仓不足");
        }
        double value = d.op * qty * unit(c);
        if (side == 0 && available(f) + 1e-9 < value) {
            throw new Fail(-212, "可用资金不足");
        }
        Firm owner = firms.get(d.firm);
        long left = qty;
        for (Map.Entry<Lot, Long> e : d.lots.entrySet()) {
            long k = Math.min(left, e.getValue());
            e.getKey().dfrozen -= k;
            e.setValue(e.getValue() - k);
            double pl = closeLot(c, e.getKey(), k, d.op);
            owner.balance += pl;
            owner.cpl += pl;
            left -= k;
        }
        left = qty;
        for (Lot x : src) {
            long k = Math.min(left, x.qty - x.frozen - x.dfrozen);
            double pl = closeLot(c, x, k, d.op);
            f.balance += pl;
            f.cpl += pl;
            left -= k;
            if (left == 0) {
                break;
            }
        }
        Firm buyer = side == 0 ? f : owner, seller = side == 0 ? owner : f;
        if (side == 1) {
            double release = d.tq + qty == d.oq ? d.ff : Math.min(d.ff, value);
            d.ff -= release;
            owner.frozen -= release;
        }
        buyer.balance -= value;
        seller.balance += value;
        d.tq += qty;
        d.tgq = d.tq;
        d.os = d.tq == d.oq ? 5 : 6;
        Dlvr r = new Dlvr();
        r.on = nextNo();
        r.firm = f.id;
        r.coi = d.coi;
        r.ot = now();
        r.ond = d.on;
        r.bs = side;
        r.dt = q.get("DT") == null ? side : toInt(q.get("DT"));
        r.os = 5;
        r.oq = r.tq = r.tgq = qty;
        r.op = d.op;
        r.ti = q.get("TI");
        dlvrs.add(r);
        seq++;
        return reply("ON", r.on, "OT", r.ot, "TR", money(value));
    }

    Map<String, String> dlvrWithdraw(Trader t, String on) {
        Dlvr d = dlvr(t, on);
        if (d == null || (d.os != 1 && d.os != 6)) {
            throw new Fail(-311, "交收申报不存在或不可撤销");
        }
        for (Map.Entry<Lot, Long> e : d.lots.entrySet()) {
            e.getKey().dfrozen -= e.getValue();
            e.getKey().ut = seq + 1;
            e.setValue(0L);
        }
        firms.get(d.firm).frozen -= d.ff;
        d.ff = 0;
        d.os = 8;
        d.wt = 0;
        d.wdt = now();
        seq++;
        return reply("EON", nextNo());
    }

    /** Attributes of a declaration: DPL "PI:V;PI:V" (":" or "=", ";" or ","), names from its breed's properties. */
    List<Map<String, String>> dlvrProps(Dlvr d) {
        List<Map<String, String>> r = new ArrayList<>();
        if (d == null || empty(d.dpl)) {
            return r;
        }
        String bi = commodities.get(d.coi).get("BI");
        for (String pair : d.dpl.split("[;,]")) {
            String[] kv = pair.split("[:=]", 2);
            if (kv.length < 2) {
                continue;
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("PI", kv[0].trim());
            m.put("PN", "");
            for (Map<String, String> p : props) {
                if (p.get("BI").equals(bi) && p.get("PI").equals(kv[0].trim())) {
                    m.put("PN", p.get("PN"));
                }
            }
            m.put("V", kv[1].trim());
            r.add(m);
        }
        return r;
    }

    // ---------------------------------------------------------------- sessions

    long login(String user, String pwd, String ip) {
        Trader t = user == null ? null : traders.get(user);
        if (t == null || !t.pwd.equals(pwd)) {
            throw new Fail(-1, "用户名或密码错误");
        }
        long sid = ThreadLocalRandom.current().nextLong(100000000L, 999999999999L);
        sessions.put(sid, t.id);
        t.lastTime = now();
        t.lastIp = ip;
        return sid;
    }

    /** The trader of a U+SI pair, or a session failure. */
    Trader session(String u, String si) {
        String id = sessions.get(toLong(si));
        if (empty(si) || id == null || (!empty(u) && !u.equals(id))) {
            throw new Fail(-102130040002L, "会话已失效，请重新登录");
        }
        return traders.get(id);
    }
}
