/*
 * Order cache directory for the current market; the path is rebuilt from the market ID on every
 * read and write, so switching markets switches files.
 */
package gnnt.MEBS.DirectSell.m6.util;

import gnnt.MEBS.DirectSell.m6.Constants;
import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
import gnnt.MEBS.gnntUtil.tools.Path;

/**
 * 委托单缓存文件读写，文件位于 缓存根目录/buffer/市场ID/ 下（该目录中非当日文件在初始化时被删除）
 */
public class OrderSerialization extends ListFileSerialization<MyOrderQueryRepVO.MyOrderInfo> {

    @Override
    protected String getDirectoryPath() {
        return Path.getExternalStorageDirectory() + Constants.BUFFER_DIRECTORY + "/"
                + MemoryData.getInstance().getMarketID() + "/";
    }
}
