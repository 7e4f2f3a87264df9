/** 菜单项的接口 */
public interface MenuItem {
    /** 菜单项目上的标题。 */
    public String getLabel();
    
    /** 当菜单被选择 */
    public void activate();
}
