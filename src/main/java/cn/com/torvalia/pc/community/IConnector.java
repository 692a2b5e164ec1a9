package cn.com.torvalia.pc.community;

/**
 * tcp消息发送接口
 */
public interface IConnector {
	
	/**
	 * 判断三次通信是否建立
	 * @return flag
	 */
	public boolean connected();
	
	/**
	 * 消息发送
	 * @throws InterruptedException 
	 */
	public void sendData() throws InterruptedException; 
}
