package cn.com.torvalia.pc.configBeans;

import cn.com.torvalia.pc.exceptions.udpExceptions.IExceptionDealing;
import cn.com.torvalia.pc.exceptions.udpExceptions.UDPSendDataException;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化异常处理者Config，添加各种异常处理者
 *
 */
public class InitExceptionConfig {

    /**
     * 异常处理者队列
     */
    private List<IExceptionDealing> list = new ArrayList<IExceptionDealing>();

    public void setList(List<IExceptionDealing> list) {
        /** UDP发送异常处理者  */
        UDPSendDataException udpSendEx = new UDPSendDataException();
        // Adds one UDPSendDataException handler to the list passed in, which then becomes the field. A null
        // argument throws NullPointerException.
        list.add(udpSendEx);
        this.list = list;
    }

    public List<IExceptionDealing> getList() {
        return list;
    }

}
