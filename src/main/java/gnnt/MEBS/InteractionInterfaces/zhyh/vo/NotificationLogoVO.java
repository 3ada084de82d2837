/*
 * Empty value class with no fields or methods.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

public class NotificationLogoVO {
}
