/*
 * Base class for exchanges between a module and the server: a subclass binds a data-object class T
 * and a processor class V, and the constructor creates one processor and registers this instance
 * in ModuleCommCache under the module name. Each request method builds or receives a data object
 * and passes it to doHandleData, which sets it on the processor and starts the action under a
 * global lock. It then polls getDataFromInfo every POLL_DELAY ms until it gets a non-null result
 * or reaches a retry limit. The overloads differ in how the data object is built, which progress
 * widget is shown, and what is shown on timeout, when null is returned.
 */
package cn.com.torvalia.pc.ui.dataProcess;

import cn.com.torvalia.pc.cache.ModuleCommCache;
import cn.com.torvalia.pc.ui.customWidgets.MessageDialog;
import cn.com.torvalia.pc.ui.customWidgets.ProgressDialog;
import cn.com.torvalia.pc.ui.customWidgets.RoundProgressBar;
import cn.com.torvalia.pc.ui.customWidgets.TipDialog;
import cn.com.torvalia.pc.utils.LoggerUtil;
import cn.com.torvalia.pc.utils.UIThreadTools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Module信息交换类，[解耦策略]
 * 允许Module持有一个代理对象处理实际数据交换->统一编码设计
 * 代理可看做一种策略执行者：变异状态->当前状态
 */
public abstract class ModuleComm<T,V> {
	private Logger log=LoggerUtil.getLogger(ModuleComm.class);
	/**
	 * First type argument, instantiated reflectively; depending on the caller it must expose
	 * setCurrentPageNo(int), setPageSize(int), setDate(Date), getLabel() and
	 * set<PojoSimpleName>(Pojo).
	 */
	private Class<T> dataTypeClazz=null;
	//数据处理器--代理
	private Class<V> dataProcessorClazz=null;
	/**
	 * One processor per instance, shared by every request; each call to doHandleData replaces the
	 * data object it holds.
	 */
	private Object dataProcessor=null;
	/**
	 * Passed unchanged, with the data object's label, to the processor's getDataFromInfo to look
	 * up a result.
	 */
	private Type type = null;
	private String moduleName = null;
	private String clientName=null;

	/**
	 * Leaves the classes and processor null, so requests made through an instance built this way
	 * cannot reach a processor.
	 */
	public ModuleComm(){
	}
	
	/**
	 * Only works when called from a subclass whose direct superclass is ModuleComm with concrete
	 * class arguments, for example ModuleComm<SomeData, SomeProcessor>; otherwise the
	 * ParameterizedType or Class cast fails.
	 */
	public ModuleComm(String moduleName,String clientName,Type type){
		//泛型--T--实际DataType传参
		dataTypeClazz = (Class<T>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];		
		//泛型--V--实际DataProcessor传参
		dataProcessorClazz=(Class<V>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[1]; 

		this.type=type;
		this.moduleName=moduleName;
		this.clientName=clientName;
		//实例化代理
		try {
			// V needs an accessible no-arg constructor; if creation fails the constructor throws
			// before registration, so no half-built instance is cached.
			dataProcessor=dataProcessorClazz.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create data processor " + dataProcessorClazz, e);
		}
	
		try {
			// This instance is registered under moduleName only once the processor exists; a
			// registration failure is only printed.
			ModuleCommCache.getInstance().setCacheInfo(moduleName, this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求分页数据，可选加载进度条，超时显示提示
	 * @MethodName: getDataByComm
	 * @param operation
	 * @param cPageNo
	 * @param pSize
	 * @param withProgressBar
	 * @param tip
	 * @return
	 */
	public T getDataByComm(String operation,int cPageNo,int pSize,boolean withProgressBar,String tip){
		T dataFromServer=null;
		try {
			// A fresh data object is built on every call; if any reflective setter is missing, the
			// error is printed and null is returned without sending anything.
			Object dataType=dataTypeClazz.newInstance();
			dataTypeClazz.getMethod("setCurrentPageNo", int.class).invoke(dataType,cPageNo);
			dataTypeClazz.getMethod("setPageSize",int.class).invoke(dataType,pSize);
			// For example, page 2 with size 20 is carried on the object, and the tip is shown only
			// if nothing arrives before the poll limit.
			dataFromServer=this.doGetData(operation, dataType,withProgressBar,tip);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return dataFromServer;	
	}

	/**
	 * 按日期请求分页数据，可选加载进度条
	 * @MethodName: getDataByComm
	 * @param operation
	 * @param cPageNo
	 * @param pSize
	 * @param date
	 * @param withProgressBar
	 * @return
	 */
	public T getDataByComm(String operation,int cPageNo,int pSize,Date date,boolean withProgressBar){
		T dataFromServer=null;
		try {
			Object dataType=dataTypeClazz.newInstance();
			dataTypeClazz.getMethod("setCurrentPageNo", int.class).invoke(dataType,cPageNo);
			dataTypeClazz.getMethod("setPageSize",int.class).invoke(dataType,pSize);
			dataTypeClazz.getMethod("setDate",Date.class).invoke(dataType,date);
			// The argument order picks the doGetData overload that shows TipDialog.cannotLoadData
			// on timeout instead of a caller-supplied tip.
			dataFromServer=this.doGetData(operation, withProgressBar,dataType);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return dataFromServer;	
	}
	
	/**
	 * 请求数据，可选加载进度条
	 * @MethodName: getDataByComm
	 * @param operation
	 * @param withProgressBar
	 * @return
	 */
	public T getDataByComm(String operation,boolean withProgressBar){
		T dataFromServer=null;
		try {
			Object dataType=dataTypeClazz.newInstance();
			dataFromServer=this.doGetData(operation, withProgressBar,dataType);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return dataFromServer;	
	}
	
	/**
	 * 处理页面请求数据,可选进度条，超时显示tip
	 * @param operation
	 * @param dataType
	 * @param withProgressBar
	 * @param tip
	 * @return
	 */
	public T doGetData(String operation,Object dataType,boolean withProgressBar,String tip){	
		// The request is sent before the dialog appears, so polling covers the whole wait.
		doHandleData(operation, dataType);
		int reload=0;
		T dataFromServer=null;
		ProgressDialog progressDialog=null;
		if(withProgressBar){
			progressDialog=new ProgressDialog("加载中...",ProgressDialog.STYLE2);
			progressDialog.showModal();
		}
		// Each pass sleeps first and then checks; reload runs from 0 to POLL_TIMES, giving 51
		// checks and at least about 10.2 s before giving up.
		while(true){
			try {
			    Thread.sleep(POLL_DELAY);;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			dataFromServer=this.getDataFromInfo(dataType);
			if(dataFromServer!=null){
				break;
			}
			// On timeout null is returned; a MessageDialog appears only when tip is non-null.
			if(reload==POLL_TIMES){
				//超时，得不到数据
				if(withProgressBar){
					progressDialog.dispose();
				}
				if(tip!=null){
					new MessageDialog(tip);
				}
				return dataFromServer;
			}
			reload++;
		}
		if(withProgressBar){
			progressDialog.dispose();
		}
		
		return dataFromServer;
	}
	
	
	/**
	 * 处理页面请求数据,可选进度条，默认轮询次数
	 * @param operation
	 * @param withProgressBar
	 * @param dataType
	 * @return
	 */
	public T doGetData(String operation, boolean withProgressBar,Object dataType) {
		// Unlike the tip overload, a timeout always shows TipDialog.cannotLoadData, and receipt is
		// logged only in the branch without a dialog.
		doHandleData(operation, dataType);
		int reload=0;	
		if (withProgressBar) {
			ProgressDialog progressDialog = new ProgressDialog("加载中...", ProgressDialog.STYLE2);
			progressDialog.showModal();
			T dataFromServer=null;
			while (true)
			{
				try
				{
					Thread.sleep(POLL_DELAY);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null)
					break;
				if (reload == POLL_TIMES)
				{
					// 超时，得不到数据
					progressDialog.dispose();
					TipDialog.cannotLoadData();
					return dataFromServer;
				}
				reload++;
			}
			progressDialog.dispose();
			return dataFromServer;
		}else{		
			T dataFromServer=null;
			while (true)
			{
				try
				{
					Thread.sleep(POLL_DELAY);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null)
				{
					// 收到数据
					log.info("请求" + operation + "收到数据");
					return dataFromServer;
				}
				if (reload == POLL_TIMES)
				{
					// 超时，得不到数据
					TipDialog.cannotLoadData();
					return dataFromServer;
				}
				reload++;
			}			
		}
	}

	/**
	 * 处理页面请求数据
	 * 
	 * @param operation
	 * @param pojo
	 * @param rpb
	 * @return
	 */
	public T handleData(String operation, Object pojo,RoundProgressBar rpb) {
		T dataFromServer=null;
		try
		{
			Object dataType = dataTypeClazz.newInstance();
			// The setter name comes from the pojo's simple class name, for example a pojo of class
			// Order calls setOrder(Order); getMethod needs an exact parameter-type match, so a
			// setter declared with a supertype is not found.
			dataTypeClazz.getMethod("set" + pojo.getClass().getSimpleName(),pojo.getClass()).invoke(dataType, pojo);
			this.doHandleData(operation, dataType);
			log.info("请求" + operation + "发送成功");
			rpb.setVisible(true);
			int reload = 0;		
			while (true)
			{
				// An interruption here is not handled per pass: it ends the whole request through
				// the outer catch, which returns null.
				Thread.sleep(POLL_DELAY);
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null)
					break;
				if (reload == POLL_TIMES)
				{
					// 超时，得不到数据
					rpb.setVisible(false);
					TipDialog.cannotLoadData();
					return dataFromServer;
				}
				reload++;
			}
			log.info("请求" + operation + "收到数据--");
			rpb.setVisible(false);
			return dataFromServer;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return dataFromServer;
	}
	
	/**
	 * 处理页面请求数据--可选进度条
	 * 
	 * @param operation
	 * @param pojo
	 * @param withProgressBar
	 * @return
	 */
	public T handleData(String operation, Object pojo,boolean withProgressBar) {
		T dataFromServer=null;
		try
		{
			Object dataType = dataTypeClazz.newInstance();
			dataTypeClazz.getMethod("set" + pojo.getClass().getSimpleName(),pojo.getClass()).invoke(dataType, pojo);
			this.doHandleData(operation, dataType);
			int reload = 0;
			log.info("请求" + operation + "发送成功");
			if (withProgressBar)
			{
				ProgressDialog progressDialog = new ProgressDialog("操作中...", ProgressDialog.STYLE2);
				progressDialog.showModal();
				while (true)
				{
					Thread.sleep(POLL_DELAY);
					dataFromServer = this.getDataFromInfo(dataType);
					if (dataFromServer != null)
						break;
					if (reload == POLL_TIMES)
					{
						// 超时，得不到数据
						UIThreadTools.invokeAndWait(new Runnable()
						{
							@Override
							public void run()
							{
								progressDialog.dispose();
							}
						});
						TipDialog.cannotLoadData();
						return dataFromServer;
					}
					reload++;
				}
				UIThreadTools.invokeAndWait(new Runnable()
				{
					@Override
					public void run()
					{
						progressDialog.dispose();
					}
				});
				return dataFromServer;
			}else{
				// Without a dialog, data is returned as soon as it arrives; a timeout breaks out
				// of the loop so the tip is shown and null is returned.
				while (true)
				{
					Thread.sleep(POLL_DELAY);
					dataFromServer = this.getDataFromInfo(dataType);
					if (dataFromServer != null)
						return dataFromServer;
					if (reload == POLL_TIMES)
					{
						// 超时，得不到数据
						break;
					}
					reload++;
				}
				TipDialog.cannotLoadData();
			}		
			return dataFromServer;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return dataFromServer;
	}

	/**
	 * 处理页面请求数据，带RoundProgressBar轮询
	 * @param operation
	 * @param dataType
	 * @param rpb
	 * @return
	 */
	public T handleDataType(String operation,T dataType,RoundProgressBar rpb) {
		T dataFromServer=null;
		try
		{
			// The caller supplies the T object itself, so its label and any fields the processor
			// needs must already be set; nothing is built reflectively.
			this.doHandleData(operation, dataType);
			rpb.setVisible(true);
			int reload = 0;
			while (true)
			{
				Thread.sleep(POLL_DELAY);
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null)
					break;
				if (reload == POLL_TIMES)
				{
					// 超时，得不到数据
					rpb.setVisible(false);
					TipDialog.cannotLoadData();
					return dataFromServer;
				}
				reload++;
				}
			log.info("客户端成功拿到数据的时间"+new Date());
			rpb.setVisible(false);
			return dataFromServer;
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return dataFromServer;
	}
	
	/**
	 * 处理页面请求数据，不带进度条
	 * @param operation
	 * @param dataType
	 * @return
	 */
	public T handleDataType(String operation,T dataType){
		T dataFromServer=null;
		try {
			this.doHandleData(operation, dataType);
			int reload = 0;
			while (true)
			{
				Thread.sleep(POLL_DELAY);
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null)
					break;
				if (reload == POLL_TIMES)
				{
					// 超时，得不到数据
					TipDialog.cannotLoadData();
					return dataFromServer;
				}
				reload++;
				}
			log.info("客户端成功拿到数据的时间"+new Date());
			return dataFromServer;
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return dataFromServer;
	}
	
	
	/**
	 * 后台处理请求，超时不提示
	 * @param operation
	 * @param dataType
	 * @return
	 */
	public T doInBackstage(String operation, T dataType) {
		T dataFromServer=null;
		try
		{
			// Same polling as handleDataType, but a timeout returns null silently, with no dialog.
			this.doHandleData(operation, dataType);
			int reload = 0;
			while (true)
			{
				Thread.sleep(POLL_DELAY);
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null)
					break;
				if (reload == POLL_TIMES)
				{
					// 超时，得不到数据
					return dataFromServer;
				}
				reload++;
			}
			log.info("客户端成功拿到数据的时间"+ new Date());
			return dataFromServer;
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return dataFromServer;
	}
	
	/**
	 * 只发送请求，不等待返回数据
	 * @MethodName: doInBackstage
	 * @param operation
	 */
	public void doInBackstage(String operation){
		try {
			// Sends a request with an empty data object and returns at once without polling.
			Object dataType = dataTypeClazz.newInstance();
			this.doHandleData(operation, dataType);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 定制轮询次数，pollTimes为null时一直轮询到有数据
	 * @MethodName: doInBackstage
	 * @param operation
	 * @param dataType
	 * @param pollTimes
	 * @return
	 */
	public T doInBackstage(String operation, T dataType,Integer pollTimes){
		T dataFromServer=null;
		try
		{
			this.doHandleData(operation, dataType);
			int reload = 0;
			// With pollTimes 3 there are four checks, about 800 ms; null never times out, and a
			// negative value never equals reload, so it also polls without limit.
			while (true)
			{
				Thread.sleep(POLL_DELAY);
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null)
				{
					log.info("客户端成功拿到数据的时间" + new Date());
					return dataFromServer;
				}else{
					if(pollTimes!=null){
						if(reload==pollTimes){
						// 超时，得不到数据
						return dataFromServer;
						}else{
							reload++;
						}
					}
				}
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return dataFromServer;
	}
	

	
	/**
	 * Static, so it is shared by every ModuleComm instance and subclass: only one request setup
	 * runs at a time in the process, while the synchronized modifier also locks this instance.
	 */
	private static Object commLock=new Object();
	/**
	 * 处理客户端请求
	 * 
	 * @param operation
	 * @param dataType
	 */
	private synchronized	void doHandleData(String operation, Object dataType)
	{
		// The three calls must keep this order: set the data object on the processor, apply client
		// info with the literal "tcpClient", then start the action for moduleName and operation;
		// holding the lock keeps another thread from replacing the shared processor's data object
		// between the steps.
		synchronized (commLock){
			try{
				//获取设置方法
				dataProcessorClazz.getMethod("set" + dataTypeClazz.getSimpleName(),dataTypeClazz).invoke(dataProcessor,dataType);
				dataProcessorClazz.getMethod("applyInfoAndCache",String.class,String.class).invoke(dataProcessor,clientName,"tcpClient");
				dataProcessorClazz.getMethod("ready4ActionProcess",String.class,String.class).invoke(dataProcessor,moduleName,operation);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	//轮询相关
	private final static Integer POLL_DELAY = 200;//ms
	/**
	 * Combined with the 200 ms delay, 50 means 51 checks, about 10.2 s of waiting.
	 */
	private final static Integer POLL_TIMES = 50;
	/**
	 * 信息交换单元，得到数据集合
	 * @param dataType
	 * @return
	 */
	private T getDataFromInfo(Object dataType)
	{
		T dataFromServer = null;
		try {
			// The label is read from the same data object that was sent, so the processor can
			// match its result; any reflective failure yields null, which callers treat as not yet
			// arrived and keep polling.
			String label = (String) dataTypeClazz.getMethod("getLabel").invoke(dataType);
			dataFromServer=(T)dataProcessorClazz.getMethod("getDataFromInfo",Type.class,String.class).invoke(dataProcessor,type,label);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataFromServer;		
	}
	

}
