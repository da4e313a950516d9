/*
 * Receives push-service callbacks by extending CCPushRecevier and overriding the message, tag,
 * account, start/stop and local-timer events with empty bodies, so each of these events arrives
 * and is dropped without effect.
 */
package com.brireza.trashwar;

import android.content.Context;

import com.cocos.CCPushRecevier;

import java.util.List;

public class GamePushRecevier extends CCPushRecevier {

    @Override
    public void onMessage(Context ctx, String msg) {
    }

    /**
     * The error code and both tag lists go unread, so tag outcomes change nothing.
     */
    @Override
    public void onSetTags(Context ctx, int errorCode, List<String> sucessTags, List<String> failTags) {
    }

    @Override
    public void onDelTags(Context ctx, int errorCode, List<String> sucessTags, List<String> failTags) {
    }

    @Override
    public void onSetAccount(Context ctx, int errorCode,String account) {  
    }

    @Override
    public void onDelAccount(Context ctx, int errorCode) {  
    }

    @Override
    public void onStartPush(Context ctx, int status) {
    }

    @Override
    public void onStopPush(Context ctx, int status) {
    }

    @Override
    public void onLocalTimer(Context ctx, String msg) {
    }

}
