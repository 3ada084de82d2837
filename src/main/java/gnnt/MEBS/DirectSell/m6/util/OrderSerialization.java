package gnnt.MEBS.DirectSell.m6.util;

import gnnt.MEBS.DirectSell.m6.Constants;
import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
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
 * 委托单缓存文件读写，文件位于 缓存根目录/buffer/市场ID/ 下（该目录中非当日文件在初始化时被删除）
 */
public class OrderSerialization {

    private static final String TAG = OrderSerialization.class.getSimpleName();

    private File getFile(String fileName) {
        File directory = new File(Path.getExternalStorageDirectory() + Constants.BUFFER_DIRECTORY + "/"
                + MemoryData.getInstance().getMarketID() + "/");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, fileName);
    }

    public void writeTradeBuffer(List<MyOrderQueryRepVO.MyOrderInfo> list, String fileName) {
        if (list == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getFile(fileName)));
            out.writeObject(new ArrayList<MyOrderQueryRepVO.MyOrderInfo>(list));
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
    public List<MyOrderQueryRepVO.MyOrderInfo> readTradeBuffer(String fileName) {
        File file = getFile(fileName);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (List<MyOrderQueryRepVO.MyOrderInfo>) in.readObject();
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
