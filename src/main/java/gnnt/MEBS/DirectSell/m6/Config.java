/*
 * Holds shared tuning values: query intervals, page size, and order and trade count caps; only the
 * quotation interval is non-final.
 */
package gnnt.MEBS.DirectSell.m6;

public class Config
{
  public static long QUOTATIONQUERY_TIMESPACE = 3000L;
  public final static int SYSTIMEQUERY_TIMESPACE = 10*1000;
  public final static int FRAGMENT_TIMESPACE = 10;

  public final static int PERPAGECOUNT = 20;

  public final static int MAX_ORDERCOUNT = 5;

  public final static int MAX_TRADECOUNT = 5;
}
