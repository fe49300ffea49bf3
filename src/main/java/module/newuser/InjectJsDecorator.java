/*
 * Contract for helpers that attach a JavaScript bridge to a WebView.
 */
package module.newuser;

public interface InjectJsDecorator {
    /**
     * 添加js接口
     */
    void addJSInterface();
}
