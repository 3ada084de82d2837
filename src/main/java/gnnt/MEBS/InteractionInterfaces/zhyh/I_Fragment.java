/*
 * Lets a container forward back presses and prices to its pages.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

/**
 * 可处理返回键、可接收成交价的页面
 */
public interface I_Fragment {
    /**
     * @return true表示已处理返回键
     */
    boolean onBackPressed();

    void setTradePrice(String price);
}
