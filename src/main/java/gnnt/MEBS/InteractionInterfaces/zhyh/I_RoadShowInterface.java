package gnnt.MEBS.InteractionInterfaces.zhyh;

/**
 * 路演接口
 */
public interface I_RoadShowInterface {
}
