/*
 * Sends a request to a named module through a data processor driven by reflection, then waits for
 * the reply by polling. Each public entry point builds or receives a data-type object and hands it
 * to doHandleData. That method installs the object on the shared processor and starts the action.
 * Next, getDataFromInfo is called every 200 ms until it returns a non-null result or the retry
 * limit is reached. The variants differ in which fields they set, how they show progress and what
 * they show on timeout. Subclasses must bind both type parameters so the constructor can read
 * them.
 */
package cn.com.torvalia.pc.ui.dataProcess;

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

public abstract class CloudModuleComm<T, V> {
	private Logger log=LoggerUtil.getLogger(CloudModuleComm.class);
	/**
	 * Resolved from the subclass's generic declaration. Every data-type object is created from it,
	 * so the class needs a public no-arg constructor and a getLabel method.
	 */
	private Class<T> dataTypeClazz = null;
	private Class<V> dataProcessorClazz = null;
	/**
	 * One processor per communicator, reused for every request, so each send replaces the data
	 * type installed by the previous one.
	 */
	private Object dataProcessor = null;
	/**
	 * Passed unchanged as the first argument of the processor's getDataFromInfo on every poll.
	 */
	private Type type = null;
	private String moduleName = null;
	private String clientName = null;

	/**
	 * Polling interval in milliseconds. Together with POLL_TIMES, most loops below check 51 times
	 * (reload 0 through 50), so they give up after about 51 × 200 = 10 200 ms.
	 */
	private static final Integer POLL_DELAY = 200;
	private static final Integer POLL_TIMES = 50;

	/**
	 * Leaves every field null, so the request methods cannot work on an instance built this way.
	 */
	public CloudModuleComm() {

	}

	@SuppressWarnings("unchecked")
	public CloudModuleComm(final String moduleName, final String clientName,
			final Type type) {

		// Requires the runtime class to extend CloudModuleComm directly with concrete type
		// arguments, e.g. class X extends CloudModuleComm<A, B>. A raw subclass fails this cast.
		ParameterizedType pt = (ParameterizedType) this.getClass()
				.getGenericSuperclass();

		this.dataTypeClazz = (Class<T>) pt.getActualTypeArguments()[0];
		this.dataProcessorClazz = (Class<V>) pt.getActualTypeArguments()[1];
		this.type = type;
		this.moduleName = moduleName;
		this.clientName = clientName;

		// If the processor class cannot be instantiated, the error is only printed and
		// dataProcessor stays null. Later reflective calls then fail inside their own catch
		// blocks.
		try {
			this.dataProcessor = this.dataProcessorClazz.newInstance();
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	/**
	 * Creates a fresh data-type object and sets paging through setCurrentPageNo(int) and
	 * setPageSize(int), then sends and polls. Any reflection failure is printed and null is
	 * returned.
	 */
	public T getDataByComm(String operation, int cPageNo, int pSize, boolean withProgressBar,
			String tip) {
		Object dataType = null;
		T dataFromServer = null;
		try {
			dataType = this.dataTypeClazz.newInstance();
			this.dataTypeClazz.getMethod("setCurrentPageNo", int.class).invoke(
					dataType, cPageNo);
			this.dataTypeClazz.getMethod("setPageSize", int.class).invoke(
					dataType, pSize);
			dataFromServer = this.doGetData(operation, dataType,withProgressBar,tip);
		} catch (Exception error) {
			error.printStackTrace();
		}
		return dataFromServer;
	}

	/**
	 * Like the paged variant but also calls setDate(Date). On timeout it shows the standard
	 * cannot-load tip instead of a message supplied by the caller.
	 */
	public T getDataByComm(String operation, int cPageNo, int pSize, Date date, boolean withProgressBar) {
		Object dataType = null;
		T dataFromServer = null;
		try {
			dataType = this.dataTypeClazz.newInstance();
			this.dataTypeClazz.getMethod("setCurrentPageNo", int.class).invoke(
					dataType, cPageNo);
			this.dataTypeClazz.getMethod("setPageSize", int.class).invoke(
					dataType, pSize);
			this.dataTypeClazz.getMethod("setDate", Date.class).invoke(
					dataType, date);
			dataFromServer = this.doGetData(operation, withProgressBar, dataType);
		} catch (Exception error) {
			error.printStackTrace();
		}
		return dataFromServer;
	}

	/**
	 * Sends a freshly constructed data-type object with no fields set by this class.
	 */
	public T getDataByComm(String operation, boolean withProgressBar) {
		Object dataType = null;
		T dataFromServer = null;
		try {
			dataType = this.dataTypeClazz.newInstance();
			dataFromServer = this.doGetData(operation, withProgressBar, dataType);
		} catch (Exception error) {
			error.printStackTrace();
		}
		return dataFromServer;
	}

	/**
	 * Sends first, then polls. The progress dialog is disposed on both exits. On timeout a
	 * MessageDialog appears only when tip is non-null, so passing null times out silently.
	 */
	public T doGetData(String operation, Object dataType ,boolean withProgressBar,String tip) {
		this.doHandleData(operation, dataType);
		int reload = 0;
		T dataFromServer = null;
		ProgressDialog progressDialog = null;
		if(withProgressBar){
			progressDialog = new ProgressDialog("加载中...", ProgressDialog.STYLE2);
			progressDialog.showModal();
		}
		while (true) {
			try {
				Thread.sleep(POLL_DELAY);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			dataFromServer = this.getDataFromInfo(dataType);
			if (dataFromServer != null){
				if(withProgressBar)progressDialog.dispose();
				return dataFromServer;
			}
			if (reload == POLL_TIMES){
				break;
			}
			reload++;
		}
		if(withProgressBar)progressDialog.dispose();
		if(tip!=null)new MessageDialog(tip);
		return dataFromServer;
	}
	
	/**
	 * Same polling as above. Only the branch without a dialog logs the arrival, and both branches
	 * show TipDialog.cannotLoadData on timeout.
	 */
	public T doGetData(String operation, boolean withProgressBar, Object dataType) {
		this.doHandleData(operation, dataType);
		int reload = 0;
		T dataFromServer = null;
		if(withProgressBar){
			final ProgressDialog progressDialog = new ProgressDialog("加载中...", ProgressDialog.STYLE2);
			progressDialog.showModal();
			while (true) {
				try {
					Thread.sleep(POLL_DELAY);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null){
					progressDialog.dispose();
					return dataFromServer;
				}
				if (reload == POLL_TIMES) {
					break;
				}
				reload++;
			}
			progressDialog.dispose();
			TipDialog.cannotLoadData();
			return dataFromServer;
		}else{
			while (true) {
				try {
					Thread.sleep(POLL_DELAY);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null){
					log.info("请求"+operation+"收到数据");
					return dataFromServer;
				}
				if (reload == POLL_TIMES) {
					break;
				}
				reload++;
			}
			TipDialog.cannotLoadData();
			return dataFromServer;
		}
	}
	
	@SuppressWarnings("static-access")
	public T handleData(String operation, Object pojo, RoundProgressBar rpb) {
		Object dataType = null;
		T dataFromServer = null;
		try {
			dataType = this.dataTypeClazz.newInstance();

			this.dataTypeClazz.getMethod(
					"set" + pojo.getClass().getSimpleName(), pojo.getClass())
					.invoke(dataType, pojo);
			this.doHandleData(operation, dataType);

			log.info("请求"+operation+"发送成功");

			// The bar is shown only after the request is sent and is hidden on both success and
			// timeout. An exception thrown in between skips hiding it.
			rpb.setVisible(true);
			int reload = 0;
			
			while (true) {
				Thread.currentThread().sleep(this.POLL_DELAY);
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null)
					break;
				if (reload == this.POLL_TIMES.intValue()) {
					rpb.setVisible(false);
					TipDialog.cannotLoadData();
					return dataFromServer;
				}
				reload++;
			}
			log.info("请求"+operation+"收到数据--");
			rpb.setVisible(false);
		} catch (Exception error) {
			error.printStackTrace();
		}
		return dataFromServer;
	}

	@SuppressWarnings("static-access")
	public T handleData(String operation, Object pojo, boolean withProgressBar) {
		Object dataType = null;
		T dataFromServer = null;
		try {
			dataType = this.dataTypeClazz.newInstance();

			this.dataTypeClazz.getMethod(
					"set" + pojo.getClass().getSimpleName(), pojo.getClass())
					.invoke(dataType, pojo);
			this.doHandleData(operation, dataType);
			int reload = 0;
			log.info("请求"+operation+"发送成功");
			if(withProgressBar){
				final ProgressDialog progressDialog = new ProgressDialog("操作中...", ProgressDialog.STYLE2);
				progressDialog.showModal();
				while (true) {
					Thread.currentThread().sleep(this.POLL_DELAY);
					dataFromServer = this.getDataFromInfo(dataType);
					if (dataFromServer != null)
						break;
					if (reload == this.POLL_TIMES.intValue()) {
						// On both exits the dialog is disposed through UIThreadTools.invokeAndWait
						// before the method returns or shows the timeout tip.
						UIThreadTools.invokeAndWait(new Runnable(){
							public void run() {
								progressDialog.dispose();
							}
						});
						TipDialog.cannotLoadData();
						return dataFromServer;
					}
					reload++;
				}
				UIThreadTools.invokeAndWait(new Runnable(){
					public void run() {
						progressDialog.dispose();
					}
				});
				return dataFromServer;
			}else{
				while (true) {
					Thread.currentThread().sleep(this.POLL_DELAY);
					dataFromServer = this.getDataFromInfo(dataType);
					if (dataFromServer != null)
						return dataFromServer;
					if (reload == this.POLL_TIMES.intValue()) {
						break;
					}
					reload++;
				}
				TipDialog.cannotLoadData();
				return dataFromServer;
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
		return dataFromServer;
	}
	
	@SuppressWarnings("static-access")
	public T handleDataType(String operation, T dataType, RoundProgressBar rpb) {

		T dataFromServer = null;
		try {
			this.doHandleData(operation,dataType);

			rpb.setVisible(true);
			int reload = 0;

			while (true) {
				Thread.currentThread().sleep(this.POLL_DELAY);
				dataFromServer = this.getDataFromInfo(dataType);
				if (dataFromServer != null)
					break;
				if (reload == this.POLL_TIMES.intValue()) {
					rpb.setVisible(false);
					TipDialog.cannotLoadData();
					return dataFromServer;
				}
				reload++;
			}

			log.info("客户端成功拿到数据的时间" + new Date());
			rpb.setVisible(false);
			return dataFromServer;
		} catch (InterruptedException error) {
			error.printStackTrace();
		}
		return dataFromServer;
	}

	/**
	 * Same as the overload above, without a progress bar.
	 */
	public T handleDataType(String operation,T dataType) {
		T dataFromServer = null;
		try {
			this.doHandleData(operation,dataType);
			int reload = 0;
			while (true) {

				Thread.sleep(this.POLL_DELAY);

				dataFromServer = this.getDataFromInfo(dataType);

				if (dataFromServer != null)
					break;

				if (reload == this.POLL_TIMES) {
					TipDialog.cannotLoadData();
					return dataFromServer;

				}

				reload++;

			}
			log.info("客户端成功拿到数据的时间" + new Date());
			return dataFromServer;
		} catch (InterruptedException error) {
			error.printStackTrace();
		}
		return dataFromServer;
	}

	/**
	 * Counts before checking, so it polls 50 times and logs 50 × 200 = 10 000 ms on timeout. No
	 * dialog is shown, only log lines.
	 */
	public T doInBackstage(String operation, T dataType) {
		T dataFromServer = null;

		try {

			this.doHandleData(operation,dataType);

			int reload = 0;

			while (true) {

				Thread.sleep(this.POLL_DELAY);

				reload++;

				dataFromServer = this.getDataFromInfo(dataType);

				if (dataFromServer != null) {
					break;
				}

				if (reload == this.POLL_TIMES) {

					log.info("远程客户端(服务器)等待" + (this.POLL_DELAY * reload)
							+ "毫秒收不到数据,超时");

					return dataFromServer;
				}
			}

			log.info("远程客户端(服务器)等待" + (this.POLL_DELAY * reload) + "毫秒收到数据");

		} catch (InterruptedException error) {

			error.printStackTrace();
		}

		return dataFromServer;
	}

	/**
	 * Sends a fresh data-type object and returns at once without polling for a reply.
	 */
	public void doInBackstage(String operation) {
		Object dataType = null;
		try {

			dataType = this.dataTypeClazz.newInstance();

			this.doHandleData(operation,dataType);

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	/**
	 * Static, so sends from all communicator instances are serialized, not just those on the same
	 * object.
	 */
	private static Object commLock = new Object();

	/*
	 * 进行数据交换
	 */
	private synchronized void doHandleData(String operation,Object dataType) {

		// These three calls run as a unit in this order: install the data type, call
		// applyInfoAndCache with the client name and "remoteClient", then ready4ActionProcess with
		// the module name and operation. Each String[] is spread by invoke into the two String
		// arguments.
		synchronized (commLock) {
			try {
				this.dataProcessorClazz.getMethod("set" + this.dataTypeClazz.getSimpleName(),
								this.dataTypeClazz).invoke(this.dataProcessor, dataType);
				this.dataProcessorClazz.getMethod("applyInfoAndCache",String .class, String.class).invoke(this.dataProcessor,new String[] { this.clientName, "remoteClient" });
				this.dataProcessorClazz.getMethod("ready4ActionProcess",String .class, String.class).invoke(this.dataProcessor, new String[] { this.moduleName,operation });
			} catch (Exception error) {
				error.printStackTrace();
			}
		}
	}

	/*
	 * 取数据
	 */
	@SuppressWarnings("unchecked")
	private T getDataFromInfo(Object dataType) {
		// A null result means no reply yet. Exceptions also end up as null, so callers keep
		// polling until the limit rather than failing.
		T dataFromServer = null;
		try {
			// The data type's label is passed together with type to the processor's
			// getDataFromInfo on each poll.
			String label = (String) this.dataTypeClazz.getMethod("getLabel")
					.invoke(dataType);
			dataFromServer = (T) this.dataProcessorClazz
					.getMethod("getDataFromInfo", Type.class, String.class)
					.invoke(this.dataProcessor, this.type, label);
		} catch (Exception error) {
			error.printStackTrace();
		}
		return dataFromServer;
	}
}
