/*
 * Subclasses supply process(), and getSerialNumber serialises calls made on one instance.
 */
package cn.com.torvalia.pc.utils.order;

public abstract class SerialNumber {
    public synchronized String getSerialNumber(){
        return process();
    }
    protected abstract String process();
}
