/*
 * Wraps the Facebook share dialog for photo posts and reports each outcome to the native layer as
 * a script call sent through AndroidNDKHelper. init must run first, because it creates the static
 * callback manager and dialog that show and onActivityResult both use. show builds the photo
 * content on the UI thread. The host activity must forward its activity results to
 * onActivityResult so the dialog's registered callback fires.
 */
package com.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.easyndk.classes.AndroidNDKHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookShare {
    private static final String TAG = "FacebookShare";
    private static CallbackManager callbackManager;
    private static ShareDialog mFBShareDialog;

    public static void init(Activity activity) {
        FacebookSdk.sdkInitialize(activity);

        callbackManager = CallbackManager.Factory.create();

        mFBShareDialog = new ShareDialog(activity);
        // Success sends 1, while cancel and error both send 0, so the receiver of the message
        // cannot tell those two cases apart.
        mFBShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.w(TAG, "facebook share success");
                AndroidNDKHelper.SendMessage("SHARE_HELPER.onShareCallBack(1)");
            }

            @Override
            public void onCancel() {
                Log.w(TAG, "facebook share cancel");
                AndroidNDKHelper.SendMessage("SHARE_HELPER.onShareCallBack(0)");
            }

            @Override
            public void onError(FacebookException error) {
                Log.w(TAG, "facebook share error");
                AndroidNDKHelper.SendMessage("SHARE_HELPER.onShareCallBack(0)");
            }
        });
    }

    public static void show(final Activity activity, final Bitmap image, final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the dialog cannot show photo content, nothing is shown and no callback
                // message is sent.
                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    mFBShareDialog.show(content);
                }
            }
        });
    }

    /**
     * Passes activity results to the callback manager, which is the only way the registered
     * callback learns the share outcome.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
