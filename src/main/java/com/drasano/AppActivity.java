/*
 * Hosts the game on Cocos2dxActivity and ties two Java helpers to its lifecycle. SwsdkHelper and
 * FacebookShare are set up once in onCreate. Every activity result is offered to FacebookShare and
 * then to MyCard, and each of them must act only on its own request code.
 */
package com.drasano;

import android.content.Intent;
import android.os.Bundle;

import com.sdk.FacebookShare;
import com.sdk.MyCard;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: joins the SDK bridge and the Facebook share, and forwards activity results
 * to the share and the MyCard payment.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, so the Cocos2dxActivity and its GL thread, which the
        // helpers' callbacks use, are ready before the helpers are set up.
        super.onCreate(savedInstanceState);
        SwsdkHelper.getInstance().init(this);
        FacebookShare.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches both helpers. MyCard acts only on 9999, so a share result with
        // 64207 passes through it with no answer.
        FacebookShare.onActivityResult(requestCode, resultCode, data);
        MyCard.onActivityResult(requestCode, resultCode, data);
    }
}
