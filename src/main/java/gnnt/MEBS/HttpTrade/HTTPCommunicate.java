/*
 * Exchanges XML messages over HTTP POST and maps between VO fields and XML tags by reflection.
 * getResponseVO builds the request from the instance fields that reqVO's class declares, posts it
 * and parses the reply down to REP. fill then copies like-named child elements into the object
 * from reqVO.getRepVO(), recursing through record and newInstance for nested objects and lists. A
 * path of objects already built supplies outer instances for non-static inner classes. Any
 * exception in either stage ends in failure, which builds a fresh response whose RESULT holds
 * RETCODE "-1" and a message.
 */
package gnnt.MEBS.HttpTrade;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 与交易服务器的HTTP通讯。
 * 请求：把ReqVO的私有字段按声明顺序组成XML（GNNT/REQ），POST到服务地址；
 * 响应：解析XML（GNNT/REP），按字段名反射填充reqVO.getRepVO()创建的响应对象。
 * 同一实例可被多个线程同时使用；失败时返回RESULT.RETCODE为-1的响应对象，从不返回null。
 */
public class HTTPCommunicate {
    private static final String TAG = "HTTPCommunicate";

    /** 连接超时（毫秒） */
    private static final int CONNECT_TIMEOUT = 15000;
    /** 读取超时（毫秒） */
    private static final int READ_TIMEOUT = 30000;

    private static final String NET_ERROR_MESSAGE = "网络连接失败";

    /**
     * Fixed per instance, and each call opens its own connection, so the only mutable state is
     * includeNullTag.
     */
    private final String url;

    /** 为true时，值为null的请求字段以空标签发送；为false时不发送 */
    private volatile boolean includeNullTag = true;

    public HTTPCommunicate(String url) {
        this.url = url;
    }

    /**
     * Read once at the start of each buildRequest, so a change affects the next request built, not
     * one already being built.
     */
    public void setIncludeNullTag(boolean includeNullTag) {
        this.includeNullTag = includeNullTag;
    }

    /**
     * 发送请求并返回响应（阻塞调用，不可在UI线程调用）
     *
     * @param reqVO 请求对象
     * @return reqVO.getRepVO()类型的响应对象，不为null
     */
    @SuppressWarnings("unchecked")
    public <T extends RepVO> T getResponseVO(ReqVO reqVO) {
        // Two stages with separate handling: an exception while building or posting yields the
        // fixed network message, while one raised during parsing or filling yields the exception's
        // own text. T comes from an unchecked cast, so a caller's T that differs from getRepVO's
        // class fails with ClassCastException at the caller's assignment.
        byte[] response;
        try {
            response = post(buildRequest(reqVO));
        } catch (Exception e) {
            GnntLog.e(TAG, "request " + reqVO.getProtocolName() + " failed: " + e);
            return (T) failure(reqVO, NET_ERROR_MESSAGE);
        }
        try {
            Element rep = findRep(response);
            RepVO repVO = reqVO.getRepVO();
            // The path starts with the response object, so its non-static inner classes, such as
            // CustomMarketResponseVO.TradeModeResult, can be built with it as the outer instance.
            List<Object> path = new ArrayList<Object>();
            path.add(repVO);
            fill(repVO, rep, path);
            return (T) repVO;
        } catch (Exception e) {
            GnntLog.e(TAG, "parse " + reqVO.getProtocolName() + " failed: " + e);
            String message = e.getMessage();
            // An exception without a message falls back to toString; for example, a bare
            // NullPointerException gives "java.lang.NullPointerException".
            return (T) failure(reqVO, message == null || message.length() == 0 ? e.toString() : message);
        }
    }

    // ==================== 请求 ====================

    private String buildRequest(ReqVO reqVO) throws IllegalAccessException {
        // For a TradeModeQueryReqVO with market ID 5 this yields <?xml version="1.0"
        // encoding="UTF-8"?><GNNT><REQ
        // name="trade_mode_query"><MARKETID>5</MARKETID></REQ></GNNT>.
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><GNNT><REQ name=\"");
        sb.append(escape(reqVO.getProtocolName()));
        sb.append("\">");
        // Copied to a local, so one request uses a single value even if setIncludeNullTag runs on
        // another thread meanwhile.
        boolean withNull = includeNullTag;
        // Only fields declared by the concrete request class are sent; fields of ReqVO and of any
        // intermediate superclass are not.
        for (Field field : reqVO.getClass().getDeclaredFields()) {
            // Static fields and synthetic ones, such as an inner class's reference to its outer
            // object, are not message data.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(reqVO);
            String name = field.getName();
            if (value == null) {
                if (withNull) {
                    sb.append('<').append(name).append("/>");
                }
            } else {
                sb.append('<').append(name).append('>');
                // The value is converted with String.valueOf and then escaped, while the tag name
                // is the raw field name.
                sb.append(escape(String.valueOf(value)));
                sb.append("</").append(name).append('>');
            }
        }
        sb.append("</REQ></GNNT>");
        return sb.toString();
    }

    private static String escape(String s) {
        // Null becomes an empty string; otherwise the five XML special characters are replaced, so
        // a&b<"c" becomes a&amp;b&lt;&quot;c&quot;.
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private byte[] post(String body) throws IOException {
        // A new connection is opened for each call and released in the outer finally, even when
        // writing, the status check or reading throws.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            byte[] data = body.getBytes("UTF-8");
            // The length is the UTF-8 byte count, not the character count, so one Chinese
            // character in the body counts as 3 bytes.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
                out.flush();
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status other than 200 becomes an IOException, so getResponseVO reports it with
            // the network message.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                return bos.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    // ==================== 响应 ====================

    private static Element findRep(byte[] response) throws Exception {
        // REP is accepted either as the root element or as a direct child of the root, as in
        // GNNT/REP; any other layout throws and is handled as a parse failure.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(new ByteArrayInputStream(response));
        Element root = doc.getDocumentElement();
        if ("REP".equals(root.getNodeName())) {
            return root;
        }
        Element rep = firstChild(root, "REP");
        if (rep == null) {
            throw new IllegalStateException("no REP element in response");
        }
        return rep;
    }

    /**
     * 用元素elem的子元素按字段名填充target的字段
     *
     * @param path 从响应对象到target（最后一个）的对象链，用于创建内部类时查找外部实例
     */
    private static void fill(Object target, Element elem, List<Object> path) throws Exception {
        // Walks the class and its superclasses but stops before RepVO and Object. String fields
        // take the text of the first like-named child and stay unchanged when no such child
        // exists. List fields always get a new list, which is empty if no child matches. Other
        // non-primitive types outside java.* become nested records, and primitives and java.*
        // types such as Long are skipped.
        for (Class<?> c = target.getClass(); c != null && c != Object.class && c != RepVO.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                Class<?> type = field.getType();
                String name = field.getName();
                if (type == String.class) {
                    Element child = firstChild(elem, name);
                    if (child != null) {
                        field.setAccessible(true);
                        field.set(target, child.getTextContent());
                    }
                } else if (List.class.isAssignableFrom(type)) {
                    // Every direct child with the field's name becomes one element, so three REC
                    // children give a list of three.
                    List<Element> children = children(elem, name);
                    Class<?> elemType = listElementType(field);
                    ArrayList<Object> list = new ArrayList<Object>();
                    for (Element child : children) {
                        if (elemType == String.class) {
                            list.add(child.getTextContent());
                        } else {
                            list.add(record(elemType, child, path));
                        }
                    }
                    field.setAccessible(true);
                    field.set(target, list);
                } else if (!type.isPrimitive() && !type.getName().startsWith("java.")) {
                    Element child = firstChild(elem, name);
                    if (child != null) {
                        field.setAccessible(true);
                        field.set(target, record(type, child, path));
                    }
                }
                // 其他类型的字段不在报文中传输
            }
        }
    }

    private static Object record(Class<?> type, Element elem, List<Object> path) throws Exception {
        // The path is copied before the new object is added, so sibling records never see each
        // other and each level sees only its ancestors.
        Object obj = newInstance(type, path);
        List<Object> subPath = new ArrayList<Object>(path);
        subPath.add(obj);
        fill(obj, elem, subPath);
        return obj;
    }

    /**
     * 创建对象；非静态内部类用对象链中最近的外部类实例创建
     */
    private static Object newInstance(Class<?> type, List<Object> path) throws Exception {
        // For a non-static member class, the nearest object in the path that is an instance of the
        // enclosing class becomes the outer object; for MResultInfo that is the
        // CustomMarketResponseVO at the start of the path.
        Class<?> outer = type.getEnclosingClass();
        if (outer != null && type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
            Object outerInstance = null;
            for (int i = path.size() - 1; i >= 0; i--) {
                if (outer.isInstance(path.get(i))) {
                    outerInstance = path.get(i);
                    break;
                }
            }
            if (outerInstance == null) {
                // With no such ancestor, a fresh, unfilled instance of the enclosing class is
                // created recursively and used as the outer object.
                outerInstance = newInstance(outer, path);
            }
            // A non-static member class's constructor takes the outer instance as its first
            // parameter, so the type needs a constructor with only that parameter; other types
            // need a no-argument constructor.
            Constructor<?> constructor = type.getDeclaredConstructor(outer);
            constructor.setAccessible(true);
            return constructor.newInstance(outerInstance);
        }
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * ArrayList<MResultInfo> gives MResultInfo, and an argument that is itself generic gives its
     * raw class. A raw list or a wildcard gives String, so its elements are read as text.
     */
    private static Class<?> listElementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class) {
                return (Class<?>) args[0];
            }
            if (args.length == 1 && args[0] instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) args[0]).getRawType();
            }
        }
        return String.class;
    }

    /**
     * Only direct element children whose name matches exactly, including case, are considered;
     * text nodes and deeper descendants are ignored.
     */
    private static Element firstChild(Element parent, String name) {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                result.add((Element) node);
            }
        }
        return result;
    }

    // ==================== 失败 ====================

    /**
     * 通讯或解析失败时返回新的响应对象，其RESULT的RETCODE为-1，MESSAGE为错误信息
     */
    private static RepVO failure(ReqVO reqVO, String message) {
        // getRepVO supplies a fresh object, so nothing from a partly filled reply is returned.
        RepVO repVO = reqVO.getRepVO();
        try {
            Field resultField = findField(repVO.getClass(), "RESULT");
            if (resultField != null) {
                List<Object> path = new ArrayList<Object>();
                path.add(repVO);
                // The response is placed on the path, so an inner RESULT type such as
                // MarketResponseVO.MarketResult is built with it as the outer object.
                Object result = newInstance(resultField.getType(), path);
                Field retcode = findField(result.getClass(), "RETCODE");
                if (retcode != null) {
                    retcode.setAccessible(true);
                    retcode.set(result, "-1");
                }
                Field msg = findField(result.getClass(), "MESSAGE");
                if (msg != null) {
                    msg.setAccessible(true);
                    msg.set(result, message);
                }
                resultField.setAccessible(true);
                resultField.set(repVO, result);
            }
        } catch (Exception e) {
            GnntLog.e(TAG, "build failure result: " + e);
        }
        return repVO;
    }

    private static Field findField(Class<?> cls, String name) {
        // Searches the class and then each superclass below Object, returning the first match, so
        // a subclass field hides a superclass field of the same name.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 继续查找父类
            }
        }
        return null;
    }
}
