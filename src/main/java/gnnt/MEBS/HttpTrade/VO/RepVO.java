/*
 * Base type for reply objects; its toString writes every instance field by reflection for logging,
 * recursing into nested records and lists.
 */
package gnnt.MEBS.HttpTrade.VO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 响应VO基类。子类以私有字段（大写的报文标签名）保存响应数据，由HTTPCommunicate通过反射填充。
 */
public class RepVO {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        dump(this, sb);
        return sb.toString();
    }

    /**
     * 反射输出对象的字段，用于日志
     */
    private static void dump(Object obj, StringBuilder sb) {
        // Null prints "null", strings print raw, lists print in brackets with ", " between items,
        // and any other object prints as SimpleName{name=value, ...}.
        if (obj == null) {
            sb.append("null");
            return;
        }
        if (obj instanceof String) {
            sb.append(obj);
            return;
        }
        if (obj instanceof List) {
            sb.append('[');
            List<?> list = (List<?>) obj;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                dump(list.get(i), sb);
            }
            sb.append(']');
            return;
        }
        sb.append(obj.getClass().getSimpleName()).append('{');
        boolean first = true;
        // Stops before RepVO and Object, and skipping synthetic fields keeps an inner record from
        // printing its outer object again. A failed market query prints as
        // MarketResponseVO{RESULT=MarketResult{RETCODE=-1, MESSAGE=网络连接失败}, RESULTLIST=null}.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class && c != RepVO.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(field.getName()).append('=');
                try {
                    dump(field.get(obj), sb);
                } catch (IllegalAccessException e) {
                    sb.append('?');
                }
            }
        }
        sb.append('}');
    }
}
