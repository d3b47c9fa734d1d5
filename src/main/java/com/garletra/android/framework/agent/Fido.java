/*
 * Client-side singleton that binds to an Android service exposing IFidoService and exchanges JSON
 * command messages with it. Callers first call init with a context and handler, which checks the
 * service version and starts binding. process, getMFACInfo and NotifyResponse each put a
 * serialized CommandMessage at index 0 of a list and pass it to processXmlCommand, which puts the
 * reply at index 1. validate turns the returned integer into a ResultCode or an exception, and
 * ensureConnected rebinds on demand, blocking on lock until notified.
 */
package com.garletra.android.framework.agent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;

import com.garletra.android.framework.service.IFidoService;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommandMessage;
import unnamed.FidoHandler;
import unnamed.FidoServiceConnection;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import unnamed.MfacInfo;
import unnamed.NotifyCallback;
import unnamed.NotifyRequest;
import unnamed.ClientInfo;
import unnamed.CommandResponse;
import unnamed.ResultCode;
import unnamed.ServiceVersionChecker;

public class Fido {

    /**
     * Static, so it is shared by every caller; init compares the incoming context against it to
     * decide whether the existing connection must be dropped first.
     */
    private static Context context=null;
    /**
     * Exposes the private monitor that ensureConnected waits on, so code outside this class can
     * synchronize on it and notify the waiting thread.
     */
    public static Object getLock(Fido this1) {
		return this1.lock;
	}

	private FidoConnection connection=null;
	/**
	 * Holds one decoded service reply; when the reply has no result field, message stays empty,
	 * the lists stay empty and the ids stay null.
	 */
	public static class ProcessResult{
		private String message="";
		private List<String> registeredUsers =new ArrayList<String>();
		private String responseParams;
		private List<String> syncedRegTokens= new ArrayList<String>();
		private String registrationId=null;
		private ResultCode status;
		
		/**
		 * The reply is decoded twice: first the outer CommandMessage, then its result string as a
		 * CommandResponse. Any parse failure, including a reply that decodes to nothing and so
		 * causes a null dereference, is reported as ServiceException.
		 */
		private ProcessResult(ResultCode UAFstatus,String response) throws ServiceException{
			this.status = UAFstatus;
			try {
				Gson gson=new GsonBuilder().create();
				CommandMessage msg=gson.fromJson(response, CommandMessage.class);
				if (msg.result!=null){
					CommandResponse resp=gson.fromJson(msg.result, CommandResponse.class);
					this.message=resp.message;
					// May become null when the reply omits the list, which is why isRegistered
					// checks for null.
					this.registeredUsers =resp.registeredUsers;
					this.syncedRegTokens=resp.syncedRegTokens;
					this.responseParams=resp.responseParams;
					this.registrationId=resp.registrationId;
				}
			} catch (Exception e) {
				e.printStackTrace();
			    throw new ServiceException("Failed to parse response");
			}
		}
	
		public ResultCode status(){
			return this.status;
		}
		
		public String message(){
			return this.message;
		}
		
		public List<String> registeredUserList(){
			return this.registeredUsers;
		}

		public List<String> syncedRegTokens(){
			return this.syncedRegTokens;
		}

		public boolean isRegistered(){
			return registeredUsers != null && registeredUsers.size() != 0;
		}
		public String getResponseParams() {
			return responseParams;
		}

	    public void setResponseParams(String responseParams) {
				this.responseParams = responseParams;
		}

		public String getRegistrationID() {
			return this.registrationId;
		}
	}

	/**
	 * Thrown for connection, transport and malformed-reply problems, and by validate for codes
	 * outside the known range.
	 */
	static public class ServiceException extends Exception 
	{
		private static final long serialVersionUID = 1L;

		private ServiceException(String mes) 
		{
			super(mes);
		}
	}

	/**
	 * Thrown by validate only when the service returns a code exactly one past the last ResultCode
	 * constant.
	 */
	static public class RequestException extends Exception 
	{
		private static final long serialVersionUID = 1L;

		private RequestException(String mes) 
		{
			super(mes);
		}
	}

	//Holding the array of enum values statically to help in the validate method
	private static ResultCode[] resultValues = ResultCode.values();

	private Fido(){

	}

	private static Fido instance=null;
	private Object lock=new Object();

	/**
	 * Created lazily on the first call and then reused, so all callers share one connection and
	 * one lock.
	 */
	public static Fido Instance(){
		if (instance == null)
			instance= new Fido();
		return instance;
	}

	/**
	 * @param ctx
	 * @param handler
	 * 
	 *  If multiple calls are made to this method then the code will not try to create new connection
	 *      If original instance was created with another context, then first it will close existing connection 
	 *      and then create new connection
	 */

	public ResultCode init(Context ctx, final Handler handler){
		ResultCode res=ResultCode.SUCCESS;
		// A different context means the old binding belongs to the wrong context, so it is closed
		// before the new context is stored.
		if (context == null)
			context=ctx;
		else if (!(context.equals(ctx))){
			uninit();    // uninit will close the previous connection with existing context
			context=ctx;
		}
		
		
		if(connection==null){
			// The checker returns 1, 0 or -1; any other value is treated as a programming error
			// and thrown rather than mapped to a result code.
			switch (ServiceVersionChecker.checkServiceVersion(ctx))
			{
			case 1: // service update required
				res = ResultCode.NOT_COMPATIBLE;
				break;			

			case 0: // service ok
				try
				{
					// Only a successful bindService call keeps the connection; the binder itself
					// arrives later through FidoServiceConnection, so service stays null until
					// then.
					FidoConnection tempConnection= new FidoConnection(context,handler);
					if(tempConnection.bind())
						connection=tempConnection;
					else
						res = ResultCode.NOT_INSTALLED;
				}
				catch (ServiceException e) {
					// The constructor throws when the handler or context is null, which is
					// reported the same way as an absent service.
					instance.uninit();
					res = ResultCode.NOT_INSTALLED;
				}
				break;

			case -1: // service not installed
				res = ResultCode.NOT_INSTALLED;
				break;

			default:
				throw new EnumConstantNotPresentException(null, "service version returned illegal state");
			}
		}
		else {
			// There is a connection, notify immediately
			handler.sendEmptyMessage(0);
		}
		// SUCCESS means binding has started, not that the service binder is available yet.
		return res;
	}
	
	public void uninit(){
		if (connection != null){
			connection.unbind(); 
		}
		// Clearing the field makes the next ensureConnected call run init again.
		connection=null;
	}
	/**
	 * Copies only appId, deviceId, facetId and version into a fresh ClientInfo; a null clientInfo
	 * sends an object with those fields unset.
	 */
	public ProcessResult process(ClientInfo clientInfo, String requestId,String xmlRequest) throws RequestException,ServiceException{
			Gson gson=new GsonBuilder().create();
			CommandMessage msg= new CommandMessage();
			msg.command=CommandMessage.CommandType.OSTP.name();
			msg.requestId=requestId;
			ClientInfo aaid = new ClientInfo();
                        if (clientInfo != null) {
                            aaid.appId = clientInfo.appId;
                            aaid.deviceId = clientInfo.deviceId;
                            aaid.facetId = clientInfo.facetId;
                            aaid.version = clientInfo.version;
                        }
			msg.request=xmlRequest;
			msg.params = gson.toJsonTree(aaid);
			
			List<String> response=new ArrayList<String>();
			response.add(gson.toJson(msg));
			
			ResultCode code=ensureConnected().processCommand(response);
			// Index 1 is always present here: validate returns only when the list has a second
			// element and throws otherwise.
			ProcessResult pr = new ProcessResult(code,response.get(1));
			return pr;
	}
	
		
	/**
	 * A null notifyContent does nothing, so the callback is never invoked in that case.
	 */
	public void NotifyResponse(String notifyContent,NotifyCallback callBack){
		if (notifyContent != null) 
		{
			// From API level 11 the default execute runs tasks one after another, so the thread
			// pool executor is named explicitly to let notifications run alongside other tasks.
			if(Build.VERSION.SDK_INT >= 11)
				new NotifyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,notifyContent,callBack);
			else	
				new NotifyTask().execute(notifyContent,callBack);
		}
	}
	
	class NotifyTask extends AsyncTask<Object,Void,ResultCode>
	{		

		NotifyCallback callBack = null; 

		private NotifyTask()
		{
		}

		@Override
		protected ResultCode doInBackground(Object... param)
		{
			return sendNotify(param);
		}

		@Override
		protected void onPostExecute(ResultCode code)
		{
			dispatchResult(code);
		}

		/**
		 * args[0] is the content and args[1] the callback. Every exception, including
		 * RequestException and ServiceException, collapses to FAILURE, so the callback always gets
		 * a code.
		 */
		protected ResultCode sendNotify(Object... args)
		{
			ResultCode code;
			String notifyContent = null;
			ProcessResult pr ;

			if (args.length > 0) 
				notifyContent = (String)args[0];
			if (args.length > 1)
				callBack = (NotifyCallback)args[1];

			try{
				Gson gSend=new GsonBuilder().create();

				NotifyRequest msg = new NotifyRequest();
				msg.content = notifyContent;

				CommandMessage cmdMsg= new CommandMessage();
				cmdMsg.command=CommandMessage.CommandType.NotifyResult.name();
				cmdMsg.params = gSend.toJsonTree(msg);

				List<String> response=new ArrayList<String>();
				response.add(gSend.toJson(cmdMsg));
				ResultCode resCode=ensureConnected().processCommand(response);  
				pr = new ProcessResult(resCode,response.get(1));
				code= pr.status();
			}
			catch (Exception e)
			{
				code= ResultCode.FAILURE;
			}

			return code;

		}

		/**
		 * Runs on the main thread through onPostExecute; the callback field was set earlier in
		 * doInBackground.
		 */
		protected void dispatchResult(ResultCode code){
			if (callBack != null)
				callBack.NotifyResponseCompleted (code);
		}
	}

    /**
     * Returns null when the code is not SUCCESS or the reply carries no result; exceptions from
     * validate reach the caller.
     */
    public MfacInfo getMFACInfo() throws RequestException,ServiceException{
		
		Gson gSend=new GsonBuilder().create();
        
		CommandMessage msg= new CommandMessage();
		msg.command=CommandMessage.CommandType.MFAC.name();
		
		List<String> response=new ArrayList<String>();
		response.add(gSend.toJson(msg));
		ResultCode code=ensureConnected().processCommand(response);

		if (code==ResultCode.SUCCESS)
		{			
			CommandMessage msgr=gSend.fromJson(response.get(1), CommandMessage.class);
			
			if(null!=msgr.result)
			{
                MfacInfo mfacinfo=gSend.fromJson (msgr.result, MfacInfo.class);
			    return mfacinfo;
			}
            
		}
        
		return null;
	}

	
	/**
	 * A connection whose binder is still null or no longer answers a ping is discarded, so the
	 * block below binds again.
	 */
	private FidoConnection ensureConnected() throws ServiceException{
		//ensure the connection is alive
		if ((connection != null && connection.service == null)  //the service was never set or has been cleared, so reconnect
				|| (connection != null && !connection.service.asBinder().pingBinder())){  //handle the case when service has crashed
			instance.uninit();		
		}
		
		if (connection == null){
			synchronized (lock) {
				try {
					// Uses this object's own FidoHandler rather than the caller's handler; a
					// non-SUCCESS init is turned into InterruptedException so it leaves through
					// the same ServiceException path.
					if (!instance.init(context,handler).equals(ResultCode.SUCCESS)){
						throw new InterruptedException();
					}
					lock.wait();
				} catch (InterruptedException e) {
					throw new ServiceException("Fido not connected");
				}
			}
			// After waking, the connection may still be null if it was cleared while this thread
			// waited.
			if (connection==null){
				throw new ServiceException("Fido not connected");
			}
		}
		return connection;
	}

	
	private Handler handler = new FidoHandler(this);

	public static class FidoConnection{
		private IFidoService service = null;
		private ServiceConnection serviceConnection=null;
		private Context context=null;

		/**
		 * Static accessors let FidoServiceConnection read the context and store the binder once
		 * the service connects.
		 */
		public static Context getContext(FidoConnection connection){
			return connection.context;
		}

		public static IFidoService setService(FidoConnection connection, IFidoService service){
			connection.service = service;
			return service;
		}

		private FidoConnection(Context mContext,final Handler mHandler) throws ServiceException{
			if (mHandler == null || mContext == null){
				throw new ServiceException ("Invalid parameter exception");
			}

			context=mContext;
			service=null;
			serviceConnection = new FidoServiceConnection(this, mHandler);
		}

		/**
		 * Resolves the interface name as an intent action and binds explicitly to the first
		 * matching service, because bindService requires an explicit component on newer platform
		 * releases. No match returns false.
		 */
		private boolean bind(){
            Intent intent = new Intent(IFidoService.class.getName());
			List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
			if (services == null || services.isEmpty())
				return false;
			ResolveInfo info = services.get(0);
			intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
			return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}

		private void unbind(){
			try
			{
				// IllegalArgumentException, which occurs when the connection is not registered, is
				// swallowed, and service is cleared regardless.
				context.unbindService(serviceConnection);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			service=null;
		}

		/**
		 * A null service shows up as NullPointerException; it and RemoteException both drop the
		 * connection before raising ServiceException.
		 */
		private ResultCode processCommand(List<String> cmds) throws RequestException, ServiceException{
			int resId;
			try {
				resId = service.processXmlCommand(cmds);
				String msg = (cmds.size() > 1) ? cmds.get(1): null;
				return validate(resId, msg);
			}catch (RemoteException e1){
				instance.uninit();
				throw new ServiceException("Remote exception");
			} catch (NullPointerException e) {
				instance.uninit();
				throw new ServiceException("Null pointer exception");
			}
		}

		/**
		 * validate decides whether the exceptions thrown are because of error on client side or on server side
		 * 
		 * @param resultCode
		 * @param errMessage
		 * @return
		 * @throws RequestException
		 * @throws ServiceException
		 */
		private ResultCode validate(int resultCode,String errMessage) throws RequestException, ServiceException{
			// With N ResultCode constants, codes 0 to N-1 map to resultValues[code] only when a
			// reply string exists. For example, with N=5, code 3 returns resultValues[3], code 5
			// throws RequestException, and -1 or 7 throw ServiceException.
			String msg=(errMessage != null)? errMessage:"Validate string is null";
			if (resultCode >= 0 && resultCode < resultValues.length){
				ResultCode res=resultValues[resultCode];
				if (errMessage == null){
					throw new ServiceException(msg);
				}
				else
					return res;
			}
			else if (resultCode == resultValues.length){
				throw new RequestException(msg);
			}
			else {
				throw new ServiceException(msg);
			}
		}

	}

}
