/*
 * Supplies ListFileSerialization with the quotation cache directory; with no market part in the
 * path, the file name passed to read or write alone picks the file.
 */
package gnnt.MEBS.DirectSell.m6.util;

import gnnt.MEBS.DirectSell.m6.Constants;
import gnnt.MEBS.Widget.QuotationView.Quotation;
import gnnt.MEBS.gnntUtil.tools.Path;

/**
 * 历史行情缓存文件读写。文件位于 缓存根目录/buffer/ 下，
 * 不放在按交易日清理的 buffer/市场ID/ 目录中，以便跨日保留。
 */
public class QuotationSerialization extends ListFileSerialization<Quotation> {

    @Override
    protected String getDirectoryPath() {
        return Path.getExternalStorageDirectory() + Constants.BUFFER_DIRECTORY + "/";
    }
}
