package cn.com.torvalia.pc.configBeans;

import cn.com.torvalia.pc.exceptions.udpExceptions.IExceptionDealing;
import cn.com.torvalia.pc.exceptions.udpExceptions.UDPSendDataException;

import java.util.ArrayList;
import java.util.List;

public class InitExceptionConfig {

    /**
     * Starts empty and only takes a list that setList has accepted, so getList never returns null.
     */
    private List<IExceptionDealing> list = new ArrayList<IExceptionDealing>();

    public void setList(List<IExceptionDealing> list) {

        //UDP SEND
        list.add(new UDPSendDataException());
        this.list = list;

    }

    /**
     * Returns the field itself, so handlers callers add stay in this config.
     */
    public List<IExceptionDealing> getList() {
        return list;
    }
}
