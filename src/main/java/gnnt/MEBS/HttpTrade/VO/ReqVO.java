/*
 * Abstract request base: its constructor runs the subclass hook setProtocolName(), so
 * getProtocolName() already returns that value once construction finishes.
 */
package gnnt.MEBS.HttpTrade.VO;

/**
 * 请求VO基类。子类以私有String字段保存请求数据，字段名即报文标签名，
 * HTTPCommunicate通过反射读取这些字段。
 */
public abstract class ReqVO {
    /** 协议名，由子类在setProtocolName()中赋值 */
    protected String protocolName;

    public ReqVO() {
        // setProtocolName只写本类的protocolName字段，子类字段初始化晚于此处也无妨
        setProtocolName();
    }

    protected abstract void setProtocolName();

    /**
     * @return 与本请求对应的新响应对象
     */
    public abstract RepVO getRepVO();

    public String getProtocolName() {
        return protocolName;
    }
}
