/*
 * Hosts the Cocos2d-x game: it loads the native "game" library when the class loads and runs
 * GameUtility.Init once the activity is created. It also passes Weibo share answers, which arrive
 * as new intents, to the Weibo API so that GameUtility learns the share result.
 */
package com.brireza.trashwar;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

// 游戏入口，微博分享的结果也回到这里
public class GameTrashWar extends Cocos2dxActivity implements IWeiboHandler.Response {

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameUtility.Init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (GameUtility.getWeiboAPI() != null) {
			GameUtility.getWeiboAPI().handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void onResponse(BaseResponse resp) {
		// Only ERR_OK counts as shared; every other code reports false.
		GameUtility.setShareResult(resp.errCode == BaseResponse.ERR_OK);
	}
}
