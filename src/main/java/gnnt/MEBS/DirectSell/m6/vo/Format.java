/*
 * Gives each display format a pattern string, read through getInfo.
 */
package gnnt.MEBS.DirectSell.m6.vo;

public enum Format
{
	/**
	 * For example, USD's pattern formats 1234.5 as $1,234.50 under String.format.
	 */
	NONE(""), YUAN("%,.2f"), YUAN1("%,.2f"), USD("$%,.2f"), DOUBLE2("%.2f"), DOUBLE0("%.0f"), DOUBLE(""), INTEGER("%d"), PERCENT("%.2f%%");
	
	private final String info;
	
	
	public String getInfo()
	{
		return info;
	}
	private Format(String info)
	{
		this.info = info;
	}
}
