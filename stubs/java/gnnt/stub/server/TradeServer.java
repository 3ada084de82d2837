/*
 * Stand-in for the trade server (and the front machine in front of it). Not the real server: a small
 * HTTP server over an in-memory market (gnnt.stub.server.Market) seeded from stubs/seed.txt.
 * Wire format: XML over POST, <GNNT><REQ name="protocol">fields</REQ></GNNT> in,
 * <GNNT><REP name="protocol"><RESULT>..</RESULT><RESULTLIST><REC>..</REC></RESULTLIST></REP></GNNT> out.
 * Every path serves every protocol of the one market. Run: java gnnt.stub.server.TradeServer [port] [seed].
 */
package gnnt.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import gnnt.stub.server.Market.Dlvr;
import gnnt.stub.server.Market.Fail;
import gnnt.stub.server.Market.Firm;
import gnnt.stub.server.Market.Lot;
import gnnt.stub.server.Market.Order;
import gnnt.stub.server.Market.Trade;
import gnnt.stub.server.Market.Trader;

import static gnnt.stub.server.Market.empty;
import static gnnt.stub.server.Market.toInt;
import static gnnt.stub.server.Market.toLong;
import static gnnt.stub.server.Market.money;

public class TradeServer {

    /** Protocols answered without U+SI. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("commodity_bid_query", "pending_order_query",
            "commodity_hisprice_query", "clientconfig_query", "user_login", "market_query", "trade_mode_query",
            "query_trade_server"));

    /** Protocols that need a valid U+SI. */
    private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("systime_query", "sysstatus_query",
            "market_info_query", "commodity_query", "directfirm_commodity_query", "query_buyorsell_quantity", "order",
            "order_wd", "my_order_query", "hold_query", "holddetail_query", "trade_query", "trade_sum_query", "firm_info",
            "firm_sum_info", "breed_prop_query", "gagebill_qty_query", "dlvr_order", "delist_order", "dlvr_wd",
            "dlvr_quotation", "dlvr_order_query", "dlvrstatus_query", "dlvr_time_query", "order_dlvrprop_query"));

    private static final String TRADE_PATH = "/directsell-frontend-trade/mobileHttpServlet";

    private final Market market;
    private final HttpServer server;
    private final ExecutorService executor;

    private TradeServer(int port, Market market) throws IOException {
        this.market = market;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
    }

    public static TradeServer start(int port, File seed) {
        try {
            return new TradeServer(port, new Market(seed != null ? seed : new File("stubs/seed.txt")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 30200;
        TradeServer s = start(port, new File(args.length > 1 ? args[1] : "stubs/seed.txt"));
        System.out.println("stub trade server on port " + s.getPort());
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int k; (k = is.read(buf)) > 0; ) {
                in.write(buf, 0, k);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + getPort();
            }
            byte[] out = handle(in.toByteArray(), host, ex.getRemoteAddress().getAddress().getHostAddress())
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- XML

    /** A response element: text, or child elements. */
    static final class XmlNode {
        final String name;
        String text;
        final List<XmlNode> kids = new ArrayList<>();

        XmlNode(String name) {
            this.name = name;
        }

        XmlNode add(String n, Object v) {
            XmlNode k = new XmlNode(n);
            k.text = v == null ? "" : String.valueOf(v);
            kids.add(k);
            return this;
        }

        XmlNode sub(String n) {
            XmlNode k = new XmlNode(n);
            kids.add(k);
            return k;
        }

        XmlNode set(String n, Object v) {
            for (XmlNode k : kids) {
                if (k.name.equals(n)) {
                    k.text = String.valueOf(v);
                    return this;
                }
            }
            return add(n, v);
        }

        XmlNode addAll(Map<String, String> m) {
            for (Map.Entry<String, String> e : m.entrySet()) {
                add(e.getKey(), e.getValue());
            }
            return this;
        }

        void write(StringBuilder sb) {
            sb.append('<').append(name).append('>');
            if (text != null) {
                esc(sb, text);
            }
            for (XmlNode k : kids) {
                k.write(sb);
            }
            sb.append("</").append(name).append('>');
        }
    }

    static void esc(StringBuilder sb, String s) {
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
    }

    static String json(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    String handle(byte[] body, String host, String ip) {
        String name = "";
        Map<String, String> q = new HashMap<>();
        XmlNode rep = new XmlNode("REP");
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element req = (Element) f.newDocumentBuilder().parse(new ByteArrayInputStream(body))
                    .getElementsByTagName("REQ").item(0);
            name = req.getAttribute("name");
            NodeList kids = req.getChildNodes();
            for (int k = 0; k < kids.getLength(); k++) {
                Node c = kids.item(k);
                if (c instanceof Element && !empty(c.getTextContent())) {
                    q.put(c.getNodeName(), c.getTextContent().trim());
                }
            }
            synchronized (market) {
                if (!PUBLIC.contains(name) && !PRIVATE.contains(name)) {
                    throw new Fail(-2, "不支持的协议：" + name);
                }
                XmlNode res = rep.sub("RESULT").add("RETCODE", "0").add("MESSAGE", "");
                Trader t = PUBLIC.contains(name) ? null : market.session(q.get("U"), q.get("SI"));
                dispatch(name, q, t, rep, res, host, ip);
            }
        } catch (Fail e) {
            rep = error(e.code, e.getMessage());
        } catch (Exception e) {
            rep = error(-1, "请求无法处理：" + e);
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><GNNT><REP name=\"");
        esc(sb, name);
        sb.append("\">");
        for (XmlNode k : rep.kids) {
            k.write(sb);
        }
        return sb.append("</REP></GNNT>").toString();
    }

    private static XmlNode error(long code, String message) {
        XmlNode rep = new XmlNode("REP");
        rep.sub("RESULT").add("RETCODE", code).add("MESSAGE", message);
        rep.sub("RESULTLIST");
        return rep;
    }

    // ---------------------------------------------------------------- protocols

    private void dispatch(String name, Map<String, String> q, Trader t, XmlNode rep, XmlNode res, String host, String ip) {
        Market m = market;
        Firm f = t == null ? null : m.firmOf(t);
        switch (name) {
            case "user_login": {
                Trader u = m.traders.get(q.get("USER_ID"));
                String lastTime = u == null ? "" : u.lastTime, lastIp = u == null ? "" : u.lastIp;
                long sid = m.login(q.get("USER_ID"), q.get("PASSWORD"), ip);
                res.set("RETCODE", sid).set("MESSAGE", "登录成功").add("U", u.id).add("NAME", u.name)
                        .add("MODULE_ID", "12").add("LAST_TIME", lastTime).add("LAST_IP", lastIp).add("CHG_PWD", "0")
                        .add("HAS_P", "0").add("RANDOM_KEY", sid);
                break;
            }
            case "query_trade_server": {
                XmlNode list = rep.sub("RESULTLIST");
                for (Map<String, String> mk : m.markets) {
                    list.sub("REC").add("TRADENAME", mk.get("NAME")).add("TRADEURL", "http://" + host + TRADE_PATH);
                }
                break;
            }
            case "market_query": {
                XmlNode list = rep.sub("RESULTLIST");
                for (Map<String, String> mk : m.markets) {
                    list.sub("REC").add("MARKETID", mk.get("MARKETID")).add("NAME", mk.get("NAME"))
                            .add("LOGO", mk.get("LOGO")).add("ISM6", mk.get("ISM6")).add("ADDURL", mk.get("ADDURL"));
                }
                break;
            }
            case "trade_mode_query": {
                XmlNode ml = rep.sub("MRESULTLIST"), sl = rep.sub("SRESULTLIST");
                for (Map<String, String> md : m.modes) {
                    if (md.get("MARKETID").equals(q.get("MARKETID"))) {
                        ml.sub("REC").add("MODULEID", md.get("MODULEID")).add("NAME", md.get("NAME"))
                                .add("TRADEMODELID", md.get("TRADEMODELID"));
                        sl.sub("REC").add("TRADEMODELID", md.get("TRADEMODELID")).add("TRADENAME", md.get("NAME"))
                                .add("TRADEURL", "http://" + host + md.get("PATH")).add("TRADETYPE", md.get("TRADETYPE"));
                    }
                }
                break;
            }
            case "clientconfig_query":
                res.add("PS", m.config.get("PS")).add("BD", m.config.get("BD")).add("BPD", m.config.get("BPD"));
                break;
            case "systime_query":
                res.add("TD", m.tradeDay).add("CT", m.now());
                break;
            case "sysstatus_query":
                res.add("SS", m.status.get("SS")).add("TD", m.tradeDay);
                break;
            case "market_info_query":
                res.add("MI", m.markets.get(0).get("MARKETID")).add("MN", m.markets.get(0).get("NAME"))
                        .add("SS", m.status.get("SS"));
                break;
            case "commodity_query": {
                XmlNode list = rep.sub("RESULTLIST");
                for (Map<String, String> c : m.commodities.values()) {
                    if (empty(q.get("COI")) || c.get("COI").equals(q.get("COI"))) {
                        list.sub("REC").addAll(c);
                    }
                }
                res.add("TC", list.kids.size());
                break;
            }
            case "directfirm_commodity_query": {
                XmlNode list = rep.sub("RESULTLIST");
                for (String coi : m.direct.getOrDefault(f.id, new ArrayList<>())) {
                    list.sub("REC").add("COI", coi);
                }
                break;
            }
            case "commodity_bid_query": {
                long c = toLong(q.get("C"));
                if (c > m.seq) {
                    c = 0;
                }
                XmlNode list = rep.sub("RESULTLIST");
                for (Map<String, String> cm : m.commodities.values()) {
                    String coi = cm.get("COI");
                    if (c != 0 && m.commodityStamp.get(coi) <= c) {
                        continue;
                    }
                    XmlNode r = list.sub("REC").add("COI", coi).add("CON", cm.get("CON")).add("MQ", Math.max(1, toLong(cm.get("MQM"))));
                    bidSide(r, m.book(coi, 2), "S");
                    bidSide(r, m.book(coi, 1), "B");
                }
                res.add("C", m.seq);
                break;
            }
            case "pending_order_query": {
                Map<String, String> c = m.commodity(q.get("COI"));
                int bs = toInt(q.get("BS"));
                String stamp = String.valueOf(m.pendingStamp.getOrDefault(c.get("COI") + "|" + bs, 0L));
                res.add("COI", c.get("COI")).add("CON", c.get("CON")).add("SN", Math.max(1, toInt(q.get("SN"))));
                if (stamp.equals(q.get("ST"))) {
                    res.add("IC", 0);
                    break;
                }
                List<Order> book = m.book(c.get("COI"), bs);
                int sn = Math.max(1, toInt(q.get("SN"))), en = Math.min(book.size(), toInt(q.get("EN")));
                StringBuilder d = new StringBuilder("[");
                for (int k = sn; k <= en; k++) {
                    Order o = book.get(k - 1);
                    d.append(d.length() > 1 ? "," : "").append("{\"ON\":").append(json(o.on)).append(",\"OP\":")
                            .append(json(money(o.op))).append(",\"OQ\":").append(json(String.valueOf(o.oq)))
                            .append(",\"SQ\":").append(json(String.valueOf(o.rq))).append(",\"BI\":").append(json(o.firm))
                            .append(",\"OT\":").append(json(o.ot)).append('}');
                }
                res.add("IC", 1).add("ST", stamp).add("TC", book.size()).add("D", d.append(']'));
                break;
            }
            case "commodity_hisprice_query": {
                String coi = m.commodity(q.get("COI")).get("COI"), sd = q.get("SD") == null ? m.tradeDay : q.get("SD");
                boolean back = toInt(q.get("BF")) != 2;
                TreeMap<String, double[]> days = new TreeMap<>();
                for (Market.Fill x : m.fills) {
                    if (x.coi.equals(coi) && x.day.compareTo(m.tradeDay) < 0
                            && (back ? x.day.compareTo(sd) <= 0 : x.day.compareTo(sd) > 0)) {
                        double[] a = days.computeIfAbsent(x.day, k -> new double[2]);
                        a[0] += x.p * x.q;
                        a[1] += x.q;
                    }
                }
                List<String> keys = new ArrayList<>(days.keySet());
                int cnt = toInt(q.get("CNT")) > 0 ? toInt(q.get("CNT")) : keys.size();
                keys = back ? keys.subList(Math.max(0, keys.size() - cnt), keys.size()) : keys.subList(0, Math.min(cnt, keys.size()));
                XmlNode list = rep.sub("RESULTLIST");
                for (String day : keys) {
                    double[] a = days.get(day);
                    list.sub("REC").add("D", day).add("P", money(a[0] / a[1])).add("Q", (long) a[1]);
                }
                res.add("COI", coi);
                break;
            }
            case "query_buyorsell_quantity":
                res.add("Q", m.quantity(t, q));
                break;
            case "order":
                res.addAll(m.order(t, q));
                break;
            case "order_wd":
                res.addAll(m.withdraw(t, q.get("ON")));
                break;
            case "my_order_query": {
                long ut = toLong(q.get("UT"));
                XmlNode list = rep.sub("RESULTLIST");
                for (Order o : m.orders) {
                    if (o.firm.equals(f.id) && o.ut > ut) {
                        list.sub("REC").add("ON", o.on).add("COI", o.coi).add("BS", o.bs).add("OC", o.oc).add("OPT", o.opt)
                                .add("OP", money(o.op)).add("OQ", o.oq).add("RQ", o.rq).add("OS", o.os).add("OT", o.ot)
                                .add("FF", money(o.ff)).add("WDT", o.wdt);
                    }
                }
                res.add("UT", m.seq);
                break;
            }
            case "hold_query": {
                long ut = toLong(q.get("UT"));
                Map<String, List<Lot>> pos = new TreeMap<>();
                for (Lot x : m.lots) {
                    if (x.firm.equals(f.id) && (empty(q.get("COI")) || x.coi.equals(q.get("COI")))) {
                        pos.computeIfAbsent(x.coi + "|" + x.bs, k -> new ArrayList<>()).add(x);
                    }
                }
                XmlNode list = rep.sub("RESULTLIST");
                for (List<Lot> p : pos.values()) {
                    long hq = 0, fq = 0, stamp = 0;
                    double amount = 0, mg = 0, pl = 0;
                    for (Lot x : p) {
                        hq += x.qty;
                        fq += x.frozen + x.dfrozen;
                        amount += x.price * x.qty;
                        mg += x.margin;
                        pl += m.floating(x);
                        stamp = Math.max(stamp, x.ut);
                    }
                    if (stamp > ut) {
                        list.sub("REC").add("COI", p.get(0).coi).add("BS", p.get(0).bs).add("HQ", hq).add("FQ", fq)
                                .add("AP", money(hq == 0 ? 0 : amount / hq)).add("MG", money(mg)).add("PL", money(pl));
                    }
                }
                res.add("UT", m.seq);
                break;
            }
            case "holddetail_query": {
                long ut = toLong(q.get("UT"));
                XmlNode list = rep.sub("RESULTLIST");
                for (Lot x : m.lots) {
                    if (x.firm.equals(f.id) && x.ut > ut && (empty(q.get("COI")) || x.coi.equals(q.get("COI")))) {
                        list.sub("REC").add("HN", x.hn).add("COI", x.coi).add("BS", x.bs).add("HQ", x.qty)
                                .add("FQ", x.frozen + x.dfrozen).add("AP", money(x.price)).add("OT", x.time)
                                .add("MG", money(x.margin)).add("PL", money(m.floating(x)));
                    }
                }
                res.add("UT", m.seq);
                break;
            }
            case "trade_query": {
                long lti = toLong(q.get("LTI"));
                int cnt = toInt(q.get("RECCNT")) > 0 ? toInt(q.get("RECCNT")) : 20, total = 0;
                List<Trade> page = new ArrayList<>();
                for (Trade x : m.trades) {
                    if (x.firm.equals(f.id) && x.day.equals(m.tradeDay)) {
                        total++;
                        if (Long.parseLong(x.tn) > lti && page.size() < cnt) {
                            page.add(x);
                        }
                    }
                }
                XmlNode list = rep.sub("RESULTLIST");
                for (int k = page.size() - 1; k >= 0; k--) {
                    Trade x = page.get(k);
                    list.sub("REC").add("TN", x.tn).add("ON", x.on).add("TI", x.ti).add("COI", x.coi).add("BS", x.bs)
                            .add("OC", x.oc).add("TP", money(x.tp)).add("TQ", x.tq).add("TFU", money(x.tfu)).add("TF", money(x.tf))
                            .add("ACF", 0).add("CPL", money(x.cpl)).add("CAT", 0).add("HN", x.hn).add("OP", money(x.op))
                            .add("TT", 37).add("ATD", x.day).add("OPT", x.opt).add("OB", x.ob).add("OO", x.oo);
                }
                res.add("TC", total).add("REW", 1);
                break;
            }
            case "trade_sum_query": {
                Map<String, double[]> sums = new TreeMap<>();
                for (Trade x : m.trades) {
                    if (x.firm.equals(f.id) && x.day.equals(m.tradeDay)) {
                        double[] a = sums.computeIfAbsent(x.coi, k -> new double[5]);
                        int o = x.oc == 1 ? 0 : 2;
                        a[o] += x.tq;
                        a[o + 1] += x.tfu;
                        a[4] += x.cpl;
                    }
                }
                XmlNode list = rep.sub("RESULTLIST");
                for (Map.Entry<String, double[]> e : sums.entrySet()) {
                    double[] a = e.getValue();
                    double unit = Market.unit(m.commodities.get(e.getKey()));
                    list.sub("REC").add("COI", e.getKey()).add("OQ", (long) a[0]).add("OF", money(a[1]))
                            .add("OP", money(a[0] == 0 ? 0 : a[1] / a[0] / unit)).add("CQ", (long) a[2]).add("CF", money(a[3]))
                            .add("CP", money(a[2] == 0 ? 0 : a[3] / a[2] / unit)).add("CPL", money(a[4])).add("CAT", 0);
                }
                break;
            }
            case "firm_info": {
                double pl = 0;
                for (Lot x : m.lots) {
                    if (x.firm.equals(f.id)) {
                        pl += m.floating(x);
                    }
                }
                res.add("FI", f.id).add("FN", f.name).add("IF", money(f.init)).add("CF", money(f.balance))
                        .add("UF", money(m.available(f))).add("OFF", money(f.frozen)).add("MG", money(m.usedMargin(f.id)))
                        .add("FEE", money(f.fee)).add("CPL", money(f.cpl)).add("FPL", money(pl));
                break;
            }
            case "firm_sum_info": {
                long tq = 0;
                int oc = 0, tc = 0;
                double tfu = 0;
                for (Trade x : m.trades) {
                    if (x.firm.equals(f.id) && x.day.equals(m.tradeDay)) {
                        tq += x.tq;
                        tfu += x.tfu;
                        tc++;
                    }
                }
                for (Order o : m.orders) {
                    if (o.firm.equals(f.id)) {
                        oc++;
                    }
                }
                res.add("FI", f.id).add("TQ", tq).add("TFU", money(tfu)).add("FEE", money(f.fee)).add("CPL", money(f.cpl))
                        .add("OC", oc).add("TC", tc);
                break;
            }
            case "breed_prop_query": {
                XmlNode list = rep.sub("RESULTLIST");
                for (Map<String, String> p : m.props) {
                    if (p.get("BI").equals(q.get("BI"))) {
                        String[] vs = empty(p.get("VALUES")) ? new String[0] : p.get("VALUES").split(",");
                        XmlNode r = list.sub("REC").add("PI", p.get("PI")).add("PN", p.get("PN")).add("HVD", vs.length > 0 ? 1 : 0);
                        XmlNode vdl = r.sub("VDL");
                        for (String v : vs) {
                            vdl.sub("VD").add("V", v);
                        }
                        r.add("SN", p.get("SN")).add("IR", p.get("IR")).add("PVT", p.get("PVT")).add("PTI", p.get("PTI"));
                    }
                }
                break;
            }
            case "gagebill_qty_query": {
                Map<String, long[]> sums = new TreeMap<>();
                for (Lot x : m.lots) {
                    if (x.firm.equals(f.id)) {
                        long[] a = sums.computeIfAbsent(x.coi, k -> new long[3]);
                        a[0] += x.qty;
                        a[1] += x.frozen;
                        a[2] += x.dfrozen;
                    }
                }
                XmlNode list = rep.sub("RESULTLIST");
                for (Map.Entry<String, long[]> e : sums.entrySet()) {
                    list.sub("REC").add("COI", e.getKey()).add("BQ", e.getValue()[0]).add("GFQ", e.getValue()[1])
                            .add("DFQ", e.getValue()[2]);
                }
                break;
            }
            case "dlvr_order":
                res.addAll(m.dlvrOrder(t, q));
                break;
            case "delist_order":
                res.addAll(m.delist(t, q));
                break;
            case "dlvr_wd":
                res.addAll(m.dlvrWithdraw(t, q.get("ON")));
                break;
            case "dlvr_quotation": {
                XmlNode list = rep.sub("RESULTLIST");
                for (Dlvr x : m.dlvrs) {
                    if (x.ond == null && (x.os == 1 || x.os == 6)
                            && (empty(q.get("COI")) || x.coi.equals(q.get("COI")))) {
                        list.sub("REC").add("ON", x.on).add("COI", x.coi).add("BS", x.bs).add("OQ", x.oq - x.tq)
                                .add("PR", money(amount(x))).add("OT", x.ot);
                    }
                }
                break;
            }
            case "dlvr_order_query": {
                XmlNode list = rep.sub("RESULTLIST");
                for (Dlvr x : m.dlvrs) {
                    if (x.firm.equals(f.id)) {
                        list.sub("REC").add("ON", x.on).add("COI", x.coi).add("DT", x.dt).add("BS", x.bs)
                                .add("OQ", x.oq).add("OGQ", x.oq).add("OP", money(x.op)).add("PR", money(amount(x)))
                                .add("FF", money(x.ff)).add("OT", x.ot).add("TQ", x.tq).add("TGQ", x.tgq).add("OS", x.os)
                                .add("OND", x.ond).add("IUM", x.ium).add("WT", x.wt < 0 ? "" : String.valueOf(x.wt))
                                .add("WDT", x.wdt);
                    }
                }
                break;
            }
            case "dlvrstatus_query":
                res.add("SS", m.status.get("DSS"));
                break;
            case "dlvr_time_query": {
                XmlNode list = rep.sub("RESULTLIST");
                for (Map<String, String> x : m.dlvrTimes) {
                    list.sub("REC").add("SI", x.get("SI")).add("SN", x.get("SN")).add("ST", x.get("ST"))
                            .add("BD", m.tradeDay).add("BT", x.get("BT")).add("ED", m.tradeDay).add("ET", x.get("ET"));
                }
                break;
            }
            case "order_dlvrprop_query": {
                XmlNode list = rep.sub("RESULTLIST");
                for (Map<String, String> p : m.dlvrProps(m.dlvr(null, q.get("DAI")))) {
                    list.sub("REC").addAll(p);
                }
                break;
            }
            default:
                throw new Fail(-2, "不支持的协议：" + name);
        }
    }

    /** Lowest/highest price, quantity at the best price and total quantity of one side of the book. */
    private static void bidSide(XmlNode r, List<Order> book, String side) {
        double lo = 0, hi = 0;
        long best = 0, total = 0;
        for (Order o : book) {
            lo = lo == 0 ? o.op : Math.min(lo, o.op);
            hi = Math.max(hi, o.op);
            total += o.rq;
        }
        double bestPrice = side.equals("S") ? lo : hi;
        for (Order o : book) {
            if (Math.abs(o.op - bestPrice) < 1e-9) {
                best += o.rq;
            }
        }
        r.add(side + "LP", money(lo)).add(side + "HP", money(hi));
        r.add(side.equals("S") ? "SLPC" : "BHPC", best).add(side + "Q", total);
    }

    /** Position amount of a declaration: open value of the holds it froze, else its price times quantity. */
    private double amount(Dlvr x) {
        double a = 0;
        Map<String, String> c = market.commodities.get(x.coi);
        for (Map.Entry<Lot, Long> e : x.lots.entrySet()) {
            a += e.getKey().price * e.getValue() * Market.unit(c);
        }
        return a > 0 ? a : x.op * (x.oq - x.tq) * Market.unit(c);
    }
}
