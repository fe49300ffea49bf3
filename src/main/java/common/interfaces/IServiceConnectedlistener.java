package common.interfaces;

//此处上着的作用是绑定QimoServer服务，通知其它需要与服务进行绑定的模块，服务已经准备完毕，可以使用
public interface IServiceConnectedlistener {
    /**
     * 服务连接通知
     */
    void serviceConnected();

    /**
     * 服务中断通知
     */
    void serviceDisConnected();
}
