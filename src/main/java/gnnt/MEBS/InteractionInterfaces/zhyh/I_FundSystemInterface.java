package gnnt.MEBS.InteractionInterfaces.zhyh;

/**
 * 资金系统接口
 */
public interface I_FundSystemInterface {
}
