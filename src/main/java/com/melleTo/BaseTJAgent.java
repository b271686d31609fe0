/*
 * Lists the calls a tracking agent must take. These are the activity lifecycle, which VigameLoader
 * forwards only to agents whose application agent started, and the game's reports of sign-in,
 * payments, item flow, events, levels and player level. Only init, onCreate, onResume, onPause,
 * onDestroy and onActivityResult are called from the code shown.
 */
package com.melleTo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseTJAgent {
    /**
     * VigameLoader calls this once per activity creation, right before onCreate, and ignores the
     * result.
     */
    public abstract boolean init(Activity activity);

    public abstract void onCreate(Activity activity);

    /**
     * UniWbActivity reaches onResume and onPause after its own super call, but onDestroy before
     * super.onDestroy.
     */
    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * Gets the game activity's result arguments unchanged, after the activity's super call.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    public abstract void setDebugMode(boolean enable);

    public abstract void pay(double cash, double virtualCoin, int source);

    public abstract void pay(double cash, String orderId, int source, double coinAmount, int paymentType);

    public abstract void buy(String item, int itemNumber, double priceInVirtualCurrency);

    public abstract void use(String item, int itemNumber, double priceInVirtualCurrency);

    public abstract void bonus(double coinAmount, int source);

    public abstract void bonus(String item, int itemNumber, double priceInVirtualCurrency, int source);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> attributeMap);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> attributeMap, int duration);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String score);

    public abstract void failLevel(String level, String reason);

    public abstract void setPlayerLevel(int level);

    public abstract void setOpenGLContext(GL10 openGLContext);
}
