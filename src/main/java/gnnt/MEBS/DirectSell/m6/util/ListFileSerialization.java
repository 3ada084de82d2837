/*
 * Saves a list to a file with Java object serialization and reads it back, in a directory each
 * subclass supplies through getDirectoryPath. Both write and read go through getFile, which
 * creates the directory when it is missing. Errors are logged with the subclass name as the tag
 * and are never thrown to the caller.
 */
package gnnt.MEBS.DirectSell.m6.util;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表缓存文件读写（对象序列化），缓存目录由子类给出
 */
abstract class ListFileSerialization<T> {

    /**
     * Runtime subclass name, e.g. "OrderSerialization", so a log line shows which cache failed.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * @return 缓存目录路径，以"/"结尾
     */
    protected abstract String getDirectoryPath();

    private File getFile(String fileName) {
        File directory = new File(getDirectoryPath());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, fileName);
    }

    public void writeTradeBuffer(List<T> list, String fileName) {
        if (list == null) {
            // A null list writes nothing and leaves any earlier file as it was.
            return;
        }
        ObjectOutputStream out = null;
        try {
            // FileOutputStream opened without append replaces the whole previous file.
            out = new ObjectOutputStream(new FileOutputStream(getFile(fileName)));
            // The list is copied into a plain ArrayList, so the stored object is always an
            // ArrayList whatever list type the caller passed; the elements must themselves be
            // serializable.
            out.writeObject(new ArrayList<T>(list));
        } catch (Exception e) {
            GnntLog.e(tag, e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    GnntLog.e(tag, e.getMessage());
                }
            }
        }
    }

    /**
     * @return 文件不存在或损坏时返回null
     */
    @SuppressWarnings("unchecked")
    public List<T> readTradeBuffer(String fileName) {
        File file = getFile(fileName);
        if (!file.exists()) {
            // A missing file gives null, just as a failed read does, so callers cannot tell the
            // two cases apart.
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The cast is unchecked: elements are not checked against T here, so a file holding
            // another type fails only later, where an element is used.
            return (List<T>) in.readObject();
        } catch (Exception e) {
            GnntLog.e(tag, e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    GnntLog.e(tag, e.getMessage());
                }
            }
        }
    }
}
