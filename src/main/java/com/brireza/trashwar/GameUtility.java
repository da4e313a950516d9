/*
 * Static helpers let the native game layer reach Android and third-party services: carrier
 * detection, device ids, push, feedback, social sharing, HTTP requests and several in-app payment
 * channels. Init stores the activity in game, and methods that use that field need Init to have
 * run first; registerWechat or registerWeibo must likewise run before the matching share call. UI
 * work is posted with runOnUiThread. Results go back to native code through the native callback
 * methods, mostly posted with runOnGLThread so they run on the game's render thread. HTTP results
 * are matched to their native caller by the back_id handed to endToRequest.
 */
package com.brireza.trashwar;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.alipay.android.app.lib.Result;
import com.alipay.android.app.sdk.AliPay;
import com.cocos.CCPush;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.umeng.fb.FeedbackAgent;
import com.unicom.dcLoader.Utils;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import mm.purchasesdk.Purchase;

import org.apache.http.Header;

public class GameUtility {
	/**
	 * Implemented in native code; getWriteDir supplies the directory where both share methods
	 * expect the image my_share.jpg.
	 */
	static public native String  getWriteDir();
	/**
	 * The three yes/no callbacks are normally reached through setDialogCallback, setShareResult
	 * and setPurchaseCallback, which post them to the GL thread; mHandler is the exception and
	 * calls purchaseCallback directly.
	 */
	static public native void    dialogCallback(boolean is_ok);
	static public native void    shareCallback(boolean is_ok);
	static public native void    purchaseCallback(boolean is_ok);
	static public native String  getWeChatKey();
	/**
	 * Completes beginToRequest or beginToDownloadFile: data is the response body for a request,
	 * the URL for a download, or an empty string on failure, and request_id echoes the caller's
	 * back_id.
	 */
	static public native void endToRequest(boolean is_ok,String data,int request_id);
	
	
	/**
	 * Set once by Init and used for context, UI-thread and GL-thread posting, so methods that use
	 * it fail with a null reference if called before Init.
	 */
	static GameTrashWar game = null;
    
    /**
     * At most one progress dialog exists at a time; only showLoading and dismissLoading touch it,
     * and both do so on the UI thread.
     */
    private static ProgressDialog	loading_dialog = null;
    
    /**
     * Null until registerWechat or registerWeibo has run on the UI thread; the share methods and
     * checkWechatScene dereference them without a null check.
     */
    private static IWXAPI wechat_api = null;
    private static IWeiboShareAPI weibo_api = null;
    
    // 消息监听
	static MMIAPListener mmListener = null;
	/**
	 * Created by Init; startTextPay and startMMTextPay place orders through purchase, and
	 * mmListener receives their outcome.
	 */
	static Purchase purchase=null;
    
    /**
     * Receives the raw string returned by AliPay.pay from the worker thread in starAlipay. Only a
     * successful parse reports back, calling purchaseCallback(true) from this handler; a failed or
     * cancelled payment sends nothing to native code.
     */
    static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Result result = new Result((String) msg.obj);
            result.parseResult();
            if (result.IsSuccess()) {
                    purchaseCallback(true);
            }
        }
    };
    
    /**
     * Setup runs only on the first call, while game is still null; later calls just return true.
     * An exception from setAppInfo is only printed, so purchase.init still runs afterwards.
     */
    static public boolean Init(){
    	if(game == null){
    		game = (GameTrashWar) GameTrashWar.getContext();

    		// 获取购买实例
    		purchase = Purchase.getInstance();
    	    mmListener = new MMIAPListener(game);						

    		// 设置appId appKey
    		try {
    		purchase.setAppInfo("MM_APP_ID_PLACEHOLDER", "MM_APP_KEY_PLACEHOLDER");
    		} catch (Exception e) {		
    		e.printStackTrace();
    		} 
    		// 初始化购买监听
    		purchase.init(game, mmListener);
    	}
    	return true;
    }
    
    static public void captureScreen(){
    	
    }
    
    // china_mobile,china_unicom,china_telecom,unknown
    static public String getSimProvider(){
    	// With no IMSI (for example no SIM) the result stays unknown. The IMSI prefix picks the
    	// carrier: one starting 46001 gives china_unicom, and a prefix outside the three lists
    	// also gives unknown. These strings are what startTextPay matches as its channel.
    	TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
    	String imsi = tm.getSubscriberId();
    	
    	String result = "unknown";
    	if (imsi != null) {
        	// 中国移动
			if (imsi.startsWith("46000") || imsi.startsWith("46002")|| imsi.startsWith("46007")) {
				result = "china_mobile";
			}
			//中国联通
			else if(imsi.startsWith("46001")||imsi.startsWith("46006"))
			{
				result = "china_unicom";
			}
			//中国电信
			else if(imsi.startsWith("46003")||imsi.startsWith("46005"))
			{
				result = "china_telecom";
			}
		}
    	return result;
    }
    
    static public String getApplicationMetaData(String data_name){
    	ApplicationInfo appInfo = null;
		try {
			appInfo = game.getPackageManager().getApplicationInfo(game.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	
    	
    	// Bundle.getString returns null when the manifest has no meta-data entry under data_name,
    	// so callers must handle a null result.
    	String msg = appInfo.metaData.getString(data_name);
    	System.out.println("meta-data: "+data_name+msg);
    	
    	return msg;
    }
    
    static public String getUUID(){
    	final TelephonyManager tm = (TelephonyManager) GameTrashWar.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Prefixing an empty string turns a null id into the text null, so the hashCode calls
        // below never see a null reference.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "";

        androidId = "" + android.provider.Settings.Secure.getString(GameTrashWar.getContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The UUID's high 64 bits come from the Android ID hash; the low bits combine the device
        // ID hash shifted into the upper half with the SIM serial hash. Here the serial is left
        // out, so the id does not change when the SIM changes.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        Log.e("getUUID:", deviceId);
    	return deviceId;
    }
    
    /**
     * Same derivation as getUUID but including the SIM serial, so it reproduces ids built that
     * way; swapping the SIM changes the result.
     */
    static public String getOldUUID(){
    	final TelephonyManager tm = (TelephonyManager) GameTrashWar.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + android.provider.Settings.Secure.getString(GameTrashWar.getContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        Log.e("getOldUUID:", deviceId);
    	return deviceId;
    }
    
    static public void registNotification(String content,long interval){
    	Log.e("notify",content);
    	// Passes the interval and content to CCPush as a local timer on the game activity;
    	// cancelAllNotification clears the timers set this way.
    	CCPush.setLocalTimer(game, true, interval, "", "", content);
    }
    
    static public void cancelAllNotification(){
    	CCPush.cancelAllLocalTimer(game);
    }
    
    static public void setPushEnable(boolean is_on){
    	if(is_on)
    		CCPush.startPush(game);
    	else
    		CCPush.stopPush(game);
    }
    
    
    static public void openFeedbackWindow(){
    	Log.e("open_feedback","begin");
        FeedbackAgent agent = new FeedbackAgent(game);
        
        agent.startFeedbackActivity();
        Log.e("open_feedback","end");
    }
    
    /**
     * Shares the image at getWriteDir()/my_share.jpg as a WeChat image message. A missing app or
     * missing file reports false through setShareResult and stops; once the request is sent, this
     * method reports nothing further.
     */
    static public void shareToWechat(final String message){
    	game.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(wechat_api.isWXAppInstalled() == false){
					Toast.makeText(game, R.string.install_wechat, Toast.LENGTH_LONG).show();
					setShareResult(false);
					return;
				}
    			
				// initialize image object
				String image_path = getWriteDir() + "/my_share.jpg";
				File file = new File(image_path);
				
				if(file.exists() == false){
					Toast.makeText(game, R.string.image_read_failed, Toast.LENGTH_LONG).show();
					setShareResult(false);
					return;
				}
				
				Bitmap bmp = BitmapFactory.decodeFile(image_path);

				WXImageObject imgObj = new WXImageObject(bmp);
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				
				// The bitmap is recycled right after the image object is built from it, freeing
				// its pixel memory before the request goes out.
				bmp.recycle();
				
				// initialize request
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// buildTransaction gives img followed by the current millisecond count, used as
				// the request id.
				req.transaction = buildTransaction("img");
				req.message = msg;
				// 1: 朋友圈, 0: 会话
				req.scene = checkWechatScene() ? 1 : 0;
				
				// send request
				wechat_api.sendReq(req);
			}
		});
    }
    
    
    
    /**
     * Same checks and failure reporting as shareToWechat, but sends the image together with
     * message as text, and uses the bare current millisecond count as the transaction id.
     */
    static public void shareToWeibo(final String message){
    	game.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(weibo_api.isWeiboAppInstalled() == false){
					Toast.makeText(game, R.string.install_weibo, Toast.LENGTH_LONG).show();
					setShareResult(false);
					return;
				}
    			
				// initialize image object
				String image_path = getWriteDir() + "/my_share.jpg";
				File file = new File(image_path);
				
				if(file.exists() == false){
					Toast.makeText(game, R.string.image_read_failed, Toast.LENGTH_LONG).show();
					setShareResult(false);
					return;
				}
				
				Bitmap bmp = BitmapFactory.decodeFile(image_path);

				ImageObject imgObj = new ImageObject();
				imgObj.setImageObject(bmp);
				
				TextObject textObj = new TextObject();
				textObj.text = message;
				
				WeiboMultiMessage msg = new WeiboMultiMessage();
				msg.textObject = textObj;
				msg.imageObject = imgObj;

				// initialize request
				SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.multiMessage = msg;
				
				// send request
				weibo_api.sendRequest(req);
			}
		});
    }
      
    /**
     * Builds the order string on the calling thread, then pays on a new thread; the result string
     * travels to mHandler, which parses it.
     */
    static public void starAlipay(String key,String title,float price){
    	final String order_info = getNewOrderInfo(key, title, price);
    	// 支付宝的支付调用会阻塞，放到后台线程
    	new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = new AliPay(game).pay(order_info);
				mHandler.sendMessage(msg);
			}
		}.start();
    }
   
    
	/**
	 * Downloads url into path and reports to native code on the GL thread: success passes the url
	 * itself as data, failure passes an empty string, both with back_id.
	 */
	static public void beginToDownloadFile(final String url,final String path,final int back_id){
		AsyncHttpClient client = new AsyncHttpClient();
		
		Log.d("download","begin to download file "+url+"!");
		// The allowed content-type pattern .* accepts any response type.
		client.get(url, new BinaryHttpResponseHandler(new String[]{".*"}) {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
				Log.d("download","the status Code is "+statusCode);
				error.printStackTrace();
				game.runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						endToRequest(false, "", back_id);
					}
				});

			}
			
			@Override
			public void onSuccess(byte[] fileData) {
				File file = new File(path);
				
				
				// makeExist creates only the immediate parent directory, so the grandparent must
				// already exist; otherwise opening the stream throws and the catch below reports
				// failure.
				String parent_path = file.getParentFile().getAbsolutePath();
				makeExist(parent_path);
				
				FileOutputStream oStream = null;
				try {
					// The whole body arrives in fileData and is written in one call; the stream is
					// closed before the success callback is posted.
					oStream = new FileOutputStream(file);
				
					oStream.write(fileData);
					oStream.flush();
					oStream.close();
					game.runOnGLThread(new Runnable() {
						
						@Override
						public void run() {
							endToRequest(true, url, back_id);
						}
					});

					
				} catch (Exception e) {
					e.printStackTrace();
					// oStream is still null when opening the file threw, so only a stream that was
					// opened gets closed here.
					if (oStream != null) {
						try {
							oStream.close();
						} catch (IOException ignored) {
						}
					}
					game.runOnGLThread(new Runnable() {
						
						@Override
						public void run() {
							endToRequest(false, "", back_id);
						}
					});
				}
			}
		});
	}
    
	/**
	 * Fetches url as text; the response body goes to endToRequest with back_id on success and an
	 * empty string on failure, both posted to the GL thread.
	 */
	static public void beginToRequest(String url,final int back_id){
		AsyncHttpClient client = new AsyncHttpClient();
		
		client.get(url, new AsyncHttpResponseHandler() {
			
			
			public void onSuccess(final String response) {
				
				  game.runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						endToRequest(true, response, back_id);
					}
				});
				
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				game.runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						endToRequest(false, "", back_id);
					}
				});
			}
		});
	}
    
    static public IWeiboShareAPI getWeiboAPI(){
    	return weibo_api;
    }
    
    static public IWXAPI getWechatAPI(){
    	return wechat_api;
    }
     
    /**
     * Checking loading_dialog on the UI thread keeps repeated calls from stacking dialogs;
     * dismissLoading resets the field so the next call shows a fresh one.
     */
    static public void showLoading(){
    	game.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(loading_dialog == null){
					loading_dialog = ProgressDialog.show(game, "", game.getText(R.string.loading));
				}
			}
		});
    }
    
    static public void dismissLoading(){
    	game.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(loading_dialog != null){
					loading_dialog.dismiss();
					loading_dialog = null;
				}
			}
		});
    }
    
    static public void registerWechat(final String app_id){
    	game.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The API is created only once, so later calls with another app_id change nothing;
				// registration happens only if WeChat is installed at that moment.
				if(wechat_api == null){
					wechat_api = WXAPIFactory.createWXAPI(game, app_id, true);
					if(wechat_api.isWXAppInstalled()){
						wechat_api.registerApp(app_id);
					}
				}
			}
		});
    	
    	
    }
    
    static public void registerWeibo(final String app_id){
    	game.runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				// Same once-only creation as registerWechat; registerApp runs only if the Weibo
				// app is installed when this executes.
				if(weibo_api == null){
					weibo_api =  WeiboShareSDK.createWeiboAPI(game, app_id);
					if(weibo_api.isWeiboAppInstalled()){
						weibo_api.registerApp();
					}
				}
			}
		});
    }
    
    static private boolean is_sharing = false;
    
    /**
     * Reports a share outcome on the GL thread; the share methods call it on their early failures.
     */
    static public void setShareResult(final boolean is_ok){
    	game.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				shareCallback(is_ok);		
			}
		});
    }
    
    static public void startUnionPay(String title,String mode){
    	game.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});	
    }
    
    /**
     * Returns the manifest versionName, or an empty string if the package lookup fails.
     */
    static public String getVersion(){
        try {
            PackageInfo pi = game.getPackageManager().getPackageInfo(game.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * style selects the buttons: 1 gives only OK, 2 only Cancel, 3 both, and any other value shows
     * none. OK reports true and Cancel false through setDialogCallback.
     */
    static public void showDialog(final String title,final String content,final int style){
    	game.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        AlertDialog.Builder builder = new AlertDialog.Builder(game);  
		        
		        // An empty title falls back to the app name; title must not be null.
		        if(title.length() == 0){
		        	builder.setTitle(R.string.app_name);
		        }else{
		        	builder.setTitle(title);
		        }
		        
		        if(style == 1 || style == 3){
		        	builder.setPositiveButton(R.string.dialog_ok,  new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setDialogCallback(true);
							dialog.dismiss();
						}
		        	});
		        }
		        
		        if(style == 2 || style == 3){
		        	builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setDialogCallback(false);
							dialog.dismiss();
						}
		        	});
		        }
		        
		        // A cancel of the dialog also reports false through setDialogCallback.
		        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						setDialogCallback(false);
						dialog.dismiss();  
					}
				});
		        
		        // setCancelable(false) stops back presses and outside touches from closing the
		        // dialog, so closing it goes through the buttons.
		        builder.setMessage(content)  
		        .setCancelable(false).show();  
						
			}
		});

    }
    
    static public void setDialogCallback(final boolean is_ok){
    	game.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				dialogCallback(is_ok);
			}
		});
    }
    
    /**
     * Copies is_ok into a final local for the runnable, then posts purchaseCallback to the GL
     * thread.
     */
    static public void setPurchaseCallback(boolean is_ok){
    	final boolean ok = is_ok;
    	game.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				purchaseCallback(ok);
			}
		});
    }
    
    /**
     * Appends the current milliseconds to type, or returns the milliseconds alone for a null type.
     */
    static private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
    
    /**
     * Returns true when the installed WeChat reports a supported API value at or above the fixed
     * threshold, which makes the share use scene 1 instead of 0.
     */
    static private boolean checkWechatScene() {
		int wxSdkVersion = wechat_api.getWXAppSupportAPI();
		return wxSdkVersion >= 0x21020001;
	}
    
    /**
     * Creates only the last directory of dir_path; its parent must already exist, which is why
     * getShareFilePath calls this once per level.
     */
    static void makeExist(String dir_path){
		File dir = new File(dir_path);
		if(dir.exists() == false)
			dir.mkdir();  
    }
    
    /**
     * Builds external storage/gamestudio/trashwar, creating each level in order so the second
     * mkdir has its parent.
     */
    static private String getShareFilePath(){
    	String share_dir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		share_dir += "/gamestudio";
		makeExist(share_dir);
		share_dir += "/trashwar";
		makeExist(share_dir);
		
		return share_dir;
    }
    
    /**
     * Builds the order as key="value" pairs joined by &: each append closes the previous value's
     * quote and opens the next, and the final append closes the last. The title fills both subject
     * and body, and the price goes through Float.toString, so 6.5f gives 6.5 and 6f gives 6.0.
     */
    private static String getNewOrderInfo(String private_key,String title,float price) {
    	StringBuilder sb = new StringBuilder();
    	//合作者身份ID
    	sb.append("partner=\"");
    	sb.append("PARTNER_ID_PLACEHOLDER");
    	//商户网站唯一订单号
    	sb.append("\"&out_trade_no=\"");
    	sb.append(getOutTradeNo());
    	//商品名称
    	sb.append("\"&subject=\"");
    	sb.append(title);
    	//商品详情
    	sb.append("\"&body=\"");
    	sb.append(title);
    	//商品金额
    	sb.append("\"&total_fee=\"");
    	sb.append(((Float)price).toString());
    	//服务器异步通知页面路径
    	sb.append("\"&notify_url=\"");
    	sb.append(URLEncoder
    			.encode("http://notify.example/index.jsp"));
    	//接口名称， 固定值
    	sb.append("\"&service=\"mobile.securitypay.pay");
    	//字符编码
    	sb.append("\"&_input_charset=\"UTF-8");
    	//页面跳转同步通知页面路径
    	sb.append("\"&return_url=\"");
    	sb.append(URLEncoder.encode("http://m.alipay.com"));
    	//支付类型， 固定值
    	sb.append("\"&payment_type=\"1");
    	sb.append("\"&seller_id=\"");
    	sb.append("seller@shop.example");
    	//订单允许的最晚付款时间
    	sb.append("\"&it_b_pay=\"1m");
    	sb.append("\"");
    	return new String(sb);
    }

    /**
     * The result is the 10-character MMddHHmmss stamp plus the first five characters of a random
     * int's decimal text: 987654321 contributes 98765, and a negative int contributes its minus
     * sign, as in -9876.
     */
    private static String getOutTradeNo() {
    	SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
    	Date date = new Date();
    	String key = format.format(date);
    	Random r = new Random();
    	key = key + r.nextInt();
    	key = key.substring(0, 15);
    	return key;
    }
        
    /**
     * Pays through the carrier named by channel, which matches getSimProvider's strings:
     * china_mobile orders through purchase, china_telecom through EgamePay, and any other value
     * through the Utils pay call. The china_mobile result goes to mmListener; the other two report
     * through setPurchaseCallback.
     */
    static public void startTextPay(final String product,String point, final String description, final String channel){
    	Log.v("商品id-------------", product);
    	Log.v("channel-----------", channel);
    	ActivityManager activityManager = (ActivityManager)game.getSystemService(Context.ACTIVITY_SERVICE);  
    	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();    
    	activityManager.getMemoryInfo(mi);
    	Log.e("memory", "avail mem: "+mi.availMem);
    	
    	// Refuses to pay when available memory is at most 10 MiB (10485760 bytes); only a toast is
    	// shown, and native code gets no purchase callback.
    	if(mi.availMem <= 10*1024*1024){
    		Log.e("memory", "low memory");
    		Toast.makeText(game, "当前内存过低，无法保证支付正常,请清理内存后再试", 5000).show();
    	}else{
    		game.runOnUiThread(new Runnable() {
        		@Override
        		public void run(){
        			if( channel.equals("china_mobile") ){
        				Log.v("pay-------------------", "start mm pay");
        				purchase.order(game,product,mmListener);
        			}else if( channel.equals("china_telecom") ){
        				Log.v("pay-------------------", "start telecom pay");
        				// toolsAlias carries the product id and toolsDesc the description for the
        				// telecom payment.
        				Map<String, String> payParams = new HashMap<String, String>();
        				payParams.put("toolsAlias", product);
				    	payParams.put("toolsDesc",description);
				    	EgamePay.pay(game, payParams, new EgamePayListener() {
						
				    		@Override
				    		public void payCancel(Map<String, String> arg0) {
				    			Toast.makeText(game, "支付取消", 1000).show();
				    			setPurchaseCallback(false);
				    		}
        
				    		@Override
				    		public void payFailed(Map<String, String> arg0, int arg1) {
				    			Toast.makeText(game, "支付失败", 1000).show();
				    			setPurchaseCallback(false);
				    		}
        
				    		@Override
				    		public void paySuccess(Map<String, String> arg0) {
				    				Toast.makeText(game, "支付成功", 1000).show();
				    				setPurchaseCallback(true);
				    				}
				    		});
        			}
        			else{
        				Log.v("pay-------------------", "start unicom pay");
            			Utils.getInstances().pay(game, product, new Utils.UnipayPayResultListener() {
						
            				@Override
            				public void PayResult(String paycode, int flag, String desc ) {
            					// Flags 9 and 15 report success, 2 failure and 3 cancel; any other
            					// flag sends no purchase callback.
            					if(flag==9||flag==15){
            						Toast.makeText(game, "支付成功", 1000).show();
            						setPurchaseCallback(true);
            					}	
            					else if(flag==2){
            						Toast.makeText(game, "支付失败", 1000).show();
            						setPurchaseCallback(false);
            					}
            					else if(flag==3){
            						Toast.makeText(game, "支付取消", 1000).show();
            						setPurchaseCallback(false);
            					}
            			    }
            			});
        			}
        	}
      });
    }
     
     
    }
    
    /**
     * Orders product through purchase whatever the SIM carrier and without startTextPay's memory
     * check; the result goes to mmListener.
     */
    static public void startMMTextPay(final String product,String point,String description){
    	game.runOnUiThread(new Runnable() {
    		@Override
    		public void run(){
    			purchase.order(game,product,mmListener);
    		}
    	});
    }
    
    
   
}
