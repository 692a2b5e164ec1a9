/*
 * Base for response handlers. It holds one ModuleTemplate and forwards data writes, send
 * readiness, outgoing messages and typed request reads to it, so subclasses read the request and
 * build the reply through that module.
 */
package cn.com.torvalia.pc.modules.response;

import cn.com.torvalia.pc.beans.Message;
import cn.com.torvalia.pc.modules.ModuleTemplate;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ResponseTemplate<T> {
	private ModuleTemplate<T> module = null;
	/**
	 * json字符串解析工具
	 */
	protected Gson gson = new Gson();

	public ResponseTemplate(ModuleTemplate<T> module) {
		super();
		// Every forwarding method dereferences this field, so a null module here or from setModule
		// makes each of them throw NullPointerException.
		this.module = module;
	}
	public ModuleTemplate<T> getModule() {
		return module;
	}
	public void setModule(ModuleTemplate<T> module) {
		this.module = module;
	}
	
	public void setData2Info(T t){
		this.module.setData2Info(t);
	}
	
	public void ready2Send(){
		this.module.ready2Send();
	}
	
	public void setMessage(Message msg){
		this.module.setMessage(msg);
	}
	
	public T getDataFromInfo(Type type){
		return this.module.getDataFromInfo(type);
	}
}
