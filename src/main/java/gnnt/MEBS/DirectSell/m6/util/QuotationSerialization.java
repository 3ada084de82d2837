package gnnt.MEBS.DirectSell.m6.util;

import gnnt.MEBS.DirectSell.m6.Constants;
import gnnt.MEBS.Widget.QuotationView.Quotation;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史行情缓存文件读写。文件位于 缓存根目录/buffer/ 下，
 * 不放在按交易日清理的 buffer/市场ID/ 目录中，以便跨日保留。
 */
public class QuotationSerialization {

    private static final String TAG = QuotationSerialization.class.getSimpleName();

    private File getFile(String fileName) {
        File directory = new File(Path.getExternalStorageDirectory() + Constants.BUFFER_DIRECTORY + "/");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, fileName);
    }

    public void writeTradeBuffer(List<Quotation> list, String fileName) {
        if (list == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getFile(fileName)));
            out.writeObject(new ArrayList<Quotation>(list));
        } catch (Exception e) {
            GnntLog.e(TAG, e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    GnntLog.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * @return 文件不存在或损坏时返回null
     */
    @SuppressWarnings("unchecked")
    public List<Quotation> readTradeBuffer(String fileName) {
        File file = getFile(fileName);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (List<Quotation>) in.readObject();
        } catch (Exception e) {
            GnntLog.e(TAG, e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    GnntLog.e(TAG, e.getMessage());
                }
            }
        }
    }
}
