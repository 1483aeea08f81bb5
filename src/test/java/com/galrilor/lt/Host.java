package com.galrilor.lt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;

import com.velvovio.linksmspayment.LinkSMSMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

/**
 * The hosts' part under Robolectric: Android starts each activity that the code starts, hands its
 * result back and destroys it, the player presses dialog buttons, and Unity's stand-in is read
 * from the log. Every step is printed and kept in said.
 */
final class Host {
    static final List<String> said = new ArrayList<>();
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    static void say(String step) {
        System.out.println("> " + step);
        said.add(step);
    }

    /** Starts the launcher, draws the logo frame after frame until it opens the game screen, and opens that. */
    static Activity start() throws ClassNotFoundException {
        Activity logo = open(new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class));
        View view = ((ViewGroup) logo.findViewById(android.R.id.content)).getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
        int frames = 0;
        while (!logo.isFinishing() && frames < 1000) {
            view.draw(canvas);
            frames++;
        }
        say("logo ended after " + frames + " frames");
        Intent game = shadowOf(logo).getNextStartedActivity();
        close(logo);
        return open(game);
    }

    /**
     * ltInterface.setPay(index) and each screen that it opens; code is the carrier's answer to the
     * payment SMS, or null when none comes. False when setPay started nothing.
     */
    static boolean pay(Activity game, int index, Integer code) throws Exception {
        ShadowLog.clear();
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        ltInterface.setPay(index);
        Intent billing = shadowOf(game).getNextStartedActivity();
        if (billing == null) {
            say("setPay(" + index + ") started nothing");
            return false;
        }
        Activity bill = open(billing);
        Intent payment = shadowOf(bill).getNextStartedActivity();
        Activity screen = open(payment);
        TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms != null) say("SMS to " + sms.getDestinationAddress() + ": " + sms.getText());
        if (sms != null && code != null) {
            sms.getSentIntent().send(code);
            idle(Duration.ZERO);
        } else if (sms != null) {
            idle(Duration.ofMillis(LinkSMSMainActivity.PAY_TIME_LIMIT));
            Intent timeout = shadowOf(screen).getNextStartedActivity();
            handBack(screen, timeout, press(open(timeout)));
        }
        if (!screen.isFinishing()) press(screen);
        handBack(bill, payment, screen);
        close(bill);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) say(item.msg);
        return true;
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        say("screen " + type.getSimpleName());
        idle(Duration.ZERO);
        return controller.get();
    }

    /** Presses the button of the dialog that the activity shows, as a player would. */
    private static Activity press(Activity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        say("dialog: " + shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        return activity;
    }

    /** Hands a finished activity's result back to the one that started it for result, as Android would. */
    private static void handBack(Activity parent, Intent request, Activity child) {
        close(child);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(Duration.ZERO);
    }

    /** Destroys an activity that has finished, as Android would. */
    private static void close(Activity activity) {
        if (!activity.isFinishing()) throw new IllegalStateException(activity + " did not finish");
        controllers.remove(activity).destroy();
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
