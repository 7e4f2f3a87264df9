/** 要求科目的接口 */
public interface ModelProvider {
	/** 科目信息储存类 */
	Caption getModel();
}
