package common.manager;

/**
 * AI提示管理类
 */

public class AITipViewManager {
}
