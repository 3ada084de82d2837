/*
 * Names the buffer directory and the quotation and order buffer files, and holds a mode number.
 */
package gnnt.MEBS.DirectSell.m6;

public class Constants
{
  public static final String BUFFER_DIRECTORY = "buffer";

  public final static int MODE_NUMBER = 12;

  public static final String QUOTATION_FILENAME = "directSellM6QuotationBuffer";

  public static final String ORDERBUFFER_FILENAME = "directSellM6OrderBuffer";
}
